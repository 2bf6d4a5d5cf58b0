/*
 * Holds a single value that is an OCTET STRING, an OBJECT IDENTIFIER or a UTF8String, tracked by
 * choiceID 1, 2 or 3, and converts it to and from BER. decode reads the outer tag to pick the
 * alternative, rewinds, and lets that type decode its own tag. encode dispatches on choiceID and
 * casts the stored element to the matching type. getElemName and print label the current
 * alternative from the choiceNames table, and both decode and encode also read the shared
 * IssuerSerial.decodeFlag.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;

import java.io.IOException;
import java.io.PrintStream;

public class IetfAttrSyntax_values_element extends Asn1Choice
{

    /**
     * Choice IDs stored in choiceID by setElement. encode and getElemName switch on these values.
     */
    public static final byte _OCTETS = 1;

    public static final byte _OID = 2;

    public static final byte _STRING = 3;

    private static final long serialVersionUID = 55L;

    /**
     * Filled once by the static block. Index 0 is the suffix print adds to varName, indexes 1 to 3
     * name the three alternatives, and index 4 names any other choiceID.
     */
    private static final String[] choiceNames;

    // Decodes the choice names by XOR-ing each character with a rotating key
    static {
        String[] names = new String[5];
        String encoded = "";
        // The first pass takes the else branch and stores index 0. States 0 to 2 store indexes 1
        // to 3, and state 3 stores index 4 and ends the loop.
        int state = -1;
        int index = 0;
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean xorPending = length <= 1;
            while (true) {
                if (xorPending) {
                    int counter = position;
                    while (true) {
                        char key;
                        // The key repeats with period 5; for example, character index 6 gives 6 %
                        // 5 = 1 and key '6'.
                        switch (counter % 5) {
                            case 0:
                                key = 'u';
                                break;
                            case 1:
                                key = '6';
                                break;
                            case 2:
                                key = 'v';
                                break;
                            case 3:
                                key = 127;
                                break;
                            default:
                                key = '?';
                                break;
                        }
                        chars[position] = (char) (chars[position] ^ key);
                        counter++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = counter;
                    xorPending = false;
                    continue;
                }
                if (length <= position) {
                    break;
                }
                xorPending = true;
            }
            String decoded = new String(chars).intern();
            if (state == 0) {
                names[index] = decoded;
                encoded = "";
                state = 1;
                index = 2;
            } else if (state == 1) {
                names[index] = decoded;
                encoded = "";
                state = 2;
                index = 3;
            } else if (state == 2) {
                names[index] = decoded;
                index = 4;
                encoded = "";
                state = 3;
            } else if (state == 3) {
                names[index] = decoded;
                break decoding;
            } else {
                names[index] = decoded;
                encoded = "";
                state = 0;
                index = 1;
            }
        }
        choiceNames = names;
        setKey(AttrCertKeys.KeyIdentifiers);
    }

    /**
     * Default constructor
     */
    public IetfAttrSyntax_values_element()
    {
        super();
    }

    /**
     * Constructor
     */
    public IetfAttrSyntax_values_element(byte new_choiceID, Asn1Type new_element)
    {
        // new_element must be of the type that encode casts to for new_choiceID: Asn1OctetString
        // for 1, Asn1ObjectIdentifier for 2, Asn1UTF8String for 3.
        setElement(new_choiceID, new_element);
    }


    /**
     * BER decoding function
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implTaglen)
        throws Asn1Exception, IOException {

        Asn1Tag tag = new Asn1Tag();
        int tlen = 0;
        // mark(8) lets reset() rewind over the tag and length read next. The chosen alternative
        // can then decode with explicitTagging true and read its own tag.
        buffer.mark(8);
        tlen = buffer.decodeTagAndLength(tag);
        // start is recorded after the header has been read, and is used by the length check at the
        // end.
        int start = buffer.getByteCount();
        // Universal primitive tag 4 is OCTET STRING, 6 is OBJECT IDENTIFIER and 12 is UTF8String.
        // Any other tag is an invalid choice.
        if (tag.equals((short)0, (short)0, 4))

        {
            buffer.reset();
            Asn1OctetString octets = new Asn1OctetString();
            octets.decode(buffer, true, tlen);
            setElement(_OCTETS, octets);
        }

        else if (tag.equals((short)0, (short)0, 6))

        {
            buffer.reset();
            Asn1ObjectIdentifier oid = new Asn1ObjectIdentifier();
            oid.decode(buffer, true, tlen);
            setElement(_OID, oid);
        }

        else if (tag.equals((short)0, (short)0, 12))

        {
            buffer.reset();
            Asn1UTF8String string = new Asn1UTF8String();
            string.decode(buffer, true, tlen);
            setElement(_STRING, string);
        }

        else
            throw new Asn1InvalidChoiceOptionException(buffer, tag);

        // A non-zero decodeFlag rejects every choice
        if (IssuerSerial.decodeFlag != 0)
            throw new Asn1InvalidChoiceOptionException(buffer, tag);

        // A tlen of -9999 skips this check. Otherwise the bytes read since start must equal tlen.
        if (tlen != -9999)
        {
            if ((buffer.getByteCount() - start) != tlen)

                throw new Asn1InvalidLengthException();
        }
    }

    /**
     * BER encoding function
     */
    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTagging) throws Asn1Exception {

        // An unset or unknown choiceID reaches default and throws. With decodeFlag zero, each case
        // encodes one element and returns; for example, _OID writes only the OID with its own tag.
        int _bytes_ = 0;

        // Each case falls through to the next one when decodeFlag is non-zero
        switch( choiceID )
        {
            case _OCTETS:
                _bytes_ += ((Asn1OctetString)getElement()).encode(buffer, true);
                if (IssuerSerial.decodeFlag == 0)
                    return _bytes_;
            case _OID:
                _bytes_ += ((Asn1ObjectIdentifier)getElement()).encode(buffer, true);
                if (IssuerSerial.decodeFlag == 0)
                    return _bytes_;
            case _STRING:
                _bytes_ += ((Asn1UTF8String)getElement()).encode(buffer, true);
                if (IssuerSerial.decodeFlag == 0)
                    return _bytes_;
            default :
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    /**
     * Get the name of current element
     */
    @Override
    public String getElemName(){

        // choiceID 0 or any other unknown value falls through to index 4.
        switch( choiceID )
        {
            case _OCTETS:
                return choiceNames[1];
            case _OID:
                return choiceNames[2];
            case _STRING:
                return choiceNames[3];
            default:
                return choiceNames[4];
        }
    }

    /**
     * Print function
     */
    @Override
    public void print(PrintStream out, String varName, int level){

        indent(out, level);
        out.println(varName + choiceNames[0]);
        // Only an element that has been set is printed, one level deeper and labelled by
        // getElemName.
        if (element != null)
        {
            element.print( out, getElemName(), level + 1);
        }
        indent(out, level);
        out.println("");
    }

    /**
     * Each setter pairs the value with its matching choice ID, so the cast in encode matches the
     * stored type.
     */
    public void set_octets(Asn1OctetString value)
        {
            setElement(_OCTETS, value);
        }


    public void set_oid(Asn1ObjectIdentifier value)
        {
            setElement(_OID, value);
        }


    public void set_string(Asn1UTF8String value)
        {
            setElement(_STRING, value);
        }
}
