// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// the prime field GF(p): arithmetic modulo p. Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.field;

import java.math.BigInteger;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;

public class FieldFp {

    private static final BigInteger THREE = BigInteger.valueOf(3);

    private final BigInteger p;

    private FieldFp(BigInteger p) {
        this.p = p;
    }

    public static FieldFp getInstance(BigInteger p) throws EllipticCurveException {
        if (p == null || p.compareTo(THREE) < 0 || !p.testBit(0))
            throw new EllipticCurveException("Geçersiz asal alan: " + p);
        return new FieldFp(p);
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger add(BigInteger a, BigInteger b) {
        return a.add(b).mod(p);
    }

    public BigInteger subtract(BigInteger a, BigInteger b) {
        return a.subtract(b).mod(p);
    }

    public BigInteger multiply(BigInteger a, BigInteger b) {
        return a.multiply(b).mod(p);
    }

    public BigInteger inverse(BigInteger a) {
        return a.modInverse(p);
    }

    /** A square root of a, or null if a has none (for p = 3 mod 4 only; else an error). */
    public BigInteger sqrt(BigInteger a) throws EllipticCurveException {
        if (!p.testBit(1))
            throw new EllipticCurveException("Bu alanda karekök desteklenmiyor");
        BigInteger r = a.modPow(p.add(BigInteger.ONE).shiftRight(2), p);
        return multiply(r, r).equals(a.mod(p)) ? r : null;
    }
}
