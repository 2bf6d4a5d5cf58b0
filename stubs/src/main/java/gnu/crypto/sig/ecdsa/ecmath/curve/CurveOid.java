// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// a curve's object identifier, usable as a table key. Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.curve;

import java.util.Arrays;

public class CurveOid {

    public final int[] oid;

    public CurveOid(int[] oid) {
        this.oid = oid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CurveOid && Arrays.equals(oid, ((CurveOid) o).oid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(oid);
    }
}
