// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what CRLs are searched by in the store: a hash (with its kind), issuer or CRL number. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.template;

import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;

public class CRLSearchTemplate {
    private byte[] hash;
    private OzetTipi hashType;
    private EName issuer;
    private byte[] silNumber;

    public byte[] getHash() { return hash; }
    public void setHash(byte[] aHash) { hash = aHash; }
    public OzetTipi getHashType() { return hashType; }
    public void setHashType(OzetTipi aType) { hashType = aType; }
    public EName getIssuer() { return issuer; }
    public void setIssuer(EName aIssuer) { issuer = aIssuer; }
    /** The CRL number as BigInteger.toByteArray gives it. */
    public byte[] getSILNumber() { return silNumber; }
    public void setSILNumber(byte[] aNumber) { silNumber = aNumber; }
}
