/*
 * Describes GemPlus cards for the PKCS#11 layer: a static list of ATR hashes, filled at class load
 * from encoded entries and extendable through addATR, is returned by getATRHashes. Each instance
 * builds its GemPlusOps lazily and caches it. The RSA key templates take the base class's
 * attribute lists and append GemPlus-specific flags.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.template;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11Constants;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.ops.GemPlusOps;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.ops.IPKCS11Ops;

public class GemPlusTemplate extends CardTemplate
{
	/**
	 * Shared by all instances; entries appended through addATR show up in every later getATRHashes
	 * call.
	 */
	private static List<String> atrHashes;

	public static void addATR(String atr) {
		atrHashes.add(atr);
	}

	// ATR hashes are stored XOR-encoded with a 5-byte repeating key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 88; break;
				case 1: key = 120; break;
				case 2: key = 30; break;
				case 3: key = 96; break;
				default: key = 21; break;
			}
			// Each character is XORed with the key value picked by its position modulo 5, so
			// decoding an already decoded string gives back the input.
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interned so that equal decoded hashes share one String instance.
		return new String(chars).intern();
	}

	static {
		atrHashes = new ArrayList<String>();
		String[] atrs = new String[]{
				"",
				""
		};

		for(String atr: atrs) {
			atrHashes.add(decode(atr));
		}
	}
	
		
	public GemPlusTemplate() {
		super(CardType.GEMPLUS);		
	}
	
	@Override
	public String[] getATRHashes() {
		// Copies the list into a new array, so changes to the returned array do not alter the
		// stored list.
		return atrHashes.toArray(new String[0]);
	}

	@Override
	public IPKCS11Ops getPKCS11Ops() {
		// Created on the first call and reused afterwards through the inherited mIslem field.
		if (mIslem == null) {
			mIslem = new GemPlusOps();
		}
		return mIslem;
	}
	
	@Override
	public List<CK_ATTRIBUTE> getRSAPrivateKeyCreateTemplate(String label,
				boolean bSign,
				boolean bDecrypt) {
		List<CK_ATTRIBUTE> attrs = super.getRSAPrivateKeyCreateTemplate(label,bSign,bDecrypt);
		// Unwrap and sensitive are always true here, while sign-recover follows bSign.
		attrs.add(new CK_ATTRIBUTE(PKCS11Constants.CKA_UNWRAP,true));
		attrs.add(new CK_ATTRIBUTE(PKCS11Constants.CKA_SENSITIVE,true));
		attrs.add(new CK_ATTRIBUTE(PKCS11Constants.CKA_SIGN_RECOVER,bSign));
		return attrs;
	}
	
	@Override
	public List<CK_ATTRIBUTE> getRSAPublicKeyCreateTemplate(String label,
				int modulusBits,
				BigInteger pubExp,
				boolean bVerify,
				boolean bEncrypt) {
		List<CK_ATTRIBUTE> attrs = super.getRSAPublicKeyCreateTemplate(label, modulusBits, pubExp, bVerify, bEncrypt);
		
		// Wrap is always enabled, and verify-recover follows bVerify, mirroring sign-recover on
		// the private key.
		attrs.add(new CK_ATTRIBUTE(PKCS11Constants.CKA_WRAP,true));
		attrs.add(new CK_ATTRIBUTE(PKCS11Constants.CKA_VERIFY_RECOVER,bVerify));
		return attrs;
	}
	
}
