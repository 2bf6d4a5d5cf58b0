// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// a block cipher mode, set up from named attributes (the names below; STATE is ENCRYPTION or DECRYPTION), then fed
// block by block. Written from the callers.
package gnu.crypto.mode;

import java.security.InvalidKeyException;
import java.util.Map;

public interface IMode {

    String KEY = "anahtar";
    String IV = "iv";
    String STATE = "durum";
    int ENCRYPTION = 1;
    int DECRYPTION = 2;

    void init(Map attributes) throws InvalidKeyException, IllegalStateException;

    int currentBlockSize();

    /** Processes one block (or the last, shorter piece) of in at inOffset into out at outOffset. */
    void update(byte[] in, int inOffset, byte[] out, int outOffset);

    void reset();
}
