/*
 * Pairs a NonSelfDescCVC with a required header octet string under constructed application tag 34,
 * and converts the pair to and from BER. decode reads the certificate first by delegating to
 * NonSelfDescCVC.decode with its own tag, then reads the header under application tag 13 and
 * rejects a repeated element. encode writes the header and then the certificate into the
 * backward-filling buffer, so the output order matches decode. The public lenient flag declared
 * here is read by both classes at the start of every encode and decode.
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

public class NonSelfDescCVCwithHeader extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	private static final String elementNames[];

	static {

		// Element names are stored XOR-encoded and decoded one after another.
		String encoded = "\177,x";
		// Seven slots: index 0 is filled first, then 1 through 6, and the loop exits after slot 6.
		String names[] = new String[7];
		int state = -1;
		int index = 0;
		decoding:
		while (true) {
			char chars[] = encoded.toCharArray();
			// Same position-modulo-5 XOR scheme as NonSelfDescCVC, but with a different key.
			for (int k = 0; k < chars.length; k++) {
				char c;
				switch (k % 5) {
				case 0:
					c = '\034';
					break;

				case 1:
					c = 'Z';
					break;

				case 2:
					c = '\033';
					break;

				case 3:
					c = 'h';
					break;

				default:
					c = 'L';
					break;
				}
				chars[k] = (char) (chars[k] ^ c);
			}
			names[index] = (new String(chars)).intern();
			switch (state) {
			case 0:
				encoded = "t?z\f)n";
				state = 1;
				index = 2;
				break;

			case 1:
				encoded = "\177,x";
				state = 2;
				index = 3;
				break;

			case 2:
				encoded = "\177,x";
				state = 3;
				index = 4;
				break;

			case 3:
				encoded = "<!";
				state = 4;
				index = 5;
				break;

			case 4:
				encoded = "t?z\f)n";
				state = 5;
				index = 6;
				break;

			case 5:
				break decoding;

			default:
				encoded = "t?z\f)n";
				state = 0;
				index = 1;
				break;
			}
		}
		elementNames = names;
		// Long-form tag bytes 0x7F 0x22: application class, constructed, number 34.
		TAG = new Asn1Tag((short) 64, (short) 32, 34);
		setKey(KeyConstants.KeyIdentifiers);
	}

	public NonSelfDescCVCwithHeader() {
		init();
	}

	/**
	 * Keeps the given objects as they are; nothing is copied.
	 */
	public NonSelfDescCVCwithHeader(NonSelfDescCVC cvcArg, Asn1OctetString headerArg) {
		cvc = cvcArg;
		header = headerArg;
	}

	public NonSelfDescCVCwithHeader(NonSelfDescCVC cvc, byte header[]) {
		this.cvc = cvc;
		this.header = new Asn1OctetString(header);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer mainBuffer, boolean explicitTag, int valueLen) throws Asn1Exception, IOException {
		boolean lenient = NonSelfDescCVCwithHeader.lenient;
		if (explicitTag)
			valueLen = matchTag(mainBuffer, TAG);
		init();
		Asn1BerDecodeContext dc = new Asn1BerDecodeContext(mainBuffer, valueLen);
		IntHolder intHolder = new IntHolder();
		// Passing false leaves the tag in the buffer, because cvc.decode runs with explicitTag
		// true, matches TAG 33 itself and replaces the passed length with the one it reads.
		if (dc.matchElemTag((short) 64, (short) 32, 33, intHolder, false)) {
			cvc = new NonSelfDescCVC();
			cvc.decode(mainBuffer, true, intHolder.value);
		} else
			throw new Asn1MissingRequiredException(mainBuffer, elementNames[3]);
		if (lenient)
			throw new Asn1MissingRequiredException(mainBuffer, elementNames[3]);
		// Header tag 13 is the single byte 0x4D (0x40 | 13).
		if (dc.matchElemTag((short) 64, (short) 0, 13, intHolder, true)) {
			int startByteCnt = mainBuffer.getByteCount();
			header = new Asn1OctetString();
			header.decode(mainBuffer, false, intHolder.value);
			// The check uses the same -9999 indefinite-length exception as the certificate
			// elements.
			int elemBytesDecoded = mainBuffer.getByteCount() - startByteCnt;
			if (elemBytesDecoded != intHolder.value && intHolder.value != -9999)
				throw new Asn1InvalidLengthException();
		} else
			throw new Asn1MissingRequiredException(mainBuffer, elementNames[2]);
		if (lenient)
			throw new Asn1MissingRequiredException(mainBuffer, elementNames[2]);
		// Extra bytes are allowed only if they do not repeat either element tag.
		if (!dc.expired()) {
			Asn1Tag nextTag = mainBuffer.peekTag();
			if (nextTag.equals((short) 64, (short) 32, 33) || nextTag.equals((short) 64, (short) 0, 13))
				throw new Asn1SeqOrderException();
		}
		// Consumes the end-of-contents marker that closes an indefinite outer length.
		if (explicitTag && valueLen == -9999)
			matchTag(mainBuffer, Asn1Tag.EOC);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer mainBuffer, boolean explicitTag) throws Asn1Exception {
		boolean lenient = NonSelfDescCVCwithHeader.lenient;
		int bytesEncoded = 0;
		// The header is encoded first because the buffer fills backwards, so in the output it
		// follows the certificate.
		if (header != null) {
			int explicitBytesEncoded = 0;
			int valueLen = header.encode(mainBuffer, false);
			explicitBytesEncoded += valueLen;
			explicitBytesEncoded += mainBuffer.encodeTagAndLength((short) 64, (short) 0, 13, valueLen);
			bytesEncoded += explicitBytesEncoded;
		} else
			throw new Asn1MissingRequiredException(elementNames[1]);
		if (lenient)
			throw new Asn1MissingRequiredException(elementNames[1]);
		// cvc encodes with its own TAG, so the count it returns already includes its tag and
		// length bytes.
		if (cvc != null)
			bytesEncoded += cvc.encode(mainBuffer, true);
		else
			throw new Asn1MissingRequiredException(elementNames[0]);
		if (lenient)
			throw new Asn1MissingRequiredException(elementNames[0]);
		// The outer tag and length wrap the header and certificate bytes counted so far.
		if (explicitTag)
			return bytesEncoded + mainBuffer.encodeTagAndLength(TAG, bytesEncoded);
		return bytesEncoded;
	}

	public void init() {
		cvc = null;
		header = null;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		// Prints the name, then the certificate and header nested one level deeper, then a closing
		// brace.
		out.println((new StringBuilder(String.valueOf(varName))).append(elementNames[5]).toString());
		if (cvc != null)
			cvc.print(out, elementNames[4], level + 1);
		if (header != null)
			header.print(out, elementNames[6], level + 1);
		indent(out, level);
		out.println("}");
	}

	public NonSelfDescCVC cvc;
	public Asn1OctetString header;

	public static final Asn1Tag TAG;

	/**
	 * Mutable static shared by both classes and read at the start of each of their encode and
	 * decode calls. When it is true, every such call throws a missing-required exception, no later
	 * than after its first required element.
	 */
	public static boolean lenient = false;
}
