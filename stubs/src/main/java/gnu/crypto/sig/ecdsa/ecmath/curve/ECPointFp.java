// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// a point of a curve over GF(p). Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.math.BigInteger;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;

public class ECPointFp extends ECGNUPoint {

    public ECPointFp(CurveFp curve, BigInteger x, BigInteger y) throws EllipticCurveException {
        super(curve, new BigInteger[]{x, y});
    }

    public ECPointFp(CurveFp curve, byte[] encodedPoint) throws EllipticCurveException {
        super(curve, curve.decode(encodedPoint));
    }
}
