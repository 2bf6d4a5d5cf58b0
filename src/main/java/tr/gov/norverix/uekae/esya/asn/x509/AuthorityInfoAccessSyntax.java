/*
 * Models a non-empty sequence of AccessDescription values and converts it to and from BER. decode
 * optionally reads a SEQUENCE header, then decodes AccessDescription items until the content
 * length is used up, gathers them in a list and stores them as the elements array; encode writes
 * the items and then the header. Both directions reject an empty sequence with a constraint
 * violation. equals, hashCode and print walk the same elements array, and each loop stops after
 * its first item when AlgorithmIdentifier.breakLoops is set.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class AuthorityInfoAccessSyntax extends Asn1Type {

	private static final long serialVersionUID = 55L;

	private static final String[] STRINGS;

	static {
		// The strings are stored XOR-encoded with a key that repeats every five characters
		String[] encoded = { "", "" };
		String[] decoded = new String[2];
		for (int n = 0; n < encoded.length; n++)
		{
			char ac[] = encoded[n].toCharArray();
			int k = 0;
			do
			{
				int key;
				switch (k % 5)
				{
				case 0:
					key = 83;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 88;
					break;
				default:
					key = 81;
					break;
				}
				ac[k] = (char)(ac[k] ^ key);
				k++;
			} while (k < ac.length);
			// The interned results fill STRINGS, whose entries are the messages of the constraint
			// errors thrown by decode and encode.
			decoded[n] = (new String(ac)).intern();
		}
		STRINGS = decoded;
		setKey(RuntimeKey.key);
	}

	/**
	 * Items in wire order; null until set by a constructor or by decode, and encode and getLength
	 * need it to be non-null.
	 */
	public AccessDescription elements[];

	public AuthorityInfoAccessSyntax()
	{
		elements = null;
	}

	public AuthorityInfoAccessSyntax(AccessDescription aaccessdescription[])
	{
		elements = aaccessdescription;
	}

	/**
	 * Allocates i null slots that the caller must fill before encode, which calls encode on every
	 * slot.
	 */
	public AuthorityInfoAccessSyntax(int i)
	{
		elements = new AccessDescription[i];
	}

	public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		boolean breakLoops = AlgorithmIdentifier.breakLoops;
		// When explicit is true, the SEQUENCE tag is read here and its length replaces
		// implicitLength; otherwise the caller supplies the content length of an implicitly tagged
		// value.
		if (explicit)
		{
		  try {
			implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
		  } catch (Asn1Exception asn1exception) {
		    throw asn1exception;
		  }
		}
		LinkedList linkedlist = new LinkedList();
		// The context tracks how much of implicitLength has been consumed, so expired() ends the
		// loop exactly at the end of the sequence content.
		Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
		do
		{
			if (asn1berdecodecontext.expired())
				break;
			AccessDescription accessdescription = new AccessDescription();
			// Each item carries its own SEQUENCE header, hence explicit true and a length of 0.
			accessdescription.decode(asn1berdecodebuffer, true, 0);
			linkedlist.add(accessdescription);
			if (breakLoops)
				break;
		} while (true);
		try
		{
			elements = new AccessDescription[linkedlist.size()];
			linkedlist.toArray(elements);
			// Checked only after decoding, so a zero-length content decodes no items and fails
			// here.
			if (elements.length < 1)
				throw new Asn1ConsVioException(STRINGS[1], elements.length);
		}
		catch (Asn1Exception asn1exception1)
		{
			throw asn1exception1;
		}
	}

	public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
		throws Asn1Exception
	{
		int i = 0;
		boolean breakLoops = AlgorithmIdentifier.breakLoops;
		try
		{
			if (elements.length < 1)
				throw new Asn1ConsVioException(STRINGS[0], elements.length);
		}
		catch (Asn1Exception asn1exception)
		{
			throw asn1exception;
		}
		// Items are encoded from last to first, and the SEQUENCE header is added only afterwards
		// because its length is the sum i of the item lengths returned.
		for (int j = elements.length - 1; j >= 0; j--)
		{
			i += elements[j].encode(asn1berencodebuffer, true);
			if (breakLoops)
				break;
		}

		if (explicit)
			i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
		return i;
	}

	public boolean equals(Object obj)
	{
		boolean breakLoops = AlgorithmIdentifier.breakLoops;
		if (this == obj)
			return true;
		if (!(obj instanceof AuthorityInfoAccessSyntax))
			return false;
		AuthorityInfoAccessSyntax authorityinfoaccesssyntax = (AuthorityInfoAccessSyntax)obj;
		AccessDescription aaccessdescription[] = elements;
		AccessDescription aaccessdescription1[] = authorityinfoaccesssyntax.elements;
		try
		{
			// Two null arrays count as equal and one null as unequal; otherwise the lengths must
			// match before items are compared by index.
			if (aaccessdescription == null && aaccessdescription1 != null)
				return false;
			if (aaccessdescription != null && aaccessdescription1 == null)
				return false;
			if (aaccessdescription == null && aaccessdescription1 == null)
				return true;
			if (aaccessdescription.length != aaccessdescription1.length)
				return false;
		}
		catch (Asn1ConsVioException asn1consvioexception)
		{
			throw asn1consvioexception;
		}
		for (int i = 0; i < elements.length; i++)
		{
			try
			{
				if (elements[i] == null && aaccessdescription1[i] != null)
					return false;
			}
			catch (Asn1ConsVioException asn1consvioexception3)
			{
				throw asn1consvioexception3;
			}
			try
			{
				if (aaccessdescription1[i] == null && elements[i] != null)
					return false;
			}
			catch (Asn1ConsVioException asn1consvioexception2)
			{
				throw asn1consvioexception2;
			}
			try
			{
				// Null items at the same index count as equal and are skipped.
				if (aaccessdescription1[i] == null && elements[i] == null)
				{
					if (breakLoops)
						break;
					continue;
				}
			}
			catch (Asn1ConsVioException asn1consvioexception1)
			{
				throw asn1consvioexception1;
			}
			if (!elements[i].equals(aaccessdescription1[i]))
				return false;
			if (breakLoops)
				break;
		}

		return true;
	}

	/**
	 * Returns the item count; elements must be non-null here.
	 */
	public int getLength()
	{
		return elements.length;
	}

	public int hashCode()
	{
		boolean breakLoops = AlgorithmIdentifier.breakLoops;
		// Starts at 1 and folds in each non-null item as 31*i+hash, so a null or empty array gives
		// 1, and a single item with hash 5 gives 31*1+5=36.
		int i = 1;
		int j = 0;
		if (elements != null)
		{
			for (; j < elements.length; j++)
			{
				if (elements[j] != null)
					i = 31 * i + elements[j].hashCode();
				if (breakLoops)
					break;
			}

		}
		return i;
	}

	public void print(PrintStream printstream, String s, int i)
	{
		boolean breakLoops = AlgorithmIdentifier.breakLoops;
		if (elements != null)
		{
			for (int j = 0; j < elements.length; j++)
			{
				// Each item's label is the prefix s joined with its index j.
				String s1 = s + "" + j + "";
				elements[j].print(printstream, s1, i);
				if (breakLoops)
					break;
			}

		}
	}
}
