// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the signature algorithms of the crypto layer (names as in common.crypto.Algorithms). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;

public enum SignatureAlg implements Algorithm {
    RSA_SHA1(Algorithms.SIGNATURE_RSA_SHA1, DigestAlg.SHA1, 1, 2, 840, 113549, 1, 1, 5),
    RSA_SHA256(Algorithms.SIGNATURE_RSA_SHA256, DigestAlg.SHA256, 1, 2, 840, 113549, 1, 1, 11),
    RSA_SHA384(Algorithms.SIGNATURE_RSA_SHA384, DigestAlg.SHA384, 1, 2, 840, 113549, 1, 1, 12),
    RSA_SHA512(Algorithms.SIGNATURE_RSA_SHA512, DigestAlg.SHA512, 1, 2, 840, 113549, 1, 1, 13),
    RSA_PSS("RSA-PSS", null, 1, 2, 840, 113549, 1, 1, 10),
    ECDSA_SHA1(Algorithms.SIGNATURE_ECDSA_SHA1, DigestAlg.SHA1, 1, 2, 840, 10045, 4, 1),
    ECDSA_SHA256(Algorithms.SIGNATURE_ECDSA_SHA256, DigestAlg.SHA256, 1, 2, 840, 10045, 4, 3, 2),
    ECDSA_SHA384(Algorithms.SIGNATURE_ECDSA_SHA384, DigestAlg.SHA384, 1, 2, 840, 10045, 4, 3, 3),
    ECDSA_SHA512(Algorithms.SIGNATURE_ECDSA_SHA512, DigestAlg.SHA512, 1, 2, 840, 10045, 4, 3, 4);

    private final String name;
    private final DigestAlg digestAlg;
    private final int[] oid;

    SignatureAlg(String name, DigestAlg digestAlg, int... oid) {
        this.name = name;
        this.digestAlg = digestAlg;
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    /** The digest signed with; for RSA_PSS it comes with the parameters (RSAPSSParams). */
    public DigestAlg getDigestAlg() {
        return digestAlg;
    }

    public int[] getOID() {
        return oid.clone();
    }

    /** The signature algorithm of that name (as in Algorithms); null if none. */
    public static SignatureAlg fromName(String name) {
        for (SignatureAlg alg : values())
            if (alg.name.equals(name))
                return alg;
        return null;
    }
}
