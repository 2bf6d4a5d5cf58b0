/*
 * Defines an ASN.1 ENUMERATED type whose only accepted values are 0, 1 and 2, each backed by one
 * shared instance built in the static initializer. valueOf maps an integer to that shared instance
 * and rejects any other value, and Decoder sends every decoded BER enum value through valueOf.
 * encode checks the value range before handing off to the base class BER encoder. toString and
 * print pick their text from a label table that the static initializer fills before the instances
 * are created.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class HowCertAttribute
    extends Asn1Enumerated
{

    /**
     * Shared instance for value 0, returned by claimedAttribute() and by valueOf(0).
     */
    protected static final HowCertAttribute _claimedAttribute;
    public static final int _CLAIMEDATTRIBUTE = 0;
    protected static final HowCertAttribute _certifiedAttribtes;
    public static final int _CERTIFIEDATTRIBTES = 1;
    protected static final HowCertAttribute _either;
    public static final int _EITHER = 2;
    /**
     * Single stateless decoder; its results are the shared instances, not new objects.
     */
    public static final Decoder DECODER;
    /**
     * Slot 0 is the separator print puts between the field name and the value text; slots 1 to 4
     * hold the value texts as mapped in toString.
     */
    private static final String[] labels;

    protected HowCertAttribute(int value)
    {
        super(value);
    }

    public static HowCertAttribute certifiedAttribtes()
    {
        return _certifiedAttribtes;
    }

    public static HowCertAttribute claimedAttribute()
    {
        return _claimedAttribute;
    }

    public static HowCertAttribute either()
    {
        return _either;
    }

    /**
     * Returns the shared instance rather than a new object, so valueOf(1) is the same object as
     * certifiedAttribtes(); valueOf(3) or valueOf(-1) throws Asn1InvalidEnumException.
     */
    public static HowCertAttribute valueOf(int value)
        throws Asn1InvalidEnumException
    {
        switch (value)
        {
        default:
            throw new Asn1InvalidEnumException(value);

        case 0: // '\0'
            try
            {
                return claimedAttribute();
            }
            catch (Asn1InvalidEnumException e1)
            {
                throw e1;
            }

        case 1: // '\001'
            return certifiedAttribtes();

        case 2: // '\002'
            return either();
        }
    }

    /**
     * Rejects any value outside 0 to 2 before anything is written, so an invalid enum adds no
     * bytes to the buffer; otherwise returns the byte count from the base class encoder.
     */
    public int encode(Asn1BerEncodeBuffer _enc, boolean tagAndLen)
        throws Asn1Exception
    {
        switch (value)
        {
        default:
            try
            {
                throw new Asn1InvalidEnumException(value);
            }
            catch (Asn1Exception e1)
            {
                throw e1;
            }

        case 0: // '\0'
        case 1: // '\001'
        case 2: // '\002'
            return super.encode(_enc, tagAndLen);
        }
    }

    /**
     * Writes the indent and then a single line made of the field name, labels[0] and the
     * toString() text.
     */
    public void print(PrintStream _out, String _fieldName, int _level)
    {
        indent(_out, _level);
        _out.println((new StringBuilder()).append(_fieldName).append(labels[0]).append(toString()).toString());
    }

    /**
     * The label order does not follow the value order: 0 maps to labels[4], 1 to labels[3] and 2
     * to labels[1].
     */
    public String toString()
    {
        try
        {
            switch (value)
            {
            case 0: // '\0'
                return labels[4];

            case 1: // '\001'
                return labels[3];

            case 2: // '\002'
                return labels[1];
            }
        }
        catch (Asn1InvalidEnumException asn1_e)
        {
            throw asn1_e;
        }
        // Any value outside 0 to 2 gets labels[2] instead of an exception, so printing an
        // out-of-range object still works.
        return labels[2];
    }

    private static final long serialVersionUID = 55L;

    static 
    {
        // Unmask the label strings used by print() and toString()
        String values[] = new String[5];
        // i is the slot the next pass fills and v picks the next step; v starts at -1 so the
        // default branch fills slot 0, then cases 0 to 3 fill slots 1 to 4, and case 3 leaves the
        // loop after the fifth slot.
        int i = 0;
        int v = -1;
        StringBuilder tempstr = new StringBuilder("");
        decoding:
        do
        {
            char ac[] = tempstr.toString().toCharArray();
            int len = ac.length;
            int decodeIdx = 0;
            boolean firstPass = len <= 1;
            while (firstPass || len > decodeIdx)
            {
                do
                {
                    // The character position modulo 5 picks one of five XOR masks, so the pattern
                    // repeats every five characters.
                    switch (decodeIdx % 5)
                    {
                    case 4: // '\004'
                        ac[decodeIdx] = (char)(ac[decodeIdx] ^ 'n');
                        break;

                    case 0: // '\0'
                        ac[decodeIdx] = (char)(ac[decodeIdx] ^ '\004');
                        break;

                    case 3: // '\003'
                        ac[decodeIdx] = (char)(ac[decodeIdx] ^ 'c');
                        break;

                    default:
                        ac[decodeIdx] = (char)(ac[decodeIdx] ^ '\002');
                        break;

                    case 1: // '\001'
                        ac[decodeIdx] = (char)(ac[decodeIdx] ^ '0');
                        break;
                    }
                    decodeIdx++;
                } while (len == 0);
                firstPass = false;
            }

            switch (v)
            {
            case 0: // '\0'
                values[i] = (new String(ac)).intern();
                tempstr = new StringBuilder("");
                v = 1;
                i = 2;
                break;

            case 1: // '\001'
                values[i] = (new String(ac)).intern();
                tempstr = new StringBuilder("");
                v = 2;
                i = 3;
                break;

            case 2: // '\002'
                values[i] = (new String(ac)).intern();
                tempstr = new StringBuilder("");
                v = 3;
                i = 4;
                break;

            case 3: // '\003'
                values[i] = (new String(ac)).intern();
                break decoding;

            default:
                values[i] = (new String(ac)).intern();
                tempstr = new StringBuilder("");
                v = 0;
                i = 1;
                break;
            }
        } while (true);
        // labels is set before the instances and DECODER exist, so toString and print can use it
        // for any instance.
        labels = values;
        setKey(PolicyKeys.KeyIdentifiers);
        // The three shared instances are built only after setKey has run.
        _claimedAttribute = new HowCertAttribute(0);
        _certifiedAttribtes = new HowCertAttribute(1);
        _either = new HowCertAttribute(2);
        DECODER = new Decoder();
    }

    public static class Decoder
        implements Asn1BerDecoder
    {

        /**
         * An out-of-range decoded integer fails in valueOf with Asn1InvalidEnumException; a valid
         * one yields the shared instance.
         */
        public Asn1Type decode(Asn1BerDecodeBuffer _dec, boolean explicit, int tagLen)
            throws Asn1Exception, IOException
        {
            return valueOf(_dec.decodeEnumValue(explicit, tagLen));
        }

        public Decoder()
        {
        }
    }

}
