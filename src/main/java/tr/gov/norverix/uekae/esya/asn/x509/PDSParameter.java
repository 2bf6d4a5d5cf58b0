/*
 * Holds an ASN.1 SET with two optional members, a PrintableString and a T61String, each limited to
 * 1 to 30 characters. Decoding walks the SET's contents one element at a time and dispatches on
 * each tag. It rejects repeated or unknown tags and checks each member's length as it is read.
 * Encoding writes only the non-null members and, when explicit, wraps them in a SET header.
 * Equality and hashing compare both fields, and a null field counts as its own value.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1NotInSetException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1SetDuplicateException;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class PDSParameter
	extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	/**
	 * Leaves both members null, which is the same state decode starts from.
	 */
	public PDSParameter()
	{
		init();
	}

	public PDSParameter(Asn1PrintableString printable_string, Asn1T61String teletex_string)
	{
		this.printable_string = printable_string;
		this.teletex_string = teletex_string;
	}

	/**
	 * Both members are always created here, so both get encoded; their lengths are not checked
	 * until encode.
	 */
	public PDSParameter(String printable, String teletex)
	{
		printable_string = new Asn1PrintableString(printable);
		teletex_string = new Asn1T61String(teletex);
	}

	public void decode(Asn1BerDecodeBuffer berBuffer, boolean explicit, int implicitLen)
		throws Asn1Exception, IOException
	{
		// When this static flag is set, the loop below stops after the first element instead of
		// reading the whole SET.
		boolean bypassDecode = AlgorithmIdentifier.bypassChecks;
		// With explicit tagging, the SET tag is matched and its content length returned; otherwise
		// the caller supplies the length.
		int lenVal = !explicit ? implicitLen : matchTag(berBuffer, Asn1Tag.SET);
		// Clearing first means a member missing from the input stays null instead of keeping a
		// value from an earlier decode.
		init();
		Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(berBuffer, lenVal);
		Asn1Tag t = new Asn1Tag();
		while (!ctxt.expired())
		{
			// The mark lets the tag be peeked and then rewound, so the member's own decode, called
			// with explicit true, reads its tag again.
			berBuffer.mark(8);
			int len = berBuffer.decodeTagAndLength(t);
			// Universal primitive tag 19 is PrintableString; tag 20 below is T61String.
			if (t.equals((short)0, (short)0, 19))
			{
				// Seen tags are recorded so that a second PrintableString is rejected instead of
				// overwriting the first.
				if (ctxt.hasDecoded(t))
					throw new Asn1SetDuplicateException(berBuffer, t);
				ctxt.addTag(t);
				berBuffer.reset();
				printable_string = new Asn1PrintableString();
				printable_string.decode(berBuffer, true, len);
				// The limit is checked after reading, so a 31-character value throws while the
				// field already holds it.
				if (printable_string.getLength() < 1 || printable_string.getLength() > 30)
					throw new Asn1ConsVioException(constraintMessages[4], printable_string.getLength());
			} else
			if (t.equals((short)0, (short)0, 20))
			{
				if (ctxt.hasDecoded(t))
					throw new Asn1SetDuplicateException(berBuffer, t);
				ctxt.addTag(t);
				berBuffer.reset();
				teletex_string = new Asn1T61String();
				teletex_string.decode(berBuffer, true, len);
				if (teletex_string.getLength() < 1 || teletex_string.getLength() > 30)
					throw new Asn1ConsVioException(constraintMessages[3], teletex_string.getLength());
			} else
			{
				throw new Asn1NotInSetException(berBuffer, t);
			}
			if (bypassDecode)
				break;
		}
	}

	public int encode(Asn1BerEncodeBuffer out, boolean explicit)
		throws Asn1Exception
	{
		int total_encoding_length;
		total_encoding_length = 0;
		// Null members are left out; the teletex string is written before the printable string.
		if (teletex_string != null)
		{
			if (teletex_string.getLength() < 1 || teletex_string.getLength() > 30)
				throw new Asn1ConsVioException(constraintMessages[5], teletex_string.getLength());
			total_encoding_length += teletex_string.encode(out, true);
		}
		if (printable_string != null)
		{
			if (printable_string.getLength() < 1 || printable_string.getLength() > 30)
				throw new Asn1ConsVioException(constraintMessages[6], printable_string.getLength());
			total_encoding_length += printable_string.encode(out, true);
		}
		// The SET header is added last, covering the summed member lengths, and its own size joins
		// the total. For example, members of 7 and 9 bytes give 16, and a two-byte header makes
		// 18.
		if (explicit)
            total_encoding_length += out.encodeTagAndLength(Asn1Tag.SET, total_encoding_length);
        return total_encoding_length;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof PDSParameter))
			return false;
		PDSParameter other = (PDSParameter)obj;
		// Two nulls are equal; a null against a non-null is not.
		if (printable_string == null)
		{
			if (other.printable_string != null)
				return false;
		} else
		if (!printable_string.equals(other.printable_string))
			return false;
		if (teletex_string == null)
		{
			if (other.teletex_string != null)
				return false;
		} else
		if (!teletex_string.equals(other.teletex_string))
			return false;
		return true;
	}

	public int hashCode()
	{
		// Only non-null fields contribute: both null gives 1, and only printable_string set gives
		// 31 + its hash.
		int hash = 1;
		if (printable_string != null)
			hash = 31 * hash + printable_string.hashCode();
		if (teletex_string != null)
			hash = 31 * hash + teletex_string.hashCode();
		return hash;
	}

	public void init()
	{
		printable_string = null;
		teletex_string = null;
	}

	public void print(PrintStream ps, String varName, int indentLevel)
	{
		indent(ps, indentLevel);
		// The header and member labels come from the message table, and each non-null member
		// prints one level deeper.
		ps.println(varName + constraintMessages[1]);
		if (printable_string != null)
			printable_string.print(ps, constraintMessages[2], indentLevel + 1);
		if (teletex_string != null)
			teletex_string.print(ps, constraintMessages[0], indentLevel + 1);
		indent(ps, indentLevel);
		ps.println("");
	}

	public Asn1PrintableString printable_string;
	public Asn1T61String teletex_string;

	private static final String constraintMessages[];
	static
	{
		// Seven entries are built the same way, each XOR-ed with a five-position repeating mask.
		// Indices 3 to 6 are used for length failures and 0 to 2 for print labels.
		String constraintMessages1[] = new String[7];
		String tmp = "";
		char tmpCharArray[] = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 96 : i % 5 == 1 ? 126 : i % 5 == 2 ? 101 : i % 5 == 3 ? 85 : 9);

		String tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[0] = tmpJustInTime;
		tmp = "";
		tmpCharArray = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 96 : i % 5 == 1 ? 126 : i % 5 == 2 ? 101 : i % 5 == 3 ? 85 : 9);

		tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[1] = tmpJustInTime;
		tmp = "";
		tmpCharArray = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 96 : i % 5 == 1 ? 126 : i % 5 == 2 ? 101 : i % 5 == 3 ? 85 : 9);

		tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[2] = tmpJustInTime;
		tmp = "";
		tmpCharArray = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 96 : i % 5 == 1 ? 126 : i % 5 == 2 ? 101 : i % 5 == 3 ? 85 : 9);

		tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[3] = tmpJustInTime;
		tmp = "";
		tmpCharArray = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 96 : i % 5 == 1 ? 126 : i % 5 == 2 ? 101 : i % 5 == 3 ? 85 : 9);

		tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[4] = tmpJustInTime;
		tmp = "";
		tmpCharArray = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 96 : i % 5 == 1 ? 126 : i % 5 == 2 ? 101 : i % 5 == 3 ? 85 : 9);

		tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[5] = tmpJustInTime;
		tmp = "";
		tmpCharArray = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 96 : i % 5 == 1 ? 126 : i % 5 == 2 ? 101 : i % 5 == 3 ? 85 : 9);

		tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[6] = tmpJustInTime;
		constraintMessages = constraintMessages1;
		setKey(tr.gov.norverix.uekae.esya.asn.x509.KeyConstants.KeyIdentifiers);
	}
}
