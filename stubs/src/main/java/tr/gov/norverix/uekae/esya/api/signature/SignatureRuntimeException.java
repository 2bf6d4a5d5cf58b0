// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an unchecked signature error (an unknown signature or time-stamp type). Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature;

public class SignatureRuntimeException extends RuntimeException {
    public SignatureRuntimeException(String message) {
        super(message);
    }
}
