/*
 * Verifies an RSASSA-PSS signature by opening it with the RSA public key and passing the recovered
 * encoded message to RSAPSS.decode. verifySignature takes the bit length from the modulus, checks
 * the signature length, runs the public-key operation through RSA.verify, then left-pads the
 * resulting integer bytes to emLen before decode does the EMSA-PSS checks. Each failure on this
 * path is logged and returned as false. Only a null key throws.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

/*
Verifies RSASSA-PSS signatures: the signature is opened with the RSA public key and the
resulting encoded message is checked with EMSA-PSS.
*/

public class RSAPSSSignature
{
    /**
     * Shared by all instances and used only for warnings when verification fails.
     */
    protected static Logger logger = LoggerFactory.getLogger(RSAPSSSignature.class);


    /**
     * The message argument must already be the message hash, because decode takes its length as
     * hLen and puts it directly into M'. The digest must produce that same length, and sLen is the
     * salt length in octets.
     */
    public boolean verifySignature(byte[] signature ,
                                   PublicKey publicKey, byte[] message, MessageDigest messageDigest, int sLen)
            throws IllegalStateException
    {
        if (publicKey == null)
            throw new IllegalStateException();

        // A key that is not an RSAPublicKey fails this cast with ClassCastException. Here emBits
        // is the full modulus length, so a 2048-bit modulus gives k = (2048+7)/8 = 256.
        int emBits = ((RSAPublicKey)publicKey).getModulus().bitLength();
        int k = (emBits + 7) / 8;

        // An RSA signature must be exactly k octets, for example 256 for a 2048-bit modulus.
        // Shorter or longer input is rejected before any arithmetic.
        if (signature.length != k)
            return false;

        // Signum 1 reads the bytes as an unsigned big-endian number, so a first byte of 0x80 or
        // more does not make the value negative.
        BigInteger ms = new BigInteger(1, signature);

        BigInteger m;
        try {
            // RSA.verify signals a bad input, such as a value out of range for the modulus, with
            // IllegalArgumentException. That is turned into false here.
            m = RSA.verify(publicKey, ms);
        } catch (IllegalArgumentException e) {
            logger.warn(messages[1], e);
            return false;
        }

        // PSS encodes into modBits-1 bits. For 2048 bits, (2047+7)/8 = 256 octets. For a 2049-bit
        // modulus it is also 256 octets, while k is 257.
        int emLen = (emBits - 1 + 7) / 8;

        // toByteArray gives the minimal two's-complement form. It drops leading zero octets and
        // can add a 0x00 sign octet, so its length can differ from emLen either way.
        byte[] em = m.toByteArray();

        // More octets than emLen cannot be a valid encoded message for this modulus.
        if (em.length > emLen)
            return false;

        // Restores the leading zero octets lost in the conversion by right-aligning the value in a
        // zero-filled array. For example, 254 bytes are copied at offset 2 when emLen is 256.
        if (em.length < emLen)
        {
            byte[] klockEm = new byte[emLen];

            System.arraycopy(em, 0, klockEm, emLen - em.length, em.length);

            em = klockEm;
        }

        RSAPSS pss = new RSAPSS();

        try {
            // decode is given modBits-1 as emBits to match emLen. It throws
            // IllegalArgumentException for a negative sLen, or when emBits is too small for the
            // hash plus the salt.
            return pss.decode(message, em, emBits-1, sLen, messageDigest);
        } catch (IllegalArgumentException e) {
            logger.warn(messages[0], e);
            return false;
        } catch (SmartCardException e) {
            logger.warn(messages[2], e);
            return false;
        }



    }

    /**
     * Warning texts chosen by index: 0 for a rejected PSS parameter, 1 for a failed RSA operation,
     * and 2 for a digest failure inside decode.
     */
    private static final String[] messages;

    // Decodes the obfuscated message strings.
    static
    {
        String[] decoded = new String[3];
        int state = -1;
        int slot = 0;
        outer:
        while (true)
        {
            char[] chars = "".toCharArray();
            int length;
            int charCount = length = chars.length;
            int pos = 0;
            int xorPending;
            if (charCount <= 1)
                xorPending = 1;
            else
                xorPending = 0;
            while (true)
            {
                if (xorPending != 0)
                {
                    int keyIndex = pos;
                    while (true)
                    {
                        char c = chars[pos];
                        int keyPos = keyIndex % 5;
                        int key = 74;
                        if (keyPos != 0)
                        {
                            if (keyPos != 1)
                            {
                                if (keyPos != 2)
                                {
                                    if (keyPos != 3)
                                    {
                                        key = 75;
                                    }
                                }
                                else
                                {
                                    key = 118;
                                }
                            }
                        }
                        else
                        {
                            key = 104;
                        }
                        chars[pos] = (char) (c ^ key);
                        keyIndex++;
                        if (length != 0)
                            break;
                        pos = length;
                    }
                    pos = keyIndex;
                    xorPending = 0;
                    continue;
                }
                if (length <= pos)
                {
                    String text = new String(chars).intern();
                    if (state != 0)
                    {
                        if (state != 1)
                        {
                            decoded[slot] = text;
                            state = 0;
                            slot = 1;
                            break;
                        }
                        decoded[slot] = text;
                        messages = decoded;
                        break outer;
                    }
                    decoded[slot] = text;
                    state = 1;
                    slot = 2;
                    break;
                }
                xorPending = 1;
            }
        }
    }

}
