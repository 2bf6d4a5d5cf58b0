// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the error of a smart-card operation. Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

public class SmartCardException extends Exception {

    public SmartCardException(String message) {
        super(message);
    }

    public SmartCardException(Throwable cause) {
        super(String.valueOf(cause.getMessage()), cause);
    }

    public SmartCardException(String message, Throwable cause) {
        super(message, cause);
    }
}
