// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// an affine point of a Curve, with addition and doubling. Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.math.BigInteger;
import java.security.spec.ECPoint;

import gnu.crypto.sig.ecdsa.ecmath.exceptions.EllipticCurveException;

public class ECGNUPoint extends ECPoint implements Cloneable {

    public static int breakFlag;

    private final Curve curve;

    ECGNUPoint(Curve curve, BigInteger[] xy) throws EllipticCurveException {
        super(xy[0], xy[1]);
        this.curve = curve;
        if (!curve.contains(xy[0], xy[1]))
            throw new EllipticCurveException("Nokta eğri üzerinde değil");
    }

    public ECGNUPoint add(ECGNUPoint other) throws EllipticCurveException {
        return result(curve.add(getAffineX(), getAffineY(), other.getAffineX(), other.getAffineY()));
    }

    public ECGNUPoint multiplyBy2() {
        try {
            return result(curve.twice(getAffineX(), getAffineY()));
        } catch (EllipticCurveException e) {
            throw new ArithmeticException(e.getMessage());
        }
    }

    private ECGNUPoint result(BigInteger[] xy) throws EllipticCurveException {
        if (xy == null)
            throw new EllipticCurveException("Sonuç sonsuzdaki nokta");
        return new ECGNUPoint(curve, xy);
    }

    @Override
    public Object clone() {
        try {
            return new ECGNUPoint(curve, new BigInteger[]{getAffineX(), getAffineY()});
        } catch (EllipticCurveException e) {
            throw new IllegalStateException(e);
        }
    }
}
