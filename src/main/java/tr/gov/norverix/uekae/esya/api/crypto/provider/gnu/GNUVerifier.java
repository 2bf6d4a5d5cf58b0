/*
 * Adapts a GNU Crypto ISignature to the library's Verifier contract. The constructor stores only
 * the algorithm. init builds the GNU signature through AlgMapper and passes the public key
 * unconverted to setupVerify in a map under keyParamName. update calls feed the signed data, and
 * verifySignature checks it. reset rebuilds from the stored key and params, so it needs an earlier
 * init.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import gnu.crypto.sig.ISignature;

import java.security.PublicKey;
import java.util.HashMap;

import tr.gov.norverix.uekae.esya.api.crypto.Verifier;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

/**
 * Verifier implementation using GNU Crypto for primitives.
 */
public class GNUVerifier implements Verifier
{
    // key under which the public key is handed to the GNU signature setup
    private static final String keyParamName;

    /**
     * Null until init, so update or verifySignature called first throws NullPointerException.
     */
    private ISignature verifier;

    private SignatureAlg algorithm;
    private AlgorithmParams params;
    private PublicKey publicKey;

    static {
        // Unmasks the map key name in place: each character is XORed with a mask chosen by its
        // position modulo 5. Position 4 keeps the initial mask.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char current = chars[index];
                    int mod = position % 5;
                    int mask = 66;
                    if (mod != 0) {
                        if (mod != 1) {
                            if (mod != 2) {
                                if (mod == 3) {
                                    mask = 64;
                                }
                            } else {
                                mask = 123;
                            }
                        }
                    } else {
                        mask = 80;
                    }
                    chars[index] = (char) (current ^ mask);
                    position++;
                    // This always breaks after one character, because length is nonzero inside the
                    // loop.
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        keyParamName = new String(chars).intern();
    }

    public GNUVerifier(SignatureAlg algorithm) throws CryptoException {
        this.algorithm = algorithm;
    }

    public void init(PublicKey key) throws CryptoException {
        init(key,null);
    }

    public void init(PublicKey key, AlgorithmParams params) throws CryptoException {
        // Stored as given, without the key conversion the signer applies, and reused by reset.
        this.publicKey = key;
        this.params = params;
        verifier = AlgMapper.getSignature(algorithm,params);
        HashMap map = new HashMap();
        map.put(keyParamName,key);
        // Exceptions from setupVerify are not wrapped and reach the caller as thrown.
        verifier.setupVerify(map);
    }

    @Override
    public void reset() throws CryptoException {
        // init builds the signature again, so the net effect is a fresh verifier set up with the
        // same key and params.
        verifier = AlgMapper.getSignature(algorithm, params);
        this.init(publicKey, params);
    }

    public void update(byte[] message) {
        // Unlike the signer, a null message is not skipped; message.length throws
        // NullPointerException.
        this.update(message,0,message.length);
    }

    public void update(byte[] buffer, int offset, int len) {
        verifier.update(buffer,offset,len);
    }

    public boolean verifySignature(byte[] signature) {
        // Checks the given signature against all bytes fed since the last init or reset.
        return verifier.verify(signature);
    }
}
