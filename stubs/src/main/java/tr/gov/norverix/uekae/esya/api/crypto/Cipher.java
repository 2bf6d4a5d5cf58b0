// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a symmetric encryptor or decryptor of the crypto layer (the provider classes extend it). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.Key;

import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public abstract class Cipher {

    public abstract void init(Key key, AlgorithmParams params) throws CryptoException;

    public abstract void init(byte[] key, AlgorithmParams params) throws CryptoException;

    /** Processes a part of the data; returns what is ready of the output. */
    public abstract byte[] process(byte[] data) throws CryptoException;

    /** Processes the last part of the data and finishes; returns the rest of the output. */
    public abstract byte[] doFinal(byte[] data) throws CryptoException;

    public abstract void reset() throws CryptoException;

    public abstract boolean isEncryptor();

    public abstract CipherAlg getCipherAlgorithm();

    public abstract int getBlockSize();
}
