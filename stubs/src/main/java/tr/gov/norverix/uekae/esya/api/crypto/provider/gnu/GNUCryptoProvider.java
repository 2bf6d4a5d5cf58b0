// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the GNU provider's ciphers (AES in ECB/CBC with PKCS#7, or GCM with the tag kept in ParamsWithGCMSpec), handed to
// the JDK's javax.crypto.Cipher. GNUDecryptor is not handed out: it gives its mode the key, IV and state under
// masked names, which are blank in this tree, so its mode cannot be keyed. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tr.gov.norverix.uekae.esya.api.common.util.ByteUtil;
import tr.gov.norverix.uekae.esya.api.crypto.Cipher;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.Mod;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.UnknownElement;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithGCMSpec;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;

public class GNUCryptoProvider {

    public Cipher getEncryptor(CipherAlg cipherAlg) throws CryptoException {
        return new JDKCipher(cipherAlg, true);
    }

    public Cipher getDecryptor(CipherAlg cipherAlg) throws CryptoException {
        return new JDKCipher(cipherAlg, false);
    }

    private static class JDKCipher extends Cipher {
        /**
         * The GCM tag length is fixed at 16 bytes (128 bits) in this stub; ParamsWithGCMSpec has
         * no way to ask for another length.
         */
        private static final int TAG_LENGTH = 16;
        private final CipherAlg algorithm;
        private final boolean encryptor;
        private final javax.crypto.Cipher cipher;
        private byte[] key;
        private AlgorithmParams params;

        JDKCipher(CipherAlg algorithm, boolean encryptor) throws CryptoException {
            if (algorithm == null)
                throw new UnknownElement("Şifreleme algoritması belirtilmedi");
            this.algorithm = algorithm;
            this.encryptor = encryptor;
            try {
                cipher = javax.crypto.Cipher.getInstance(AlgMapper.getCipherName(algorithm) + "/"
                        + AlgMapper.getModeName(algorithm.getMod()) + "/" + AlgMapper.getPadName(algorithm.getPadding()));
            } catch (GeneralSecurityException e) {
                throw new UnknownElement("Şifreleme algoritması desteklenmiyor: " + algorithm.getName());
            }
        }

        public void init(Key key, AlgorithmParams params) throws CryptoException {
            init(key.getEncoded(), params);
        }

        public void init(byte[] key, AlgorithmParams params) throws CryptoException {
            this.key = key;
            this.params = params;
            int mode = encryptor ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE;
            // The key is always wrapped as an AES key here, to match getCipherName, which names
            // AES for every algorithm.
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            try {
                if (algorithm.getMod() == Mod.GCM) {
                    if (!(params instanceof ParamsWithGCMSpec))
                        throw new ArgErrorException("GCM için ParamsWithGCMSpec gerekir");
                    cipher.init(mode, secretKey, new GCMParameterSpec(8 * TAG_LENGTH, ((ParamsWithGCMSpec) params).getIV()));
                } else if (algorithm.getMod() == Mod.CBC) {
                    if (!(params instanceof ParamsWithIV))
                        throw new ArgErrorException("CBC için ParamsWithIV gerekir");
                    cipher.init(mode, secretKey, new IvParameterSpec(((ParamsWithIV) params).getIV()));
                } else
                    cipher.init(mode, secretKey);
            } catch (GeneralSecurityException e) {
                throw new ArgErrorException("Anahtar ya da parametreler hatalı", e);
            }
        }

        public byte[] process(byte[] data) throws CryptoException {
            byte[] out = cipher.update(data);
            return out == null ? new byte[0] : out;
        }

        /** For GCM the encryptor puts the tag into the ParamsWithGCMSpec and the decryptor checks the one there. */
        public byte[] doFinal(byte[] data) throws CryptoException {
            try {
                if (algorithm.getMod() != Mod.GCM)
                    return cipher.doFinal(data == null ? new byte[0] : data);
                ParamsWithGCMSpec gcm = (ParamsWithGCMSpec) params;
                if (encryptor) {
                    byte[] sealed = cipher.doFinal(data == null ? new byte[0] : data);
                    gcm.setTag(Arrays.copyOfRange(sealed, sealed.length - TAG_LENGTH, sealed.length));
                    return Arrays.copyOf(sealed, sealed.length - TAG_LENGTH);
                }
                if (gcm.getTag() == null)
                    throw new CryptoException("GCM etiketi verilmedi");
                byte[] head = data == null ? null : cipher.update(data);
                byte[] tail = cipher.doFinal(gcm.getTag());
                return head == null ? tail : ByteUtil.concatAll(head, tail);
            } catch (AEADBadTagException e) {
                throw new CryptoException("GCM etiketi doğrulanamadı", e);
            } catch (BadPaddingException e) {
                throw new ArgErrorException("Dolgu hatalı", e);
            } catch (GeneralSecurityException | IllegalStateException e) {
                throw new CryptoException("Şifreleme işlemi yapılamadı", e);
            }
        }

        public void reset() throws CryptoException {
            init(key, params);
        }

        public boolean isEncryptor() {
            return encryptor;
        }

        public CipherAlg getCipherAlgorithm() {
            return algorithm;
        }

        public int getBlockSize() {
            return algorithm.getBlockSize();
        }
    }
}
