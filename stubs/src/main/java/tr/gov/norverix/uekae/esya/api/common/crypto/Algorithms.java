// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// names of the signature, digest and cipher algorithms (digest names are the JDK's MessageDigest names, as the
// smart-card schemes hand them to MessageDigest.getInstance). Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class Algorithms {

    public static final String DIGEST_SHA1 = "SHA-1";
    public static final String DIGEST_SHA256 = "SHA-256";
    public static final String DIGEST_SHA384 = "SHA-384";
    public static final String DIGEST_SHA512 = "SHA-512";

    public static final String SIGNATURE_RSA = "RSA";
    public static final String SIGNATURE_RSA_RAW = "RSA-raw";
    public static final String SIGNATURE_RSA_MD5 = "RSA-with-MD5";
    public static final String SIGNATURE_RSA_SHA1 = "RSA-with-SHA1";
    public static final String SIGNATURE_RSA_SHA256 = "RSA-with-SHA256";
    public static final String SIGNATURE_RSA_SHA384 = "RSA-with-SHA384";
    public static final String SIGNATURE_RSA_SHA512 = "RSA-with-SHA512";
    public static final String SIGNATURE_ECDSA = "ECDSA";
    public static final String SIGNATURE_ECDSA_SHA1 = "ECDSA-with-SHA1";
    public static final String SIGNATURE_ECDSA_SHA224 = "ECDSA-with-SHA224";
    public static final String SIGNATURE_ECDSA_SHA256 = "ECDSA-with-SHA256";
    public static final String SIGNATURE_ECDSA_SHA384 = "ECDSA-with-SHA384";
    public static final String SIGNATURE_ECDSA_SHA512 = "ECDSA-with-SHA512";

    public static final String CIPHER_RSA_PKCS1 = "RSA-PKCS1";

    /** The digest of a "...-with-SHAn" (or MD5) signature algorithm; an error for one that names no digest. */
    public static String getDigestAlgOfSignatureAlg(String algorithm) throws ESYAException {
        int at = algorithm == null ? -1 : algorithm.indexOf("-with-");
        if (at < 0)
            throw new ESYAException("İmza algoritmasının özet algoritması bilinmiyor: " + algorithm);
        String digest = algorithm.substring(at + 6);
        return digest.startsWith("SHA") ? "SHA-" + digest.substring(3) : digest;
    }

    /** Length in bytes of a digest's output; -1 for an unknown digest. */
    public static int getLengthofDigestAlg(String digestAlgorithm) {
        try {
            return MessageDigest.getInstance(digestAlgorithm).getDigestLength();
        } catch (NoSuchAlgorithmException | NullPointerException e) {
            return -1;
        }
    }
}
