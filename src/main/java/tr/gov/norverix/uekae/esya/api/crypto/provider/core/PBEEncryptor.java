/*
 * Encrypts through a cipher looked up by the PBE algorithm's underlying cipher algorithm,
 * accepting only PBEKey keys. Unlike the decryptor, the delegate is fetched once in the
 * constructor, so construction itself can throw CryptoException and every later init reuses the
 * same delegate. process, doFinal, reset and getBlockSize forward straight to it. Error texts come
 * from a two-entry table filled when the class loads.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.core;

import java.security.Key;

import javax.crypto.interfaces.PBEKey;

import tr.gov.norverix.uekae.esya.api.crypto.Cipher;
import tr.gov.norverix.uekae.esya.api.crypto.Crypto;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.PBEAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

/**
 * @see PBEDecryptor
 */

public class PBEEncryptor extends Cipher {
    public static int counter;
    private static final String[] messages;
    private PBEAlg cipherAlg;
    /**
     * Assigned only in the constructor and shared by every init call.
     */
    private Cipher delegate;

    public PBEEncryptor(PBEAlg cipherAlgorithm) throws CryptoException {
        this.cipherAlg = cipherAlgorithm;
        this.delegate =
                Crypto.getEncryptor(cipherAlg.getCipherAlg()).getInternalCipher();
    }

    @Override
    public boolean isEncryptor() {
        return true;
    }

    @Override
    public void init(Key key,
                     AlgorithmParams params) throws CryptoException {
        // Null or non-PBEKey keys are refused with the first message plus the key's string form;
        // otherwise the same delegate is re-initialized.
        if (key == null || !(key instanceof PBEKey))
            throw new ArgErrorException(messages[0] + key);
        else
            delegate.init(key, params);
    }

    @Override
    public void init(byte[] key,
                     AlgorithmParams params) throws CryptoException {
        // Byte-array keys are always refused with the second message.
        throw new ArgErrorException(messages[1]);
    }

    @Override
    public CipherAlg getCipherAlgorithm() {
        return cipherAlg;
    }

    @Override
    public byte[] process(byte[] data) throws CryptoException {
        return delegate.process(data);
    }

    @Override
    public byte[] doFinal(byte[] data) throws CryptoException {
        return delegate.doFinal(data);
    }

    @Override
    public void reset() throws CryptoException {
        delegate.reset();
    }

    @Override
    public int getBlockSize() {
        return delegate.getBlockSize();
    }


    // decodes the message table
    static {
        String[] strings = new String[2];
        String s;
        int i = -1;
        int index = 0;
        while (true) {
            s = "";
            char[] chars = s.toCharArray();
            int n = chars.length;
            boolean flag = n > 0;
            int j = 0;
            while (flag) {
                char ch = chars[j];
                char c;
                // Picks the XOR key by index mod 5; the case for 0 and the default both yield 38,
                // e.g. index 4 and index 5 are XORed with the same value.
                switch (j % 5) {
                    case 0:
                        c = 38;
                        break;
                    case 1:
                        c = 92;
                        break;
                    case 2:
                        c = 112;
                        break;
                    case 3:
                        c = 62;
                        break;
                    default:
                        c = 38;
                        break;
                }
                chars[j] = (char) (ch ^ c);
                j++;
                flag = n > j;
            }
            String s2 = new String(chars).intern();
            // The first pass (i == -1) fills slot 0 and switches to slot 1; the second pass fills
            // slot 1 and exits, giving exactly two entries.
            if (i != 0) {
                strings[index] = s2;
                i = 0;
                index = 1;
            } else {
                strings[index] = s2;
                break;
            }
        }
        messages = strings;
    }
}
