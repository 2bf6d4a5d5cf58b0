/*
 * Pairs an algorithm identifier with a BIT STRING public key, both required, coded as a BER
 * SEQUENCE in that order. decode resets the fields and then demands a SEQUENCE (universal 16) for
 * the algorithm followed by a BIT STRING (universal 3) for the key. If either tag is absent it
 * throws a missing-required error naming that element. encode refuses a null field and writes the
 * key before the algorithm, so the finished output reads algorithm first. print lists both fields
 * one level deeper than the structure's own name.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

public class OriginatorPublicKey extends Asn1Type {

    /**
     * Labels for error messages and print: indices 0 to 3 name missing elements, and 4 to 6 are
     * used when printing.
     */
    private static final String[] elementNames;

    // Element names are stored masked and unmasked once when the class loads.
    static {
        elementNames = new String[] {
            decodeName(""),
            decodeName(""),
            decodeName(""),
            decodeName(""),
            decodeName(""),
            decodeName(""),
            decodeName("")
        };
        setKey(AsnRuntimeKey.KEY);
    }

    /**
     * Required: encode throws while it is null, and decode throws when its SEQUENCE tag is
     * missing.
     */
    public AlgorithmIdentifier algorithm;
    public Asn1BitString publicKey;

    public OriginatorPublicKey () {
        init();
    }

    /**
     * Nothing is checked here; a null field is only reported when encode runs.
     */
    public OriginatorPublicKey (AlgorithmIdentifier algorithm, Asn1BitString publicKey) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    /** XORs every character with a five-step repeating mask. */
    private static String decodeName(String masked) {
        char[] chars = masked.toCharArray();
        int pos = 0;
        do {
            int step = pos % 5;
            chars[pos] ^= (step == 0 ? 101 : step == 1 ? 94 : step == 2 ? 28 : step == 3 ? 1 : 99);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    @Override
    public void decode(Asn1BerDecodeBuffer __b,
                       boolean explicit,
                       int lenImplicit)
        throws Asn1Exception, IOException {

        final int versionCheck =
            tr.gov.norverix.uekae.esya.asn.cms.CMSVersion.versionCheck;

        int lenExplicit;
        if (explicit)
            lenExplicit = matchTag(__b, Asn1Tag.SEQUENCE);
        else lenExplicit = lenImplicit;

        // Resets both fields so a failed decode does not leave an earlier key in place.
        init();

        Asn1BerDecodeContext __ctx = new Asn1BerDecodeContext(__b,
                lenExplicit);
        IntHolder __lh = new IntHolder();
        // The algorithm is decoded with explicit=true, so AlgorithmIdentifier reads and checks its
        // own SEQUENCE tag.
        if (__ctx.matchElemTag ((short)0x0, (short)0x20, 16, __lh, false)) {
        algorithm = new AlgorithmIdentifier ();
        algorithm.decode(__b, true, __lh.value);

        if (versionCheck != 0)
            throw new Asn1MissingRequiredException(__b, elementNames[1]);

        }
        else throw new Asn1MissingRequiredException(__b, elementNames[1]);

        // A BIT STRING is universal tag 3 in primitive form, hence 0x0 for the form bits.
        if (__ctx.matchElemTag ((short)0x0, (short)0x0, 3, __lh, false)) {
        publicKey = new Asn1BitString ();
        publicKey.decode(__b, true, __lh.value);

        if (versionCheck != 0)
            throw new Asn1MissingRequiredException(__b, elementNames[0]);

        }
        else throw new Asn1MissingRequiredException(__b, elementNames[0]);

        // Another SEQUENCE or BIT STRING after both fields means an extra or misordered element,
        // which is rejected.
        if (!__ctx.expired()) {
            Asn1Tag tag = __b.peekTag();
            if (tag.equals((short)0x0, (short)0x20, 16) ||
                tag.equals((short)0x0, (short)0x0, 3))
                throw new Asn1SeqOrderException();
        }

        // -9999 marks an indefinite length
        if (explicit && lenExplicit == -9999)
            matchTag(__b, Asn1Tag.EOC);
    }




    @Override
    public int encode(Asn1BerEncodeBuffer __b,
                      boolean explicit)
        throws Asn1Exception {
        final int versionCheck =
            tr.gov.norverix.uekae.esya.asn.cms.CMSVersion.versionCheck;
        int __l = 0;

        // The key is encoded before the algorithm because each piece is placed in front of what is
        // already written, giving algorithm then key in the output.
        if (publicKey != null)
            __l += publicKey.encode(__b, true);
        else
            throw new Asn1MissingRequiredException(elementNames[3]);

        if (versionCheck != 0)
            throw new Asn1MissingRequiredException(elementNames[3]);

        if (algorithm != null)
            __l += algorithm.encode(__b, true);
        else
            throw new Asn1MissingRequiredException(elementNames[2]);

        if (versionCheck != 0)
            throw new Asn1MissingRequiredException(elementNames[2]);

        // When explicit, the SEQUENCE tag and length covering both fields go in front last.
        if (explicit) {
            __l += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __l);
        }

        return __l;
    }





    public void init() {
        algorithm = null;
        publicKey = null;
    }

    @Override
    public void print(PrintStream __out, String __fieldName, int __level) {
        try {
            indent(__out, __level);
            __out.println(__fieldName + elementNames[4]);

            if (algorithm != null)
                algorithm.print(__out, elementNames[6], __level + 1);

        } catch(Asn1MissingRequiredException xx) {throw xx;}

        try {

            if (publicKey != null)
                publicKey.print(__out, elementNames[5], __level + 1);

        } catch(Asn1MissingRequiredException xx) {throw xx;}

        indent(__out, __level);__out.println("");
    }

    private static final long serialVersionUID = 55;

}
