// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// one-call encryption; password-based encryption keys the PBE cipher from the password. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.util;

import tr.gov.norverix.uekae.esya.api.crypto.alg.PBEAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.PBEKeySpec;
import tr.gov.norverix.uekae.esya.api.crypto.provider.core.PBEEncryptor;
import tr.gov.norverix.uekae.esya.api.crypto.provider.gnu.GNUKeyFactory;

public class CipherUtil {

    public static byte[] encrypt(PBEAlg alg, AlgorithmParams params, PBEKeySpec keySpec, byte[] data) throws CryptoException {
        PBEEncryptor encryptor = new PBEEncryptor(alg);
        encryptor.init(new GNUKeyFactory().generateSecretKey(keySpec), params);
        return encryptor.doFinal(data);
    }
}
