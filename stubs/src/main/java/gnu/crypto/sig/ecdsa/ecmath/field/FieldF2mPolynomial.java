// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// the binary field GF(2^m) in polynomial basis: elements are bit strings (BigInteger), reduced by a trinomial or
// pentanomial. Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.field;

import java.math.BigInteger;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;

public class FieldF2mPolynomial {

    private final int m;
    private final BigInteger reduction;

    private FieldF2mPolynomial(int m, BigInteger reduction) {
        this.m = m;
        this.reduction = reduction;
    }

    /** The field of the reduction polynomial rp of degree m. */
    public static FieldF2mPolynomial getInstance(int m, BigInteger rp) throws EllipticCurveException {
        if (rp == null || !rp.testBit(0) || (rp.bitCount() != 3 && rp.bitCount() != 5)
                || m != rp.bitLength() - 1)
            throw new EllipticCurveException("Geçersiz indirgeme polinomu: " + rp);
        return new FieldF2mPolynomial(m, rp);
    }

    public int getM() {
        return m;
    }

    public BigInteger getReductionPolynomial() {
        return reduction;
    }

    public BigInteger add(BigInteger a, BigInteger b) {
        return a.xor(b);
    }

    public BigInteger multiply(BigInteger a, BigInteger b) {
        BigInteger product = BigInteger.ZERO;
        for (int i = b.bitLength() - 1; i >= 0; i--) {
            product = product.shiftLeft(1);
            if (b.testBit(i))
                product = product.xor(a);
        }
        return reduce(product);
    }

    public BigInteger inverse(BigInteger a) {
        // a^(2^m - 2) = a^-1 in GF(2^m)
        BigInteger result = BigInteger.ONE;
        BigInteger square = reduce(a);
        for (int i = 1; i < m; i++) {
            square = multiply(square, square);
            result = multiply(result, square);
        }
        return result;
    }

    private BigInteger reduce(BigInteger a) {
        while (a.bitLength() > m)
            a = a.xor(reduction.shiftLeft(a.bitLength() - 1 - m));
        return a;
    }
}
