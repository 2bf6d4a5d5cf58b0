// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what OCSP responses are searched by in the store: a hash (with its kind), the responder and the time the response
// was produced. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.template;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;

public class OCSPSearchTemplate {
    private byte[] hash;
    private OzetTipi hashType;
    private byte[] ocspResponderID;
    private Calendar producedAt;

    public byte[] getHash() { return hash; }
    public void setHash(byte[] aHash) { hash = aHash; }
    public OzetTipi getHashType() { return hashType; }
    public void setHashType(OzetTipi aType) { hashType = aType; }
    /** The DER of the responder's ResponderID. */
    public byte[] getOCSPResponderID() { return ocspResponderID; }
    public void setOCSPResponderID(byte[] aID) { ocspResponderID = aID; }
    public Calendar getProducedAt() { return producedAt; }
    public void setProducedAt(Calendar aTime) { producedAt = aTime; }
}
