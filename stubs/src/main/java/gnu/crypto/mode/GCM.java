// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// AES in Galois/Counter mode (96-bit IV): the data goes through AES-CTR from counter 2 block by block, and doFinal
// gives the 128-bit tag of the ciphertext, computed by the JDK's AES/GCM over the same plaintext. Written from the callers.
package gnu.crypto.mode;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GCM implements IMode {

    private final ByteArrayOutputStream plaintext = new ByteArrayOutputStream();
    private SecretKeySpec key;
    private byte[] iv;
    private int state;
    private Cipher ctr;

    public void init(Map attributes) throws InvalidKeyException {
        if (ctr != null)
            throw new IllegalStateException("GCM zaten kuruldu");
        Object k = attributes.get(KEY), v = attributes.get(IV), s = attributes.get(STATE);
        if (!(k instanceof byte[]))
            throw new InvalidKeyException("Anahtar verilmedi");
        if (!(v instanceof byte[]) || ((byte[]) v).length != 12)
            throw new InvalidKeyException("GCM için 12 baytlık IV gerekir");
        key = new SecretKeySpec((byte[]) k, "AES");
        iv = (byte[]) v;
        state = s instanceof Integer ? (Integer) s : ENCRYPTION;
        byte[] counter = Arrays.copyOf(iv, 16);
        counter[15] = 2;
        try {
            ctr = Cipher.getInstance("AES/CTR/NoPadding");
            ctr.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(counter));
        } catch (InvalidKeyException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public int currentBlockSize() {
        return 16;
    }

    public void update(byte[] in, int inOffset, byte[] out, int outOffset) {
        int n = Math.min(16, Math.min(in.length - inOffset, out.length - outOffset));
        byte[] result = ctr.update(in, inOffset, n);
        System.arraycopy(result, 0, out, outOffset, n);
        if (state == DECRYPTION)
            plaintext.write(result, 0, n);
        else
            plaintext.write(in, inOffset, n);
    }

    /** The authentication tag of what went through since init. */
    public byte[] doFinal() {
        try {
            Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = gcm.doFinal(plaintext.toByteArray());
            return Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void reset() {
        ctr = null;
        plaintext.reset();
    }
}
