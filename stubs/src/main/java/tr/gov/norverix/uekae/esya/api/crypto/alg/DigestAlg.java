// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the digest algorithms, named as the JDK's MessageDigest names them, with their object identifiers. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public enum DigestAlg implements Algorithm {
    SHA1("SHA-1", 20, new int[]{1, 3, 14, 3, 2, 26}),
    SHA224("SHA-224", 28, new int[]{2, 16, 840, 1, 101, 3, 4, 2, 4}),
    SHA256("SHA-256", 32, new int[]{2, 16, 840, 1, 101, 3, 4, 2, 1}),
    SHA384("SHA-384", 48, new int[]{2, 16, 840, 1, 101, 3, 4, 2, 2}),
    SHA512("SHA-512", 64, new int[]{2, 16, 840, 1, 101, 3, 4, 2, 3});

    private final String name;
    private final int digestLength;
    private final int[] oid;

    DigestAlg(String name, int digestLength, int[] oid) {
        this.name = name;
        this.digestLength = digestLength;
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    /** Output length in bytes. */
    public int getDigestLength() {
        return digestLength;
    }

    public int[] getOID() {
        return oid.clone();
    }

    /** The digest of that name (any case, with or without the hyphen); null if none. */
    public static DigestAlg fromName(String name) {
        for (DigestAlg alg : values())
            if (alg.name.equalsIgnoreCase(name) || alg.name().equalsIgnoreCase(name))
                return alg;
        return null;
    }

    /** The digest of that object identifier; null if none. */
    public static DigestAlg fromOID(int[] oid) {
        for (DigestAlg alg : values())
            if (Arrays.equals(alg.oid, oid))
                return alg;
        return null;
    }

    /** The digest an AlgorithmIdentifier names; null if none. */
    public static DigestAlg fromAlgorithmIdentifier(AlgorithmIdentifier aAlgorithm) {
        return aAlgorithm == null ? null : fromOID(aAlgorithm.algorithm.value);
    }

    public EAlgorithmIdentifier toAlgorithmIdentifier() {
        return new EAlgorithmIdentifier(new AlgorithmIdentifier(getOID()));
    }
}
