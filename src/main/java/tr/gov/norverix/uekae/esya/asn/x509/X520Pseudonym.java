/*
 * Represents a pseudonym as an ASN.1 CHOICE among five character-string types (UTF8, Printable,
 * Teletex, Universal, BMP), each limited to a length of 1 to 128. decode peeks at the universal
 * tag to pick the alternative, rewinds, and lets that string type decode the whole TLV before
 * storing it with setElement. encode dispatches on the stored choiceID. Both directions enforce
 * the same length range, so a value built through the setters can still be rejected at encode
 * time. Texts used for errors, element names and printing come from a table built once in the
 * static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

public class X520Pseudonym extends Asn1Choice {

	private static final long serialVersionUID = 55L;

	public X520Pseudonym() {
		super();
	}
	/**
	 * Sets the alternative directly; id should be one of the five choice constants below and elem
	 * the matching string type, because encode casts getElement() according to choiceID.
	 */
	public X520Pseudonym(byte id, com.solnero.asn1j.runtime.Asn1Type elem) {    
		setElement(id, elem);
	}
	public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer decoder, boolean explicitTagging, int tlvLength) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {

		int decodedTlvLength = 0;
		int saveNdx = 0;
		com.solnero.asn1j.runtime.Asn1Tag tlvTag = new com.solnero.asn1j.runtime.Asn1Tag();

		// The mark lets reset() rewind to the start of the tag, so the chosen string type can
		// re-read tag and length itself.
		decoder.mark(8);
		decodedTlvLength = decoder.decodeTagAndLength(tlvTag);
		// Byte count right after the header; the final length check compares the bytes consumed
		// since this point with the declared length.
		saveNdx = decoder.getByteCount();

		// Universal class, primitive form, tag 12 is UTF8String; the following branches test tags
		// 19, 20, 28 and 30 for the other alternatives.
		if (tlvTag.equals((short)0, (short)0, (short)12)) {
			// ReDecodeTlv('UTF8String')
			// Decode Choice Element of Primitive type 'UTF8String'
			// Re-decode tag+length info into passed decode buffer
			decoder.reset();

			Asn1UTF8String elemVal = new Asn1UTF8String();
            try {
            // Passing true makes the element expect its own universal tag, which reset() has just
            // put back in front of it.
            elemVal.decode(decoder, true, decodedTlvLength);
            // size constraint check
	      if (elemVal.getLength() < 1 || elemVal.getLength() > 128)
		throw new Asn1ConsVioException(errorMessages[8], elemVal.getLength());
            // The choice is only stored once the length is within 1..128; a length of 0 or 129
            // throws first and leaves the current choice unchanged.
            setElement(_UTF8STRING, elemVal);
            } catch (Asn1Exception e) {
             throw e;
           }

		}
        else
        if (tlvTag.equals((short)0, (short)0, (short)19))
        {
			// ReDecodeTlv('PrintableString')
			// Decode Choice Element of Primitive type 'PrintableString'
			// Re-decode tag+length info into passed decode buffer
			decoder.reset();

			Asn1PrintableString elemVal = new Asn1PrintableString();
     try {
            elemVal.decode(decoder, true, decodedTlvLength);
            // size constraint check
	      if (elemVal.getLength() < 1 || elemVal.getLength() > 128)
		throw new Asn1ConsVioException(errorMessages[6], elemVal.getLength());
            setElement(_PRINTABLESTRING, elemVal);
      } catch (Asn1Exception e) {
             throw e;
      }

		}
        else
        if (tlvTag.equals((short)0, (short)0, (short)20))
        {
			// ReDecodeTlv('TeletexString')
			// Decode Choice Element of Primitive type 'TeletexString'
			// Re-decode tag+length info into passed decode buffer
			decoder.reset();

			Asn1T61String elemVal = new Asn1T61String();
     try {
            elemVal.decode(decoder, true, decodedTlvLength);
            // size constraint check
	      if (elemVal.getLength() < 1 || elemVal.getLength() > 128)
		throw new Asn1ConsVioException(errorMessages[9], elemVal.getLength());
            setElement(_TELETEXSTRING, elemVal);
     } catch (Asn1Exception e) {
            throw e;
     }
		}
        else
        if (tlvTag.equals((short)0, (short)0, (short)28))
        {
			// ReDecodeTlv('UniversalString')
			// Decode Choice Element of Primitive type 'UniversalString'
			// Re-decode tag+length info into passed decode buffer
			decoder.reset();

			Asn1UniversalString elemVal = new Asn1UniversalString();
     try {
            elemVal.decode(decoder, true, decodedTlvLength);
            // size constraint check
	      if (elemVal.getLength() < 1 || elemVal.getLength() > 128)
		throw new Asn1ConsVioException(errorMessages[7], elemVal.getLength());
            setElement(_UNIVERSALSTRING, elemVal);
     } catch (Asn1Exception e) {
             throw e;
     }
		}
        else
        if (tlvTag.equals((short)0, (short)0, (short)30))
        {
			// ReDecodeTlv('BMPString')
			// Decode Choice Element of Primitive type 'BMPString'
			// Re-decode tag+length info into passed decode buffer
			decoder.reset();

			Asn1BMPString elemVal = new Asn1BMPString();
     try {
            elemVal.decode(decoder, true, decodedTlvLength);
            // size constraint check
	      if (elemVal.getLength() < 1 || elemVal.getLength() > 128)
		throw new Asn1ConsVioException(errorMessages[10], elemVal.getLength());
            setElement(_BMPSTRING, elemVal);
     } catch (Asn1Exception e) {
             throw e;
     }

		}
    else
    {
			// Any other tag, including context-specific or constructed ones, matches no
			// alternative.
			throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException(decoder, tlvTag);
    }
	// -9999 marks an indefinite length
	if (decodedTlvLength != -9999 && decodedTlvLength != (decoder.getByteCount() - saveNdx))
	    throw new com.solnero.asn1j.runtime.Asn1InvalidLengthException();
	}


    /**
     * explicitTagging is not consulted: every alternative is encoded with true, so its universal
     * tag is always written. Returns the byte count reported by the element's encode.
     */
    public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer b, boolean explicitTagging) throws com.solnero.asn1j.runtime.Asn1Exception {

        int totalEncodedBytes = 0;

        // Any choiceID other than the five constants reaches the default branch and throws.
        switch (choiceID)
        {
        	case _UTF8STRING:
        		// The cast fails with ClassCastException if the element stored under this id is of
        		// a different string type.
        		Asn1UTF8String _utf8 = (Asn1UTF8String)(getElement());
        		// size constraint check
	      		if (_utf8.getLength() < 1 || _utf8.getLength() > 128)
		        	throw new Asn1ConsVioException(errorMessages[2], _utf8.getLength());
        		// The length check runs first, so nothing is written to b for an out-of-range
        		// value.
        		totalEncodedBytes += _utf8.encode(b, true);
        		break;

        	case _PRINTABLESTRING:
        		Asn1PrintableString _printableString = (Asn1PrintableString)(getElement());
        		// size constraint check
	      		if (_printableString.getLength() < 1 || _printableString.getLength() > 128)
		        	throw new Asn1ConsVioException(errorMessages[4], _printableString.getLength());
        		totalEncodedBytes += _printableString.encode(b, true);
        		break;

        	case _TELETEXSTRING:
        		Asn1T61String _teletex = (Asn1T61String)(getElement());
        		// size constraint check
	      		if (_teletex.getLength() < 1 || _teletex.getLength() > 128)
		        	throw new Asn1ConsVioException(errorMessages[1], _teletex.getLength());
        		totalEncodedBytes += _teletex.encode(b, true);
        		break;

        	case _UNIVERSALSTRING:
        		Asn1UniversalString _universal = (Asn1UniversalString)(getElement());
        		// size constraint check
	      		if (_universal.getLength() < 1 || _universal.getLength() > 128)
		        	throw new Asn1ConsVioException(errorMessages[0], _universal.getLength());
        		totalEncodedBytes += _universal.encode(b, true);
        		break;

        	case _BMPSTRING:
        		Asn1BMPString _bmp = (Asn1BMPString)(getElement());
        		// size constraint check
	      		if (_bmp.getLength() < 1 || _bmp.getLength() > 128)
		        	throw new Asn1ConsVioException(errorMessages[3], _bmp.getLength());
        		totalEncodedBytes += _bmp.encode(b, true);
        		break;


        	default:
        		throw new Asn1InvalidChoiceOptionException();
        }

        // return total number of bytes encoded
        return totalEncodedBytes;
	}

	/**
	 * Maps choiceID to an entry of the message table; any other choiceID falls through to entry
	 * 16.
	 */
	public String getElemName() {
      try {
		switch(choiceID){
			case _UTF8STRING:
				return errorMessages[12];

			case _TELETEXSTRING:
				return errorMessages[13];

			case _UNIVERSALSTRING:
				return errorMessages[14];

			case _PRINTABLESTRING:
				return errorMessages[15];

  			case _BMPSTRING:
                               return errorMessages[11];


		}
      } catch (Asn1ConsVioException e) {
               throw e;
      }
      return errorMessages[16];

	}



	/**
	 * Prints the field line at level, then the stored element one level deeper under the name from
	 * getElemName, then an indented empty line.
	 */
	public void print(java.io.PrintStream ps, String fieldName, int level) {
       try {
       		indent(ps, level);
      		ps.println(fieldName + errorMessages[5]);


		// Skipped when no alternative has been stored, leaving only the two framing lines.
		if(element != null)
			element.print(ps, getElemName(), level + 1);

       } catch (Asn1ConsVioException e) {
              throw e;
       }
       indent(ps, level);   ps.println("");

       return;
	}

	/**
	 * Choice identifiers held in choiceID; they are independent of the universal tag numbers
	 * matched in decode and must stay distinct because encode and getElemName switch on them.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _TELETEXSTRING = 3;
	public static final byte _UNIVERSALSTRING = 4;
	public static final byte _PRINTABLESTRING = 2;
	public static final byte _BMPSTRING = 5;

	/**
	 * Each setter stores its value under the matching id; no length check happens here, only in
	 * encode and decode.
	 */
	public void set_utf8String(Asn1UTF8String bb) {
		this.setElement(_UTF8STRING, bb);
	}

	public void set_teletexString(Asn1T61String bb) {
		this.setElement(_TELETEXSTRING, bb);
	}

	public void set_universalString(Asn1UniversalString bb) {
		this.setElement(_UNIVERSALSTRING, bb);
	}

	public void set_printableString(Asn1PrintableString bb) {
		this.setElement(_PRINTABLESTRING, bb);
	}

	public void set_bmpString(Asn1BMPString bb) {
		this.setElement(_BMPSTRING, bb);
	}

	/**
	 * Five-byte key for the static initializer; character j of every table string is combined with
	 * key byte j mod 5.
	 */
	private static final byte[] names = { 118, 65, 93, 46, 102 };

	private static final String[] errorMessages;
	static {
		char[] buffer;
		int j;
		int msgNum, len;
		// Seventeen entries, covering indices 0 to 16 used by decode, encode, getElemName and
		// print.
		String[] na = new String[17];
		String[] encoded = {
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", ""
		};

		for (msgNum = 0; msgNum < na.length; msgNum++) {
			buffer = encoded[msgNum].toCharArray();
			len = buffer.length;
			j = 0;
			// each char is xor-ed with the rotating five-byte key
			do {
				// XOR with the key byte at position j mod 5, e.g. character 7 uses names[2].
				buffer[j] = (char) (buffer[j] ^ names[ModInt(j, 5)]);
				j++;
			} while (j < len);
			// intern() makes each result share storage with any equal interned string.
			String nn = new String(buffer).intern();
			na[msgNum] = nn;
		}
		errorMessages = na;
		setKey(KeyHolder.KeyIdentifiers);
	}	

	/**
	 * Plain remainder; j is never negative here, so the result always lies in 0..4.
	 */
	private static int ModInt(int m, int k)	{
		return m%k;
	}

}   // end of class
