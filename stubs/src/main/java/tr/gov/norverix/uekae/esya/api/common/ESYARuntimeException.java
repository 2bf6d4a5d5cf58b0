// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an unchecked error of the library's infrastructure. Written from the callers.
package tr.gov.norverix.uekae.esya.api.common;

public class ESYARuntimeException extends RuntimeException {

    public ESYARuntimeException(String message) {
        super(message);
    }

    public ESYARuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
