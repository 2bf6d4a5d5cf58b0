// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// a signature scheme: set up with the key among the given attributes, fed the message, then signs or verifies.
// Written from the callers.
package gnu.crypto.sig;

import java.util.Map;

public interface ISignature {

    /** Sets up signing with the PrivateKey among the attributes' values. */
    void setupSign(Map attributes) throws IllegalArgumentException;

    /** Sets up verifying with the PublicKey among the attributes' values. */
    void setupVerify(Map attributes) throws IllegalArgumentException;

    void update(byte[] buffer, int offset, int length);

    byte[] sign();

    boolean verify(byte[] signature);
}
