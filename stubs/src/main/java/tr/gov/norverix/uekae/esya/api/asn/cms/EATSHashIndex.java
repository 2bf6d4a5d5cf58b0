// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the ATS-hash-index attribute of an archive time-stamp v3 (ETSI EN 319 122-1): the hash algorithm and the hashes of
// the certificates, CRLs and unsigned attributes it covers. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.solnero.asn1j.runtime.Asn1OctetString;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.ATSHashIndex;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class EATSHashIndex extends BaseASNWrapper<ATSHashIndex> {

    public EATSHashIndex(byte[] aBytes) throws ESYAException {
        super(aBytes, new ATSHashIndex());
    }

    public Asn1OctetString[] getUnsignedAttrsHashIndex() {
        return mObject.unsignedAttrsHashIndex.elements;
    }

    public AlgorithmIdentifier gethashIndAlgorithm() {
        return mObject.hashIndAlgorithm;
    }
}
