// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// an error of the elliptic-curve arithmetic (a point off the curve, the point at infinity, a bad field). Written from the callers.
package gnu.crypto.sig.ecdsa.ecmath.exceptions;

public class EllipticCurveException extends Exception {

    public EllipticCurveException(String message) {
        super(message);
    }
}
