package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class RecipientInfo extends Asn1Choice {
	private static final long serialVersionUID = 55L;

	private static final String[] string_table;

	/* _ktri */
	public static final byte _KTRI = 1;

	/* _kari */
	public static final byte _KARI = 2;

	/* _kekri */
	public static final byte _KEKRI = 3;

	/* _pwri */
	public static final byte _PWRI = 4;

	/* _ori */
	public static final byte _ORI = 5;

	public RecipientInfo() {
		super();
	}

	public RecipientInfo(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
			int explicitLength) throws Asn1Exception, java.io.IOException {
		Asn1Tag implicitTag = new Asn1Tag();
		decodeBuffer.mark(8);
		final int implicitLength = decodeBuffer.decodeTagAndLength(implicitTag);
		final int bytesDecoded = decodeBuffer.getByteCount();

		boolean continuedA = false;
		if (implicitTag.equals((short) 0, (short) 32, 16)) {
			decodeBuffer.reset();
			KeyTransRecipientInfo ktri = new KeyTransRecipientInfo();
			ktri.decode(decodeBuffer, true, implicitLength);
			continuedA = CMSVersion.flag == 0;
			setElement(_KTRI, ktri);
		}
		if (!continuedA) {
			boolean continuedB = false;
			if (implicitTag.equals((short) 128, (short) 32, 1)) {
				KeyAgreeRecipientInfo kari = new KeyAgreeRecipientInfo();
				kari.decode(decodeBuffer, false, implicitLength);

				setElement(_KARI, kari);
				/* -9999 marks an indefinite length */
				if (implicitLength == -9999) {
					matchTag(decodeBuffer, Asn1Tag.EOC);
				}
				continuedB = CMSVersion.flag == 0;
			}
			if (!continuedB) {
				boolean continuedC = false;
				if (implicitTag.equals((short) 128, (short) 32, 2)) {
					KEKRecipientInfo kekri = new KEKRecipientInfo();
					kekri.decode(decodeBuffer, false, implicitLength);

					setElement(_KEKRI, kekri);
					if (implicitLength == -9999) {
						matchTag(decodeBuffer, Asn1Tag.EOC);
					}
					continuedC = CMSVersion.flag == 0;
				}
				if (!continuedC && implicitTag.equals((short) 128, (short) 32, 3)) {
					PasswordRecipientInfo pwri = new PasswordRecipientInfo();
					pwri.decode(decodeBuffer, false, implicitLength);

					setElement(_PWRI, pwri);
					if (implicitLength == -9999) {
						matchTag(decodeBuffer, Asn1Tag.EOC);
					}
					continuedC = CMSVersion.flag == 0;
				}
				if (!continuedC && implicitTag.equals((short) 128, (short) 32, 4)) {
					OtherRecipientInfo ori = new OtherRecipientInfo();
					ori.decode(decodeBuffer, false, implicitLength);

					setElement(_ORI, ori);
					if (implicitLength == -9999) {
						matchTag(decodeBuffer, Asn1Tag.EOC);
					}
					continuedC = CMSVersion.flag == 0;
				}

				if (!continuedC) {
					throw new Asn1InvalidChoiceOptionException(decodeBuffer, implicitTag);
				}
			}
		}
		int length = decodeBuffer.getByteCount() - bytesDecoded;

		if ((implicitLength != -9999) && (implicitLength != length)) {
			throw new Asn1InvalidLengthException();
		}

	}

	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
			throws Asn1Exception {
		int bytesEncoded = 0;

		switch (choiceID) {
		case _KTRI:
			bytesEncoded += ((KeyTransRecipientInfo) element).encode(
					encodeBuffer, true);
			if (CMSVersion.flag == 0)
				break;
		case _KARI:
			int len1 = ((KeyAgreeRecipientInfo) element).encode(encodeBuffer,
					false);
			bytesEncoded += len1 +
					encodeBuffer.encodeTagAndLength(
							(short) 128, (short) 32, 1,
							len1);
			if (CMSVersion.flag == 0)
				break;
		case _KEKRI:
			int len2 = ((KEKRecipientInfo) element).encode(encodeBuffer, false);
			bytesEncoded += len2 +
					encodeBuffer.encodeTagAndLength(
							(short) 128, (short) 32, 2,
							len2);
			if (CMSVersion.flag == 0)
				break;
		case _PWRI:
			int len3 = ((PasswordRecipientInfo) element).encode(encodeBuffer,
					false);
			bytesEncoded += len3 +
					encodeBuffer.encodeTagAndLength(
							(short) 128, (short) 32, 3,
							len3);
			if (CMSVersion.flag == 0)
				break;
		case _ORI:
			int len4 = ((OtherRecipientInfo) element).encode(encodeBuffer,
					false);
			bytesEncoded += len4 +
					encodeBuffer.encodeTagAndLength(
							(short) 128, (short) 32, 4,
							len4);

			if (CMSVersion.flag == 0)
				break;
		default:
			throw new Asn1InvalidChoiceOptionException();
		}

		return bytesEncoded;
	}

	public String
			getElemName() {
		try {
			switch (choiceID) {
			case _KTRI:
				return string_table[3];
			case _KARI:
				return string_table[0];
			case _KEKRI:
				return string_table[2];
			case _PWRI:
				return string_table[5];
			case _ORI:
				return string_table[1];
			default:
				return string_table[4];
			}
		} catch (Asn1InvalidChoiceOptionException err) {
			throw err;
		}
	}

	public void print(java.io.PrintStream out, java.lang.String name, int level) {
		try {
			indent(out, level);
			out.println(name + string_table[6]);
			if (element != null)
				element.print(out, getElemName(), level + 1);
			indent(out, level);
			out.println("}");
		} catch (Asn1InvalidChoiceOptionException err) {
			throw err;
		}
	}

	public void set_kari(KeyAgreeRecipientInfo value) {
		setElement(_KARI, value);
	}

	public void set_kekri(KEKRecipientInfo value) {
		setElement(_KEKRI, value);
	}

	public void set_ktri(KeyTransRecipientInfo value) {
		setElement(_KTRI, value);
	}

	public void set_ori(OtherRecipientInfo value) {
		setElement(_ORI, value);
	}

	public void set_pwri(PasswordRecipientInfo value) {
		setElement(_PWRI, value);
	}

	static {
		String[] strings;
		strings = new String[7];
		strings[0] = "4sj\u000b";
		strings[1] = "0`q";
		strings[2] = "4ws\u0010\u001b";
		strings[3] = "4fj\u000b";
		strings[4] = "\n\\\\'4\u0016\\]&";
		strings[5] = "/ej\u000b";
		strings[6] = "\u007fi";
		// Each entry is XOR-masked with a key repeating every five characters
		for (int i = 0; i < strings.length; i++) {
			char ac[] = strings[i].toCharArray();
			for (int j = 0; j < ac.length; j++) {
				int k = j % 5;
				ac[j] ^= (k == 0 ? 95 : k == 1 ? 18 : k == 2 ? 24 : k == 3 ? 98 : 114);
			}

			strings[i] = new String(ac).intern();
		}

		string_table = strings;
		setKey(RuntimeKey.KEY);
	}

}
