// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// the key under which ECDomainParameter keeps its instances: curve, generator and order. Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.math.BigInteger;
import java.util.Objects;

public class CurveKey {

    private final Curve curve;
    private final ECGNUPoint generator;
    private final BigInteger order;

    public CurveKey(Curve curve, ECGNUPoint generator, BigInteger order) {
        this.curve = curve;
        this.generator = generator;
        this.order = order;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CurveKey))
            return false;
        CurveKey k = (CurveKey) o;
        return Objects.equals(curve, k.curve) && Objects.equals(generator, k.generator) && Objects.equals(order, k.order);
    }

    @Override
    public int hashCode() {
        return Objects.hash(curve, generator, order);
    }
}
