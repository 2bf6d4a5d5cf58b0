// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a referenced certificate is looked up by: its digest, issuer, serial number, subject or subject key identifier.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.math.BigInteger;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public class CertificateSearchCriteria {
    private DigestAlg digestAlg;
    private byte[] digestValue;
    private String issuer;
    private BigInteger serial;
    private String subject;
    private byte[] subjectKeyIdentifier;

    public DigestAlg getDigestAlg() { return digestAlg; }
    public void setDigestAlg(DigestAlg aAlg) { digestAlg = aAlg; }
    public byte[] getDigestValue() { return digestValue; }
    public void setDigestValue(byte[] aValue) { digestValue = aValue; }
    public String getIssuer() { return issuer; }
    public void setIssuer(String aIssuer) { issuer = aIssuer; }
    public BigInteger getSerial() { return serial; }
    public void setSerial(BigInteger aSerial) { serial = aSerial; }
    public String getSubject() { return subject; }
    public void setSubject(String aSubject) { subject = aSubject; }
    public byte[] getSubjectKeyIdentifier() { return subjectKeyIdentifier; }
    public void setSubjectKeyIdentifier(byte[] aIdentifier) { subjectKeyIdentifier = aIdentifier; }

    @Override
    public String toString() {
        return "issuer=" + issuer + " serial=" + serial + " subject=" + subject + " digestAlg=" + digestAlg;
    }
}
