/*
 * Reads and writes a BER SEQUENCE with two required fields: an AlgorithmIdentifier followed by a
 * BIT STRING. decode matches the fields in that order inside a context bounded by the SEQUENCE
 * length, after init has cleared both fields. encode writes value before algId and adds the
 * SEQUENCE header after both, the reverse of the decode order. The static block builds fieldNames
 * once, and decode, encode and print pick their error and display labels from it by fixed index.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class PKMACValue extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Both fields are public and null means absent; encode rejects the object unless both are set.
     */
    public Asn1BitString value;
    public AlgorithmIdentifier algId;

    public PKMACValue() {
        init();
    }

    /**
     * Stores the given references as they are, without calling init first.
     */
    public PKMACValue(AlgorithmIdentifier algId1, Asn1BitString value1) {
        algId = algId1;
        value = value1;
    }

    /**
     * When explicit is true, the outer SEQUENCE tag is read first and its length bounds the
     * fields; otherwise the caller has already consumed the tag and passes its length in
     * implicitLen.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer asnbuf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        int len = 0;
        if (explicit) {
            len = matchTag(asnbuf, Asn1Tag.SEQUENCE);
        }
        else len = implicitLen;

        // Clears any earlier contents first; if algId decodes but value then fails, the object is
        // left with the new algId and a null value.
        init();

        // The context limits the field matching below to the len bytes of this SEQUENCE's
        // contents.
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(asnbuf,len);
        IntHolder lenh = new IntHolder();

        // Decode algId field
        try {
            // The triple is (class 0 universal, form 32 constructed, number 16), the SEQUENCE tag
            // an AlgorithmIdentifier starts with; if it is absent, decoding stops with a
            // missing-field error.
            if (!ctxt.matchElemTag((short) 0, (short) 32, 16, lenh, false))
                throw new Asn1MissingRequiredException(asnbuf, fieldNames[3]);
            algId = new AlgorithmIdentifier();
            algId.decode(asnbuf, true, lenh.value);
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // Decode value field
        try {
            // Universal, primitive, tag number 3 is BIT STRING; it must follow algId directly.
            if (!ctxt.matchElemTag((short) 0, (short) 0, 3, lenh, false))
                throw new Asn1MissingRequiredException(asnbuf, fieldNames[4]);
            value = new Asn1BitString();
            value.decode(asnbuf, true, lenh.value);
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // Test for consistent ending
        if (!ctxt.expired())
        {
            Asn1Tag tag;
            try {
                // Leftover content is only rejected when its next tag repeats one of the two field
                // tags, which signals a field out of order or duplicated; other trailing tags are
                // not checked here.
                tag = asnbuf.peekTag();
                if (tag.equals((short) 0, (short) 32, 16) ||
                        tag.equals((short) 0, (short) 0, 3))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

    }




    /**
     * Returns the total bytes written: both fields' encodings, plus the SEQUENCE tag and length
     * when explicit is true.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer asnbuf, boolean explicit) throws Asn1Exception {
        int i;
        // A null field throws Asn1MissingRequiredException before the header is written.
        int len = 0;

        // Encode value field
        if (value != null)
            len += value.encode(asnbuf, true);
        else {
            try {
                throw new Asn1MissingRequiredException(fieldNames[5]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        // Encode algId field
        if (algId != null)
            len += algId.encode(asnbuf, true);
        else {
            try {
                throw new Asn1MissingRequiredException(fieldNames[6]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }


        if (explicit) {
            // Example: value taking 5 bytes and algId 13 gives len 18; the short-form header 0x30
            // 0x12 adds 2, so 20 is returned.
            i = asnbuf.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
            len += i;

        }

        return(len);
    }

    /**
     * Prints a header line of varName and a label, each non-null field one level deeper, then a
     * blank line at the original indent.
     */
    @Override
    public void print(PrintStream ps, String varName, int indent) {
        try {
            indent(ps, indent);
            ps.println(varName + fieldNames[0]);
            if (algId != null)
                algId.print(ps, fieldNames[1], indent + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (value != null)
                value.print(ps, fieldNames[2], indent + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        indent(ps, indent);
        ps.println("");
    }

    /**
     * Called by the no-argument constructor and at the start of decode.
     */
    public void init() {
        algId = null;
        value = null;
    }

    static { // decodes the scrambled element names

        // Each pass turns temp2 into chars, XORs each char with a five-entry key chosen by index
        // mod 5, interns the result, and stores it in slot temp3 of the seven-entry array.
        String[] temp = new String[7];
        String temp2 = "";
        int temp4 = -1;
        int temp3 = 0;
        L1:
        while (true) {
            char[] temp6 = temp2.toCharArray();
            int temp12 = temp6.length;
            boolean temp11 = temp12 <= 1;
            for (int temp5=0;;) {
                if (temp11) {
                    int temp7 = temp5;
                    while (true) {
                        temp6[temp5] ^= (char)new int[]{30, 63, 31, 82, 72}[temp7%5];
                        ++temp7;
                        if (temp12!=0)
                            break;
                        temp5 = temp12;
                    }
                    temp5 = temp7;
                    temp11 = false;
                    continue;
                }
                if (temp12>temp5) {
                    temp11 = true;
                    continue;
                }
                break;
            }
            temp2 = new String(temp6).intern();
            // temp4 is a small state machine: the first pass (default) fills slot 0, then cases 0
            // to 4 fill slots 1 to 5, and case 5 fills slot 6, publishes the array and ends the
            // loop.
            switch (temp4) {
            case 0:
                temp[temp3] = temp2;
                temp4 = 1;
                temp3 = 2;
                break;
            case 1:
                temp[temp3] = temp2;
                temp4 = 2;
                temp3 = 3;
                break;
            case 2:
                temp[temp3] = temp2;
                temp4 = 3;
                temp3 = 4;
                break;
            case 3:
                temp[temp3] = temp2;
                temp4 = 4;
                temp3 = 5;
                break;
            case 4:
                temp[temp3] = temp2;
                temp4 = 5;
                temp3 = 6;
                break;
            case 5:
                temp[temp3] = temp2;
                fieldNames = temp;
                setKey(KeyConstants.KeyIdentifiers);
                break L1;
            default:
                temp[temp3] = temp2;
                temp4 = 0;
                temp3 = 1;
            }
            temp2 = "";
        }
    }

    /**
     * Indices 0 to 2 label print output, 3 and 4 name the fields in decode errors, and 5 and 6
     * name them in encode errors.
     */
    private static final String[] fieldNames;
}
