/*
 * Models an ASN.1 CHOICE that holds one of five character-string types, each limited to 1 to 256
 * characters. decode reads one tag and length and matches the tag against universal tags 12, 19,
 * 20, 28 and 30. It then rewinds so the matching string type decodes itself, and stores it with
 * setElement under choice ids 1 to 5. encode goes the other way, casting the held element
 * according to choiceID. Both directions throw a constraint exception, with a text from messages,
 * when a length is out of bounds.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

public class X520OrganizationalUnitName extends com.solnero.asn1j.runtime.Asn1Choice
{
	/**
	 * Choice ids passed to setElement. The same numbers select the case in encode and getElemName,
	 * and decode assigns them by tag: 12 to 1, 19 to 2, 20 to 3, 28 to 4 and 30 to 5.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _PRINTABLESTRING = 2;
	public static final byte _TELETEXSTRING = 3;
	public static final byte _UNIVERSALSTRING = 4;
	public static final byte _BMPSTRING = 5;

	private static final long serialVersionUID = 55;
	/**
	 * Seventeen strings, indices 0 to 16, filled once at class load. decode uses 12 to 16 as
	 * constraint texts, encode uses 0 to 4, print uses 5, and getElemName uses 6 to 11.
	 */
	private static final java.lang.String[] messages;
	// Decodes the message table by XOR-ing each character with a key cycling over five values
	static
	{
		// Each outer pass turns val into chars and transforms them one at a time, with
		// disguiseIndex as the position. Once disguiseIndex reaches n, it stores the result at
		// valIndex. state starts at -1, so the default case fills slot 0 and moves to state 0 and
		// slot 1. Each later case fills its slot and advances both by one, until case 15 fills
		// slot 16.
		java.lang.String[] table = new java.lang.String[17];
		int state = -1;
		java.lang.String val = "";
		int valIndex = 0;
		f5: while (true)
		{
			char[] chars = val.toCharArray();
			final int n = chars.length;
			int disguiseIndex = 0;
			// mask switches between transforming one character (nonzero) and checking whether the
			// string is finished (zero). After a character is handled mask is cleared, and after
			// an unfinished check it is set again, so the two steps alternate.
			int mask = n <= 1 ? 1 : 0;
			while (true)
			{
				if (mask != 0)
				{
					int i = disguiseIndex;
					while (true)
					{
						char ch = chars[disguiseIndex];
						// The key position is i % 5, so the key repeats every five characters; for
						// example, positions 0, 5 and 10 all use the first key value.
						final int disguiseIndexOffset = i % 5;
						char disguiseChar;
						if (disguiseIndexOffset != 0)
						{
							if (disguiseIndexOffset != 1)
							{
								if (disguiseIndexOffset != 2)
								{
									if (disguiseIndexOffset != 3)
									{
										disguiseChar = 5;
									}
									else
									{
										disguiseChar = 67;
									}
								}
								else
								{
									disguiseChar = 54;
								}
							}
							else
							{
								disguiseChar = 39;
							}
						}
						else
						{
							disguiseChar = 28;
						}
						chars[disguiseIndex] = (char) (ch ^ disguiseChar);
						i++;
						if (n != 0)
						{
							break;
						}
						disguiseIndex = n;
					}
					// Moves to the next character position before the finished-check below.
					disguiseIndex = i;
					mask = 0;
					continue;
				}
				if (n <= disguiseIndex)
				{
					switch (state)
					{
						case 0:
							// intern keeps one shared instance per distinct text.
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 1;
							valIndex = 2;
							continue f5;
						case 1:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 2;
							valIndex = 3;
							continue f5;
						case 2:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 3;
							valIndex = 4;
							continue f5;
						case 3:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 4;
							valIndex = 5;
							continue f5;
						case 4:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 5;
							valIndex = 6;
							continue f5;
						case 5:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 6;
							valIndex = 7;
							continue f5;
						case 6:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 7;
							valIndex = 8;
							continue f5;
						case 7:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 8;
							valIndex = 9;
							continue f5;
						case 8:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 9;
							valIndex = 10;
							continue f5;
						case 9:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 10;
							valIndex = 11;
							continue f5;
						case 10:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 11;
							valIndex = 12;
							continue f5;
						case 11:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 12;
							valIndex = 13;
							continue f5;
						case 12:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 13;
							valIndex = 14;
							continue f5;
						case 13:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 14;
							valIndex = 15;
							continue f5;
						case 14:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 15;
							valIndex = 16;
							continue f5;
						case 15:
							table[valIndex] = (new java.lang.String(chars)).intern();
							// messages is assigned only after all 17 slots are filled, and setKey
							// runs last with RuntimeKey.KEY, so both happen once, during class
							// initialization.
							messages = table;
							setKey(RuntimeKey.KEY);
							break f5;
						default:
							table[valIndex] = (new java.lang.String(chars)).intern();
							val = "";
							state = 0;
							valIndex = 1;
							continue f5;
					}
				}
				mask = 1;
			}
		}
	}

	/**
	 * No option is set here; call a setter or decode before encode or print.
	 */
	public X520OrganizationalUnitName() {
	}
	/**
	 * Sets the held option directly from a choice id and element. No length bound is applied here;
	 * encode checks it later.
	 */
	public X520OrganizationalUnitName(final byte choiceID, final com.solnero.asn1j.runtime.Asn1Type element)
	{
		setElement(choiceID, element);
	}
	@Override
	public void decode(final com.solnero.asn1j.runtime.Asn1BerDecodeBuffer berBuf, final boolean explicit, int elemLen)
			throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
	{
		// Read once per call, so every option test in this decode sees the same value.
		boolean branchFlag = AlgorithmIdentifier.branchFlag;
		com.solnero.asn1j.runtime.Asn1Tag tag = new com.solnero.asn1j.runtime.Asn1Tag();
		// Marks the position before the tag so the matching option can reset and decode its own
		// tag and length with explicit set to true.
		berBuf.mark(8);
		// elemLen is replaced by the length read here, so the value passed in is never used.
		elemLen = berBuf.decodeTagAndLength(tag);
		// Start point for the byte count that is compared with elemLen after the option is
		// decoded.
		int bytesStart = berBuf.getByteCount();
		label75:
		{
			// While branchFlag is set, each option goes on to test the next tag
			try
			{
				if (tag.equals((short) 0, (short) 0, 12))
				{
					berBuf.reset();
					Asn1UTF8String utf8String = new Asn1UTF8String();
					try
					{
						utf8String.decode(berBuf, true, elemLen);
						// Bounds are 1 to 256 inclusive. A 300-character value throws with
						// messages[14] and its length, an empty one does the same, and 256 passes.
						if (utf8String.getLength() < 1)
						{
							throw new Asn1ConsVioException(messages[14], utf8String.getLength());
						}
						if (utf8String.getLength() > 256)
						{
							throw new Asn1ConsVioException(messages[14], utf8String.getLength());
						}
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					try
					{
						setElement(1, utf8String);
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					if (!branchFlag)
					{
						break label75;
					}
				}
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
			try
			{
				// Tag 19 is the universal PrintableString tag. Matches are stored as choice 2
				// under the same 1 to 256 bound, and errors report messages[15].
				if (tag.equals((short) 0, (short) 0, 19))
				{
					berBuf.reset();
					Asn1PrintableString printableString = new Asn1PrintableString();
					try
					{
						printableString.decode(berBuf, true, elemLen);
						if (printableString.getLength() < 1)
						{
							throw new Asn1ConsVioException(messages[15], printableString.getLength());
						}
						if (printableString.getLength() > 256)
						{
							throw new Asn1ConsVioException(messages[15], printableString.getLength());
						}
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					try
					{
						setElement(2, printableString);
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					if (!branchFlag)
					{
						break label75;
					}
				}
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
			try
			{
				// Tag 20 selects the T61 string, stored as choice 3. Out-of-bound lengths report
				// messages[12].
				if (tag.equals((short) 0, (short) 0, 20))
				{
					berBuf.reset();
					Asn1T61String t61String = new Asn1T61String();
					try
					{
						t61String.decode(berBuf, true, elemLen);
						if (t61String.getLength() < 1)
						{
							throw new Asn1ConsVioException(messages[12], t61String.getLength());
						}
						if (t61String.getLength() > 256)
						{
							throw new Asn1ConsVioException(messages[12], t61String.getLength());
						}
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					try
					{
						setElement(3, t61String);
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					if (!branchFlag)
					{
						break label75;
					}
				}
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
			try
			{
				// Tag 28 selects the universal string, stored as choice 4. Errors use
				// messages[13].
				if (tag.equals((short) 0, (short) 0, 28))
				{
					berBuf.reset();
					Asn1UniversalString universalString = new Asn1UniversalString();
					try
					{
						universalString.decode(berBuf, true, elemLen);
						if (universalString.getLength() < 1)
						{
							throw new Asn1ConsVioException(messages[13], universalString.getLength());
						}
						if (universalString.getLength() > 256)
						{
							throw new Asn1ConsVioException(messages[13], universalString.getLength());
						}
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					try
					{
						setElement(4, universalString);
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					if (!branchFlag)
					{
						break label75;
					}
				}
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
			try
			{
				// Tag 30 selects the BMP string, stored as choice 5, and errors use messages[16].
				// Here the branchFlag test sits inside the try around setElement, with the same
				// effect as in the other options.
				if (tag.equals((short) 0, (short) 0, 30))
				{
					berBuf.reset();
					Asn1BMPString bMPString = new Asn1BMPString();
					try
					{
						bMPString.decode(berBuf, true, elemLen);
						if (bMPString.getLength() < 1)
						{
							throw new Asn1ConsVioException(messages[16], bMPString.getLength());
						}
						if (bMPString.getLength() > 256)
						{
							throw new Asn1ConsVioException(messages[16], bMPString.getLength());
						}
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
					try
					{
						setElement(5, bMPString);
						if (!branchFlag)
						{
							break label75;

						}
					}
					catch (Asn1Exception asn1Exception)
					{
						throw asn1Exception;
					}
				}
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
			try
			{
				// Reached when no option tag matched, or when branchFlag kept the search going
				// past a match. The exception carries the buffer and the tag that was read.
				throw new Asn1InvalidChoiceOptionException(berBuf, tag);
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
		}
		int bytesEnd = berBuf.getByteCount();
		// Unless elemLen is -9999, the byte count gained since bytesStart must equal elemLen,
		// otherwise Asn1InvalidLengthException is thrown. For instance, elemLen 5 with a gain of 7
		// fails.
		if (elemLen != -9999
			&& elemLen != bytesEnd - bytesStart)
		{
			try
			{
				throw new Asn1InvalidLengthException();
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
		}
	}
	@Override
	public int encode(final com.solnero.asn1j.runtime.Asn1BerEncodeBuffer berBuf, final boolean explicit)
			throws com.solnero.asn1j.runtime.Asn1Exception
	{
		// As in decode, read once per call so all cases see one value.
		boolean branchFlag = AlgorithmIdentifier.branchFlag;
		// Sum of the byte counts returned by the encoded element. With branchFlag clear, exactly
		// one case contributes.
		int result = 0;
		int choiceId = choiceID;
		label118:
		{
			try
			{
				// While branchFlag is set, each option falls through into the next one
				switch (choiceId)
				{
					case 1:
					{
						// The cast relies on id 1 holding a UTF8 string, a pairing kept by
						// set_utf8String and decode. The length must be 1 to 256, reported with
						// messages[3].
						Asn1UTF8String o = (Asn1UTF8String) getElement();
						try
						{
							if (o.getLength() < 1)
							{
								throw new Asn1ConsVioException(messages[3], o.getLength());
							}
							if (o.getLength() > 256)
							{
								throw new Asn1ConsVioException(messages[3], o.getLength());
							}
						}
						catch (Asn1Exception asn1Exception)
						{
							throw asn1Exception;
						}
						result += o.encode(berBuf, true);
						if (!branchFlag)
						{
							break label118;
						}
					}
					case 2:
					{
						// Choice 2 pairs with PrintableString, and errors use messages[0]. Encode
						// and decode use different table indices for the same option.
						Asn1PrintableString o = (Asn1PrintableString) getElement();
						try
						{
							if (o.getLength() < 1)
							{
								throw new Asn1ConsVioException(messages[0], o.getLength());
							}
							if (o.getLength() > 256)
							{
								throw new Asn1ConsVioException(messages[0], o.getLength());
							}
						}
						catch (Asn1Exception asn1Exception)
						{
							throw asn1Exception;
						}
						result += o.encode(berBuf, true);
						if (!branchFlag)
						{
							break label118;
						}
					}
					case 3:
					{
						// Choice 3 pairs with the T61 string; errors use messages[4].
						Asn1T61String o = (Asn1T61String) getElement();
						try
						{
							if (o.getLength() < 1)
							{
								throw new Asn1ConsVioException(messages[4], o.getLength());
							}
							if (o.getLength() > 256)
							{
								throw new Asn1ConsVioException(messages[4], o.getLength());
							}
						}
						catch (Asn1Exception asn1Exception)
						{
							throw asn1Exception;
						}
						result += o.encode(berBuf, true);
						if (!branchFlag)
						{
							break label118;
						}
					}
					case 4:
					{
						// Choice 4 pairs with the universal string; errors use messages[1].
						Asn1UniversalString o = (Asn1UniversalString) getElement();
						try
						{
							if (o.getLength() < 1)
							{
								throw new Asn1ConsVioException(messages[1], o.getLength());
							}
							if (o.getLength() > 256)
							{
								throw new Asn1ConsVioException(messages[1], o.getLength());
							}
						}
						catch (Asn1Exception asn1Exception)
						{
							throw asn1Exception;
						}
						result += o.encode(berBuf, true);
						if (!branchFlag)
						{
							break label118;
						}
					}
					case 5:
					{
						// Choice 5 pairs with the BMP string; errors use messages[2].
						Asn1BMPString o = (Asn1BMPString) getElement();
						try
						{
							if (o.getLength() < 1)
							{
								throw new Asn1ConsVioException(messages[2], o.getLength());
							}
							if (o.getLength() > 256)
							{
								throw new Asn1ConsVioException(messages[2], o.getLength());
							}
						}
						catch (Asn1Exception asn1Exception)
						{
							throw asn1Exception;
						}
						result += o.encode(berBuf, true);
						if (!branchFlag)
						{
							break label118;
						}
					}
				}
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
			try
			{
				// Reached when choiceID matches no case, or when case 5 finishes with branchFlag
				// set.
				throw new Asn1InvalidChoiceOptionException();
			}
			catch (Asn1Exception asn1Exception)
			{
				throw asn1Exception;
			}
		}
		// Reached only through break label118, so it holds the encoded length of the chosen
		// option.
		return result;
	}
	@Override
	public java.lang.String getElemName()
	{
		try
		{
			// Maps the choice id to its option name in messages. Any id outside 1 to 5 gets
			// messages[7].
			int choiceId = choiceID;
			if (choiceId == 1)
			{
				return messages[11];
			}
			else if (choiceId == 2)
			{
				return messages[8];
			}
			else if (choiceId == 3)
			{
				return messages[9];
			}
			else if (choiceId == 4)
			{
				return messages[10];
			}
			else if (choiceId == 5)
			{
				return messages[6];
			}
			else
			{
				return messages[7];
			}
		}
		catch (com.solnero.asn1j.runtime.Asn1ConsVioException consVioException)
		{
			throw consVioException;
		}
	}
	@Override
	public void print(final java.io.PrintStream stream, final java.lang.String str, final int level)
	{
		try
		{
			indent(stream, level);
			// The header line is str followed by messages[5]. The held element, if any, prints one
			// level deeper under the name from getElemName.
			stream.println(str + messages[5]);
			if (element != null)
				element.print(stream, getElemName(), level + 1);
		}
		catch (com.solnero.asn1j.runtime.Asn1ConsVioException consVioException)
		{
			throw consVioException;
		}
		// Closing blank line at the caller's indent, written even when element is null.
		indent(stream, level);
		stream.println("");
	}
	/**
	 * These setters store without a length check; encode enforces the 1 to 256 bound. Each uses
	 * the id that encode casts back to the same string type.
	 */
	public void set_bmpString(final com.solnero.asn1j.runtime.Asn1BMPString bMPString)
	{
		setElement(5, bMPString);
	}
	public void set_printableString(final com.solnero.asn1j.runtime.Asn1PrintableString printableString)
	{
		setElement(2, printableString);
	}
	public void set_teletexString(final com.solnero.asn1j.runtime.Asn1T61String t61String)
	{
		setElement(3, t61String);
	}
	public void set_universalString(final com.solnero.asn1j.runtime.Asn1UniversalString universalString)
	{
		setElement(4, universalString);
	}
	public void set_utf8String(final com.solnero.asn1j.runtime.Asn1UTF8String utf8String)
	{
		setElement(1, utf8String);
	}

}
