// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a reference to an OCSP response (RFC 5126 OcspResponsesID): responder, production time and, optionally, its hash.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EResponderID;
import tr.gov.norverix.uekae.esya.asn.cms.OcspResponsesID;

public class EOcspResponsesID extends BaseASNWrapper<OcspResponsesID> {

    public EOcspResponsesID(OcspResponsesID aID) {
        super(aID);
    }

    public byte[] getDigestValue() {
        return mObject.ocspRepHash == null ? null : EOtherHash.value(mObject.ocspRepHash);
    }

    public int[] getDigestAlg() {
        return mObject.ocspRepHash == null ? null : EOtherHash.algorithm(mObject.ocspRepHash);
    }

    public EResponderID getOcspResponderID() {
        return new EResponderID(mObject.ocspIdentifier.ocspResponderID);
    }

    public Calendar getProducedAt() {
        return mObject.ocspIdentifier.producedAt.getTime();
    }
}
