/*
 * Holds a card-verifiable certificate body of three octet-string elements and converts it to and
 * from BER. The three elements are a required signature, an optional public-key remainder and a
 * required car. decode reads them in that order under application tags 55, 56 and 2, then rejects
 * a repeated or out-of-order element. encode writes them backwards into the buffer so the bytes
 * come out in the same order, and wraps them in the constructed TAG when asked. Both methods read
 * the static lenient flag of NonSelfDescCVCwithHeader, and the element names used in errors and
 * print are decoded once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.cvc;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class NonSelfDescCVC extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	private static final String elementNames[];

	static {

		// Element names are stored XOR-encoded and decoded one after another.
		String encoded = "x<";
		// Eight slots: the state machine fills index 0 first, then 1 through 7 in order, and
		// leaves the loop right after slot 7.
		String names[] = new String[8];
		int state = -1;
		int index = 0;
		decoding:
		while (true) {
			char chars[] = encoded.toCharArray();
			// Each character is XORed with a key picked by its position modulo 5, so one
			// five-character key repeats along the string.
			for (int k = 0; k < chars.length; k++) {
				char c;
				switch (k % 5) {
				case 0:
					c = 'X';
					break;

				case 1:
					c = 'G';
					break;

				case 2:
					c = '=';
					break;

				case 3:
					c = '\006';
					break;

				default:
					c = '\035';
					break;
				}
				chars[k] = (char) (chars[k] ^ c);
			}
			names[index] = (new String(chars)).intern();
			switch (state) {
			case 0:
				encoded = "+.Zh|,2Oc";
				state = 1;
				index = 2;
				break;

			case 1:
				encoded = "(2vTx5&Thy=5";
				state = 2;
				index = 3;
				break;

			case 2:
				encoded = "+.Zh|,2Oc";
				state = 3;
				index = 4;
				break;

			case 3:
				encoded = ";&O";
				state = 4;
				index = 5;
				break;

			case 4:
				encoded = ";&O";
				state = 5;
				index = 6;
				break;

			case 5:
				encoded = "+.Zh|,2Oc";
				state = 6;
				index = 7;
				break;

			case 6:
				break decoding;

			default:
				encoded = ";&O";
				state = 0;
				index = 1;
				break;
			}
		}
		elementNames = names;
		// Application class, constructed, number 33. Because numbers above 30 need the long form,
		// this is the two tag bytes 0x7F 0x21 in BER.
		TAG = new Asn1Tag((short) 64, (short) 32, 33);
		setKey(KeyConstants.KeyIdentifiers);
	}

	public NonSelfDescCVC() {
		init();
	}

	/**
	 * puKRemainder stays null here, so encode leaves it out.
	 */
	public NonSelfDescCVC(Asn1OctetString signatureArg, Asn1OctetString carArg) {
		signature = signatureArg;
		car = carArg;
	}

	public NonSelfDescCVC(Asn1OctetString signatureArg, Asn1OctetString puKRemainderArg, Asn1OctetString carArg) {
		signature = signatureArg;
		puKRemainder = puKRemainderArg;
		car = carArg;
	}

	/**
	 * Wraps the given arrays in new octet-string objects.
	 */
	public NonSelfDescCVC(byte signature[], byte car[]) {
		this.signature = new Asn1OctetString(signature);
		this.car = new Asn1OctetString(car);
	}

	public NonSelfDescCVC(byte signature[], byte puKRemainder[], byte car[]) {
		this.signature = new Asn1OctetString(signature);
		this.puKRemainder = new Asn1OctetString(puKRemainder);
		this.car = new Asn1OctetString(car);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer mainBuffer, boolean explicitTag, int valueLen) throws Asn1Exception, IOException {
		// The shared flag is read once per call; if it is true, a missing-required exception is
		// thrown after the first required element.
		boolean lenient = NonSelfDescCVCwithHeader.lenient;
		// With an explicit tag, the outer TAG is consumed and the length read with it replaces
		// valueLen.
		if (explicitTag)
			valueLen = matchTag(mainBuffer, TAG);
		// Clears earlier values so an optional element absent from this input cannot keep a stale
		// value.
		init();
		Asn1BerDecodeContext dc = new Asn1BerDecodeContext(mainBuffer, valueLen);
		IntHolder intHolder = new IntHolder();
		// The signature must come first, as application primitive tag 55 (bytes 0x5F 0x37); a
		// match stores the element length in intHolder.
		if (!dc.matchElemTag((short) 64, (short) 0, 55, intHolder, true))
			throw new Asn1MissingRequiredException(mainBuffer, elementNames[4]);
		int startByteCnt = mainBuffer.getByteCount();
		signature = new Asn1OctetString();
		signature.decode(mainBuffer, false, intHolder.value);
		int elemBytesDecoded = mainBuffer.getByteCount() - startByteCnt;
		// The bytes consumed must equal the declared length unless that length is -9999, the
		// indefinite-length marker; for example, a declared 64 with 63 bytes consumed fails.
		if (elemBytesDecoded != intHolder.value && intHolder.value != -9999)
			throw new Asn1InvalidLengthException();
		if (lenient)
			throw new Asn1MissingRequiredException(mainBuffer, elementNames[4]);
		// Optional tag 56: if the next tag differs, puKRemainder stays null and decoding moves on
		// to car.
		if (dc.matchElemTag((short) 64, (short) 0, 56, intHolder, true)) {
			int startByteCnt1 = mainBuffer.getByteCount();
			puKRemainder = new Asn1OctetString();
			puKRemainder.decode(mainBuffer, false, intHolder.value);
			int elemBytesDecoded1 = mainBuffer.getByteCount() - startByteCnt1;
			if (elemBytesDecoded1 != intHolder.value && intHolder.value != -9999)
				throw new Asn1InvalidLengthException();
		}
		// car is required, under single-byte tag 0x42 (application class, number 2).
		if (dc.matchElemTag((short) 64, (short) 0, 2, intHolder, true)) {
			int startByteCnt2 = mainBuffer.getByteCount();
			car = new Asn1OctetString();
			car.decode(mainBuffer, false, intHolder.value);
			int elemBytesDecoded2 = mainBuffer.getByteCount() - startByteCnt2;
			if (elemBytesDecoded2 != intHolder.value && intHolder.value != -9999)
				throw new Asn1InvalidLengthException();
		} else
			throw new Asn1MissingRequiredException(mainBuffer, elementNames[5]);
		if (lenient)
			throw new Asn1MissingRequiredException(mainBuffer, elementNames[5]);
		// If bytes remain, a repeat of any of the three tags means an element came twice or out of
		// order; any other tag is left unread.
		if (!dc.expired()) {
			Asn1Tag nextTag = mainBuffer.peekTag();
			if (nextTag.equals((short) 64, (short) 0, 55) || nextTag.equals((short) 64, (short) 0, 56) || nextTag.equals((short) 64, (short) 0, 2))
				throw new Asn1SeqOrderException();
		}
		// An indefinite outer length ends with an end-of-contents marker, which must be consumed
		// so the buffer sits after this value.
		if (explicitTag && valueLen == -9999)
			matchTag(mainBuffer, Asn1Tag.EOC);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer mainBuffer, boolean explicitTag) throws Asn1Exception {
		boolean lenient = NonSelfDescCVCwithHeader.lenient;
		int bytesEncoded = 0;
		// Elements go in reverse because the BER encode buffer grows toward its start: car is
		// written first and ends up last.
		if (car != null) {
			int explicitBytesEncoded = 0;
			int valueLen = car.encode(mainBuffer, false);
			explicitBytesEncoded += valueLen;
			// Tag and length are written after the value, which puts them before it in the output;
			// a 16-byte car counts 16 + 1 + 1 = 18 bytes.
			explicitBytesEncoded += mainBuffer.encodeTagAndLength((short) 64, (short) 0, 2, valueLen);
			bytesEncoded += explicitBytesEncoded;
		} else
			throw new Asn1MissingRequiredException(elementNames[6]);
		if (lenient)
			throw new Asn1MissingRequiredException(elementNames[6]);
		if (puKRemainder != null) {
			int explicitBytesEncoded = 0;
			int valueLen = puKRemainder.encode(mainBuffer, false);
			explicitBytesEncoded += valueLen;
			explicitBytesEncoded += mainBuffer.encodeTagAndLength((short) 64, (short) 0, 56, valueLen);
			bytesEncoded += explicitBytesEncoded;
		}
		if (signature != null) {
			int explicitBytesEncoded = 0;
			int valueLen = signature.encode(mainBuffer, false);
			explicitBytesEncoded += valueLen;
			explicitBytesEncoded += mainBuffer.encodeTagAndLength((short) 64, (short) 0, 55, valueLen);
			bytesEncoded += explicitBytesEncoded;
		} else
			throw new Asn1MissingRequiredException(elementNames[7]);
		if (lenient)
			throw new Asn1MissingRequiredException(elementNames[7]);
		// The outer TAG is written last, so it prefixes all elements, and its length is their
		// summed size.
		if (explicitTag)
			return bytesEncoded + mainBuffer.encodeTagAndLength(TAG, bytesEncoded);
		return bytesEncoded;
	}

	public void init() {
		signature = null;
		puKRemainder = null;
		car = null;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println((new StringBuilder(String.valueOf(varName))).append(elementNames[0]).toString());
		if (signature != null)
			signature.print(out, elementNames[2], level + 1);
		if (puKRemainder != null)
			puKRemainder.print(out, elementNames[3], level + 1);
		if (car != null)
			car.print(out, elementNames[1], level + 1);
		indent(out, level);
		out.println("}");
	}

	public Asn1OctetString signature;
	public Asn1OctetString car;
	public Asn1OctetString puKRemainder;

	public static final Asn1Tag TAG;

}
