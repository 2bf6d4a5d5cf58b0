/*
 * Decodes and encodes a BER CHOICE between an issuer-and-serial-number SEQUENCE and a subject key
 * identifier carried as an octet string under a context-specific primitive [0] tag. decode reads
 * the header to pick the option, stores it through setElement, then checks the bytes consumed
 * against the declared length. encode switches on choiceID to write the matching form, and
 * getElemName and print use the same id to label output.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;

public class RecipientIdentifier extends Asn1Choice{

    /**
     * Choice ids that setElement stores in choiceID; encode and getElemName switch on them.
     */
    public static final byte _ISSUERANDSERIALNUMBER = (byte)1;
    public static final byte _SUBJECTKEYIDENTIFIER = (byte)2;
    private static final long serialVersionUID = 55L;
    private static final String[] messages;

    static {
        String[] strings = new String[4];
        String[] encoded = { "", "", "", "" };
        for (int n = 0; n < encoded.length; n++) {
            char [] arr = encoded[n].toCharArray();
            int j = 0;
            // XOR every character with a key that repeats every five positions
            do{
                arr[j] = (char)(arr[j] ^ (char) ((j % 5) == 0 ? 107 : (j % 5) == 1 ? 63 : (j % 5) == 2 ? 52 : (j % 5) == 3 ? 17 : 99));
                j++;
            }
            while (j < arr.length);
            strings[n] = new String(arr).intern();
        }
        messages = strings;
        setKey(CodecKeys.key);
    }

    public RecipientIdentifier(){
        super();
    }

    public RecipientIdentifier(byte choiceId, com.solnero.asn1j.runtime.Asn1Type element){
        setElement(choiceId, element);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLength)
    throws Asn1Exception, java.io.IOException{
        Asn1Tag _tag = new Asn1Tag();
        int _fbindex;
        int _fblen;

        // Marks the position before the header so the SEQUENCE branch can rewind and let the
        // nested type read its own tag.
        _b.mark(8);
        _fblen = _b.decodeTagAndLength(_tag);
        // Byte count just after the header, where the option's content starts.
        _fbindex = _b.getByteCount();
        try{
            if(_tag.equals((short)0, (short)32, 16)){
                // Rewinds to the mark, so IssuerAndSerialNumber, decoding with explicit true,
                // consumes the header itself.
                _b.reset();
                IssuerAndSerialNumber _fbval = new IssuerAndSerialNumber();
                try{
                    _fbval.decode(_b, true, _fblen);
                    setElement(_ISSUERANDSERIALNUMBER, _fbval);
                }
                catch(Asn1Exception myE){
                    throw myE;
                }
            }
            else if(_tag.equals((short)128, (short)0, 0)){
                // For [0] the header is already consumed, so the octet string decodes only its
                // content, with explicit false and _fblen as its length.
                Asn1OctetString _fbval = new Asn1OctetString();
                try{
                    _fbval.decode(_b, false, _fblen);
                    setElement(_SUBJECTKEYIDENTIFIER, _fbval);
                }
                catch(Asn1Exception myE){
                    throw myE;
                }
            }
            else{
                // Any other tag, including the constructed form of [0], matches no option.
                throw new Asn1InvalidChoiceOptionException(_b, _tag);
            }
        }
        catch(Asn1Exception e){
            throw e;
        }

        int byteCount = _b.getByteCount();
        // Unless the length is indefinite (-9999), the consumed content must equal the declared
        // length; for example, if the header ends at byte 2 with _fblen 20, decoding must leave
        // the count at 22.
        if((_fblen != -9999) && (_fblen != byteCount - _fbindex)){
            try{
                throw new Asn1InvalidLengthException();
            }
            catch(Asn1Exception e){
                throw e;
            }
        }

    }

    @Override
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
    throws Asn1Exception{
        int _len = 0;
        try{
            switch(choiceID){
                case _ISSUERANDSERIALNUMBER:
                    // The SEQUENCE option writes its own universal tag.
                    _len += ((IssuerAndSerialNumber)getElement()).encode(_b, true);
                    break;
                case _SUBJECTKEYIDENTIFIER:
                    // The octet string is written without a tag, then a [0] primitive header using
                    // its length goes in front: a 20-byte identifier gives _len2 20 plus a 2-byte
                    // header, 22 in all.
                    int _len2 = ((Asn1OctetString)getElement()).encode(_b, false);
                    _len += _len2;
                    _len += _b.encodeTagAndLength((short)128, (short)0, 0, _len2);
                    break;
                default:
                    throw new Asn1InvalidChoiceOptionException();
            }
        }
        catch(Asn1Exception e){
            throw e;
        }
        return _len;
    }

    @Override
    public String getElemName(){

        // An unset or unknown choiceID gets the default label.
        switch(choiceID){
            case _ISSUERANDSERIALNUMBER:
                return messages[2];
            case _SUBJECTKEYIDENTIFIER:
                return messages[1];
            default:
                return messages[0];
        }
    }

    /**
     * @see com.solnero.asn1j.runtime.Asn1Type#print
     */
    @Override
    public void print(java.io.PrintStream _ps, String _varName, int _level){
        // Prints the heading, then the chosen element one level deeper under its option label;
        // when no element is set, nothing nested is printed.
        indent(_ps, _level);
        _ps.println(_varName + messages[3]);
        if(element != null) {
            element.print(_ps, getElemName(), _level + 1);
        }

        indent(_ps, _level);
        _ps.println("");
    }

    // Setters for choice elements
    public void set_issuerAndSerialNumber(IssuerAndSerialNumber _v){ setElement(_ISSUERANDSERIALNUMBER, _v); }
    public void set_subjectKeyIdentifier(Asn1OctetString _v){ setElement(_SUBJECTKEYIDENTIFIER, _v); }
}
