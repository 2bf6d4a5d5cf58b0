/*
 * Holds an optional certificate set and an optional set of revocation choices, read and written as
 * a BER SEQUENCE whose two fields carry implicit context tags [0] and [1]. decode clears both
 * fields with init and then fills each one only when its tag appears, in schema order. encode
 * writes the fields back to front and adds the SEQUENCE header last. A null field means the
 * element is absent, and decode, encode and print all treat it that way.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OriginatorInfo extends Asn1Type {

    /**
     * Labels used by print: index 2 follows the field name on the opening line, and 0 and 1 label
     * the nested fields.
     */
    private static final String[] elementNames;

    // Element names are stored masked and unmasked once when the class loads.
    static {
        elementNames = new String[] {
            decodeName(""),
            decodeName(""),
            decodeName("")
        };
        setKey(AsnRuntimeKey.KEY);
    }

    /**
     * Null when absent; encoded under context tag [0] with its own universal tag replaced.
     */
    public CertificateSet certs;
    public RevocationInfoChoices crls;

    public OriginatorInfo () {
        init();
    }

    /**
     * Either argument may be null to leave that element out of the encoding.
     */
    public OriginatorInfo (CertificateSet certs, RevocationInfoChoices crls) {
        this.certs = certs;
        this.crls = crls;
    }

    /** XORs every character with a five-step repeating mask. */
    private static String decodeName(String masked) {
        char[] chars = masked.toCharArray();
        int pos = 0;
        do {
            int step = pos % 5;
            chars[pos] ^= (step == 0 ? 107 : step == 1 ? 75 : step == 2 ? 54 : step == 3 ? 50 : 97);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    @Override
    public void decode(Asn1BerDecodeBuffer __b,
                       boolean explicit,
                       int lenImplicit)
        throws Asn1Exception, IOException {


        // Length of the SEQUENCE contents, read from the header when explicit, otherwise supplied
        // by an enclosing implicit tag.
        int lenExplicit;
        if (explicit)
            lenExplicit = matchTag(__b, Asn1Tag.SEQUENCE);
        else lenExplicit = lenImplicit;

        // Clears both fields so an element missing from the input stays null instead of keeping a
        // value from an earlier decode.
        init();

        // The context limits tag matching to this SEQUENCE's contents, so expired() reports when
        // all its bytes are used.
        Asn1BerDecodeContext __ctx = new Asn1BerDecodeContext(__b,
                lenExplicit);
        IntHolder __lh = new IntHolder();
        // -9999 marks an indefinite length
        if (__ctx.matchElemTag ((short)0x80, (short)0x20, 0, __lh, true)) {
            int __l = __b.getByteCount();
            certs = new CertificateSet ();
            certs.decode(__b, false, __lh.value);

            {
                // Bytes actually read must equal the declared length; a [0] header of length 40
                // whose contents consume 38 bytes is rejected. Indefinite lengths skip this check
                // and end at an end-of-contents marker instead.
                int decodeLen = __b.getByteCount() - __l;
                if (decodeLen != __lh.value && __lh.value != -9999)
                    throw new Asn1InvalidLengthException ();
            }

            if (__lh.value == -9999)
                matchTag (__b, Asn1Tag.EOC);
        }

        if (__ctx.matchElemTag ((short)0x80, (short)0x20, 1, __lh, true)) {
            int __l = __b.getByteCount();
            crls = new RevocationInfoChoices ();
            crls.decode(__b, false, __lh.value);

            {
                int decodeLen = __b.getByteCount() - __l;
                if (decodeLen != __lh.value && __lh.value != -9999)
                    throw new Asn1InvalidLengthException ();
            }

            if (__lh.value == -9999)
                matchTag (__b, Asn1Tag.EOC);
        }

        // A [0] or [1] tag still left means an element came out of order or twice; input [1] then
        // [0] decodes crls and then fails here on the [0].
        if (!__ctx.expired()) {
            Asn1Tag tag = __b.peekTag();
            if (tag.equals((short)0x80, (short)0x20, 0) ||
                tag.equals((short)0x80, (short)0x20, 1))
                throw new Asn1SeqOrderException();
        }

        // An indefinite-length outer SEQUENCE is closed by its own end-of-contents marker, read
        // only after all fields.
        if (explicit && lenExplicit == -9999)
            matchTag(__b, Asn1Tag.EOC);
    }




    @Override
    public int encode(Asn1BerEncodeBuffer __b,
                      boolean explicit)
        throws Asn1Exception {
        int __l = 0;

        // crls is encoded before certs because content placed later in the output is written
        // first. Since __l is still zero here, the [1] tag gets the crls length alone.
        if (crls != null) {
            __l += crls.encode(__b, false);
            __l += __b.encodeTagAndLength
                ((short)0x80, (short)0x20, 1, __l);
        }

        if (certs != null) {
            // certs keeps its own length so its [0] tag covers only its contents, not the crls
            // bytes already counted in __l.
            int len = certs.encode(__b, false);
            len += __b.encodeTagAndLength
                ((short)0x80, (short)0x20, 0, len);
            __l += len;
        }

        if (explicit) {
            __l += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __l);
        }

        return __l;
    }





    public void init() {
        certs = null;
        crls = null;
    }

    @Override
    public void print(PrintStream __out, String __fieldName, int __level) {
        try {
            indent(__out, __level);
            __out.println(__fieldName + elementNames[2]);

            if (certs != null)
                certs.print(__out, elementNames[0], __level + 1);

        } catch(Asn1InvalidLengthException xx) {throw xx;}

        try {

            if (crls != null)
                crls.print(__out, elementNames[1], __level + 1);

        } catch(Asn1InvalidLengthException xx) {throw xx;}

        indent(__out, __level);__out.println("");
    }

    private static final long serialVersionUID = 55;

}
