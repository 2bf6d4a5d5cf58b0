/*
 * Models a two-part SEQUENCE: an object identifier naming a revocation-value type, followed by a
 * nested OtherRevVals_otherRevVals value. decode requires both components in that order and
 * rejects one that repeats. encode writes them in reverse into a back-filled buffer, and print
 * dumps them with indentation. Labels for exceptions and printed output come from the fieldNames
 * table, which is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherRevVals extends Asn1Type
{
	public Asn1ObjectIdentifier otherRevValType;
	public OtherRevVals_otherRevVals otherRevVals;

	/**
	 * Has seven entries read by fixed index in decode, encode and print, so only indexes 0 to 6
	 * are valid.
	 */
	private static final String fieldNames[];

	private static final long serialVersionUID = 55L;

	// Field names are stored XOR-encoded and decoded at class load
	private static String decodeName(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			// The key depends only on position modulo 5, so, for example, character 7 uses the
			// same key as character 2.
			int k = n % 5;
			chars[n] = (char) (chars[n] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 49 : 64 : 50 : 56 : 65));
		}
		return new String(chars).intern();
	}

	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] names = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			names[n] = decodeName(encoded[n]);
		}
		fieldNames = names;
	}

	public OtherRevVals() {
		// Both components start null, so encode throws Asn1MissingRequiredException until both are
		// set.
		init ();
	}

	public OtherRevVals(
		Asn1ObjectIdentifier otherRevValType,
		OtherRevVals_otherRevVals otherRevVals)
	{
		this.otherRevValType = otherRevValType;
		this.otherRevVals = otherRevVals;
	}

	public OtherRevVals(
		int[] otherRevValType,
		OtherRevVals_otherRevVals otherRevVals)
	{
		this.otherRevValType =
			new Asn1ObjectIdentifier(otherRevValType);
		this.otherRevVals = otherRevVals;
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

		// Clears both components so that values from an earlier decode never carry over into this
		// one.
		init ();

		Asn1BerDecodeContext lcontext =
			new Asn1BerDecodeContext(buf, len);

		IntHolder lenHolder = new IntHolder ();

		// Universal class, primitive form, tag 6 is OBJECT IDENTIFIER. The matched element's
		// content length goes into lenHolder and is passed on to decode.
		if (lcontext.matchElemTag((short)0, (short)0, 6, lenHolder, false)) {
			otherRevValType = new Asn1ObjectIdentifier ();
			otherRevValType.decode (buf, true, lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException(buf, fieldNames[4]);
		}
		// Constructed universal tag 16 is SEQUENCE. The nested value must come directly after the
		// identifier, or decode fails.
		if (lcontext.matchElemTag((short)0, (short)32, 16, lenHolder, false)) {
			otherRevVals = new OtherRevVals_otherRevVals ();
			otherRevVals.decode (buf, true, lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException(buf, fieldNames[3]);
		}

		// Leftover content that starts with either known tag means a component appeared again or
		// out of order, and this is rejected. Any other trailing element is left unread.
		if (!lcontext.expired ()) {
			Asn1Tag lookahead = buf.peekTag ();

			if (lookahead.equals((short)0, (short)0, 6) ||
				lookahead.equals((short)0, (short)32, 16))
			{
				throw new Asn1SeqOrderException ();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception
	{
		int totalLen=0;
		int seqLen;

		// Written before the identifier because the buffer fills from the back, so the identifier
		// ends up first, as decode expects.
		if (otherRevVals != null) {
			seqLen=otherRevVals.encode(buf, true);
			totalLen += seqLen;
		}
		else {
			throw new Asn1MissingRequiredException(fieldNames[5]);
		}
		if (otherRevValType != null) {
			seqLen=otherRevValType.encode(buf, true);
			totalLen += seqLen;
		}
		else {
			throw new Asn1MissingRequiredException(fieldNames[6]);
		}
		// With explicit set, the SEQUENCE tag and length are prepended and counted in the result.
		// For example, 10 content bytes give 1 tag byte plus 1 length byte, for 12 in total.
		if (explicit) {
			totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	public void init() {
		otherRevValType = null;
		otherRevVals = null;
	}

	public void print(PrintStream ps, String varName, int level)
	{
		// Prints a heading line, then each non-null component one level deeper, then an indented
		// empty line.
		try {
			indent (ps, level);
			ps.println(varName + fieldNames[1]);
			if (otherRevValType != null) {
				otherRevValType.print (ps, fieldNames[2], level + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (otherRevVals != null) {
				otherRevVals.print (ps, fieldNames[0], level + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		indent (ps, level);
		ps.println("");
	}

	static
    { setKey(KeyConstants.DefaultKey); }
}
