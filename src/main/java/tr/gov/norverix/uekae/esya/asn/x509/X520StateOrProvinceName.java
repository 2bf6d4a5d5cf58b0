/*
 * Converts an X.520 state-or-province name between BER bytes and one of five ASN.1 string types,
 * recording which one is held as a choice ID. Decoding peeks at the universal tag to pick the
 * alternative, rewinds, lets that string type decode itself, enforces the 1..128 length bound and
 * stores the result through setElement. Encoding reads the stored choice ID, repeats the length
 * check and delegates to the chosen string's own encoder. Constructors, setters and decode all
 * fill the element and choice ID that encode, getElemName and print read back.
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

import java.io.PrintStream;

/**
 * ASN.1 CHOICE of the string types allowed for an X.520 state or province name.
 * Every alternative is limited to 1..128 characters.
 */
public class X520StateOrProvinceName extends Asn1Choice
{

        /**
         * Leaves the alternative unset, so set one through a setter or decode before calling
         * encode.
         */
        public X520StateOrProvinceName()
        {
        }

        /**
         * type should be one of the ID constants below and value an instance of the matching
         * string class, because encode casts getElement() according to choiceID and a mismatch
         * fails with ClassCastException.
         */
        public X520StateOrProvinceName(byte type, Asn1Type value)
        {
        setElement(type, value);
        }

    /* CLASS DATA */
    public static final byte _UTF8STRING = (byte)1;
    /**
     * These IDs are the values that decode passes to setElement and that encode and getElemName
     * switch on, so they must stay in step with those calls.
     */
    public static final byte _PRINTABLESTRING = (byte)2;
    public static final byte _TELETEXSTRING = (byte)3;
    public static final byte _UNIVERSALSTRING = (byte)4;
    public static final byte _BMPSTRING = (byte)5;
    /* DATA MEMBERS */
    private static final long serialVersionUID = 55L;
    /**
     * Shared by every instance; decode, encode, getElemName and print all read from it by fixed
     * index, so its 17 entries must cover index 16.
     */
    private static final String[] stringTable;
    static {
            // Each slot is filled by passing a stored literal through decodeString once, when the
            // class loads.
            final String[] b = new String[17];
            for (int strOff = 0; strOff < b.length; strOff++) {
                b[strOff] = decodeString("");
            }
            stringTable = b;setKey(KeyConstants.KeyIdentifiers);}

