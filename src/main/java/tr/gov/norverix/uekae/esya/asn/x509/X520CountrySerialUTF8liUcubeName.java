/*
 * Holds one of five ASN.1 character string types (UTF8String, PrintableString, TeletexString,
 * UniversalString, BMPString) as a CHOICE and converts it to and from BER. decode reads the next
 * tag, picks the alternative by universal tag number and lets that string type decode from the
 * rewound buffer. It then checks that the length is 1 to 128 and stores the value with setElement.
 * encode switches on the stored choiceID, repeats the 1 to 128 check and delegates to the element.
 * Both methods read the static flag AlgorithmIdentifier.bypassChecks once per call, and all of
 * them take names from the static elemNames table, which is filled when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;

/**
 * Class for ASN.1 CHOICE tr.gov.norverix.uekae.esya.asn.x509.X520CountrySerialUTF8liUcubeName
 */
public class X520CountrySerialUTF8liUcubeName extends Asn1Choice
{
    /**
     * Choice IDs 1 to 5 that setElement records in choiceID. encode and getElemName switch on
     * them, so each must stay distinct and must match the type that encode casts the element to.
     */
    public static final byte _BMPSTRING = 5;

    public static final byte _PRINTABLESTRING = 2;

    public static final byte _TELETEXSTRING = 3;

    public static final byte _UNIVERSALSTRING = 4;

    public static final byte _UTF8STRING = 1;

    private static final long serialVersionUID = 55L;

    /**
     * Table of 17 names read at fixed positions: 6 to 10 for decode constraint errors, 12 to 16
     * for encode constraint errors, 0 to 5 for getElemName and 11 for print.
     */
    private static final String[] elemNames;

    // Decodes the obfuscated string table, one character at a time with a five-value XOR pattern.
    static {
        String[] encoded = new String[] {
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", };
        // Sized to match encoded, so each index n lands in the same slot of decoded.
        String[] decoded = new String[17];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            do {
                int slot = pos % 5;
                chars[pos] = (char) (chars[pos] ^ (slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 75 : 93 : 13 : 67 : 36));
                pos++;
            } while (pos < chars.length);
            // intern makes equal names share one String instance.
            decoded[n] = new String(chars).intern();
        }
        elemNames = decoded;
        // Runs once at class load, after elemNames has been assigned.
        setKey(KeyConstants.KeyIdentifiers);
    }

    /**
     * Empty choice, to be filled later by decode or by one of the set_ methods.
     */
    public X520CountrySerialUTF8liUcubeName() {
    }

    /**
     * tag is a choice ID such as _UTF8STRING, and obj must be the matching string type. encode
     * casts getElement() according to choiceID, so a mismatch fails there with ClassCastException.
     */
    public X520CountrySerialUTF8liUcubeName(byte tag, Asn1Type obj) {
        setElement(tag, obj);
    }

