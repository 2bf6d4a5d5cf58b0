// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// decodes and makes keys (GNUKeyFactory implements it). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;

public interface KeyFactory {

    PrivateKey decodePrivateKey(AsymmetricAlg alg, byte[] encodedKey) throws CryptoException;

    PublicKey decodePublicKey(AsymmetricAlg alg, byte[] encodedKey) throws CryptoException;

    byte[] generateKey(CipherAlg alg, int keyLength);

    PrivateKey generatePrivateKey(java.security.spec.KeySpec keySpec) throws CryptoException;

    PublicKey generatePublicKey(java.security.spec.KeySpec keySpec) throws CryptoException;

    SecretKey generateSecretKey(CipherAlg alg, int keyLength) throws CryptoException;

    SecretKey generateSecretKey(tr.gov.norverix.uekae.esya.api.crypto.params.KeySpec keySpec) throws CryptoException;
}
