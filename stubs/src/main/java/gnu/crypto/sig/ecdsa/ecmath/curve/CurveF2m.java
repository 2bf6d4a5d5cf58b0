// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// a curve y^2 + xy = x^3 + ax^2 + b over GF(2^m). Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.math.BigInteger;
import java.security.spec.ECFieldF2m;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldF2mPolynomial;

public class CurveF2m extends Curve {

    private final FieldF2mPolynomial field;

    public CurveF2m(FieldF2mPolynomial field, BigInteger a, BigInteger b) throws EllipticCurveException {
        super(new ECFieldF2m(field.getM(), field.getReductionPolynomial()), a, b);
        this.field = field;
    }

    boolean contains(BigInteger x, BigInteger y) {
        if (x.signum() < 0 || y.signum() < 0 || x.bitLength() > field.getM() || y.bitLength() > field.getM())
            return false;
        BigInteger x2 = field.multiply(x, x);
        BigInteger left = field.add(field.multiply(y, y), field.multiply(x, y));
        BigInteger right = field.add(field.add(field.multiply(x2, x), field.multiply(getA(), x2)), getB());
        return left.equals(right);
    }

    BigInteger[] add(BigInteger x1, BigInteger y1, BigInteger x2, BigInteger y2) {
        if (x1.equals(x2))
            return y1.equals(y2) ? twice(x1, y1) : null;
        BigInteger l = field.multiply(field.add(y1, y2), field.inverse(field.add(x1, x2)));
        BigInteger x3 = field.add(field.add(field.add(field.add(field.multiply(l, l), l), x1), x2), getA());
        return new BigInteger[]{x3, field.add(field.add(field.multiply(l, field.add(x1, x3)), x3), y1)};
    }

    BigInteger[] twice(BigInteger x, BigInteger y) {
        if (x.signum() == 0)
            return null;
        BigInteger l = field.add(x, field.multiply(y, field.inverse(x)));
        BigInteger x3 = field.add(field.add(field.multiply(l, l), l), getA());
        return new BigInteger[]{x3, field.add(field.multiply(x, x), field.multiply(field.add(l, BigInteger.ONE), x3))};
    }

    BigInteger[] decode(byte[] encoded) throws EllipticCurveException {
        return decodeUncompressed(encoded);
    }
}
