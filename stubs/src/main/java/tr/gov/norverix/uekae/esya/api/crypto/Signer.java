// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a signer of the crypto layer (GNUSigner extends it). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.PrivateKey;
import java.security.spec.AlgorithmParameterSpec;

import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public abstract class Signer {

    public abstract void init(PrivateKey key) throws CryptoException;

    public abstract void init(PrivateKey key, AlgorithmParams params) throws CryptoException;

    public abstract void update(byte[] message);

    public abstract void update(byte[] buffer, int offset, int len);

    /** Signs what was given to update, and the message given here (may be null). */
    public abstract byte[] sign(byte[] message);

    public abstract void reset() throws CryptoException;

    public abstract SignatureAlg getSignatureAlgorithm();

    public abstract AlgorithmParameterSpec getAlgorithmParameterSpec();
}
