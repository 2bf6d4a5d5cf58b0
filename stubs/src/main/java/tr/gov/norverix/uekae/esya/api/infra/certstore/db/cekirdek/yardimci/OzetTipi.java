// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the digest algorithms of the hashes the store keeps of its objects, kept by number. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public enum OzetTipi {
    SHA1(1, DigestAlg.SHA1), SHA224(2, DigestAlg.SHA224), SHA256(3, DigestAlg.SHA256), SHA384(4, DigestAlg.SHA384),
    SHA512(5, DigestAlg.SHA512);

    private final int intValue;
    private final DigestAlg digestAlg;

    OzetTipi(int aIntValue, DigestAlg aDigestAlg) {
        intValue = aIntValue;
        digestAlg = aDigestAlg;
    }

    public int getIntValue() { return intValue; }
    public DigestAlg getDigestAlg() { return digestAlg; }

    public static OzetTipi getNesne(int aIntValue) {
        for (OzetTipi value : values())
            if (value.intValue == aIntValue)
                return value;
        return null;
    }

    /** The hash kind of that digest algorithm; null if the store keeps none of it. */
    public static OzetTipi fromDigestAlg(DigestAlg aAlg) {
        for (OzetTipi value : values())
            if (value.digestAlg == aAlg)
                return value;
        return null;
    }
}
