// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a random source can give no more bytes. Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.crypto;

public class LimitReachedException extends Exception {

    public LimitReachedException(String message) {
        super(message);
    }
}
