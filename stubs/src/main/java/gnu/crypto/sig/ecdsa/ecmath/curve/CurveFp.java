// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// a curve y^2 = x^3 + ax + b over GF(p). Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.util.Arrays;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;
import gnu.crypto.sig.ecdsa.ecmath.field.FieldFp;

public class CurveFp extends Curve {

    private final FieldFp field;

    public CurveFp(FieldFp field, BigInteger a, BigInteger b) throws EllipticCurveException {
        super(new ECFieldFp(field.getP()), a, b);
        this.field = field;
    }

    boolean contains(BigInteger x, BigInteger y) {
        BigInteger p = field.getP();
        if (x.signum() < 0 || y.signum() < 0 || x.compareTo(p) >= 0 || y.compareTo(p) >= 0)
            return false;
        return field.multiply(y, y).equals(rhs(x));
    }

    private BigInteger rhs(BigInteger x) {
        return field.add(field.multiply(field.add(field.multiply(x, x), getA()), x), getB());
    }

    BigInteger[] add(BigInteger x1, BigInteger y1, BigInteger x2, BigInteger y2) {
        if (x1.equals(x2))
            return y1.equals(y2) ? twice(x1, y1) : null;
        BigInteger l = field.multiply(field.subtract(y2, y1), field.inverse(field.subtract(x2, x1)));
        return line(l, x1, y1, x2);
    }

    BigInteger[] twice(BigInteger x, BigInteger y) {
        if (y.signum() == 0)
            return null;
        BigInteger l = field.multiply(field.add(field.multiply(BigInteger.valueOf(3), field.multiply(x, x)), getA()),
                field.inverse(field.add(y, y)));
        return line(l, x, y, x);
    }

    private BigInteger[] line(BigInteger l, BigInteger x1, BigInteger y1, BigInteger x2) {
        BigInteger x3 = field.subtract(field.subtract(field.multiply(l, l), x1), x2);
        return new BigInteger[]{x3, field.subtract(field.multiply(l, field.subtract(x1, x3)), y1)};
    }

    BigInteger[] decode(byte[] encoded) throws EllipticCurveException {
        if (encoded == null || encoded.length != byteLength() + 1 || (encoded[0] != 2 && encoded[0] != 3))
            return decodeUncompressed(encoded);
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(encoded, 1, encoded.length));
        BigInteger y = field.sqrt(rhs(x));
        if (y == null)
            throw new EllipticCurveException("Nokta eğri üzerinde değil");
        if (y.testBit(0) != (encoded[0] == 3))
            y = field.subtract(BigInteger.ZERO, y);
        return new BigInteger[]{x, y};
    }
}
