// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the signature algorithms of the crypto layer (names as in common.crypto.Algorithms). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;

public enum SignatureAlg implements Algorithm {
    RSA_SHA1(Algorithms.SIGNATURE_RSA_SHA1, DigestAlg.SHA1),
    RSA_SHA256(Algorithms.SIGNATURE_RSA_SHA256, DigestAlg.SHA256),
    RSA_SHA384(Algorithms.SIGNATURE_RSA_SHA384, DigestAlg.SHA384),
    RSA_SHA512(Algorithms.SIGNATURE_RSA_SHA512, DigestAlg.SHA512),
    RSA_PSS("RSA-PSS", null),
    ECDSA_SHA1(Algorithms.SIGNATURE_ECDSA_SHA1, DigestAlg.SHA1),
    ECDSA_SHA256(Algorithms.SIGNATURE_ECDSA_SHA256, DigestAlg.SHA256),
    ECDSA_SHA384(Algorithms.SIGNATURE_ECDSA_SHA384, DigestAlg.SHA384),
    ECDSA_SHA512(Algorithms.SIGNATURE_ECDSA_SHA512, DigestAlg.SHA512);

    private final String name;
    private final DigestAlg digestAlg;

    SignatureAlg(String name, DigestAlg digestAlg) {
        this.name = name;
        this.digestAlg = digestAlg;
    }

    public String getName() {
        return name;
    }

    /** The digest signed with; for RSA_PSS it comes with the parameters (RSAPSSParams). */
    public DigestAlg getDigestAlg() {
        return digestAlg;
    }
}
