// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// the block cipher modes by name: GCM, and ECB/CBC handed to the JDK's cipher (AES only, 16-byte blocks).
// Written from the callers.
package gnu.crypto.mode;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ModeFactory {

    /** The mode, or null for an unknown mode; an IllegalArgumentException for a cipher or block size it cannot do. */
    public static IMode getInstance(String mode, String cipher, int blockSize) {
        if (!"AES".equalsIgnoreCase(cipher) || blockSize != 16)
            throw new IllegalArgumentException(cipher + " / " + blockSize);
        if ("GCM".equalsIgnoreCase(mode))
            return new GCM();
        if ("CBC".equalsIgnoreCase(mode) || "ECB".equalsIgnoreCase(mode))
            return new JCAMode(mode.toUpperCase());
        return null;
    }

    private static class JCAMode implements IMode {
        private final String mode;
        private Cipher cipher;

        JCAMode(String mode) {
            this.mode = mode;
        }

        public void init(Map attributes) throws InvalidKeyException {
            if (cipher != null)
                throw new IllegalStateException(mode + " zaten kuruldu");
            Object k = attributes.get(KEY), v = attributes.get(IV);
            if (!(k instanceof byte[]))
                throw new InvalidKeyException("Anahtar verilmedi");
            int opmode = Integer.valueOf(DECRYPTION).equals(attributes.get(STATE)) ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE;
            try {
                Cipher c = Cipher.getInstance("AES/" + mode + "/NoPadding");
                if ("CBC".equals(mode))
                    c.init(opmode, new SecretKeySpec((byte[]) k, "AES"), new IvParameterSpec(v instanceof byte[] ? (byte[]) v : new byte[16]));
                else
                    c.init(opmode, new SecretKeySpec((byte[]) k, "AES"));
                cipher = c;
            } catch (InvalidKeyException e) {
                throw e;
            } catch (GeneralSecurityException e) {
                throw new InvalidKeyException(e);
            }
        }

        public int currentBlockSize() {
            return 16;
        }

        public void update(byte[] in, int inOffset, byte[] out, int outOffset) {
            try {
                cipher.update(in, inOffset, 16, out, outOffset);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        public void reset() {
            cipher = null;
        }
    }
}
