/*
 * Chooses and builds the encryption scheme for a cipher algorithm name. An exact PKCS#1 match
 * yields an RSAPKCS_ES. A name containing strings[0] yields an RSAOAEP_ES, built from the key
 * length, the OAEP parameters and the slot's mechanism list, and already initialised with the
 * caller's direction. Any other name raises a SmartCardException.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.OAEPParameterSpec;

import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.smartcard.keyfinder.KeyFinder;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.ISmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

public class EncryptionSchemeFactory {
    private static final String[] strings;

    public static IEncryptionScheme getEncryptionScheme(boolean encrypt,
                                                        String cipherAlg,
                                                        AlgorithmParameterSpec algParams,
                                                        ISmartCard smartCard,
                                                        long slotNumber,
                                                        KeyFinder keyFinder) throws SmartCardException, PKCS11Exception {

        // The exact PKCS#1 name is tested first, so it wins even if it also contains strings[0]; a
        // null cipherAlg throws NullPointerException here.
        if( cipherAlg.equals(Algorithms.CIPHER_RSA_PKCS1) ) {
            // Returned without calling init, unlike the OAEP scheme below.
            return new RSAPKCS_ES();
        }
        else if( cipherAlg.contains(strings[0]) ) {
            // The key length in bits comes from keyFinder, which must be non-null on this path.
            int keyLenghtBits = keyFinder.getKeyLength();
            OAEPParameterSpec params;
            if( algParams == null ) {
                // Without parameters, the standard OAEPParameterSpec.DEFAULT is used: SHA-1, MGF1
                // over SHA-1 and an empty label.
                params = OAEPParameterSpec.DEFAULT;
            }
            else if( algParams instanceof OAEPParameterSpec ) {
                params = (OAEPParameterSpec) algParams;
            }
            else {
                // Any other parameter type is refused, not ignored.
                throw new SmartCardException(strings[2]);
            }
            // Reads the mechanisms of this slot from the card and hands them to the scheme's
            // constructor.
            long[] mechs = smartCard.getMechanismList(slotNumber);
            RSAOAEP_ES es = new RSAOAEP_ES(params,keyLenghtBits, mechs);

            // The caller's encrypt flag is applied before the scheme is returned.
            es.init(encrypt);
            return es;
        }
        else {
            throw new SmartCardException(strings[1] + cipherAlg);
        }
    }

    // Restores the obfuscated string constants.
    private static String decode(String encoded) {
        // XORs each character with a key chosen by its index modulo 5, then interns the result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 52; break;
                case 1: key = 53; break;
                case 2: key = 55; break;
                case 3: key = 36; break;
                default: key = 23; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[] { decode(""), decode(""), decode("") };
    }
}
