// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a wrong argument given to the crypto layer (key, parameters, padding...). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.exceptions;

public class ArgErrorException extends CryptoException {

    public ArgErrorException() {
        super("Hatalı argüman");
    }

    public ArgErrorException(String message) {
        super(message);
    }

    public ArgErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
