// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a referenced CRL is looked up by: its digest, issuer, issue time and number. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.math.BigInteger;
import java.util.Date;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public class CRLSearchCriteria {
    private DigestAlg digestAlg;
    private byte[] digestValue;
    private String issuer;
    private Date issueTime;
    private BigInteger number;

    public DigestAlg getDigestAlg() { return digestAlg; }
    public void setDigestAlg(DigestAlg aAlg) { digestAlg = aAlg; }
    public byte[] getDigestValue() { return digestValue; }
    public void setDigestValue(byte[] aValue) { digestValue = aValue; }
    public String getIssuer() { return issuer; }
    public void setIssuer(String aIssuer) { issuer = aIssuer; }
    public Date getIssueTime() { return issueTime; }
    public void setIssueTime(Date aTime) { issueTime = aTime; }
    public BigInteger getNumber() { return number; }
    public void setNumber(BigInteger aNumber) { number = aNumber; }
}
