// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a referenced OCSP response is looked up by: its digest, its responder (by name or by key hash) and the time
// it was produced. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.util.Calendar;
import java.util.Date;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public class OCSPSearchCriteria {
    private DigestAlg digestAlg;
    private byte[] digestValue;
    private byte[] responderIDByKey;
    private String responderIDByName;
    private Calendar producedAt;

    public DigestAlg getDigestAlg() { return digestAlg; }
    public void setDigestAlg(DigestAlg aAlg) { digestAlg = aAlg; }
    public byte[] getDigestValue() { return digestValue; }
    public void setDigestValue(byte[] aValue) { digestValue = aValue; }
    public byte[] getOCSPResponderIDByKey() { return responderIDByKey; }
    public void setOCSPResponderIDByKey(byte[] aKeyHash) { responderIDByKey = aKeyHash; }
    public String getOCSPResponderIDByName() { return responderIDByName; }
    public void setOCSPResponderIDByName(String aName) { responderIDByName = aName; }
    public Calendar getProducedAt() { return producedAt; }

    public void setProducedAt(Date aTime) {
        producedAt = Calendar.getInstance();
        producedAt.setTime(aTime);
    }
}
