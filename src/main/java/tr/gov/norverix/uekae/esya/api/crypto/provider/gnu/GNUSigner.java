/*
 * Adapts a GNU Crypto ISignature to the library's Signer contract. The constructor only records
 * the algorithm, so init must run before update or sign. init builds the GNU signature through
 * AlgMapper from the algorithm and params, converts the private key, and passes it to setupSign in
 * a map under keyParamName. reset repeats that setup from the stored key and params, so it needs
 * an earlier init. sign feeds an optional last chunk and returns the signature bytes.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import gnu.crypto.sig.ISignature;

import java.security.PrivateKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;

import tr.gov.norverix.uekae.esya.api.common.bundle.GenelDil;
import tr.gov.norverix.uekae.esya.api.crypto.Signer;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.RSAPSSParams;

/**
 * Signer implementation using GNU Crypto for primitives.
 */
public class GNUSigner extends Signer
{
    // key under which the private key is handed to the GNU signature setup
    private static final String keyParamName;

    /**
     * Null until init; update and sign dereference it, so calling either first throws
     * NullPointerException.
     */
    private ISignature signer;

    /**
     * Kept for getAlgorithmParameterSpec and reset; it is null when the one-argument init was
     * used.
     */
    private AlgorithmParams params;
    private SignatureAlg algorithm;
    /**
     * Holds the key as returned by AlgMapper.convertPrivateKey; reset passes it back through init.
     */
    private PrivateKey privateKey;

    static {
        // Unmasks the map key name in place: each character is XORed with one of five masks,
        // chosen by its position modulo 5.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char current = chars[index];
                    int mod = position % 5;
                    chars[index] = (char) (current ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 104 : 109 : 82 : 5 : 19));
                    position++;
                    // length is nonzero whenever this body runs, so the loop always breaks after
                    // one character and the outer loop moves index on to position.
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

    public GNUSigner(SignatureAlg algorithm) throws CryptoException {
        this.algorithm = algorithm;
    }

    @Override
    public AlgorithmParameterSpec getAlgorithmParameterSpec() {
        // PSS params are turned into a JDK PSSParameterSpec; any other params object, null
        // included, is returned as it is.
        if (params instanceof RSAPSSParams){
            return ((RSAPSSParams) params).toPSSParameterSpec();
        }else
            return params;
    }

    @Override
    public SignatureAlg getSignatureAlgorithm() {
        return this.algorithm;
    }

    @Override
    public void init(PrivateKey key) throws CryptoException {
        // Delegates with null params, so getAlgorithmParameterSpec afterwards returns null.
        this.init(key,null);
    }

    @Override
    public void init(PrivateKey key, AlgorithmParams params) throws CryptoException {
        this.params = params;
        this.signer = AlgMapper.getSignature(algorithm,params);
        this.privateKey = AlgMapper.convertPrivateKey(key);

        HashMap map = new HashMap();
        // Only failures from put and setupSign are wrapped as ArgErrorException with a localized
        // message and the original cause; errors from getSignature or convertPrivateKey propagate
        // unchanged.
        try {
            map.put(keyParamName,privateKey);
            this.signer.setupSign(map);
        } catch(Exception ex) {
            throw new ArgErrorException(GenelDil.mesaj(GenelDil.IMZANAH_HATALI),ex);
        }
    }

    @Override
    public void reset() throws CryptoException {
        // init then builds the signature again and reruns setupSign with the stored key and
        // params, discarding any data fed before.
        this.signer = AlgMapper.getSignature(algorithm, params);
        this.init(privateKey, params);
    }

    public byte[] sign(byte[] message) {
        // With a null message the signature covers only the data given to earlier update calls.
        if (message != null)
            update(message);
        // The cast is needed because ISignature.sign returns Object.
        return (byte[]) signer.sign();
    }

    public void update(byte[] message) {
        if(message!=null)
            this.update(message,0,message.length);
    }

    public void update(byte[] buffer, int offset, int len) {
        // A null buffer is silently ignored; offset and len are passed on unchecked.
        if (buffer != null)
            signer.update(buffer, offset, len);
    }
}
