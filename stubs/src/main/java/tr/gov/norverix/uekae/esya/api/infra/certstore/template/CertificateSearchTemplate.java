// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what certificates are searched by in the store: a hash (with its kind), serial number, subject key identifier,
// issuer or subject name; what is not set is not asked. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.template;

import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;

public class CertificateSearchTemplate {
    private byte[] hash;
    private OzetTipi hashType;
    private byte[] serial;
    private byte[] subjectKeyID;
    private String issuer;
    private String subject;

    public byte[] getHash() { return hash; }
    public void setHash(byte[] aHash) { hash = aHash; }
    public OzetTipi getHashType() { return hashType; }
    public void setHashType(OzetTipi aType) { hashType = aType; }
    /** The serial number as BigInteger.toByteArray gives it. */
    public byte[] getSerial() { return serial; }
    public void setSerial(byte[] aSerial) { serial = aSerial; }
    public byte[] getSubjectKeyID() { return subjectKeyID; }
    public void setSubjectKeyID(byte[] aID) { subjectKeyID = aID; }
    public String getIssuer() { return issuer; }
    public void setIssuer(String aIssuer) { issuer = aIssuer; }
    public String getSubject() { return subject; }
    public void setSubject(String aSubject) { subject = aSubject; }
}
