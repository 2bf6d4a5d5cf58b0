// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the entry point of the crypto layer; the ciphers come from the GNU provider. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto;

import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.provider.gnu.GNUCryptoProvider;

public class Crypto {

    private static final GNUCryptoProvider provider = new GNUCryptoProvider();

    public static BufferedCipher getEncryptor(CipherAlg cipherAlg) throws CryptoException {
        return new BufferedCipher(provider.getEncryptor(cipherAlg));
    }

    public static BufferedCipher getDecryptor(CipherAlg cipherAlg) throws CryptoException {
        return new BufferedCipher(provider.getDecryptor(cipherAlg));
    }
}
