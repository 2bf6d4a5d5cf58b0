// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// AES key wrap (RFC 3394) over the JDK's AES block cipher, with the default or a given 8-byte IV. Written from the callers.
package gnu.crypto.wrapper;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESWrapper {

    private static final byte[] DEFAULT_IV = {(byte) 0xA6, (byte) 0xA6, (byte) 0xA6, (byte) 0xA6,
            (byte) 0xA6, (byte) 0xA6, (byte) 0xA6, (byte) 0xA6};

    private byte[] iv = DEFAULT_IV;

    public void setIv(byte[] iv) {
        if (iv == null || iv.length != 8)
            throw new IllegalArgumentException("Anahtar sarma IV'si 8 bayt olmalı");
        this.iv = iv.clone();
    }

    public byte[] wrap(byte[] data, int offset, int length, byte[] kek) throws GeneralSecurityException {
        if (length < 16 || length % 8 != 0)
            throw new InvalidKeyException("Sarılacak anahtar 8 baytın katı ve en az 16 bayt olmalı");
        int n = length / 8;
        byte[] a = iv.clone();
        byte[][] r = blocks(data, offset, n);
        Cipher aes = aes(Cipher.ENCRYPT_MODE, kek);
        byte[] b = new byte[16];
        for (int j = 0; j < 6; j++)
            for (int i = 0; i < n; i++) {
                System.arraycopy(a, 0, b, 0, 8);
                System.arraycopy(r[i], 0, b, 8, 8);
                b = aes.doFinal(b);
                a = xorT(Arrays.copyOf(b, 8), (long) n * j + i + 1);
                r[i] = Arrays.copyOfRange(b, 8, 16);
            }
        byte[] out = Arrays.copyOf(a, 8 * (n + 1));
        for (int i = 0; i < n; i++)
            System.arraycopy(r[i], 0, out, 8 * (i + 1), 8);
        return out;
    }

    public byte[] unwrap(byte[] data, int offset, int length, byte[] kek) throws GeneralSecurityException {
        if (length < 24 || length % 8 != 0)
            throw new InvalidKeyException("Sarılmış anahtarın uzunluğu hatalı");
        int n = length / 8 - 1;
        byte[] a = Arrays.copyOfRange(data, offset, offset + 8);
        byte[][] r = blocks(data, offset + 8, n);
        Cipher aes = aes(Cipher.DECRYPT_MODE, kek);
        byte[] b = new byte[16];
        for (int j = 5; j >= 0; j--)
            for (int i = n - 1; i >= 0; i--) {
                System.arraycopy(xorT(a, (long) n * j + i + 1), 0, b, 0, 8);
                System.arraycopy(r[i], 0, b, 8, 8);
                b = aes.doFinal(b);
                a = Arrays.copyOf(b, 8);
                r[i] = Arrays.copyOfRange(b, 8, 16);
            }
        if (!MessageDigest.isEqual(a, iv))
            throw new InvalidKeyException("Sarılmış anahtarın bütünlüğü doğrulanamadı");
        byte[] out = new byte[8 * n];
        for (int i = 0; i < n; i++)
            System.arraycopy(r[i], 0, out, 8 * i, 8);
        return out;
    }

    private static byte[][] blocks(byte[] data, int offset, int n) {
        byte[][] r = new byte[n][];
        for (int i = 0; i < n; i++)
            r[i] = Arrays.copyOfRange(data, offset + 8 * i, offset + 8 * (i + 1));
        return r;
    }

    private static byte[] xorT(byte[] a, long t) {
        byte[] out = a.clone();
        for (int k = 0; k < 8; k++)
            out[7 - k] ^= (byte) (t >>> (8 * k));
        return out;
    }

    private static Cipher aes(int mode, byte[] kek) throws GeneralSecurityException {
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(mode, new SecretKeySpec(kek, "AES"));
        return aes;
    }
}
