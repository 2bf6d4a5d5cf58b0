/*
 * Wraps and unwraps keys in one of two modes fixed at construction: when the algorithm name starts
 * with the first message it uses a gnu.crypto AESWrapper with a separately stored key-encryption
 * key and IV, otherwise a GNUCryptoProvider cipher whose direction follows the wrapper flag. init
 * either stores the key or initializes that cipher, and wrap and unwrap pick the same branch by
 * testing whether aesWrapper is set. Any failure during wrap or unwrap surfaces as a
 * CryptoException.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import gnu.crypto.wrapper.AESWrapper;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import tr.gov.norverix.uekae.esya.api.common.bundle.GenelDil;
import tr.gov.norverix.uekae.esya.api.crypto.Cipher;
import tr.gov.norverix.uekae.esya.api.crypto.Wrapper;
import tr.gov.norverix.uekae.esya.api.crypto.alg.Algorithm;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.WrapAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.UnknownElement;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;

public class GNUAESWrapper
        implements Wrapper
{
    private static final String[] messages;
    /**
     * The constructor sets either this field or cipher, never both, and the rest of the class
     * branches on whether it is null.
     */
    AESWrapper aesWrapper;
    Cipher cipher;
    /**
     * Read only by the AESWrapper branch of wrap and unwrap.
     */
    Key key;
    boolean wrapper;

    public GNUAESWrapper(Algorithm algorithm, boolean wrapper)
            throws CryptoException
    {
        if (algorithm.getName().startsWith(messages[0])) {
            aesWrapper = new AESWrapper();
        } else if ((algorithm instanceof CipherAlg) || (algorithm instanceof WrapAlg)) {
            CipherAlg cipherAlg;
            // A WrapAlg contributes its inner cipher algorithm; a plain CipherAlg is used as is.
            if ((algorithm instanceof WrapAlg)) cipherAlg = ((WrapAlg) algorithm).getCipherAlg();
            else cipherAlg = (CipherAlg) algorithm;

            // The direction is chosen here: an encryptor for wrapping, a decryptor for unwrapping.
            if (wrapper)
                cipher = new GNUCryptoProvider().getEncryptor(cipherAlg);
            else
                cipher = new GNUCryptoProvider().getDecryptor(cipherAlg);

        } else {
            throw new UnknownElement(GenelDil.mesaj(GenelDil.WRAPALG_BILINMIYOR));
        }
        this.wrapper = wrapper;
    }


    public void init(Key key)
            throws CryptoException
    {
        // AESWrapper mode keeps the key without an IV; cipher mode initializes the cipher with
        // null parameters.
        if (aesWrapper != null) {
            this.key = key;
        } else {
            cipher.init(key, null);
        }
    }


    public void init(Key key, AlgorithmParams params)
            throws CryptoException
    {
        this.key = key;
        if (aesWrapper != null) {
            // In AESWrapper mode the parameters must carry an IV; anything else, including null,
            // throws IllegalArgumentException with the fifth message.
            if ((params instanceof ParamsWithIV)) {
                aesWrapper.setIv(((ParamsWithIV) params).getIV());
            } else
                throw new IllegalArgumentException(messages[4]);
        } else
            cipher.init(key, params);
    }


    public boolean isWrapper()
    {
        return wrapper;
    }


    public Key unwrap(byte[] data)
            throws CryptoException
    {
        try
        {
            byte[] result;
            if (aesWrapper != null) {
                result = aesWrapper.unwrap(data, 0, data.length, key.getEncoded());
            } else {
                result = cipher.doFinal(data);
            }
            // The recovered bytes become a SecretKeySpec whose algorithm name is the second
            // message.
            return new SecretKeySpec(result, messages[1]);
        }
        catch (Exception ex) {
            throw new CryptoException(messages[2], ex);
        }
    }


    public Key unwrap(byte[] data, Object param)
            throws CryptoException
    {
        return unwrap(data);
    }


    public byte[] wrap(Key key)
            throws CryptoException
    {
        try
        {
            // The key being wrapped is the method argument; this.key is the key-encryption key set
            // by init.
            byte[] encodedKey = key.getEncoded();

            if (aesWrapper != null) {
                return aesWrapper.wrap(encodedKey, 0, encodedKey.length, this.key.getEncoded());
            }
            return cipher.doFinal(encodedKey);
        } catch (Exception ex) {
            throw new CryptoException(messages[3], ex);
        }
    }

    // decodes the message table
    static
    {
        // Five slots filled in order: condy starts at -1, so the default case fills slot 0, then
        // cases 0 through 3 fill slots 1 to 4, and case 3 sets condy to 4, which ends the loop.
        String[] strings = new String[5];int index = 0;
        int condy = -1;
        String s1;
        while (true) {
            s1 = "";
            char[] array = s1.toCharArray();
            int length = array.length;
            boolean flag = length > 0;
            int i = 0;
            while (flag) {
                char ch = array[i];
                char c;
                switch (i % 5) {
                    case 0:  c = '\037'; break;
                    case 1:  c = '%'; break;
                    case 2:  c = '\034'; break;
                    case 3:  c = '4'; break;
                    default: c = '|';
                }
                array[i] = ((char)(ch ^ c));
                i++;
                flag = length > i;
            }
            String s2 = new String(array).intern();
            switch (condy) {
                case 0:
                    strings[index] = s2;index = 2; s1 = ""; condy = 1;break;
                case 1:
                    strings[index] = s2;index = 3; s1 = ""; condy = 2;break;
                case 2:
                    strings[index] = s2;index = 4; s1 = ""; condy = 3;break;
                case 3:
                    strings[index] = s2; condy = 4;break;
                default:
                    strings[index] = s2;index = 1; s1 = ""; condy = 0;
                    break;
            }

            if (condy == 4) break;
        }
        messages = strings;
    }
}
