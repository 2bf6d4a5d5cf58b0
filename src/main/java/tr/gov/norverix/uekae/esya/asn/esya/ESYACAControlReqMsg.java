/*
 * Models a BER SEQUENCE with a required enumerated islemtipi and an optional ESYAParametreleri
 * params. encode writes params first, then islemtipi, then the enclosing SEQUENCE tag. decode
 * reads the fields in the opposite order, islemtipi then params, and rejects a repeat of either
 * tag. print writes the structure with nested indentation.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAControlReqMsg extends Asn1Type
{
	/**
	 * Five strings: indexes 0 and 1 are field names for print, 2 is the header suffix, and 3 and 4
	 * are the messages for a missing islemtipi in encode and decode.
	 */
	private static final String[] labels;

	static {
		labels = new String[] {
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel("")
		};
		setKey(KeyHolder.KEY);
	}

	// Decodes an XOR-scrambled string literal.
	private static String decodeLabel(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 111;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 107;
				break;
			case 3:
				key = 67;
				break;
			default:
				key = 29;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

	private static final long serialVersionUID = 55L;

	public ESYACAControlReqMsg_islemtipi islemtipi;
	public ESYAParametreleri params;

	/**
	 * Leaves both fields null, so encode throws until islemtipi is set.
	 */
	public ESYACAControlReqMsg() {
		init ();
	}

	/**
	 * params stays null here and is then left out of the encoding.
	 */
	public ESYACAControlReqMsg (
		ESYACAControlReqMsg_islemtipi aislemtipi
	) {
		this.islemtipi = aislemtipi;
	}

	public ESYACAControlReqMsg (
		ESYACAControlReqMsg_islemtipi arg_islemtipi,
		ESYAParametreleri arg_params
	) {
		this.islemtipi = arg_islemtipi;
		this.params = arg_params;
	}

	/**
	 * Fields are written in reverse of their decode order, params before islemtipi, with each
	 * sublen added to totalLen. The SEQUENCE tag and length come last because their length depends
	 * on totalLen. They are counted in the result only when explicit is true.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
		int totalLen = 0;
		int sublen;


		sublen = 0;
		if (params != null) {
			sublen += params.encode (buf, true);
		}
		totalLen += sublen;


		sublen = 0;
		if (islemtipi != null) {
			sublen += islemtipi.encode (buf, true);
			// Even after islemtipi has been written, a set _esyaValues.invalid flag still aborts
			// with the missing-field error.
			if (_esyaValues.invalid)
				throw new Asn1MissingRequiredException (labels[3]);
		} else {
			try {
			throw new Asn1MissingRequiredException (labels[3]);
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		}
		totalLen += sublen;


		if (explicit)
			totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
		return totalLen;
	}

	public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException
	{

		int totalLen;

		// When explicit is false, the caller has already consumed the tag and passes the content
		// length.
		if (explicit)
			totalLen = matchTag (buf, Asn1Tag.SEQUENCE);
		else
			totalLen = implicitLen;
		// Clears both fields so a reused object keeps no params from an earlier decode when this
		// input omits it.
		init ();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, totalLen);
		IntHolder elemLenHolder = new IntHolder ();

	
		// The universal primitive tag 10 (ENUMERATED) must come first. Without it, decoding fails
		// with the missing-field error.
		if (context.matchElemTag ((short)0x00, (short)0x0000, 0x0a, elemLenHolder, false)) {
			try {
				islemtipi = ESYACAControlReqMsg_islemtipi.valueOf(buf.decodeEnumValue(ESYACAControlReqMsg_islemtipi.TAG, true, elemLenHolder.value));

				if (_esyaValues.invalid) {
					throw new Asn1MissingRequiredException (buf, labels[4]);
					}
				}
				catch (Asn1Exception e) {
					throw e; }
		}
		else
			throw new Asn1MissingRequiredException (buf, labels[4]);

	
		// The universal constructed tag 16 (SEQUENCE) is optional. If it does not match, params
		// stays null.
		if (context.matchElemTag ((short)0x00, (short)0x0020, 0x10, elemLenHolder, false)) {
			try {
				params = new ESYAParametreleri ();
			params.decode(buf, true, elemLenHolder.value);
			}
			catch (Asn1Exception e) {
				throw e; }
		}

		// If content remains and the next tag repeats either known tag, the elements are out of
		// order. Any other tag is left unread without error.
		if (context.expired ())
			return;
		Asn1Tag tag = buf.peekTag ();
		try {
			if (tag.equals ((short)0x00, (short)0x0000, 0x0a) ||
				 tag.equals ((short)0x00, (short)0x0020, 0x10))
				throw new Asn1SeqOrderException ();
		}
		catch (Asn1Exception e) {
			throw e;
		}

	}

	public void init ()
	{
		islemtipi = null;
		params = null;
	}

	/**
	 * Prints a header line, then each non-null field one indent level deeper, then an empty line
	 * at the original indent.
	 */
	public void print (PrintStream ps, String varName, int indent)
	{
		indent (ps, indent);
		ps.println (varName + labels[2]);

		try {
			if (islemtipi != null)
				islemtipi.print (ps, labels[1], indent + 1);

		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (params != null)
				params.print (ps, labels[0], indent + 1);

		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		indent (ps, indent);
		ps.println ("");
	}
}
