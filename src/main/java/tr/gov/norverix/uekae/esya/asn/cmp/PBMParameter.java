/*
 * Encodes and decodes a BER SEQUENCE of four required fields in fixed order: salt (OCTET STRING),
 * owf (AlgorithmIdentifier), iterationCount (INTEGER) and mac (AlgorithmIdentifier). decode
 * matches each field in turn and fails at the first field that is missing or out of place. encode
 * writes the fields from last to first, then optionally prepends the SEQUENCE header. The public
 * fields are shared state: the constructors or decode set them, and encode and print read them.
 * All exception and print labels come from a static table that is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PBMParameter extends Asn1Type {

	/**
	 * Leaves all four fields null through init, so encode throws until every field has been
	 * assigned.
	 */
	public PBMParameter()  {
		init();
	}

	public PBMParameter(Asn1OctetString salt,
	    AlgorithmIdentifier owf, Asn1Integer iterationCount,
	    AlgorithmIdentifier mac) {

		this.salt = salt;
		this.owf = owf;
		this.iterationCount = iterationCount;
		this.mac = mac;
	}

	/**
	 * Wraps the raw salt bytes and the long count in runtime types; the two algorithm identifiers
	 * are stored exactly as passed.
	 */
	public PBMParameter(byte[] salt,
	    AlgorithmIdentifier owf, long iterationCount,
	    AlgorithmIdentifier mac) {

		this.salt = new Asn1OctetString(salt);
		this.owf = owf;
		this.iterationCount = new Asn1Integer(iterationCount);
		this.mac = mac;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buf,
	    boolean explicit,
	    int implicitLength)
	    throws Asn1Exception, IOException {

		Asn1Tag tag;

		// With explicit set, the outer SEQUENCE tag is consumed here and its length replaces
		// implicitLength; otherwise the caller must already have read the tag and must pass the
		// content length.
		if (explicit) {
			try {
				implicitLength = super.matchTag(buf, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// Resetting first means fields left over from an earlier decode of this same object cannot
		// leak into the result.
		init();

		// The context bounds reading to the content length, so expired() becomes true once the
		// sequence's bytes are used up.
		Asn1BerDecodeContext decodeCtxt = new Asn1BerDecodeContext(
		    buf, implicitLength);

		IntHolder lenHolder = new IntHolder();
		try {
			// Universal primitive tag 4 is OCTET STRING; a mismatch here, as at each later field,
			// throws missing-required, so a reordered or truncated input fails at its first
			// misplaced field.
			if (decodeCtxt.matchElemTag((short)0, (short)(0), 4, lenHolder, false)) {
				salt =  new Asn1OctetString();
				salt.decode(buf, true, lenHolder.value);
			}
			else {
				throw new Asn1MissingRequiredException
				(buf, messages[4]);
			}

			// Universal constructed tag 16 is SEQUENCE, the outer form of an AlgorithmIdentifier;
			// the same test is reused for mac below.
			if (decodeCtxt.matchElemTag((short)0, (short)(32), 16, lenHolder, false)) {
				owf =  new AlgorithmIdentifier();
				owf.decode(buf, true, lenHolder.value);
			}
			else {
				throw new Asn1MissingRequiredException
				(buf, messages[5]);
			}

			// Universal primitive tag 2 is INTEGER.
			if (decodeCtxt.matchElemTag((short)0, (short)(0), 2, lenHolder, false)) {
				iterationCount =  new Asn1Integer();
				iterationCount.decode(buf, true, lenHolder.value);
			}
			else {
				throw new Asn1MissingRequiredException
				(buf, messages[6]);
			}

			if (decodeCtxt.matchElemTag((short)0, (short)(32), 16, lenHolder, false)) {
				mac =  new AlgorithmIdentifier();
				mac.decode(buf, true, lenHolder.value);
			}
			else {
				throw new Asn1MissingRequiredException
				(buf, messages[7]);
			}

			// A known element after the last field means the sequence is out of order
			if (!decodeCtxt.expired()) {
				// Only the tags of this type's own field kinds raise the order error; any other
				// trailing tag passes this check.
				tag = buf.peekTag();
				if (tag.equals((short)(0), (short)(0), 4) ||
				    tag.equals((short)(0), (short)(32), 16) ||
				    tag.equals((short)(0), (short)(0), 2)) {
					throw new Asn1SeqOrderException();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	    throws Asn1Exception {

		int dataLen = 0;

		try {
			// The buffer is filled from the end, so mac is written first and salt last, leaving
			// salt first in the output; each encode returns its byte count, which is summed into
			// dataLen.
			if (mac != null) {
				dataLen += mac.encode(buf, true);
			}
			else {
				throw new Asn1MissingRequiredException
				(messages[1]);
			}

			if (iterationCount != null) {
				dataLen += iterationCount.encode(buf, true);
			}
			else {
				throw new Asn1MissingRequiredException
				(messages[2]);
			}

			if (owf != null) {
				dataLen += owf.encode(buf, true);
			}
			else {
				throw new Asn1MissingRequiredException
				(messages[3]);
			}

			if (salt != null) {
				dataLen += salt.encode(buf, true);
			}
			else {
				throw new Asn1MissingRequiredException
				(messages[0]);
			}

			// The header comes after the contents because its length field needs dataLen; for
			// example, 40 content bytes take a 2-byte header, so 42 is returned.
			if (explicit) {
				dataLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, dataLen);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		return dataLen;
	}

	/**
	 * Called both by the no-argument constructor and at the start of decode.
	 */
	public void init() {
		salt = null;
		owf = null;
		iterationCount = null;
		mac = null;
	}

	@Override
	public  void print(PrintStream ps, String name, int indent) {

		// Prints a header line, then the non-null fields one level deeper in the order salt, owf,
		// iterationCount, mac, and then a closing blank line at the original indent.
		try {indent(ps, indent);
			ps.println(name + messages[9]);
			if (salt != null) {
				salt.print(ps, messages[11], indent+1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {			 if (owf != null) {
				owf.print(ps, messages[12], indent+1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {			 if (iterationCount != null) {
				iterationCount.print(ps, messages[8], indent+1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {			 if (mac != null) {
				mac.print(ps, messages[10], indent+1);
			}
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		indent(ps, indent); ps.println("");
	}

	public Asn1OctetString salt;
	public AlgorithmIdentifier owf;
	public Asn1Integer iterationCount;
	public AlgorithmIdentifier mac;
	/**
	 * Indexed directly by decode, encode and print, so the positions of its entries must stay as
	 * they are.
	 */
	private static final String[] messages;
	private static final long serialVersionUID = 55L;

	// Message texts are stored masked with a repeating five-value XOR key
	private static String unmask(String masked) {
		// The result is interned, so equal texts share one String instance.
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0: mask = 36; break;
			case 1: mask = 3; break;
			case 2: mask = 78; break;
			case 3: mask = 72; break;
			default: mask = 115; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
		// Built once at class load, before any instance method can index into it.
		messages = new String[] {
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
			unmask(""),
		};
		setKey(KeyHolder.KeyIdentifiers);
	}
}
