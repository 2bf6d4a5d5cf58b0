// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the archive time-stamp v2 attribute (ETSI TS 101 733): the archive time-stamp under its second identifier.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

public class ArchiveTimeStampV2Attr extends ArchiveTimeStampAttr {
    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_ets_archiveTimestampV2;

    @Override
    public Asn1ObjectIdentifier getAttributeOID() {
        return OID;
    }
}
