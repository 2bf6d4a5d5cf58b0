// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a signature verifier of the crypto layer (GNUVerifier implements it). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.PublicKey;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public interface Verifier {

    void init(PublicKey key) throws CryptoException;

    void init(PublicKey key, AlgorithmParams params) throws CryptoException;

    void update(byte[] message);

    void update(byte[] buffer, int offset, int len);

    boolean verifySignature(byte[] signature);

    void reset() throws CryptoException;
}
