package tr.gov.norverix.uekae.esya.api.smartcard.util;

import java.security.spec.AlgorithmParameterSpec;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseCipher;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.ISmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartOp;

/**
 * Object of this class uses smart card to decrypt data.
 * Both <code>CardType</code> and <code>ISmartCard</code> objects can be used.
 */
public class SCCipherWithKeyLabel implements BaseCipher {

	private CardType cardType = null;
	private String pin = "";
	private String keyLabel = "";
	private long slotId = -1;
    private long sessionId = -1; 
	private String cipherAlgorithm = "";
	private AlgorithmParameterSpec algorithmParams = null;
    private ISmartCard smartCard = null;

    private static final String errorMessage = "".intern();
	
	/**
	 * Creates a new <code>SCCipherWithKeyLabel</code> instance.
	 *
	 * @param smartcard <code>CardType</code> object that gives us card type
	 * @param pin smart card pin
	 * @param keyLabel label value of the encryption key
	 * @param slotId slot id
	 */
	public SCCipherWithKeyLabel(CardType smartcard, String pin, String keyLabel, long slotId) {
		this.cardType = smartcard;
		this.pin = pin;
		this.keyLabel = keyLabel;
		this.slotId = slotId;
		cipherAlgorithm = Algorithms.CIPHER_RSA_PKCS1;
	}
	
	/**
	 * Creates a new <code>SCCipherWithKeyLabel</code> instance.
	 *
	 * @param smartcard <code>CardType</code> object that gives us card type
	 * @param pin smart card pin
	 * @param keyLabel label value of the encryption key
	 * @param slotId slot id
	 * @param cipherAlgorithm cipher algorithm str 
	 * @param parameter algorithm parameters
	 */
	public SCCipherWithKeyLabel(CardType smartcard, String pin, String keyLabel, long slotId, String cipherAlgorithm, AlgorithmParameterSpec parameter) {
		this.cardType = smartcard;
		this.pin = pin;
		this.keyLabel = keyLabel;
		this.slotId = slotId;
		this.cipherAlgorithm = cipherAlgorithm;
		this.algorithmParams = parameter;
	}

    /**
     * Creates a new <code>SCCipherWithKeyLabel</code> instance.
     *
     * @param akilliKart <code>ISmartCard</code> object to use
     * @param sessionId session id
     * @param slotId slot id
     * @param keyLabel label value of the encryption key
     */
    public SCCipherWithKeyLabel(ISmartCard akilliKart, long sessionId, long slotId, String keyLabel) {
        this.smartCard = akilliKart;
        this.sessionId = sessionId;
        this.slotId = slotId;
        this.keyLabel = keyLabel;
        cipherAlgorithm = Algorithms.CIPHER_RSA_PKCS1;
    }

    /**
     * Creates a new <code>SCCipherWithKeyLabel</code> instance.
     *
     * @param akilliKart <code>ISmartCard</code> object to use
     * @param sessionId session id
     * @param slotId slot id
     * @param keyLabel label value of the encryption key
	 * @param cipherAlgorithm cipher algorithm str 
	 * @param parameter algorithm parameters
     */
    public SCCipherWithKeyLabel(ISmartCard akilliKart, long sessionId, long slotId, String keyLabel, String cipherAlgorithm, AlgorithmParameterSpec parameter) {
        this.smartCard = akilliKart;
        this.sessionId = sessionId;
        this.slotId = slotId;
        this.keyLabel = keyLabel;
        this.cipherAlgorithm = cipherAlgorithm;
        this.algorithmParams = parameter;
    }

	@Override
	public byte[] doFinal(byte[] data) throws ESYAException {
		try {
            if(smartCard != null)
                return SmartOp.decrypt(smartCard,sessionId, slotId, keyLabel, data, cipherAlgorithm, algorithmParams);
            else {
				SmartOp smartOp = new SmartOp(this.slotId, cardType, pin);
				return smartOp.decrypt(keyLabel, data, cipherAlgorithm, algorithmParams);
			}
		}
		catch (Exception e) {
			throw new ESYAException(errorMessage, e);
		}
	}

	@Override
	public String getCipherAlgorithmStr()
	{
		return cipherAlgorithm;
	}
}
