// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// the padding of decrypted data is not valid. Written from the callers.
package gnu.crypto.pad;

public class WrongPaddingException extends Exception {

    public WrongPaddingException(String message) {
        super(message);
    }
}
