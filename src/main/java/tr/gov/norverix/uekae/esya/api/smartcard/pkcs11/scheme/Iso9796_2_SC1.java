/*
 * Builds the ISO/IEC 9796-2 scheme 1 message representative for raw RSA signing on a token.
 * getMechanism always asks for CKM_RSA_X_509, so the token applies RSA directly to whatever
 * getSignatureInput returns. getSignatureInput hashes the whole message. It then packs a header,
 * padding, as much of the message as fits, the digest and trailer 0xbc into a buffer of
 * modulusBytes, embedding only the message's leading bytes when it is too long.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11Constants;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

public class Iso9796_2_SC1 implements ISignatureScheme {
    private static final String[] strings;

    long mechanism;
    String algorithm;
    /**
     * Modulus length in bytes; it sets the buffer size and must be a multiple of 128.
     */
    int modulusBytes;
    boolean initFlag;

    public Iso9796_2_SC1(final String algorithm, int modulusBytes) {
        this.algorithm = algorithm;
        this.modulusBytes = modulusBytes;
    }

    @Override
    public CK_MECHANISM getMechanism() {
        CK_MECHANISM pk11;
        pk11 = new CK_MECHANISM(0);
        pk11.mechanism = PKCS11Constants.CKM_RSA_X_509;
        return pk11;
    }

    @Override
    public byte[] getSignatureInput(byte[] input) throws SmartCardException, PKCS11Exception {
        /**
         * See:
         *    ISO/IEC 9796-2
         */
        int sds_i=1;
        int sds_cd;

        int bufferLength = modulusBytes;
        // Rejects a size such as 100 bytes, while 128 and 256 pass.
        if ((bufferLength % 128) != 0) {
            throw new SmartCardException(strings[2] + bufferLength + strings[1]);
        }

        String algDIgest;
        try {
            algDIgest = Algorithms.getDigestAlgOfSignatureAlg(algorithm);
        } catch (ESYAException e) {
            throw new SmartCardException(strings[3], e);
        }

        MessageDigest md;
        byte[] digestBytes;
        try {
            md = MessageDigest.getInstance(algDIgest);
            md.update(input);
            digestBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new SmartCardException(strings[0], e);
        }

        byte[] buffer = new byte[bufferLength];
        // The digest sits just before the one-byte trailer; with a 128-byte buffer and a 20-byte
        // digest it fills positions 107 to 126.
        int idx = (bufferLength - md.getDigestLength() - 1);
        System.arraycopy(digestBytes, 0, buffer, idx, digestBytes.length);
        buffer[bufferLength - 1] = (byte) 0xbc;
        // byte-aligned output
        if (((input.length + md.getDigestLength()) * 8 + 8 + 4 - bufferLength * 8) > 0) {
            // kl counts the leading message bytes that fit, e.g. a 200-byte message with a 20-byte
            // digest and 128-byte buffer: 1772-1024=748 bits over, (748+7)/8=94, so kl=106 and idx
            // becomes 1.
            int kl = (input.length - (((input.length + md.getDigestLength()) * 8 + 8 + 4 - bufferLength * 8 + 7) / 8));
            // The high bits of byte 0 record the case: 0x60 when only part of the message is
            // embedded, 0x40 below when all of it is.
            sds_cd = 0x60; // 0110 0000
            idx -= kl;
            System.arraycopy(input, 0, buffer, idx, kl);
            if (sds_i==0){
                sds_cd = 0x40; // 0100 0000
                idx -= input.length;
                System.arraycopy(input, 0, buffer, idx, input.length);
            }
        } else {
            // The whole message fits; for example, 50 bytes with the same sizes gives idx 57.
            sds_cd = 0x40; // 0100 0000
            idx -= input.length;
            System.arraycopy(input, 0, buffer, idx, input.length);
        }
        // Free bytes before the message become 0xbb, the last one is flipped to 0xba to mark where
        // data starts, and byte 0 gets low nibble 0xb; in the 50-byte case bytes 1 to 55 are 0xbb,
        // byte 56 is 0xba and byte 0 is 0x4b.
        if ((idx-1)>0){
            for (int i = idx - 1; i != 0; i--) {
                buffer[i] = (byte) 0xbb;
                if (sds_i==0) break;
            }
            buffer[idx - 1] ^= (byte) 0x1;
            buffer[0] = 0x0b;
            buffer[0] |= sds_cd;
        } else {
            // With no room for padding, byte 0 gets low nibble 0xa; the 106-byte partial case
            // gives 0x6a.
            buffer[0] = 0xa; // 1010
            buffer[0] |= sds_cd;
        }

        return buffer;

    }

    @Override
    public void init(boolean sign) {
        // Recorded only; getMechanism and getSignatureInput do not read it.
        initFlag = sign;
    }

    // Restores the obfuscated string constants.
    private static String decode(String encoded) {
        // XORs each character with one of five keys picked by its index modulo 5, then interns the
        // string.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 33; break;
                case 1: key = 51; break;
                case 2: key = 74; break;
                case 3: key = 106; break;
                default: key = 84; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[] { decode(""), decode(""), decode(""), decode("") };
    }
}
