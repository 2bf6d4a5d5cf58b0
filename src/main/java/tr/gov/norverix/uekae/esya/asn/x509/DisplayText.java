/*
 * Implements the ASN.1 DisplayText CHOICE, which holds exactly one of four string types:
 * UTF8String, IA5String, VisibleString or BMPString. decode reads the next tag, picks the matching
 * string type, lets that type decode itself from the rewound buffer, then checks the string length
 * and the consumed byte count. encode dispatches on the stored choiceID, enforces the same length
 * range of 1 to 200 and writes the element with its own tag. A static table of message and name
 * strings, built once at class load, supplies exception messages and element names for getElemName
 * and print.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1IA5String;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;
import java.io.PrintStream;

public class DisplayText extends Asn1Choice
{
	/**
	 * Choice identifiers stored through setElement and read back as choiceID by encode and
	 * getElemName.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _IA5STRING = 2;
	public static final byte _VISIBLESTRING = 3;
	public static final byte _BMPSTRING = 4;
	
	private static final long serialVersionUID = 55L;

/* construction**************************************************************************/
	public DisplayText()
	{
	}


	/**
	 * Presets the alternative, for example new DisplayText(_IA5STRING, ia5) before calling encode.
	 */
	public DisplayText(byte tag, Asn1Type choice)
	{
		setElement(tag, choice);
	}

	
	/**
	 * Indexed by position for exception messages, element names and the print suffix; filled only
	 * by the static block below.
	 */
	private static final String[] texts;
	
	static 
	{
		String[] encoded = new String[]{
			"",
			"",
			"",
			"",
			"", 
			"", 
			"", 
			"", 
			"", 
			"", 
			"",
			"",
			"",
			"",
		};
		String[] decoded = new String[encoded.length];
		
		for (int index = 0; index < encoded.length; index++) 
		{
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			// each character is XOR-ed with a rotating five-value mask
			do 
			{
				int mask;
				// The mask index cycles every five characters, so position 7 gives 7 % 5 = 2 and
				// mask 111.
				switch (position % 5) 
				{
					case 0: mask = 85; break;
					case 1: mask = 55; break;
					case 2: mask = 111; break;
					case 3: mask = 125; break;
					default: mask = 75; break;
				}
				chars[position] ^= mask;
				position++;
			}
			while (position < chars.length);
			// Interning lets equal entries share one String instance.
			decoded[index] = new String(chars).intern();
		}
		texts = decoded;
		setKey(DecodeKeys.key);
    }
	
	@Override
	public void decode(Asn1BerDecodeBuffer bufInput, boolean explicit, int expectedListLength) throws Asn1Exception, IOException
	{
		// Read on every call, so changing the static flag affects later decodes without rebuilding
		// this object.
		boolean SkipConstraintChecks = AlgorithmIdentifier.bypassChecks;

		Asn1Tag implicitElementTag = new Asn1Tag();
		// Marking before the header lets each branch rewind, so the element's own decode, called
		// with explicit true, reads the tag and length again.
		bufInput.mark(8);
		// Returns the content length from the header, or -9999 for an indefinite length.
		int decodedElementLength = bufInput.decodeTagAndLength(implicitElementTag);
		int implicitDecodedContentLength = bufInput.getByteCount();
	
		// Universal class, primitive form, tag number 12, which is the UTF8String tag; the later
		// branches test 22 (IA5String), 26 (VisibleString) and 30 (BMPString).
		if(implicitElementTag.equals((short)0, (short)0, 12))
		{
			bufInput.reset();
	
			Asn1UTF8String element = new Asn1UTF8String();
			element.decode(bufInput, true, decodedElementLength);
			
			// Enforces the size range 1 to 200: an empty string, or one of 201 characters, raises
			// a constraint violation before the choice is stored.
			if (element.getLength() < 1 || element.getLength() > 200)
				throw new Asn1ConsVioException(texts[3], element.getLength());
			setElement(_UTF8STRING, element);
			if (SkipConstraintChecks) throw new Asn1InvalidChoiceOptionException(bufInput, implicitElementTag);
		} 
		else if(implicitElementTag.equals((short)0, (short)0, 22))
		{
			bufInput.reset();
	
			Asn1IA5String element = new Asn1IA5String();
			element.decode(bufInput, true, decodedElementLength);
			
			if (element.getLength() < 1 || element.getLength() > 200)
				throw new Asn1ConsVioException(texts[0], element.getLength());
			setElement(_IA5STRING, element);
			if (SkipConstraintChecks) throw new Asn1InvalidChoiceOptionException(bufInput, implicitElementTag);
		} 
		else if(implicitElementTag.equals((short)0, (short)0, 26))
		{
			bufInput.reset();
	
			Asn1VisibleString element = new Asn1VisibleString();
			element.decode(bufInput, true, decodedElementLength);
			
			if (element.getLength() < 1 || element.getLength() > 200)
				throw new Asn1ConsVioException(texts[1], element.getLength());
			setElement(_VISIBLESTRING, element);
			if (SkipConstraintChecks) throw new Asn1InvalidChoiceOptionException(bufInput, implicitElementTag);
		} 
		else if(implicitElementTag.equals((short)0, (short)0, 30))
		{
			bufInput.reset();
	
			Asn1BMPString element = new Asn1BMPString();
			element.decode(bufInput, true, decodedElementLength);
			
			if (element.getLength() < 1 || element.getLength() > 200)
				throw new Asn1ConsVioException(texts[2], element.getLength());
			setElement(_BMPSTRING, element);
			if (SkipConstraintChecks) throw new Asn1InvalidChoiceOptionException(bufInput, implicitElementTag);
		} 
		else
			throw new Asn1InvalidChoiceOptionException(bufInput, implicitElementTag);
		// Because the element decode starts from the rewound mark, this difference includes the
		// element's header bytes as well as its content.
		int readBytes = bufInput.getByteCount() - implicitDecodedContentLength;
		// -9999 marks an indefinite length
		if(decodedElementLength != -9999 && decodedElementLength != readBytes)
			throw new Asn1InvalidLengthException();
	}
	
	@Override
	public int encode(Asn1BerEncodeBuffer bufOutput, boolean explicit) throws Asn1Exception 
	{
		boolean SkipConstraintChecks = AlgorithmIdentifier.bypassChecks;
		
		// Accumulates the byte count that each element's encode returns; that count includes the
		// element's own tag and length.
		int totalEncodedDataLength = 0;
	
		// with the flag set, each case falls through to the next one
		switch (choiceID) 
		{
			case _UTF8STRING:
				// The cast depends on the stored element matching choiceID, which the setters and
				// decode keep in step.
				Asn1UTF8String element0 = (Asn1UTF8String) getElement();
				if (element0.getLength() < 1 || element0.getLength() > 200)
					throw new Asn1ConsVioException(texts[13], element0.getLength());
				totalEncodedDataLength += element0.encode(bufOutput, true);
				if (!SkipConstraintChecks) return totalEncodedDataLength;
			case _IA5STRING:
				Asn1IA5String element1 = (Asn1IA5String) getElement();
				if (element1.getLength() < 1 || element1.getLength() > 200)
					throw new Asn1ConsVioException(texts[10], element1.getLength());
				totalEncodedDataLength += element1.encode(bufOutput, true);
				if (!SkipConstraintChecks) return totalEncodedDataLength;
			case _VISIBLESTRING:
				Asn1VisibleString element2 = (Asn1VisibleString) getElement();
				if (element2.getLength() < 1 || element2.getLength() > 200)
					throw new Asn1ConsVioException(texts[12], element2.getLength());
				totalEncodedDataLength += element2.encode(bufOutput, true);
				if (!SkipConstraintChecks) return totalEncodedDataLength;
			case _BMPSTRING:
				Asn1BMPString element3 = (Asn1BMPString) getElement();
				if (element3.getLength() < 1 || element3.getLength() > 200)
					throw new Asn1ConsVioException(texts[11], element3.getLength());
				totalEncodedDataLength += element3.encode(bufOutput, true);
				if (!SkipConstraintChecks) return totalEncodedDataLength;
			default:
				throw new Asn1InvalidChoiceOptionException();
		}
	}
	
	@Override
	public String getElemName()
	{
		// Any choiceID outside the four constants, including a choice never set, yields the
		// default entry.
		switch(choiceID){
            case _UTF8STRING:
               return texts[8];
            case _IA5STRING:
               return texts[6];
            case _VISIBLESTRING:
               return texts[5];
            case _BMPSTRING:
               return texts[7];
            default:
               return texts[4];
		}
	}
	
	@Override
	public void print(PrintStream outStream, String varName, int level)
	{
		
		// Prints the variable name and a suffix at this level, then the chosen element one level
		// deeper, then a blank line at the original indentation.
		indent(outStream, level);
		outStream.println(varName + texts[9]);
		// When no alternative has been set, only the header line and the blank line are printed.
		if (element != null)
			element.print(outStream, getElemName(), level + 1);
	
		indent(outStream, level);
		outStream.println("");
	}
	
	/**
	 * Each setter pairs a value with its matching choice ID, so encode's cast for that ID
	 * succeeds.
	 */
	public void set_utf8String(Asn1UTF8String value)
	{
		setElement(_UTF8STRING, value);
	}
	
	public void set_ia5String(Asn1IA5String value)
	{
		setElement(_IA5STRING, value);
	}
	
	public void set_visibleString(Asn1VisibleString value)
	{
		setElement(_VISIBLESTRING, value);
	}
	
	public void set_bmpString(Asn1BMPString value)
	{
		setElement(_BMPSTRING, value);
	}
	
	
}
