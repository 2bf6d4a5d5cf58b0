/*
 * Decrypts through a cipher looked up by the PBE algorithm's underlying cipher algorithm,
 * accepting only PBEKey keys. init builds a fresh delegate each time and hands it the key and
 * parameters; process, doFinal, reset and getBlockSize then forward to that delegate, so init must
 * run before any of them. Error texts come from a two-entry table filled when the class loads.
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
 * Decrypts with the cipher of the given PBE algorithm,
 * initialized with a PBEKey.
 *
 * @see PBEEncryptor
 */

public class PBEDecryptor extends Cipher {
    private static final String[] messages;
    private PBEAlg cipherAlg;
    private Cipher delegate;

    public PBEDecryptor(PBEAlg cipherAlgorithm) {
        this.cipherAlg = cipherAlgorithm;
    }

    @Override
    public boolean isEncryptor() {
        return false;
    }

    @Override
    public void init(Key key,
                     AlgorithmParams params) throws CryptoException {
        // Rejects null and non-PBEKey keys, appending the key's string form ("null" for a null
        // key) to the first message.
        if (key == null || !(key instanceof PBEKey))
            throw new ArgErrorException(messages[0] + key);
        else {
            // A new decryptor is fetched on every init, so re-initializing discards any state held
            // by the previous delegate.
            delegate = Crypto.getDecryptor(cipherAlg.getCipherAlg()).getInternalCipher();
            delegate.init(key, params);
        }
    }

    @Override
    public void init(byte[] key,
                     AlgorithmParams params) throws CryptoException {
        // Raw byte keys are always refused; callers must pass a PBEKey through the other init.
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
                // XORs each char with a key chosen by its index mod 5, e.g. index 3 uses 7.
                chars[j] = (char) (ch ^ (j % 5 != 0 ? j % 5 != 1 ? j % 5 != 2 ? j % 5 != 3 ? 59 : 7 : 70 : 8 : 14));
                j++;
                flag = n > j;
            }
            String s2 = new String(chars).intern();
            // i starts at -1, so the first pass stores into slot 0 and moves to slot 1; the second
            // pass sees i == 0, fills slot 1 and leaves the loop.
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
