// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// elliptic-curve key agreement: the primitive's shared secret through the key derivation, as a key for the given
// cipher or wrap algorithm. Written from the callers.
package gnu.crypto.sig.ecdsa;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import gnu.crypto.agreement.BaseAgreement;
import gnu.crypto.derivationFunctions.DerivationFunction;
import tr.gov.norverix.uekae.esya.api.crypto.KeyAgreement;
import tr.gov.norverix.uekae.esya.api.crypto.alg.Algorithm;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.WrapAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.UnknownElement;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public class ECKeyAgreement implements KeyAgreement {

    private final BaseAgreement base;
    private final DerivationFunction derivation;
    private PrivateKey privateKey;

    public ECKeyAgreement(BaseAgreement base, DerivationFunction derivation) {
        this.base = base;
        this.derivation = derivation;
    }

    public void init(Key key, AlgorithmParams params) throws CryptoException {
        if (!(key instanceof PrivateKey))
            throw new ArgErrorException("Anahtar uzlaşması için özel anahtar gerekir");
        privateKey = (PrivateKey) key;
    }

    public SecretKey generateKey(Key pubKey, Algorithm alg) throws CryptoException {
        CipherAlg cipherAlg = alg instanceof WrapAlg ? ((WrapAlg) alg).getCipherAlg() : alg instanceof CipherAlg ? (CipherAlg) alg : null;
        if (cipherAlg == null)
            throw new UnknownElement("Uzlaşılan anahtarın algoritması bilinmiyor: " + alg);
        if (privateKey == null || !(pubKey instanceof PublicKey))
            throw new ArgErrorException("Anahtar uzlaşması kurulmadı ya da açık anahtar verilmedi");
        try {
            byte[] secret = base.calculate(privateKey, (PublicKey) pubKey);
            return new SecretKeySpec(derivation.derive(secret, null, cipherAlg.getKeyLength() / 8), "AES");
        } catch (Exception e) {
            throw new CryptoException("Anahtar uzlaşması yapılamadı", e);
        }
    }
}
