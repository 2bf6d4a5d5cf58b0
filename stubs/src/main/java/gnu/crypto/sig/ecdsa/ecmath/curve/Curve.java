// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// an elliptic curve with its affine point arithmetic (CurveFp, CurveF2m give the formulas). Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.EllipticCurve;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;

public abstract class Curve extends EllipticCurve {

    protected Curve(ECField field, BigInteger a, BigInteger b) {
        super(field, a, b);
    }

    abstract boolean contains(BigInteger x, BigInteger y);

    /** P + Q for P != Q, P != -Q; null for the point at infinity. */
    abstract BigInteger[] add(BigInteger x1, BigInteger y1, BigInteger x2, BigInteger y2);

    /** 2P; null for the point at infinity. */
    abstract BigInteger[] twice(BigInteger x, BigInteger y);

    /** The coordinates of an encoded point (SEC 1: 04|X|Y, or 02/03|X where the curve can). */
    abstract BigInteger[] decode(byte[] encoded) throws EllipticCurveException;

    int byteLength() {
        return (getField().getFieldSize() + 7) / 8;
    }

    BigInteger[] decodeUncompressed(byte[] encoded) throws EllipticCurveException {
        int n = byteLength();
        if (encoded == null || encoded.length != 2 * n + 1 || encoded[0] != 4)
            throw new EllipticCurveException("Nokta kodlaması desteklenmiyor");
        return new BigInteger[]{new BigInteger(1, java.util.Arrays.copyOfRange(encoded, 1, n + 1)),
                new BigInteger(1, java.util.Arrays.copyOfRange(encoded, n + 1, 2 * n + 1))};
    }
}
