// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// an RSA private key from its primes p, q and exponents e, d (the CRT values follow from them); usable by the JDK's
// crypto, which encodes it. Written from the callers.
package gnu.crypto.key.rsa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPrivateCrtKeySpec;

public class GnuRSAPrivateKey implements RSAPrivateCrtKey {

    private final BigInteger p;
    private final BigInteger q;
    private final BigInteger e;
    private final BigInteger d;

    public GnuRSAPrivateKey(BigInteger p, BigInteger q, BigInteger e, BigInteger d) {
        this.p = p;
        this.q = q;
        this.e = e;
        this.d = d;
    }

    public BigInteger getModulus() {
        return p.multiply(q);
    }

    public BigInteger getPrivateExponent() {
        return d;
    }

    public BigInteger getPublicExponent() {
        return e;
    }

    public BigInteger getPrimeP() {
        return p;
    }

    public BigInteger getPrimeQ() {
        return q;
    }

    public BigInteger getPrimeExponentP() {
        return d.mod(p.subtract(BigInteger.ONE));
    }

    public BigInteger getPrimeExponentQ() {
        return d.mod(q.subtract(BigInteger.ONE));
    }

    public BigInteger getCrtCoefficient() {
        return q.modInverse(p);
    }

    public String getAlgorithm() {
        return "RSA";
    }

    public String getFormat() {
        return "PKCS#8";
    }

    public byte[] getEncoded() {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(getModulus(), e, d, p, q,
                    getPrimeExponentP(), getPrimeExponentQ(), getCrtCoefficient())).getEncoded();
        } catch (Exception ex) {
            return null;
        }
    }
}
