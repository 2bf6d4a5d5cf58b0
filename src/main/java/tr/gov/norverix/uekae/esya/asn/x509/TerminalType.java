/*
 * Wraps a BER-coded ASN.1 INTEGER whose value must lie in 0..256, and rejects out-of-range values
 * in both directions with Asn1ConsVioException. Decoding lets the base integer decoder run and
 * then checks the range. Encoding checks the range first and only then hands off to the base
 * encoder. print writes the value on one indented line.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 INTEGER type TerminalType, constrained to the range 0..256.
 */
public class TerminalType extends Asn1Integer {
	private static final long serialVersionUID = 55L;

	public static final int g3_facsimile = 5;
	public static final int g4_facsimile = 6;
	public static final int ia5_terminal = 7;
	public static final int teletex = 4;
	public static final int telex = 3;
	public static final int videotex = 8;

	private static final String[] messages;

	static {
		messages = new String[] {decode(""), decode(""), decode("")};
		// Runtime key for the ASN.1 library.
		setKey(RuntimeKey.key);
	}

	/** Recovers an obfuscated string constant. */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k = i % 5;
			cs[i] = (char) (cs[i] ^ (k == 0 ? 57 : k == 1 ? 72 : k == 2 ? 85 : k == 3 ? 78 : 65));
		}
		return new String(cs).intern();
	}

	public TerminalType() {}

	public TerminalType(long value) {
		super(value);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int explicitTaglen)
		throws Asn1Exception, IOException {
		try {
			super.decode(buffer, explicit, explicitTaglen );
			// The check runs after the base decoder has already stored the value, so on failure
			// this object still holds the rejected number; 0x100 is 256, so 256 passes and 257
			// throws.
			if (!(value >= 0x0 && value <= 0x100)) throw new Asn1ConsVioException(messages[1],value);

		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {
		try {
			// The range is checked before anything is written, so an out-of-range value such as -1
			// leaves the buffer untouched.
			if (!(value >= 0x0 && value <= 0x100)) throw new Asn1ConsVioException(messages[2],value);

			return super.encode(buffer, explicit);
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public void print(PrintStream ps, String varName, int level) {
		indent(ps, level);
		ps.println(varName + messages[0] + toString());
	}

}
