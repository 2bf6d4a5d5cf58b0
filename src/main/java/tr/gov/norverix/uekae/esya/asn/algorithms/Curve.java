package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class is Java representation of following ASN.1 type :
 * <pre>
 * Curve ::= SEQUENCE {
 *      a        OCTET STRING,
 *      b        OCTET STRING,
 *      seed          BIT STRING OPTIONAL
 * }
 * </pre>
 */
public class Curve extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1OctetString a;
    public Asn1OctetString curveB;
    public Asn1BitString seed;

    /**
     * Constructor for the Curve.
     */
    public Curve() {
        init();
    }

    /**
     * Constructs a Curve from the initial value.
     *
     * @param curveA OCTET STRING.
     * @param curveB OCTET STRING.
     */
    public Curve(Asn1OctetString curveA, Asn1OctetString curveB) {
        this.a = curveA;
        this.curveB = curveB;
    }

    /**
     * Constructs a Curve from the initial value.
     *
     * @param curveA OCTET STRING.
     * @param curveB OCTET STRING.
     * @param seed   BIT STRING.
     */
    public Curve(Asn1OctetString curveA, Asn1OctetString curveB, Asn1BitString seed) {
        this.a = curveA;
        this.curveB = curveB;
        this.seed = seed;
    }

    public Curve(byte[] curveA, byte[] curveB) {
        this.a = new Asn1OctetString(curveA);
        this.curveB = new Asn1OctetString(curveB);
    }

    public Curve(byte[] curveA, byte[] curveB, Asn1BitString seed) {
        this.a = new Asn1OctetString(curveA);
        this.curveB = new Asn1OctetString(curveB);
        this.seed = seed;
    }

    /**
     * Decodes a Curve from an ASN.1 BER input stream.
     *
     * @param pBuffer ASN.1 BER input stream.
     * @param explicit Flag to indicate whether or not the type information is
     * preceded the encoded ASN.1 type
     * @param implicitLen length of the implicit encoding
     * @throws Asn1Exception if an ASN.1 error occurs
     * @throws IOException if an I/O error occurs
     */
    public void decode(Asn1BerDecodeBuffer pBuffer, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        int explicitLen = implicitLen;

        if (explicit) {
            try {
                explicitLen = super.matchTag(pBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(pBuffer, explicitLen);
        IntHolder elemLengths = new IntHolder();

        try {
            if (!context.matchElemTag((short) 0x00, (short) 0x00, 0x04, elemLengths, false))
                throw new Asn1MissingRequiredException(pBuffer, "");
            a = new Asn1OctetString();
            a.decode(pBuffer, true, elemLengths.value);
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            if (!context.matchElemTag((short) 0x00, (short) 0x00, 0x04, elemLengths, false))
                throw new Asn1MissingRequiredException(pBuffer, "");
            curveB = new Asn1OctetString();
            curveB.decode(pBuffer, true, elemLengths.value);
        } catch (Asn1Exception e) {
            throw e;
        }


        try {
            if (context.matchElemTag((short) 0x00, (short) 0x00, 0x03, elemLengths, false)) {
                seed = new Asn1BitString();
                seed.decode(pBuffer, true, elemLengths.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        if (!context.expired()) {
            Asn1Tag nextTag = pBuffer.peekTag();
            try {
                if (nextTag.equals((short) 0x00, (short) 0x00, 0x04) ||
                        nextTag.equals((short) 0x00, (short) 0x00, 0x03))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception e) {
                throw e;
            }
        }
    }

    private static final String[] printLabels;

    static {
        // unmask the print labels at class load
        String[] labels = {"", ""};
        for (int n = 0; n < labels.length; n++) {
            char[] chars = labels[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mod = k % 5;
                chars[k] = (char) (chars[k] ^ (mod == 0 ? 36 : mod == 1 ? 106 : mod == 2 ? 55 : mod == 3 ? 54 : 89));
            }
            labels[n] = new String(chars).intern();
        }
        printLabels = labels;
        setKey(KeyConstants.KEY);
    }

    /**
     * Encodes this Curve into an ASN.1 BER output stream.
     *
     * @param pBuffer ASN.1 BER output stream to encode into.
     * @param explicit Flag to indicate whether or not the type information
     * should be preceded this ASN.1 type
     * @throws Asn1Exception if an ASN.1 error occurs
     */
    public int encode(Asn1BerEncodeBuffer pBuffer, boolean explicit)
            throws Asn1Exception {
        int _aal_e2char_lengths_total = 0;

        if (seed != null) {
            _aal_e2char_lengths_total += seed.encode(pBuffer, true);
        }

        if (curveB != null) {
            _aal_e2char_lengths_total += curveB.encode(pBuffer, true);
        } else {
            try {
                throw new Asn1MissingRequiredException("");
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        if (a != null) {
            _aal_e2char_lengths_total += a.encode(pBuffer, true);
        } else {
            try {
                throw new Asn1MissingRequiredException("");
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        if (explicit)
            return _aal_e2char_lengths_total + pBuffer.encodeTagAndLength(
                    Asn1Tag.SEQUENCE,
                    _aal_e2char_lengths_total
            );
        else
            return _aal_e2char_lengths_total;
    }


    /**
     * Initialize this Curve instance.
     */
    public void init() {
        a = null;
        curveB = null;
        seed = null;
    }


    /**
     * Prints the contents of this Curve.
     *
     * @param out Stream to output contents to.
     * @param varName Name of variable to print with contents.
     * @param level Current syntax indentation level.
     */
    public void print(PrintStream out, String varName, int level) {
        indent(out, level);
        out.println(varName + printLabels[1]);

        try {
            if (a != null)
                a.print(out, "", level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (curveB != null)
                curveB.print(out, "", level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (seed != null)
                seed.print(out, printLabels[0], level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        indent(out, level);
        out.println("");
    }
}