    /**
     * Decodes one alternative from buffer without reading explicit or len, because the chosen
     * string reads its own tag and length. It throws Asn1InvalidChoiceOptionException for a tag
     * outside the five, Asn1ConsVioException for a length outside 1 to 128, and
     * Asn1InvalidLengthException when the header length and the bytes consumed differ.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len) throws Asn1Exception, IOException {
        // Copied into a local, so every branch in this call sees the same value.
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
        Asn1Tag tag = new Asn1Tag();
        int elemLen;
        int numRead;

        // Marking before the header lets each branch reset and hand the whole TLV, header
        // included, to the string type, which then decodes with explicit set to true.
        buffer.mark(8);

        elemLen = buffer.decodeTagAndLength(tag);
        // Byte count after the header, used as the base for the length check at the end.
        numRead = buffer.getByteCount();

        decoded: {
            // Universal tag 12 is UTF8String. The later branches test 19 for PrintableString, 20
            // for TeletexString, 28 for UniversalString and 30 for BMPString.
            if (tag.equals((short)0,(short)0,12)) {
                buffer.reset();

                Asn1UTF8String utf8string = new Asn1UTF8String();

                try {

                    utf8string.decode (buffer, true, elemLen);
                    // Size constraint of 1 to 128: a value of length 0 or 129 throws and a value
                    // of length 128 passes. Each branch and each encode case repeats this check
                    // with its own elemNames index.
                    if (utf8string.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[9], utf8string.getLength());
                    if (utf8string.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[9], utf8string.getLength());
                    setElement (_UTF8STRING, utf8string);
                } catch (Asn1Exception e) {

                    throw e;

                }


                // With bypassChecks false, the labeled break leaves the block and skips the
                // invalid-choice throw below.
                if(!bypassChecks)
                    break decoded;
            }
            else if (tag.equals((short)0,(short)0,19)) {
                buffer.reset();

                Asn1PrintableString printablestring = new Asn1PrintableString();

                try {

                    printablestring.decode (buffer, true, elemLen);
                    if (printablestring.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[8], printablestring.getLength());
                    if (printablestring.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[8], printablestring.getLength());
                    setElement (_PRINTABLESTRING, printablestring);
                } catch (Asn1Exception e) {

                    throw e;

                }


                if(!bypassChecks)
                    break decoded;
            }
            else if (tag.equals((short)0,(short)0,20)) {
                buffer.reset();

                Asn1T61String t61string = new Asn1T61String();

                try {

                    t61string.decode (buffer, true, elemLen);
                    if (t61string.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[10], t61string.getLength());
                    if (t61string.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[10], t61string.getLength());
                    setElement (_TELETEXSTRING, t61string);
                } catch (Asn1Exception e) {

                    throw e;

                }


                if(!bypassChecks)
                    break decoded;
            }
            else if (tag.equals((short)0,(short)0,28)) {
                buffer.reset();

                Asn1UniversalString universalstring = new Asn1UniversalString();

                try {

                    universalstring.decode (buffer, true, elemLen);
                    if (universalstring.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[6], universalstring.getLength());
                    if (universalstring.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[6], universalstring.getLength());
                    setElement (_UNIVERSALSTRING, universalstring);
                } catch (Asn1Exception e) {

                    throw e;

                }


                if(!bypassChecks)
                    break decoded;
            }
            else if (tag.equals((short)0,(short)0,30)) {
                buffer.reset();

                Asn1BMPString bmpstring = new Asn1BMPString();

                try {

                    bmpstring.decode (buffer, true, elemLen);
                    if (bmpstring.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[7], bmpstring.getLength());
                    if (bmpstring.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[7], bmpstring.getLength());
                    setElement (_BMPSTRING, bmpstring);
                } catch (Asn1Exception e) {

                    throw e;

                }


                if(!bypassChecks)
                    break decoded;
            }

            // Reached when the tag matched none of the five string types.
            throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException(buffer,tag);
        }

        // -9999 marks an indefinite length, which is not checked
        int consumed = buffer.getByteCount() - numRead;
        if (elemLen != -9999 && elemLen != consumed)
            throw new Asn1InvalidLengthException();
    }

    /**
     * Encodes the selected alternative with its own tag and length and returns the byte count
     * reported by the element's encode, without reading explicit. The 1 to 128 check runs first,
     * so a value out of range throws before anything is written.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;

        int bytesEncoded = 0;
        switch (choiceID) {
        case _UTF8STRING:
            // The cast depends on the element matching choiceID, which the set_ methods ensure by
            // pairing each type with its ID.
            Asn1UTF8String s1 = (Asn1UTF8String) getElement ();

            try {
                if (s1.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[12], s1.getLength());
                if (s1.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[12], s1.getLength());           bytesEncoded += s1.encode (buffer, true);


                // With bypassChecks false, returning here keeps control from reaching the next
                // case.
                if(!bypassChecks)
                    return bytesEncoded;
            } catch (Asn1Exception ex){  throw ex;}


        case _PRINTABLESTRING:
            Asn1PrintableString s2 = (Asn1PrintableString) getElement ();

            try {
                if (s2.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[13], s2.getLength());
                if (s2.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[13], s2.getLength());           bytesEncoded += s2.encode (buffer, true);


                if(!bypassChecks)
                    return bytesEncoded;
            } catch (Asn1Exception ex){  throw ex;}


        case _TELETEXSTRING:
            Asn1T61String s3 = (Asn1T61String) getElement ();

            try {
                if (s3.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[16], s3.getLength());
                if (s3.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[16], s3.getLength());           bytesEncoded += s3.encode (buffer, true);


                if(!bypassChecks)
                    return bytesEncoded;
            } catch (Asn1Exception ex){  throw ex;}


        case _UNIVERSALSTRING:
            Asn1UniversalString s4 = (Asn1UniversalString) getElement ();

            try {
                if (s4.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[14], s4.getLength());
                if (s4.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[14], s4.getLength());           bytesEncoded += s4.encode (buffer, true);


                if(!bypassChecks)
                    return bytesEncoded;
            } catch (Asn1Exception ex){  throw ex;}


        case _BMPSTRING:
            Asn1BMPString s5 = (Asn1BMPString) getElement ();

            try {
                if (s5.getLength() < 1 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[15], s5.getLength());
                if (s5.getLength() > 128 ) throw new com.solnero.asn1j.runtime.Asn1ConsVioException(X520CountrySerialUTF8liUcubeName.elemNames[15], s5.getLength());           bytesEncoded += s5.encode (buffer, true);


                if(!bypassChecks)
                    return bytesEncoded;
            } catch (Asn1Exception ex){  throw ex;}


        }


        // Reached when choiceID is none of the five IDs.
        throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException();
    }

    /**
     * Maps choiceID to its display name in elemNames. Indices 1, 3, 5, 0 and 2 serve UTF8,
     * Printable, Teletex, Universal and BMP, and index 4 is used when choiceID matches none of
     * them.
     */
    @Override
    public String getElemName() {
            switch (choiceID) {
        case _UTF8STRING:
          return elemNames[1];
        case _PRINTABLESTRING:
          return elemNames[3];
        case _TELETEXSTRING:
          return elemNames[5];
        case _UNIVERSALSTRING:
          return elemNames[0];
        case _BMPSTRING:
          return elemNames[2];
        }
        return elemNames[4];
    }

    /**
     * Prints varName followed by elemNames[11], then the element one level deeper under the name
     * from getElemName, then an empty line at the original indent. The element line is skipped
     * when no element is set.
     */
    @Override
    public void print(java.io.PrintStream ps, String varName, int indent) {
        indent(ps, indent);
        ps.println(varName + elemNames[11]);
        if (element != null) {
            element.print(ps, getElemName(), indent + 1);
        }
        indent(ps, indent);
        ps.println("");
    }

    /**
     * Each set_ method stores its string under the matching choice ID and replaces whatever
     * alternative was held before, so the next encode uses this one.
     */
    public void set_bmpString(Asn1BMPString bmpstring) {
        setElement(_BMPSTRING, bmpstring);
    }

    public void set_printableString(Asn1PrintableString printablestring) {
        setElement(_PRINTABLESTRING, printablestring);
    }

    public void set_teletexString(Asn1T61String t61string) {
        setElement(_TELETEXSTRING, t61string);
    }

    public void set_universalString(Asn1UniversalString universalstring) {
        setElement(_UNIVERSALSTRING, universalstring);
    }

    public void set_utf8String(Asn1UTF8String utf8string) {
        setElement(_UTF8STRING, utf8string);
    }

}
