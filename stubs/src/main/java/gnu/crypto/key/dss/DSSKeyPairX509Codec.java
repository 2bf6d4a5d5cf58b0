// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// DSA keys, decoded and kept by the JDK:
// private keys from PKCS#8, public keys from X.509 SubjectPublicKeyInfo. Written from the callers.
package gnu.crypto.key.dss;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;

public class DSSKeyPairX509Codec {

    public PrivateKey decodePrivateKey(byte[] encodedKey) throws CryptoException {
        PrivateKey jca;
        try {
            jca = KeyFactory.getInstance("DSA").generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("DSA özel anahtarı çözülemedi", e);
        }
        return jca;
    }

    public PublicKey decodePublicKey(byte[] encodedKey) throws CryptoException {
        PublicKey jca;
        try {
            jca = KeyFactory.getInstance("DSA").generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("DSA açık anahtarı çözülemedi", e);
        }
        return jca;
    }
}
