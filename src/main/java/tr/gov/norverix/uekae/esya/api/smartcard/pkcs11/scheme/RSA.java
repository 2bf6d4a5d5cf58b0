/*
 * Provides raw RSA arithmetic with a public key and conversion of integers to fixed-length byte
 * strings. encrypt and verify both raise the value to the public exponent modulo n through
 * modPowPublic and differ only in the message of the exception they wrap. I2OSP turns an integer
 * into a byte array of a chosen length.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Raw RSA routines.
 */
public class RSA {
    private static final String[] strings;

    protected static Logger logger = LoggerFactory.getLogger(RSA.class);
    private static final BigInteger ZERO = BigInteger.ZERO;
    private static final BigInteger ONE = BigInteger.ONE;

    private RSA() {
    }

    /**
     * Produces a big-endian array of exactly length bytes: a shorter toByteArray result is
     * zero-padded on the left, a longer one loses leading bytes; 255 gives [0x00,0xFF], so length
     * 1 yields [0xFF] and length 3 yields [0x00,0x00,0xFF].
     */
    public static final byte[] I2OSP(BigInteger val, int length) {
        byte[] tmp = val.toByteArray();
        if (tmp.length < length) {
            byte[] bi = new byte[length];
            System.arraycopy(tmp, 0, bi, length - tmp.length, tmp.length);
            tmp = bi;
        }
        if (tmp.length > length) {
            int st = tmp.length - length;
            for (int i = 0; i < st; i++) {
                // only leading zero bytes may be dropped
                if (tmp[i] != 0) {
                    // A non-zero byte here means the value needs more than length bytes.
                    throw new IllegalArgumentException(strings[0]);
                }
            }
            byte[] bi = new byte[length];
            System.arraycopy(tmp, st, bi, 0, length);
            tmp = bi;
        }
        return tmp;
    }

    private static final BigInteger modPowPublic(RSAPublicKey key,
                                                 BigInteger message)
    {
        BigInteger modulus = key.getModulus();
        // Rejects values outside the range [0, n-1].
        if (message.compareTo(ZERO) < 0 ||
                message.compareTo(modulus.subtract(ONE)) > 0)
        {
            throw new IllegalArgumentException();
        }

        // No padding is added or removed; the result lies in [0, n-1].
        return message.modPow(key.getPublicExponent(), modulus);
    }

    public static final BigInteger encrypt(
            PublicKey basePublicKey,
            BigInteger ciphertext) {
        try {
            // A key that is not an RSAPublicKey fails this cast with ClassCastException, which the
            // catch does not wrap.
            RSAPublicKey key = (RSAPublicKey) basePublicKey;
            return modPowPublic(key, ciphertext);
        } catch (IllegalArgumentException iae) {
            throw new IllegalArgumentException
                    (strings[1], iae);
        }
    }

    public static final BigInteger verify(
            PublicKey basePublicKey,
            BigInteger signature) {
        try {
            RSAPublicKey key = (RSAPublicKey) basePublicKey;
            // Same computation as encrypt; only the wrapping message differs.
            return modPowPublic(key, signature);
        } catch (IllegalArgumentException iae) {
            throw new IllegalArgumentException
                    (strings[2], iae);
        }
    }

    // Restores the obfuscated string constants.
    private static String decode(String encoded) {
        // XORs each character with a key chosen by its position modulo 5 and interns the result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 38; break;
                case 1: key = 81; break;
                case 2: key = 114; break;
                case 3: key = 82; break;
                default: key = 88; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[] { decode(""), decode(""), decode("") };
    }
}
