// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an object of the crypto layer was set up twice. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.exceptions;

public class AlreadyInitializedException extends CryptoException {

    public AlreadyInitializedException(Throwable cause) {
        super(String.valueOf(cause.getMessage()), cause);
    }
}
