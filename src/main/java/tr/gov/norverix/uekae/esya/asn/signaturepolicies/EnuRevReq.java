/*
 * Models a revocation-check requirement as an ASN.1 ENUMERATED with six legal codes, 0 through 5,
 * each backed by one shared instance. valueOf and the nested Decoder turn integers read from BER
 * input into those shared instances and reject any other code. encode checks the held code before
 * handing it to the inherited BER encoder. toString and print render the code through the labels
 * table, which decode builds once when the class loads.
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

public class EnuRevReq extends Asn1Enumerated
{
    /**
     * These codes are the integers written to and read from the BER stream, so valueOf, encode and
     * toString all switch on them.
     */
    public static final int _CLRCHECK = 0;
    public static final int _OCSPCHECK = 1;
    public static final int _BOTHCHECK = 2;
    public static final int _EITHERCHECK = 3;
    public static final int _NOCHECK = 4;
    public static final int _OTHER = 5;
    /**
     * Eight entries for six codes: toString uses indexes 0 to 6 and print uses index 7.
     */
    private static final String[] labels = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    /**
     * Textual order makes this run after labels is built and before the six shared instances below
     * are constructed.
     */
    static
    {
        setKey(RuntimeKey.KEY);
    }

    /**
     * valueOf and the named factories return these shared instances, so a decoded value is the
     * same object as the matching factory result.
     */
    protected static final EnuRevReq _clrCheck = new EnuRevReq(_CLRCHECK);
    protected static final EnuRevReq _ocspCheck = new EnuRevReq(_OCSPCHECK);
    protected static final EnuRevReq _bothCheck = new EnuRevReq(_BOTHCHECK);
    protected static final EnuRevReq _eitherCheck = new EnuRevReq(_EITHERCHECK);
    protected static final EnuRevReq _noCheck = new EnuRevReq(_NOCHECK);
    protected static final EnuRevReq _other = new EnuRevReq(_OTHER);

    /**
     * Reverses the XOR masking of a stored label, cycling through the key 108, 108, 124, 91, 39.
     */
    private static String decode(String s)
    {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++)
        {
            int mask;
            // The mask depends only on the position modulo 5; for example, index 7 gives 7 % 5 =
            // 2, so that character is XORed with 124.
            switch (i % 5)
            {
                case 0:
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 91;
                    break;
                default:
                    mask = 39;
                    break;
            }
            cs[i] = (char) (cs[i] ^ mask);
        }
        // Interning makes the result share one instance with any equal interned string.
        return new String(cs).intern();
    }

    /**
     * Protected, so outside code normally gets instances from the factories or valueOf instead of
     * building new ones.
     */
    protected EnuRevReq(int i)
    {
        super(i);
    }

    public static EnuRevReq bothCheck()
    {
        return _bothCheck;
    }

    public static EnuRevReq clrCheck()
    {
        return _clrCheck;
    }

    public static EnuRevReq eitherCheck()
    {
        return _eitherCheck;
    }

    public static EnuRevReq noCheck()
    {
        return _noCheck;
    }

    public static EnuRevReq ocspCheck()
    {
        return _ocspCheck;
    }

    public static EnuRevReq other()
    {
        return _other;
    }

    /**
     * Maps a code to its shared instance; any value outside 0 to 5, such as 6 or -1, throws
     * Asn1InvalidEnumException.
     */
    public static EnuRevReq valueOf(int i) throws Asn1InvalidEnumException
    {
        switch (i)
        {
            case _CLRCHECK:
                return clrCheck();
            case _OCSPCHECK:
                return ocspCheck();
            case _BOTHCHECK:
                return bothCheck();
            case _EITHERCHECK:
                return eitherCheck();
            case _NOCHECK:
                return noCheck();
            case _OTHER:
                return other();
            default:
                throw new Asn1InvalidEnumException(i);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception
    {
        // Checks the inherited value field first, so an out-of-range code throws before anything
        // is written to the buffer.
        switch (value)
        {
            case _CLRCHECK:
            case _OCSPCHECK:
            case _BOTHCHECK:
            case _EITHERCHECK:
            case _NOCHECK:
            case _OTHER:
                break;
            default:
                throw new Asn1InvalidEnumException(value);
        }
        return super.encode(asn1BerEncodeBuffer, explicit);
    }

    @Override
    public void print(PrintStream printstream, String s, int i)
    {
        indent(printstream, i);
        // Prints s, then labels[7], then this value's label, on one indented line.
        printstream.println(s + labels[7] + toString());
    }

    @Override
    public String toString()
    {
        // The label index does not follow the code: 0 maps to 1, 1 to 3, 2 to 2, 3 to 0, 4 to 6, 5
        // to 4, and any other code maps to 5.
        switch (value)
        {
            case _CLRCHECK:
                return labels[1];
            case _OCSPCHECK:
                return labels[3];
            case _BOTHCHECK:
                return labels[2];
            case _EITHERCHECK:
                return labels[0];
            case _NOCHECK:
                return labels[6];
            case _OTHER:
                return labels[4];
            default:
                return labels[5];
        }
    }

    /**
     * A shared, stateless decoder for reading this type from BER input.
     */
    public static final Decoder DECODER = new Decoder();
    /**
     * Fixed so serialized forms keep matching this class.
     */
    private static final long serialVersionUID = 55L;

    public static class Decoder implements Asn1BerDecoder
    {
        @Override
        public Asn1Type decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean flag, int i) throws Asn1Exception, IOException
        {
            // Passes the flag and int straight to decodeEnumValue, then maps the integer through
            // valueOf, so unknown codes throw rather than yield a new instance.
            return valueOf(asn1berdecodebuffer.decodeEnumValue(flag, i));
        }
    }

}
