/*
 * Models a SEQUENCE of an object identifier naming a revocation-information format, followed by a
 * single element of any type held as an open type. decode requires the identifier first and takes
 * whatever element comes next. encode writes the two parts in reverse into a back-filled buffer,
 * and print lists them indented. Labels for exceptions and printed output come from the fieldNames
 * table, which is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherRevocationInfoFormat extends Asn1Type
{
	public Asn1ObjectIdentifier otherRevInfoFormat;
	public Asn1OpenType otherRevInfo;

	/**
	 * Has six entries read by fixed index in decode, encode and print.
	 */
	private static final String fieldNames[];

	private static final long serialVersionUID = 55L;

	// Field names are stored XOR-encoded and decoded at class load
	private static String decodeName(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			// The key repeats every five characters, because it is chosen by position modulo 5.
			int k = n % 5;
			chars[n] = (char) ((k != 0 ? k != 1 ? k != 2 ? k != 3 ? 28 : 12 : 106 : 63 : 24) ^ chars[n]);
		}
		return new String(chars).intern();
	}

	static {
		String[] encoded = { "", "", "", "", "", "" };
		String[] names = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			names[n] = decodeName(encoded[n]);
		}
		fieldNames = names;
	}

	public OtherRevocationInfoFormat() {
		// Leaves both components null, so encode throws Asn1MissingRequiredException until both
		// are assigned.
		init ();
	}

	public OtherRevocationInfoFormat(
		Asn1ObjectIdentifier otherRevInfoFormat,
		Asn1OpenType otherRevInfo)
	{
		this.otherRevInfoFormat = otherRevInfoFormat;
		this.otherRevInfo = otherRevInfo;
	}

	public OtherRevocationInfoFormat(
		int[] otherRevInfoFormat,
		Asn1OpenType otherRevInfo)
	{
		this.otherRevInfoFormat =
			new Asn1ObjectIdentifier(otherRevInfoFormat);
		this.otherRevInfo = otherRevInfo;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int len)
		throws Asn1Exception, IOException
	{
		if (explicit) {
			try {
				len = matchTag(buf, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}

		init ();

		Asn1BerDecodeContext lcontext =
			new Asn1BerDecodeContext(buf, len);

		IntHolder lenHolder = new IntHolder ();

		// Universal primitive tag 6 is OBJECT IDENTIFIER. A different first tag, or none at all,
		// fails with a missing-field exception.
		if (lcontext.matchElemTag((short)0, (short)0, 6, lenHolder, false)) {
			otherRevInfoFormat = new Asn1ObjectIdentifier ();
			otherRevInfoFormat.decode (buf, true, lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException(buf, fieldNames[0]);
		}
		// Any element is accepted as the second component, since the open type takes its own tag
		// and length from the buffer. If the content ends right after the identifier, the
		// exception names no field.
		if (!lcontext.expired ()) {
			otherRevInfo = new Asn1OpenType ();
			otherRevInfo.decode (buf, true, 0);
		}
		else {
			throw new Asn1MissingRequiredException(buf);
		}

		// Another OBJECT IDENTIFIER after the open type counts as a misplaced component. Any other
		// leftover element is left unread.
		if (!lcontext.expired ()) {
			Asn1Tag lookahead = buf.peekTag ();

			if (lookahead.equals((short)0, (short)0, 6)) {
				throw new Asn1SeqOrderException ();
			}
		}

		// Only for an explicit decode where matchTag returned a length of -9999 must an EOC tag
		// follow the content. It is consumed here so the buffer is left just past this value.
		if (explicit && len == -9999) {
			try {
				matchTag(buf, Asn1Tag.EOC);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception
	{
		int totalLen=0;
		int seqLen;

		// The open type is written first because the buffer fills from the back, which places the
		// identifier in front on the wire.
		if (otherRevInfo != null) {
			seqLen=otherRevInfo.encode(buf, true);
			totalLen += seqLen;
		}
		else {
			throw new Asn1MissingRequiredException(fieldNames[5]);
		}
		if (otherRevInfoFormat != null) {
			seqLen=otherRevInfoFormat.encode(buf, true);
			totalLen += seqLen;
		}
		else {
			throw new Asn1MissingRequiredException(fieldNames[4]);
		}
		// The SEQUENCE header covers totalLen bytes of content, and its own size is added to the
		// returned length.
		if (explicit) {
			totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	public void init() {
		otherRevInfoFormat = null;
		otherRevInfo = null;
	}

	public void print(PrintStream ps, String varName, int level)
	{
		// Prints a heading line, then each non-null component one level deeper, then an indented
		// empty line to close the block.
		try {
			indent (ps, level);
			ps.println(varName + fieldNames[3]);
			if (otherRevInfoFormat != null) {
				otherRevInfoFormat.print (ps, fieldNames[2], level + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (otherRevInfo != null) {
				otherRevInfo.print (ps, fieldNames[1], level + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		indent (ps, level);
		ps.println("");
	}

	static
    { setKey(CodecKeys.KeyIdentifiers); }
}
