/*
 * Maps a BER SEQUENCE of an AlgorithmIdentifier followed by an OCTET STRING of key bytes to two
 * public fields. decode requires both fields in that order and rejects a repeat of either tag.
 * encode writes the octet string first and the algorithm second, then prepends the SEQUENCE
 * header. print dumps whichever fields are set. All three methods read the shared
 * _esyaValues.flowFlag, but unlike ESYASimAnahtari.decode, this decode never changes the flag.
 * Labels come from a seven-entry lookupStrings table built in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ESYASimetrikAnahtar
    extends Asn1Type
{

	private static final long serialVersionUID = 55L;
	/**
     * <b>Required</b>.
     */
    public AlgorithmIdentifier algorithm;
    /**
     * <b>Required</b>.
     */
    public Asn1OctetString simetrikAnahtar;

    /**
     * Seven labels: decode's missing-field errors use 0 and 1, print uses 2 to 4, and encode's
     * missing-field errors use 5 and 6.
     */
    private static final java.lang.String lookupStrings[];

    public ESYASimetrikAnahtar()
    {
        init();
    }

    public ESYASimetrikAnahtar(AlgorithmIdentifier algorithm, Asn1OctetString simetrikAnahtar)
    {
        this.algorithm = algorithm;
        this.simetrikAnahtar = simetrikAnahtar;
    }

    /**
     * Wraps the raw bytes in an Asn1OctetString and stores the algorithm reference as given.
     */
    public ESYASimetrikAnahtar(AlgorithmIdentifier algorithm, byte simetrikAnahtar[])
    {
        this.algorithm = algorithm;
        this.simetrikAnahtar = new Asn1OctetString(simetrikAnahtar);
    }

    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, java.io.IOException
    {
        boolean extFlag = _esyaValues.flowFlag;
        // With explicit set, the SEQUENCE header is consumed and its content length replaces
        // implicitLength.
        if(explicit)
            implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
        // Clearing both fields first keeps a failed decode from leaving values of an earlier one.
        init();
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        IntHolder _lenHolder = new IntHolder();
        
        // Constructed form with number 16 is a SEQUENCE, the shape of an AlgorithmIdentifier.
        if(asn1berdecodecontext.matchElemTag((short)0, (short)32, 16, _lenHolder, false))
        {
            algorithm = new AlgorithmIdentifier();
            algorithm.decode(asn1berdecodebuffer, true, _lenHolder.value);
        } else
        {
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[0]);
        }
        // A set entry flag ends decoding here, with a missing-field error after the first field.
        if (extFlag) throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[0]);
        // Primitive form with number 4 is the universal OCTET STRING that carries the key bytes.
        if(asn1berdecodecontext.matchElemTag((short)0, (short)0, 4, _lenHolder, false))
        {
            simetrikAnahtar = new Asn1OctetString();
            simetrikAnahtar.decode(asn1berdecodebuffer, true, _lenHolder.value);
        } else
        {
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[1]);
        }
        if (extFlag) throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[1]);
        // Leftover bytes are tolerated unless they start with one of the two field tags, which
        // would signal a repeated or misplaced field.
        if(!asn1berdecodecontext.expired())
        {
            Asn1Tag tag = asn1berdecodebuffer.peekTag();
            if(tag.equals((short)0, (short)32, 16) || tag.equals((short)0, (short)0, 4))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
        throws Asn1Exception
    {
        boolean extFlag = _esyaValues.flowFlag;
        // Example: a 16-byte key encodes as 18 bytes; adding an algorithm identifier of 13 bytes
        // gives i = 31, and the explicit header adds 2 for a return value of 33.
        if(simetrikAnahtar == null) throw new Asn1MissingRequiredException(lookupStrings[5]);
        int i = simetrikAnahtar.encode(asn1berencodebuffer, true) + 0;
        if (extFlag) throw new Asn1MissingRequiredException(lookupStrings[5]);
        if(algorithm == null) throw new Asn1MissingRequiredException(lookupStrings[6]);
        i += algorithm.encode(asn1berencodebuffer, true);
        if (extFlag) throw new Asn1MissingRequiredException(lookupStrings[6]);
        if(explicit)
            i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    public void init()
    {
        algorithm = null;
        simetrikAnahtar = null;
    }

    public void print(java.io.PrintStream printstream, java.lang.String s, int i)
    {
        // Prints the label line, then each non-null field one level deeper, then a blank indented
        // line.
        indent(printstream, i);
        printstream.println((new StringBuilder()).append(s).append(lookupStrings[4]).toString());
        if(algorithm != null)
            algorithm.print(printstream, lookupStrings[2], i + 1);
        if(simetrikAnahtar != null)
            simetrikAnahtar.print(printstream, lookupStrings[3], i + 1);
        indent(printstream, i);
        printstream.println("");
    }

    // XOR-decodes an obfuscated lookup string with a repeating 5-value key
    private static java.lang.String decodeString(java.lang.String s)
    {
        char chars[] = s.toCharArray();
        for (int j = 0; j < chars.length; j++)
        {
            // The index modulo 5 chooses which of the five constants is XORed into character j.
            int k = j % 5;
            chars[j] = (char)(chars[j] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 24 : 113 : 41 : 115 : 96));
        }
        return new java.lang.String(chars).intern();
    }

    static 
    {
        // lookupStrings keeps the indexes of this array, with one transformed entry per slot.
        java.lang.String encoded[] = { "", "", "", "", "", "", "" };
        java.lang.String decoded[] = new java.lang.String[encoded.length];
        for (int j = 0; j < encoded.length; j++)
            decoded[j] = decodeString(encoded[j]);
        lookupStrings = decoded;
        setKey(KeyConstants.KeyIdentifiers);
    }
}
