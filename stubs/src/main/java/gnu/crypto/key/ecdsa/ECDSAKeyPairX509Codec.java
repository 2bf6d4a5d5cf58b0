// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// elliptic-curve keys, decoded by the JDK and made into GNU keys (ECDomainParameter curves) by GNUKeyFactory:
// private keys from PKCS#8, public keys from X.509 SubjectPublicKeyInfo. Written from the callers.
package gnu.crypto.key.ecdsa;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.provider.gnu.GNUKeyFactory;

public class ECDSAKeyPairX509Codec {

    public PrivateKey decodePrivateKey(byte[] encodedKey) throws CryptoException {
        PrivateKey jca;
        try {
            jca = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("EC özel anahtarı çözülemedi", e);
        }
        ECPrivateKey k = (ECPrivateKey) jca;
        return new GNUKeyFactory().generatePrivateKey(new ECPrivateKeySpec(k.getS(), k.getParams()));
    }

    public PublicKey decodePublicKey(byte[] encodedKey) throws CryptoException {
        PublicKey jca;
        try {
            jca = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("EC açık anahtarı çözülemedi", e);
        }
        ECPublicKey k = (ECPublicKey) jca;
        return new GNUKeyFactory().generatePublicKey(new ECPublicKeySpec(k.getW(), k.getParams()));
    }
}