    /** Reverses the XOR masking applied to the entries of the string table. */
    private static String decodeString(String encoded)
    {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with a mask picked by its position modulo 5, so position 7 uses
        // the mask for 7 % 5 = 2, which is 47. Applying the same masks twice restores the input.
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 5) {
                case 0: mask = 73; break;
                case 1: mask = 43; break;
                case 2: mask = 47; break;
                case 3: mask = 107; break;
                default: mask = 118; break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
        }
        // Interning returns the canonical String instance for these contents.
        return new String(chars).intern();
    }

    /* MEMBER FUNCTIONS */

    public void decode(Asn1BerDecodeBuffer _b, boolean expTag, int explicitTagLen) throws Asn1Exception,
        java.io.IOException
    {
        Asn1Tag _t = new Asn1Tag();

          // The mark lets reset rewind to the start of the tag after peeking at it, so the tag and
          // length bytes must fit within the 8-byte mark limit.
          _b.mark(8);
          int _l = _b.decodeTagAndLength(_t);
          int startCount = _b.getByteCount();
          
        // Universal class, primitive form, tag 12 selects UTF8String. The tags 19, 20, 28 and 30
        // tested below select PrintableString, TeletexString, UniversalString and BMPString.
        if (_t.equals((short) 0, (short) 0, 12)) {
            // Rewinding lets the string type read its own tag and length, which is why decode is
            // called with an explicit tag of true.
            _b.reset();

            Asn1UTF8String _utf8String;
            _utf8String = new Asn1UTF8String();
              _utf8String.decode(_b, true, _l);

            // Lengths of 1 and 128 pass, while 0 or 129 throws before setElement is reached, so a
            // rejected value is never stored.
            if ((_utf8String.getLength() < 1)||(_utf8String.getLength() > (long)128))
            throw new Asn1ConsVioException(stringTable[1], _utf8String.getLength());

              setElement((byte)1, _utf8String);
        }
        else if (_t.equals((short) 0, (short) 0, 19)) {
            _b.reset();

            Asn1PrintableString _printableString;
            _printableString = new Asn1PrintableString();
              _printableString.decode(_b, true, _l);

            if ((_printableString.getLength() < 1)||(_printableString.getLength() > (long)128))
            throw new Asn1ConsVioException(stringTable[2], _printableString.getLength());

              setElement((byte)2, _printableString);
        }
        else if (_t.equals((short) 0, (short) 0, 20)) {
            _b.reset();

            Asn1T61String _teletexString;
            _teletexString = new Asn1T61String();
              _teletexString.decode(_b, true, _l);

            if ((_teletexString.getLength() < 1)||(_teletexString.getLength() > (long)128))
            throw new Asn1ConsVioException(stringTable[4], _teletexString.getLength());

              setElement((byte)3, _teletexString);
        }
        else if (_t.equals((short) 0, (short) 0, 28)) {
            _b.reset();

            Asn1UniversalString _universalString;
            _universalString = new Asn1UniversalString();
              _universalString.decode(_b, true, _l);

            if ((_universalString.getLength() < 1)||(_universalString.getLength() > (long)128))
            throw new Asn1ConsVioException(stringTable[3], _universalString.getLength());

              setElement((byte)4, _universalString);
        }
        else if (_t.equals((short) 0, (short) 0, 30)) {
            _b.reset();

            Asn1BMPString _bmpString;
            _bmpString = new Asn1BMPString();
              _bmpString.decode(_b, true, _l);

            if ((_bmpString.getLength() < 1)||(_bmpString.getLength() > (long)128))
            throw new Asn1ConsVioException(stringTable[5], _bmpString.getLength());

              setElement((byte)5, _bmpString);
        }
        else  throw new Asn1InvalidChoiceOptionException(_b, _t);

           // Unless the length is indefinite, the bytes consumed since the tag and length were
           // read must equal the declared length, otherwise Asn1InvalidLengthException is thrown.
           int endCount = _b.getByteCount();
        int codeLength = endCount - startCount;
        // -9999 marks an indefinite length
        if((_l!=-9999)&&(_l!=codeLength))
        throw new Asn1InvalidLengthException();
    }

    /**
     * Returns the number of bytes written to the buffer, which is the length reported by the
     * selected string's encoder.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception
    {
        int _len = 0;

        switch (choiceID) {

            case _UTF8STRING:
                Asn1UTF8String _utf8String = (Asn1UTF8String) getElement();

                // The bound is checked again here because the setters store strings without any
                // length check, so an out-of-range value is first refused at encode time.
                if ((_utf8String.getLength() < 1)||(_utf8String.getLength() > (long)128))
                throw new Asn1ConsVioException(stringTable[6], _utf8String.getLength());
                 _len += _utf8String.encode(_b, true);
                break;

            case _PRINTABLESTRING:
                Asn1PrintableString _printableString = (Asn1PrintableString) getElement();

                if ((_printableString.getLength() < 1)||(_printableString.getLength() > (long)128))
                throw new Asn1ConsVioException(stringTable[9], _printableString.getLength());
                 _len += _printableString.encode(_b, true);
                break;

            case _TELETEXSTRING:
                Asn1T61String _teletexString = (Asn1T61String) getElement();

                if ((_teletexString.getLength() < 1)||(_teletexString.getLength() > (long)128))
                throw new Asn1ConsVioException(stringTable[8], _teletexString.getLength());
                 _len += _teletexString.encode(_b, true);
                break;

            case _UNIVERSALSTRING:
                Asn1UniversalString _universalString = (Asn1UniversalString) getElement();

                if ((_universalString.getLength() < 1)||(_universalString.getLength() > (long)128))
                throw new Asn1ConsVioException(stringTable[10], _universalString.getLength());
                 _len += _universalString.encode(_b, true);
                break;

            case _BMPSTRING:
                Asn1BMPString _bmpString = (Asn1BMPString) getElement();

                if ((_bmpString.getLength() < 1)||(_bmpString.getLength() > (long)128))
                throw new Asn1ConsVioException(stringTable[7], _bmpString.getLength());
                 _len += _bmpString.encode(_b, true);
                break;

            // Any choiceID outside the five constants has no encoder, so encoding fails instead of
            // writing nothing.
            default:
                throw new Asn1InvalidChoiceOptionException();
        }


        return _len;
    }

    /**
     * Returns the table entry for the selected alternative, which print uses as the label of the
     * nested element. Any other choiceID maps to entry 11.
     */
    public String getElemName() {
        try {
            switch (choiceID) {

                case _UTF8STRING:
                    return stringTable[12];

                case _PRINTABLESTRING:
                    return stringTable[16];

                case _TELETEXSTRING:
                    return stringTable[14];

                case _UNIVERSALSTRING:
                    return stringTable[15];

                case _BMPSTRING:
                    return stringTable[13];

                default:
                    return stringTable[11];
            }
        }
        catch (Asn1ConsVioException errVio) {
            throw errVio;
        }
    }


    /**
     * Writes an indented header line, prints the held element one indent level deeper under its
     * alternative's label, then writes a closing indented line. When no element is set, only the
     * two indented lines appear.
     */
    public void print(PrintStream _ps, String _varName, int _ind)
    {
        try {
        indent(_ps, _ind);
        _ps.println(_varName + stringTable[0]);
        if (element != null) {
            element.print(_ps, getElemName(), _ind + 1);
        }
        }
        catch (Asn1ConsVioException errVio) {
            throw errVio;
        }
        indent(_ps, _ind);
        _ps.println("");
    }

    /**
     * Like the other setters, this records both the element and its choice ID in one call, leaving
     * the 1..128 check to encode.
     */
    public void set_bmpString(Asn1BMPString bmpString)
    {
            setElement(_BMPSTRING, bmpString);
    }

    public void set_printableString(Asn1PrintableString printableString)
    {
            setElement(_PRINTABLESTRING, printableString);
    }

    public void set_teletexString(Asn1T61String teletexString)
    {
            setElement(_TELETEXSTRING, teletexString);
    }

    public void set_universalString(Asn1UniversalString universalString)
    {
            setElement(_UNIVERSALSTRING, universalString);
    }

    public void set_utf8String(Asn1UTF8String utf8String)
    {
            setElement(_UTF8STRING, utf8String);
    }
}
