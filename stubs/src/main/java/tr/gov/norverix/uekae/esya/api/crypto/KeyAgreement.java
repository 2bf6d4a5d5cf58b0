// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a key agreement of the crypto layer (GNUKeyAgreement implements it). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.Key;

import javax.crypto.SecretKey;

import tr.gov.norverix.uekae.esya.api.crypto.alg.Algorithm;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public interface KeyAgreement {

    void init(Key key, AlgorithmParams params) throws CryptoException;

    /** The key agreed with the other party's public key, for use with the given algorithm. */
    SecretKey generateKey(Key pubKey, Algorithm alg) throws CryptoException;
}
