// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// the ANSI X9.63 key derivation: Hash(Z || counter || sharedInfo) for counter = 1, 2, ... Written from the callers.
package gnu.crypto.derivationFunctions;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DerivationFunction {

    private final String digestName;

    public DerivationFunction(String digestName) {
        this.digestName = digestName;
    }

    public byte[] derive(byte[] secret, byte[] sharedInfo, int length) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(digestName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int counter = 1; out.size() < length; counter++) {
            digest.update(secret);
            digest.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            if (sharedInfo != null)
                digest.update(sharedInfo);
            out.write(digest.digest(), 0, digest.getDigestLength());
        }
        return Arrays.copyOf(out.toByteArray(), length);
    }
}
