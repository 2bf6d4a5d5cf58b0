/*
 * Reads and writes an ASN.1 DirectoryString, a choice between five string types, on top of the
 * runtime's Asn1Choice, keyed by the choice numbers 1 to 5 held in the byte constants. Decoding
 * reads the next tag, rewinds, and lets the matching string class read its own tag and length,
 * then stores it with setElement. Encoding picks the branch by choiceID and casts getElement to
 * the type that number implies. Both directions throw on a string of length zero. Error texts and
 * element names come from labels, which the static initializer fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class DirectoryString extends Asn1Choice
{
	/**
	 * These choice numbers are what setElement receives and choiceID holds; decode, encode,
	 * getElemName and the setters all rely on these exact values, not on declaration order.
	 */
	public static final byte _BMPSTRING = 5;
	public static final byte _PRINTABLESTRING = 2;
	public static final byte _TELETEXSTRING = 3;
	public static final byte _UNIVERSALSTRING = 4;
	public static final byte _UTF8STRING = 1;
	private static final long serialVersionUID = 55L;
	/**
	 * Seventeen entries, used by index: 0 is the print suffix, 1 to 5 are decode constraint texts,
	 * 6 to 11 element names, and 12 to 16 encode constraint texts.
	 */
	private static final String[] labels;

	// Builds the label table by XOR-decoding each entry with a five-character key
	static
	{
		String[] strings = new String[17];
		String encoded = "";
		// state starts at -1, so the default case fills slot 0; cases 0 to 14 then fill slots 1 to
		// 15, and case 15 stores slot 16 and leaves the outer loop.
		int state = -1;
		int slot = 0;
		nextString:
		while (true)
		{
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int pending;
			// A one-character text is transformed before the length check; a longer one first
			// reaches the bottom of the loop, which sets pending so the next pass transforms it.
			if (length <= 1)
				pending = 1;
			else
				pending = 0;
			while (true)
			{
				if (pending != 0)
				{
					int counter = pos;
					while (true)
					{
						// Each inner run changes only the character at pos and then breaks; pos
						// takes the advanced counter and the length check runs again, so a text of
						// n characters takes n transform passes before it is stored.
						char c = chars[pos];
						// The key character is chosen by position mod 5, so positions 0, 5 and 10
						// share one key character, positions 1, 6 and 11 the next, and so on.
						int keyIndex = counter % 5;
						chars[pos] = ((char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 'c' : '$' : 'z' : '*' : 'N')));
						counter++;
						if (length != 0)
							break;
						pos = length;
					}
					pos = counter;
					pending = 0;
					continue;
				}
				if (length <= pos)
				{
					// Interning makes equal decoded texts share one String instance.
					String decoded = new String(chars).intern();
					switch (state) {
						case 0 :
							strings[slot] = decoded;
							encoded = "";
							state = 1;
							slot = 2;
							continue nextString;
						case 1 :
							strings[slot] = decoded;
							encoded = "";
							state = 2;
							slot = 3;
							continue nextString;
						case 2 :
							strings[slot] = decoded;
							encoded = "";
							state = 3;
							slot = 4;
							continue nextString;
						case 3 :
							strings[slot] = decoded;
							encoded = "";
							state = 4;
							slot = 5;
							continue nextString;
						case 4 :
							strings[slot] = decoded;
							encoded = "";
							state = 5;
							slot = 6;
							continue nextString;
						case 5 :
							strings[slot] = decoded;
							encoded = "";
							state = 6;
							slot = 7;
							continue nextString;
						case 6 :
							strings[slot] = decoded;
							encoded = "";
							state = 7;
							slot = 8;
							continue nextString;
						case 7 :
							strings[slot] = decoded;
							encoded = "";
							state = 8;
							slot = 9;
							continue nextString;
						case 8 :
							strings[slot] = decoded;
							encoded = "";
							state = 9;
							slot = 10;
							continue nextString;
						case 9 :
							strings[slot] = decoded;
							encoded = "";
							state = 10;
							slot = 11;
							continue nextString;
						case 10 :
							strings[slot] = decoded;
							encoded = "";
							state = 11;
							slot = 12;
							continue nextString;
						case 11 :
							strings[slot] = decoded;
							encoded = "";
							state = 12;
							slot = 13;
							continue nextString;
						case 12 :
							strings[slot] = decoded;
							encoded = "";
							state = 13;
							slot = 14;
							continue nextString;
						case 13 :
							strings[slot] = decoded;
							encoded = "";
							state = 14;
							slot = 15;
							continue nextString;
						case 14 :
							strings[slot] = decoded;
							slot = 16;
							encoded = "";
							state = 15;
							continue nextString;
						case 15 :
							strings[slot] = decoded;
							break nextString;
						default:
							strings[slot] = decoded;
							encoded = "";
							state = 0;
							slot = 1;
							continue nextString;
					}
				}
				pending = 1;
			}
		}
		labels = strings;
		setKey(KeyConstants.KeyIdentifiers);
	}

	public DirectoryString()
	{
	}

	public DirectoryString(byte choice, Asn1Type value)
	{
		// choice should match value's class as the constants pair them, because encode casts
		// getElement by choiceID.
		setElement(choice, value);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException
	{
		// Read once per call; when false, each matched branch leaves the labelled block right
		// after setElement.
		boolean controlFlag = AlgorithmIdentifier.controlFlag;
		Asn1Tag tag = new Asn1Tag();
		// Marking before the tag is read lets reset rewind so the chosen string type decodes the
		// tag and length itself.
		buffer.mark(8);
		int elemLength = buffer.decodeTagAndLength(tag);
		int startCount = buffer.getByteCount();
		decoded:
		{
			// Universal tag 12 is UTF8String; the later checks use 19 PrintableString, 20
			// TeletexString (T61), 28 UniversalString and 30 BMPString, all with class 0 and form
			// 0.
			if (tag.equals((short) 0, (short) 0, 12)) {
				buffer.reset();
				Asn1UTF8String utf8String = new Asn1UTF8String();
				try {
					utf8String.decode(buffer, true, elemLength);
					// A zero-length string breaks the minimum size of one and raises
					// Asn1ConsVioException with the label text and the length.
					if (utf8String.getLength() < 1)
						throw new Asn1ConsVioException(labels[2], utf8String.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				try {
					setElement(1, utf8String);
				} catch (Asn1Exception e) {
					throw e;
				}
				if (!controlFlag)
					break decoded;
			}
			if (tag.equals((short) 0, (short) 0, 19)) {
				buffer.reset();
				Asn1PrintableString printableString = new Asn1PrintableString();
				try {
					printableString.decode(buffer, true, elemLength);
					if (printableString.getLength() < 1)
						throw new Asn1ConsVioException(labels[3], printableString.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				try {
					setElement(2, printableString);
				} catch (Asn1Exception e) {
					throw e;
				}
				if (!controlFlag)
					break decoded;
			}
			if (tag.equals((short) 0, (short) 0, 20)) {
				buffer.reset();
				Asn1T61String teletexString = new Asn1T61String();
				try {
					teletexString.decode(buffer, true, elemLength);
					if (teletexString.getLength() < 1)
						throw new Asn1ConsVioException(labels[4], teletexString.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				try {
					setElement(3, teletexString);
				} catch (Asn1Exception e) {
					throw e;
				}
				if (!controlFlag)
					break decoded;
			}
			if (tag.equals((short) 0, (short) 0, 28)) {
				buffer.reset();
				Asn1UniversalString universalString = new Asn1UniversalString();
				try {
					universalString.decode(buffer, true, elemLength);
					if (universalString.getLength() < 1)
						throw new Asn1ConsVioException(labels[1], universalString.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				try {
					setElement(4, universalString);
				} catch (Asn1Exception e) {
					throw e;
				}
				if (!controlFlag)
					break decoded;
			}
			if (tag.equals((short) 0, (short) 0, 30)) {
				buffer.reset();
				Asn1BMPString bmpString = new Asn1BMPString();
				try {
					bmpString.decode(buffer, true, elemLength);
					if (bmpString.getLength() < 1)
						throw new Asn1ConsVioException(labels[5], bmpString.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				try {
					setElement(5, bmpString);
					if (!controlFlag)
						break decoded;
				} catch (Asn1Exception e) {
					throw e;
				}
			}
			// A tag that none of the branches above takes ends here, with the buffer and tag
			// passed to the exception.
			try {
				throw new Asn1InvalidChoiceOptionException(buffer, tag);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		// The bytes consumed since the header must equal the length read; with a header length of
		// 5, a string that used 5 bytes passes, 4 bytes throws Asn1InvalidLengthException, and the
		// value -9999 skips the check.
		int consumed = buffer.getByteCount() - startCount;
		if ((elemLength != -9999) && (elemLength != consumed))
			try {
				throw new Asn1InvalidLengthException();
			} catch (Asn1Exception e) {
				throw e;
			}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean controlFlag = AlgorithmIdentifier.controlFlag;
		int len = 0;
		// Each case casts getElement by choiceID, so an element whose class does not match its
		// choice number gives a ClassCastException; the returned length comes from the element's
		// own encode with explicit true, so it includes the tag.
		switch (this.choiceID) {
			case 1 : {
				Asn1UTF8String utf8String = (Asn1UTF8String) getElement();
				try {
					// As in decode, an empty string raises Asn1ConsVioException before any bytes
					// are written to the buffer.
					if (utf8String.getLength() < 1)
						throw new Asn1ConsVioException(labels[13], utf8String.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				len += utf8String.encode(buffer, true);
				if (!controlFlag) {
					return len;
				}
			}
			case 2 : {
				Asn1PrintableString printableString = (Asn1PrintableString) getElement();
				try {
					if (printableString.getLength() < 1)
						throw new Asn1ConsVioException(labels[15], printableString.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				len += printableString.encode(buffer, true);
				if (!controlFlag) {
					return len;
				}
			}
			case 3 : {
				Asn1T61String teletexString = (Asn1T61String) getElement();
				try {
					if (teletexString.getLength() < 1)
						throw new Asn1ConsVioException(labels[16], teletexString.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				len += teletexString.encode(buffer, true);
				if (!controlFlag) {
					return len;
				}
			}
			case 4 : {
				Asn1UniversalString universalString = (Asn1UniversalString) getElement();
				try {
					if (universalString.getLength() < 1)
						throw new Asn1ConsVioException(labels[14], universalString.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				len += universalString.encode(buffer, true);
				if (!controlFlag) {
					return len;
				}
			}
			case 5 : {
				Asn1BMPString bmpString = (Asn1BMPString) getElement();
				try {
					if (bmpString.getLength() < 1)
						throw new Asn1ConsVioException(labels[12], bmpString.getLength());
				} catch (Asn1Exception e) {
					throw e;
				}
				len += bmpString.encode(buffer, true);
				if (!controlFlag) {
					return len;
				}
			}
		}
		// A choiceID outside 1 to 5 skips every case and reaches this exception.
		try {
			throw new Asn1InvalidChoiceOptionException();
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public String getElemName() {
		try {
			// Choice 2 breaks out of the switch and returns labels[11]; any number not listed
			// returns labels[9].
			switch (this.choiceID) {
				case 1 :
					return labels[7];
				case 5 :
					return labels[6];
				case 4 :
					return labels[8];
				case 3 :
					return labels[10];
				case 2 :
					break;
				default:
					return labels[9];
			}
		} catch (Asn1ConsVioException e) {
			throw e;
		}
		return labels[11];

	}

	@Override
	public void print(java.io.PrintStream out, String name, int level)
	{
		try
		{
			indent(out, level);
			out.println(name + labels[0]);
			if (this.element != null)
				this.element.print(out, getElemName(), level + 1);
		}
		catch (Asn1ConsVioException e)
		{
			throw e;
		}
		indent(out, level);
		out.println("");
	}

	/**
	 * Each setter stores its value with the choice number that matches its type, so a later encode
	 * casts it without error.
	 */
	public void set_bmpString(Asn1BMPString value)
	{
		setElement(5, value);
	}

	public void set_printableString(Asn1PrintableString value)
	{
		setElement(2, value);
	}

	public void set_teletexString(Asn1T61String value)
	{
		setElement(3, value);
	}

	public void set_universalString(Asn1UniversalString value)
	{
		setElement(4, value);
	}

	public void set_utf8String(Asn1UTF8String value)
	{
		setElement(1, value);
	}
}
