/*
 * Maps one BER SEQUENCE holding an INTEGER, two AlgorithmIdentifier values and an OCTET STRING to
 * four public fields and back. decode reads the fields in declaration order and throws
 * Asn1MissingRequiredException when one is absent. encode writes them last-to-first, then prepends
 * the SEQUENCE header sized by their summed length. Both methods read the shared
 * _esyaValues.flowFlag once on entry, and decode may flip that flag on exit, so the flag a later
 * object sees depends on earlier decodes. Error and print labels come from the lookupStrings
 * table, which the static initializer builds once.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class ESYASimAnahtari
    extends Asn1Type
{

	private static final long serialVersionUID = 55L;
	/**
     * <b>Required</b>.
     */
    public Asn1Integer anahNo;
    /**
     * <b>Required</b>.
     */
    public AlgorithmIdentifier hashAlg;
    /**
     * <b>Required</b>.
     */
    public AlgorithmIdentifier simetrikAlg;
    /**
     * <b>Required</b>.
     */
    public Asn1OctetString anahtarBytes;

    /**
     * Thirteen labels filled by the static initializer: print uses entries 0 to 4, decode's
     * missing-field errors use 5 to 8, and encode's missing-field errors use 9 to 12.
     */
    private static final java.lang.String lookupStrings[];

    public ESYASimAnahtari()
    {
        // Leaves all four fields null, so encode on a fresh instance throws until each field is
        // set.
        init();
    }

    /**
     * Wraps the raw number and key bytes in their ASN.1 types, while the two algorithm identifiers
     * are kept by reference as passed.
     */
    public ESYASimAnahtari(long anahNo, AlgorithmIdentifier hashAlg, AlgorithmIdentifier simetrikAlg, byte anahtarBytes[])
    {
        this.anahNo = new Asn1Integer(anahNo);
        this.hashAlg = hashAlg;
        this.simetrikAlg = simetrikAlg;
        this.anahtarBytes = new Asn1OctetString(anahtarBytes);
    }

    /**
     * Stores all four references as given; null is accepted here and rejected only later, by
     * encode.
     */
    public ESYASimAnahtari(Asn1Integer anahNo, AlgorithmIdentifier hashAlg, AlgorithmIdentifier simetrikAlg, Asn1OctetString anahtarBytes)
    {
        this.anahNo = anahNo;
        this.hashAlg = hashAlg;
        this.simetrikAlg = simetrikAlg;
        this.anahtarBytes = anahtarBytes;
    }

    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
        throws Asn1Exception, java.io.IOException
    {
        // The shared flag is sampled once, so every check below uses its entry value even though
        // this method may change it at the end.
        boolean extFlag = _esyaValues.flowFlag;
        // With explicit set, the SEQUENCE tag and length are consumed here, and the content length
        // replaces the caller's implicitLength.
        if(explicit)
            implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
        // Clearing first means a decode that throws partway leaves the later fields null rather
        // than holding values from an earlier decode.
        init();
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        IntHolder _lenHolder = new IntHolder();
       
        // Tag class 0, primitive form, number 2 is the universal INTEGER; the matched content
        // length lands in _lenHolder and is passed to the field's own decode.
        if(asn1berdecodecontext.matchElemTag((short)0, (short)0, 2, _lenHolder, false))
        {
            anahNo = new Asn1Integer();
            anahNo.decode(asn1berdecodebuffer, true, _lenHolder.value);
        } else
        {
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[5]);
        }
        // When the entry flag is set, decoding stops with a missing-field error right after the
        // first field.
        if (extFlag) throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[5]);
        // Form 32 marks a constructed encoding and number 16 is SEQUENCE, the shape of an
        // AlgorithmIdentifier; the same test is used again for simetrikAlg below, so only position
        // tells the two fields apart.
        if(asn1berdecodecontext.matchElemTag((short)0, (short)32, 16, _lenHolder, false))
        {
            hashAlg = new AlgorithmIdentifier();
            hashAlg.decode(asn1berdecodebuffer, true, _lenHolder.value);
        } else
        {
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[6]);
        }
        if (extFlag) throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[6]);
        if(asn1berdecodecontext.matchElemTag((short)0, (short)32, 16, _lenHolder, false))
        {
            simetrikAlg = new AlgorithmIdentifier();
            simetrikAlg.decode(asn1berdecodebuffer, true, _lenHolder.value);
        } else
        {
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[7]);
        }
        if (extFlag) throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[7]);
        // Primitive form with number 4 is the universal OCTET STRING.
        if(asn1berdecodecontext.matchElemTag((short)0, (short)0, 4, _lenHolder, false))
        {
            anahtarBytes = new Asn1OctetString();
            anahtarBytes.decode(asn1berdecodebuffer, true, _lenHolder.value);
        } else
        {
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[8]);
        }
        if (extFlag) throw new Asn1MissingRequiredException(asn1berdecodebuffer, lookupStrings[8]);
        // Bytes left inside the sequence are allowed unless the next tag matches one of the field
        // tags, which would mean a repeated or misplaced field; any other tag is left unread.
        if(!asn1berdecodecontext.expired())
        {
            Asn1Tag tag = asn1berdecodebuffer.peekTag();
            if(tag.equals((short)0, (short)0, 2) || tag.equals((short)0, (short)32, 16) || tag.equals((short)0, (short)0, 4))
                throw new Asn1SeqOrderException();
        }
        // When BaseASNWrapper.flowCounter is nonzero, the shared flag is set to the opposite of
        // its entry value, so the next reader of _esyaValues.flowFlag sees it toggled.
        if (BaseASNWrapper.flowCounter != 0)
            _esyaValues.flowFlag = !extFlag;
    }

    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
        throws Asn1Exception
    {
        boolean extFlag = _esyaValues.flowFlag;
        // Each field is checked for null just before it is written, so a missing field aborts with
        // its own label; fields go out last-to-first, and the header is added only once i holds
        // the full content length.
        if(anahtarBytes == null) throw new Asn1MissingRequiredException(lookupStrings[11]);
        int i = anahtarBytes.encode(asn1berencodebuffer, true) + 0;
        if (extFlag) throw new Asn1MissingRequiredException(lookupStrings[11]);
        if(simetrikAlg == null) throw new Asn1MissingRequiredException(lookupStrings[12]);
        i += simetrikAlg.encode(asn1berencodebuffer, true);
        if (extFlag) throw new Asn1MissingRequiredException(lookupStrings[12]);
        if(hashAlg == null) throw new Asn1MissingRequiredException(lookupStrings[9]);
        i += hashAlg.encode(asn1berencodebuffer, true);
        if (extFlag) throw new Asn1MissingRequiredException(lookupStrings[9]);
        if(anahNo == null) throw new Asn1MissingRequiredException(lookupStrings[10]);
        i += anahNo.encode(asn1berencodebuffer, true);
        if (extFlag) throw new Asn1MissingRequiredException(lookupStrings[10]);
        // Example: content sizes of 18, 13, 11 and 3 give i = 45, which is below 128, so a
        // one-byte tag and a one-byte length add 2 and 47 is returned.
        if(explicit)
            i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    public void init()
    {
        // Called by the default constructor and at the start of decode.
        anahNo = null;
        hashAlg = null;
        simetrikAlg = null;
        anahtarBytes = null;
    }

    public void print(java.io.PrintStream printstream, java.lang.String s, int i)
    {
        indent(printstream, i);
        // The header line is the caller's label s followed by a fixed table label; each non-null
        // field then prints one level deeper, and a blank indented line closes the block.
        printstream.println((new StringBuilder()).append(s).append(lookupStrings[1]).toString());
        if(anahNo != null)
            anahNo.print(printstream, lookupStrings[2], i + 1);
        if(hashAlg != null)
            hashAlg.print(printstream, lookupStrings[0], i + 1);
        if(simetrikAlg != null)
            simetrikAlg.print(printstream, lookupStrings[4], i + 1);
        if(anahtarBytes != null)
            anahtarBytes.print(printstream, lookupStrings[3], i + 1);
        indent(printstream, i);
        printstream.println("");
    }

    // XOR-decodes an obfuscated lookup string with a repeating 5-value key
    private static java.lang.String decodeString(java.lang.String s)
    {
        char chars[] = s.toCharArray();
        for (int j = 0; j < chars.length; j++)
        {
            // The position modulo 5 picks one of five constants, so character j is XORed with the
            // constant for j % 5 and the pattern repeats every five characters.
            int k = j % 5;
            chars[j] = (char)(chars[j] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 53 : 82 : 106 : 63 : 20));
        }
        // Interning makes equal labels share one String instance.
        return new java.lang.String(chars).intern();
    }

    static 
    {
        // Each entry passes through decodeString in order, so lookupStrings keeps the same indexes
        // as this array.
        java.lang.String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
        java.lang.String decoded[] = new java.lang.String[encoded.length];
        for (int j = 0; j < encoded.length; j++)
            decoded[j] = decodeString(encoded[j]);
        lookupStrings = decoded;
        // Runs after lookupStrings is assigned, once per class load.
        setKey(KeyConstants.KeyIdentifiers);
    }
}
