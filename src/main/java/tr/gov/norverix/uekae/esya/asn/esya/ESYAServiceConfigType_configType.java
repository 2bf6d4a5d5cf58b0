/*
 * An ASN.1 ENUMERATED with four legal values, 0 to 3, each backed by one shared instance that the
 * static block creates. valueOf and the nested Decoder turn decoded integers into those instances,
 * so decoded values can be compared by reference. encode rejects any other value before delegating
 * to Asn1Enumerated. toString and print take their text from the enumNames table, which the static
 * block fills before the instances are built.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYAServiceConfigType_configType extends Asn1Enumerated
{

    private static final long serialVersionUID = 55L;

    /**
     * Shared instances returned by the accessors and valueOf; they are assigned only at the end of
     * the static block.
     */
    protected static final ESYAServiceConfigType_configType _undefined_;
    protected static final ESYAServiceConfigType_configType _esya;
    protected static final ESYAServiceConfigType_configType _mobil;
    protected static final ESYAServiceConfigType_configType _ekk;
    /**
     * Wire integers for each case; valueOf, encode and toString all switch on exactly these four.
     */
    public static final int _UNDEFINED_ = 0;
    public static final int _ESYA = 1;
    public static final int _MOBIL = 2;
    public static final int _EKK = 3;

    /**
     * Accepts any int; this constructor does not check the range, but encode will reject an
     * out-of-range value.
     */
    protected ESYAServiceConfigType_configType(int value)
    {
        super(value);
    }

    public static ESYAServiceConfigType_configType undefined_()
    {
        return _undefined_;
    }

    public static ESYAServiceConfigType_configType esya()
    {
        return _esya;
    }

    public static ESYAServiceConfigType_configType mobil()
    {
        return _mobil;
    }

    public static ESYAServiceConfigType_configType ekk()
    {
        return _ekk;
    }

    @Override
    public void print(PrintStream s, String tag, int indent)
    {
        indent(s, indent);
        // The label is the caller's tag followed by enumNames[0] and then the toString text of the
        // value.
        s.println(tag + enumNames[0] + toString());
    }

    /**
     * Maps a decoded integer to its shared instance. For example, 2 returns mobil(), while 7
     * throws Asn1InvalidEnumException, so callers never receive a fresh object.
     */
    public static ESYAServiceConfigType_configType valueOf(int value) throws Asn1InvalidEnumException
    {
        switch(value)
        {
        case _UNDEFINED_: // '\0'
            return undefined_();

        case _ESYA: // '\001'
            return esya();

        case _MOBIL: // '\002'
            return mobil();

        case _EKK: // '\003'
            return ekk();
        }
        throw new Asn1InvalidEnumException(value);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
        throws Asn1Exception
    {
        // Checks the value before Asn1Enumerated writes it, so an instance built with an
        // out-of-range value through the protected constructor fails here.
        switch(value)
        {
        case _UNDEFINED_:
        case _ESYA:
        case _MOBIL:
        case _EKK:
            break;

        default:
            throw new Asn1InvalidEnumException(value);
        }
        return super.encode(_b, _explicit);
    }

    @Override
    public String toString()
    {
        // Index order in enumNames does not follow value order: 0 uses entry 2, 1 uses 1, 2 uses
        // 3, and 3 uses 4. Any other value falls back to entry 5.
        switch(value)
        {
        case _UNDEFINED_: // '\0'
            return enumNames[2];

        case _ESYA: // '\001'
            return enumNames[1];

        case _MOBIL: // '\002'
            return enumNames[3];

        case _EKK: // '\003'
            return enumNames[4];
        }
        return enumNames[5];
    }

    /**
     * Six entries: 0 is the print prefix, 1 to 4 are the value names, and 5 is the fallback for
     * unknown values.
     */
    private static final String enumNames[];
    public static final Decoder DECODER;

    // decodes the obfuscated text table, then creates the enumeration instances
    static 
    {
        String temp[] = new String[6];
        String temps;
        char temparray[];
        int i;

        temps = "";
        temparray = temps.toCharArray();
        i = 0;
        do {
            temparray[i] = (char) (temparray[i] ^ (i%5==0?100:i%5==1?92:i%5==2?27:i%5==3?91:81));
            i++;
        } while (i < temparray.length);
        temps = new String(temparray).intern();
        temp[0] = temps;

        temps = "";
        temparray = temps.toCharArray();
        i = 0;
        do {
            temparray[i] = (char) (temparray[i] ^ (i%5==0?100:i%5==1?92:i%5==2?27:i%5==3?91:81));
            i++;
        } while (i < temparray.length);
        temps = new String(temparray).intern();
        temp[1] = temps;

        temps = "";
        temparray = temps.toCharArray();
        i = 0;
        do {
            temparray[i] = (char) (temparray[i] ^ (i%5==0?100:i%5==1?92:i%5==2?27:i%5==3?91:81));
            i++;
        } while (i < temparray.length);
        temps = new String(temparray).intern();
        temp[2] = temps;

        temps = "";
        temparray = temps.toCharArray();
        i = 0;
        do {
            temparray[i] = (char) (temparray[i] ^ (i%5==0?100:i%5==1?92:i%5==2?27:i%5==3?91:81));
            i++;
        } while (i < temparray.length);
        temps = new String(temparray).intern();
        temp[3] = temps;

        temps = "";
        temparray = temps.toCharArray();
        i = 0;
        do {
            temparray[i] = (char) (temparray[i] ^ (i%5==0?100:i%5==1?92:i%5==2?27:i%5==3?91:81));
            i++;
        } while (i < temparray.length);
        temps = new String(temparray).intern();
        temp[4] = temps;

        temps = "";
        temparray = temps.toCharArray();
        i = 0;
        do {
            temparray[i] = (char) (temparray[i] ^ (i%5==0?100:i%5==1?92:i%5==2?27:i%5==3?91:81));
            i++;
        } while (i < temparray.length);
        temps = new String(temparray).intern();
        temp[5] = temps;

        // enumNames is assigned before the instances are constructed, and DECODER is created last.
        enumNames = temp;
        setKey(KeyConstants.KeyIdentifiers);
        _undefined_ = new ESYAServiceConfigType_configType(ESYAServiceConfigType_configType._UNDEFINED_);
        _esya = new ESYAServiceConfigType_configType(ESYAServiceConfigType_configType._ESYA);
        _mobil = new ESYAServiceConfigType_configType(ESYAServiceConfigType_configType._MOBIL);
        _ekk = new ESYAServiceConfigType_configType(ESYAServiceConfigType_configType._EKK);
        // One shared Decoder is enough because it keeps no state between calls.
        DECODER = new Decoder();
    }

    /**
     * Lets generic code decode this type through the Asn1BerDecoder interface.
     */
    public static class Decoder
        implements Asn1BerDecoder
    {

        @Override
        public Asn1Type decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _tlen)
            throws Asn1Exception, IOException
        {
            int ival;
            try
            {
                // _explicit and _tlen are passed straight to the buffer, which reads the tag when
                // _explicit is set. The resulting integer then goes through valueOf, so
                // out-of-range input raises Asn1InvalidEnumException.
                ival = _b.decodeEnumValue(_explicit, _tlen);
            }
            catch(Asn1Exception ex)
            {
                throw ex;
            }
            return valueOf(ival);
        }

        public Decoder()
        {
        }
    }

}
