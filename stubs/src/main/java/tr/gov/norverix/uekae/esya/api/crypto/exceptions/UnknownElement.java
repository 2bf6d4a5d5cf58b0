// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an algorithm, key kind or parameter the crypto layer does not know. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.exceptions;

public class UnknownElement extends CryptoException {

    public UnknownElement(String message) {
        super(message);
    }
}
