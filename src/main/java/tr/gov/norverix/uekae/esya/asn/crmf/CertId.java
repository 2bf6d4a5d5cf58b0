/*
 * Holds a two-field BER SEQUENCE: an issuer GeneralName followed by a serial-number INTEGER.
 * decode optionally consumes the outer SEQUENCE header, clears both fields, checks the first
 * element's tag before decoding the issuer, then requires an INTEGER for the serial. encode writes
 * the fields in reverse order and adds the header last. The static flag, read into a local at the
 * start of decode and encode, can make either method throw after a field is processed. The
 * messages array, filled once at class load, supplies error texts and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class CertId extends Asn1Type
{
	// Global switch read by the generated encode and decode code of this package.
	public static int flag, errorFlag, state;
	private static final long serialVersionUID = 55L;
	/**
	 * Eight texts: indexes 0 to 2 and 6 to 7 are error texts, and 3 to 5 are print labels.
	 */
	private static final String[] messages;
	public GeneralName issuer;
	public Asn1BigInteger serialNumber;

	// Decodes the obfuscated message strings.
	static {
		// The state steps from -1 through 6, so each pass stores one decoded string in the next
		// slot, 0 through 7. Each char is XORed with a key chosen by pos % 5; for example, pos 7
		// gives keyIndex 2 and key 89. messages is assigned only on the final pass.
		String[] strings = new String[8];
		int state = -1;
		String string = "AV*SZZ";
		int index = 0;
		decoding:
		while (true) {
			char[] cs = string.toCharArray();
			int length = cs.length;
			for (int pos = 0; pos < length; pos++) {
				int c = cs[pos];
				int keyIndex = pos % 5;
				cs[pos] = (char) (c ^ (keyIndex != 0
										   ? (keyIndex != 1
											  ? (keyIndex != 2
												 ? (keyIndex != 3 ? 63
													: 38)
												 : 89)
											  : 37)
										   : 40));
			}
			String decoded = new String(cs).intern();
			switch (state) {
			case 0:
				strings[index] = decoded;
				string = "[@+O^Dk,K]MW";
				state = 1;
				index = 2;
				break;
			case 1:
				strings[index] = decoded;
				string = "\b^";
				state = 2;
				index = 3;
				break;
			case 2:
				strings[index] = decoded;
				string = "AV*SZZ";
				state = 3;
				index = 4;
				break;
			case 3:
				strings[index] = decoded;
				string = "[@+O^Dk,K]MW";
				state = 4;
				index = 5;
				break;
			case 4:
				strings[index] = decoded;
				string = "AV*SZZ";
				state = 5;
				index = 6;
				break;
			case 5:
				strings[index] = decoded;
				string = "[@+O^Dk,K]MW";
				state = 6;
				index = 7;
				break;
			case 6:
				strings[index] = decoded;
				messages = strings;
				setKey(KeyConstants.KeyIdentifiers);
				break decoding;
			default:
				strings[index] = decoded;
				string = "AV*SZZ";
				state = 0;
				index = 1;
				break;
			}
		}
	}

	/**
	 * Only this constructor calls init; the two-argument one sets both fields directly.
	 */
	public CertId() {
		init();
	}

	public CertId(GeneralName issuer, Asn1BigInteger serialNumber) {
		this.issuer = issuer;
		this.serialNumber = serialNumber;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	    throws Asn1Exception, IOException {
		int flag = CertId.flag;
		if (explicit) {
			try {
				// Replaces the caller's implicitLength with the length read from the SEQUENCE
				// header.
				implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		// Clears both fields so a failed decode never leaves values from an earlier call.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder holder = new IntHolder();
		if (context.expired())
			throw new Asn1MissingRequiredException(buffer, messages[0]);
		Asn1Tag tag = buffer.peekTag();
		try {
			// The issuer must start with a context-specific tag from [0] through [8]. Tags 0, 3, 4
			// and 5 must be constructed (32), and tags 1, 2, 6, 7 and 8 must be primitive (0).
			if (!(tag.equals((short) 128, (short) 32, 0)
			      || tag.equals((short) 128, (short) 0, 1)
			      || tag.equals((short) 128, (short) 0, 2)
			      || tag.equals((short) 128, (short) 32, 3)
			      || tag.equals((short) 128, (short) 32, 4)
			      || tag.equals((short) 128, (short) 32, 5)
			      || tag.equals((short) 128, (short) 0, 6)
			      || tag.equals((short) 128, (short) 0, 7)
			      || tag.equals((short) 128, (short) 0, 8)))
				throw new Asn1MissingRequiredException(buffer, messages[1]);
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			issuer = new GeneralName();
			issuer.decode(buffer, true, holder.value);
		} catch (Asn1Exception e) {
			throw e;
		}
		if (flag != 0)
			throw new Asn1MissingRequiredException(buffer, messages[1]);
		try {
			// Requires the universal primitive tag 2, INTEGER, as the next element.
			if (!context.matchElemTag((short) 0, (short) 0, 2, holder, false))
				throw new Asn1MissingRequiredException(buffer, messages[2]);
			serialNumber = new Asn1BigInteger();
			serialNumber.decode(buffer, true, holder.value);
		} catch (Asn1Exception e) {
			throw e;
		}
		if (flag != 0)
			throw new Asn1MissingRequiredException(buffer, messages[2]);
		// An extra INTEGER after the serial is reported as an ordering error. Other trailing tags
		// are not checked here.
		if (!context.expired()) {
			Asn1Tag nextTag = buffer.peekTag();
			try {
				if (nextTag.equals((short) 0, (short) 0, 2))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception e) {
				throw e;
			}
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
	    throws Asn1Exception {
		int flag = CertId.flag;
		// The serial is encoded before the issuer, so the header written last can use i, the total
		// byte count of both fields.
		if (serialNumber == null)
			throw new Asn1MissingRequiredException(messages[7]);
		int i = serialNumber.encode(buffer, true);
		if (flag != 0)
			throw new Asn1MissingRequiredException(messages[7]);
		if (issuer == null)
			throw new Asn1MissingRequiredException(messages[6]);
		i += issuer.encode(buffer, true);
		if (flag != 0)
			throw new Asn1MissingRequiredException(messages[6]);
		if (explicit)
			i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
		return i;
	}

	public void init() {
		issuer = null;
		serialNumber = null;
	}

	@Override
	public void print(PrintStream out, String name, int i) {
		indent(out, i);
		// Prints each field that is present one level deeper than the header, then a closing brace
		// at the original indent.
		out.println(name + messages[3]);
		if (issuer != null)
			issuer.print(out, messages[4], i + 1);
		if (serialNumber != null)
			serialNumber.print(out, messages[5], i + 1);
		indent(out, i);
		out.println("}");
	}
}
