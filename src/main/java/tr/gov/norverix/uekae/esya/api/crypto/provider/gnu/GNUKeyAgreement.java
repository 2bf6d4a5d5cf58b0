/*
 * Adapts the provider-neutral key agreement contract to a GNU elliptic-curve agreement. The
 * constructor checks the algorithm. It maps the agreement part to a GNU base agreement and the
 * derivation-function part to a GNU derivation function, then wraps both in a single delegate.
 * init and generateKey pass their arguments unchanged to that delegate.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import gnu.crypto.agreement.BaseAgreement;
import gnu.crypto.derivationFunctions.DerivationFunction;
import gnu.crypto.sig.ecdsa.ECKeyAgreement;

import java.security.Key;

import javax.crypto.SecretKey;

import tr.gov.norverix.uekae.esya.api.common.bundle.GenelDil;
import tr.gov.norverix.uekae.esya.api.crypto.KeyAgreement;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AgreementAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.Algorithm;
import tr.gov.norverix.uekae.esya.api.crypto.alg.KeyAgreementAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.UnknownElement;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

/**
 * This class is the GNU implementation of the {@link KeyAgreement} interface.
 *
 */
public class GNUKeyAgreement implements KeyAgreement {

    /**
     * Message for the ArgErrorException raised when the constructor receives a null algorithm; the
     * static block below sets it once when the class loads.
     */
    private static final String nullArgMessage;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        // each character is XORed with a repeating 5-value key
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 89;
                break;
            case 1:
                key = 48;
                break;
            case 2:
                key = 25;
                break;
            case 3:
                key = 56;
                break;
            default:
                key = 76;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (length > i);
        // Interning makes this value share one instance with any equal string literal.
        nullArgMessage = new String(chars).intern();
    }

    /**
     * Set once in the constructor and not reassigned; every path that does not assign it throws,
     * so a constructed object always has a delegate.
     */
    private KeyAgreement delegate;

    /**
     * Constructs a object with specified Algorithm.
     * @param alg The algorithm which you want to raise.
     * @throws tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException
     */
    public GNUKeyAgreement(KeyAgreementAlg alg) throws CryptoException {
        if (alg == null)
            throw new ArgErrorException(nullArgMessage);

        // Only the ECCDH and ECDH agreement kinds are accepted; any other kind ends in
        // UnknownElement before either mapping call runs.
        if (alg.getAgreementAlg() == AgreementAlg.ECCDH || alg.getAgreementAlg() == AgreementAlg.ECDH) {
            BaseAgreement base = AlgMapper.toBaseAgreement(alg.getAgreementAlg());
            DerivationFunction df = AlgMapper.toDerivationFunction(alg.getDerivationFunctionAlg());
            delegate = new ECKeyAgreement(base,df);
        } else {
            throw new UnknownElement(GenelDil.AGREEMENTALG_BILINMIYOR);
        }
    }

    @Override
    public SecretKey generateKey(Key pubKey, Algorithm params)
            throws CryptoException {
        // Forwards without any checks of its own, so validation of the key and the algorithm is
        // left to the delegate.
        return delegate.generateKey(pubKey, params);
    }

    @Override
    public void init(Key key, AlgorithmParams params)
            throws CryptoException {
        delegate.init(key, params);
    }

}
