// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a signature could not be made or checked. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature;

public class SignatureException extends Exception {
    /** Flag the library's classes toggle (never read for a decision here). */
    public static boolean flowFlag;

    public SignatureException(String message) {
        super(message);
    }

    public SignatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
