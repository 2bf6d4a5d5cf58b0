/*
 * Encodes and decodes a BER SEQUENCE holding an optional nameAssigner and a required partyName.
 * Each is a DirectoryString wrapped in a context-specific constructed tag, [0] and [1]
 * respectively. decode checks that each inner value consumed exactly the length its wrapper
 * declared, and rejects a repeated or misordered tag. encode writes partyName first, then
 * nameAssigner if present, each followed by its wrapper header, and the SEQUENCE header last.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EDIPartyName extends Asn1Type {

	/**
	 * Leaves both fields null; partyName must be set before encode will succeed.
	 */
	public EDIPartyName() {
		init();
	}

	/* Constructors taking the required or all data fields */

	public EDIPartyName(DirectoryString partyName) {
		this.partyName = partyName;
	}

	public EDIPartyName(DirectoryString nameAssigner,
			DirectoryString partyName) {
		this.nameAssigner = nameAssigner;
		this.partyName = partyName;
	}

	/* Required fields or elements without default values */

	public DirectoryString partyName;

	/* Optional fields or elements */

	public DirectoryString nameAssigner;

	/* Standard methods */
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int expTaglen)
			throws Asn1Exception, IOException {
		boolean xflag = AlgorithmIdentifier.bypassChecks;
		int elemLen = 0;

		// With explicit true the SEQUENCE tag is consumed here; otherwise expTaglen is the content
		// length already read by the caller.
		if (explicit) {
			try {
				elemLen = matchTag(buf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		else {
			elemLen = expTaglen;
		}

		init();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, elemLen);
		IntHolder lenHolder = new IntHolder();

		try {
			// If tag [0] is absent, matchElemTag returns false, nameAssigner stays null after
			// init, and decoding moves on to partyName.
			if (context.matchElemTag((short)128, (short)32, 0, lenHolder, true)) {
				int bytesDecoded = 0;
				// The byte count taken before and after the inner decode measures how much the
				// DirectoryString used. This must equal the length from the [0] header unless that
				// length is -9999. For example, a header length of 12 with 10 bytes read raises an
				// invalid-length error.
				bytesDecoded = buf.getByteCount();
				nameAssigner = new DirectoryString();
				nameAssigner.decode(buf,
						false,
						lenHolder.value);
				bytesDecoded = buf.getByteCount() - bytesDecoded;
				if (bytesDecoded != lenHolder.value) {
					if (lenHolder.value != -9999) {
						throw new Asn1InvalidLengthException();
						}
					}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
		try {
			// partyName is required under tag [1]; a missing tag raises a missing-required error.
			if (context.matchElemTag((short)128, (short)32, 1, lenHolder, true)) {
				int bytesDecoded = 0;
				bytesDecoded = buf.getByteCount();
				partyName = new DirectoryString();
				partyName.decode(buf, false,
						lenHolder.value);
				bytesDecoded = buf.getByteCount() - bytesDecoded;
				if (bytesDecoded != lenHolder.value) {
					if (lenHolder.value != -9999) {
						throw new Asn1InvalidLengthException();
						}
					}
			}
			else {
				throw new Asn1MissingRequiredException(buf, messages[4]);
			}
			if (xflag == true) {
				throw new Asn1MissingRequiredException(buf, messages[4]);
			}
			// Leftover content that begins with another [0] or [1] tag means an element was
			// repeated or out of order.
			if (context.expired() == false) {
				Asn1Tag tag = buf.peekTag();
				if (tag.equals((short)128, (short)32, 0) ||
						tag.equals((short)128, (short)32, 1)) {
					throw new Asn1SeqOrderException();
					}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception {

		int totalLen = 0;
		boolean xflag = AlgorithmIdentifier.bypassChecks;


		// partyName is written before nameAssigner, the reverse of decode order. Each wrapper
		// header is sized from its own inner length.
		if (partyName != null) {
			int len = partyName.encode(buf, false);
			totalLen += len;
			// totalLen counts both the body and its header. For example, a 12-byte body whose
			// header encodes in 2 bytes adds 14.
			totalLen += buf.encodeTagAndLength((short)128, (short)32, 1,
					len);
		}
		else {
			throw new Asn1MissingRequiredException(messages[0]);
		}

		if (xflag == true) {
			throw new Asn1MissingRequiredException(messages[0]);
		}

		if (nameAssigner != null) {
			int len = nameAssigner.encode(buf, false);
			totalLen += len;
			totalLen += buf.encodeTagAndLength((short)128, (short)32, 0,
					len);
		}

		if (explicit) {
			totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	/**
	 * Fields are compared pairwise, with both null counting as equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		else if (!(obj instanceof EDIPartyName)) {
			return false;
		}
		else {
			EDIPartyName other = (EDIPartyName)obj;
			if (nameAssigner == null) {
				if (other.nameAssigner != null) {
					return false;
				}
			}
			else if (!this.nameAssigner.equals(other.nameAssigner)) {
				return false;
			}
			if (partyName == null) {
				if (other.partyName != null) {
					return false;
				}
			}
			else if (!this.partyName.equals(other.partyName)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * The hash starts at 1 and multiplies by 31 before adding each non-null field, with
	 * nameAssigner first.
	 */
	public int hashCode() {
		int hash = 1;
		if (nameAssigner != null) {
			hash = hash * 31 + nameAssigner.hashCode();
		}
		if (partyName != null) {
			hash = hash * 31 + partyName.hashCode();
		}
		return hash;
	}

	public void init() {
		nameAssigner = null;

		partyName = null;
	}

	/**
	 * Only non-null fields are printed, each one indent level below the header line.
	 */
	public void print(PrintStream ps, String fieldName, int indentLevel) {
		indent(ps, indentLevel);
		ps.println(fieldName + messages[2]);
		if (nameAssigner != null)
			 {
			nameAssigner.print(ps, messages[3],
					indentLevel + 1);
		}
		if (partyName != null) {
			partyName.print(ps, messages[1],
					indentLevel + 1);
		}
		indent(ps, indentLevel);
		ps.println("");
	}

	static private String messages[];

	/**
	 * Entry 0 is used by encode, entry 4 by decode, and entries 1 to 3 by print.
	 */
	static
	{
		String[] lMessages = new String[5];

		lMessages[0] = ("");
		lMessages[1] = ("");
		lMessages[2] = ("");
		lMessages[3] = ("");
		lMessages[4] = ("");

		// the messages are stored masked with a repeating five-value XOR pattern
		for (int n = 0; n < lMessages.length; n++) {
			char[] cs = lMessages[n].toCharArray();
			for (int j = 0; j < cs.length; j++) {
				int k = j % 5;
				cs[j] ^= (k == 0 ? 40 : k == 1 ? 98 : k == 2 ? 51 : k == 3 ? 10 : 38);
			}
			lMessages[n] = new String(cs).intern();
		}
		messages = lMessages;
		setKey(DecodeKeys.key);
	}

  private static final long serialVersionUID = 55L;

}
