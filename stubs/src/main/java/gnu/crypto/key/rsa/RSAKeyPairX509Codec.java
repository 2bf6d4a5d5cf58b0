// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// RSA keys, decoded by the JDK and made into GNU keys by GNUKeyFactory:
// private keys from PKCS#8, public keys from X.509 SubjectPublicKeyInfo. Written from the callers.
package gnu.crypto.key.rsa;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.provider.gnu.GNUKeyFactory;

public class RSAKeyPairX509Codec {

    public PrivateKey decodePrivateKey(byte[] encodedKey) throws CryptoException {
        PrivateKey jca;
        try {
            jca = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("RSA özel anahtarı çözülemedi", e);
        }
        RSAPrivateCrtKey k = (RSAPrivateCrtKey) jca;
        return new GNUKeyFactory().generatePrivateKey(new RSAPrivateCrtKeySpec(k.getModulus(), k.getPublicExponent(),
                k.getPrivateExponent(), k.getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(), k.getPrimeExponentQ(),
                k.getCrtCoefficient()));
    }

    public PublicKey decodePublicKey(byte[] encodedKey) throws CryptoException {
        PublicKey jca;
        try {
            jca = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new CryptoException("RSA açık anahtarı çözülemedi", e);
        }
        RSAPublicKey k = (RSAPublicKey) jca;
        return new GNUKeyFactory().generatePublicKey(new RSAPublicKeySpec(k.getModulus(), k.getPublicExponent()));
    }
}
