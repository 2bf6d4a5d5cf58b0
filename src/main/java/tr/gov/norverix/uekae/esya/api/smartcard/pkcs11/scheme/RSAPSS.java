package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.security.DigestException;
import java.security.MessageDigest;
import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

/**
 * EMSA-PSS verification of the RSA signature scheme defined in PKCS#1.
 *
 */

public class RSAPSS
{
    //given message hash and encoded signature, verify signature

    public boolean decode(byte[] input, byte[] signature,
                          int emBits, int sLen,  MessageDigest messageDigest)
        throws SmartCardException
/*
    Options:
    messageDigest Message digest algorithm with output length hLen.
    MGF Mask generation function (MGF1).
    sLen Salt length.

    Input:
    mHash Hash of the message to be verified, an octet string of length hLen.
    EM Encoded message with length emLen = (emBits+7) / 8 octets.

    Output:
    true ("consistent") or false ("inconsistent").

    Procedure:
    1. If sLen < 0 or emBits < 8hLen + 8sLen + 9, throw IllegalArgumentException.

    2. If the rightmost octet of EM does not have hexadecimal value 0xbc, output
    "inconsistent" and stop.

    3. If the leftmost 8emLen - emBits bits of the leftmost octet in EM are not all
    equal to zero, output "inconsistent" and stop.

    4. Let maskedDB be the leftmost emLen - hLen - 1 octets of EM, and let H be the
    next hLen octets.

    5. Let dbMask = MGF(H, emLen - hLen - 1).

    6. Let DB = maskedDB xor dbMask.

    7. Set the leftmost 8emLen - emBits bits of the leftmost octet in DB to zero.

    8. If the emLen - hLen - sLen - 2 leftmost octets of DB are not zero or if the octet at
    position emLen - hLen - sLen - 1 (the leftmost position is "position 1") does not
    have hexadecimal value 0x01, output "inconsistent" and stop.

    9. Let salt be the last sLen octets of DB.

    10. Let
    M ' = (0x)00 00 00 00 00 00 00 00 || mHash || salt ;
    M ' is an octet string of length 8 + hLen + sLen with eight initial zero octets.

    11. Let H' = Hash(M'), an octet string of length hLen.

    12. If H = H', output "consistent". Otherwise, output "inconsistent".

*/
    {
        if (sLen < 0)
            throw new IllegalArgumentException(messages[2]);

        if (emBits < (8 * input.length + 8 * sLen + 9))
            throw new IllegalArgumentException(messages[1]);

        int emLen = (emBits + (8 - 1)) / 8;

        if ((signature[signature.length - 1] & 0xFF) != 0xbc)
            return false;

        if ((signature[0] & (0xFF << ( 8 -(8 * emLen - emBits)))) != 0)
            return false;

        int hLen = input.length;

        byte[] maskedDB = new byte[emLen - hLen - 1];
        byte[] h = new byte[hLen];

        System.arraycopy(signature, 0, maskedDB, 0, maskedDB.length);
        System.arraycopy(signature, maskedDB.length, h, 0, h.length);

        MGF1 mgf1 = new MGF1(messageDigest);
        byte[] dbMask;
        try {
            dbMask = mgf1.generateMask(h, maskedDB.length);
        } catch (DigestException e) {
            throw new SmartCardException(messages[0], e);
        }

        for (int i = 0; i != maskedDB.length; i++) {
            maskedDB[i] ^= dbMask[i];
        }

        maskedDB[0] &= 0xFF >>> ((8 * emLen) - emBits);

        for (int i = 0; i < emLen - hLen - sLen - 2; i++)
        {
            if (maskedDB[i] != 0)
                return false;
        }

        if (maskedDB[emLen - hLen - sLen - 2] != 0x01)
            return false;

        byte[] salt = new byte[sLen];
        System.arraycopy(maskedDB, maskedDB.length - sLen, salt, 0, sLen);

        byte[] hPrime;
        messageDigest.reset();
        synchronized(messageDigest) {
            for (int i = 0; i != 8; i++)
            {
                messageDigest.update((byte)0);
            }
            messageDigest.update(input, 0, input.length);
            messageDigest.update(salt, 0, salt.length);

            hPrime = messageDigest.digest();
        }

        return Arrays.equals(h, hPrime);
    }

    private static final String[] messages;

    // Decodes the obfuscated message strings.
    static
    {
        String[] decoded = new String[3];
        String encoded = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true)
        {
            char[] chars = encoded.toCharArray();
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
                        chars[pos] = (char) (c ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? 67 : 83 : 58 : 69 : 44));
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
                        if (state == 1)
                        {
                            decoded[slot] = text;
                            messages = decoded;
                            break outer;
                        }
                        decoded[slot] = text;
                        encoded = "";
                        state = 0;
                        slot = 1;
                    }
                    else
                    {
                        decoded[slot] = text;
                        encoded = "";
                        state = 1;
                        slot = 2;
                    }
                    break;
                }
                xorPending = 1;
            }
        }
    }

}
