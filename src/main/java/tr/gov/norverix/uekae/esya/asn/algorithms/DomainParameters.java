package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * This class is Java representation of following ASN.1 type :
 * <pre>
 * DomainParameters ::= SEQUENCE {
 *      p          INTEGER,
 *      g          INTEGER,
 *      q          INTEGER,
 *      j          INTEGER OPTIONAL,
 *      validationParms  ValidationParms OPTIONAL
 * }
 * </pre>
 */
public class DomainParameters extends Asn1Type {

    private static final long serialVersionUID = 55L;

    public Asn1Integer p;
    public Asn1Integer g;
    public Asn1Integer q;
    public Asn1Integer j;
    public ValidationParms validationParms;

    /**
     * Constructor for the DomainParameters.
     */
    public DomainParameters() {
        init();
    }

    /**
     * Constructs a DomainParameters from the initial value.
     *
     * @param prime     INTEGER.
     * @param generator INTEGER.
     * @param order     INTEGER.
     */
    public DomainParameters(long prime, long generator, long order) {
        this.p = new Asn1Integer(prime);
        this.g = new Asn1Integer(generator);
        this.q = new Asn1Integer(order);
    }

    /**
     * Constructs a DomainParameters from the initial value.
     *
     * @param prime            INTEGER.
     * @param generator        INTEGER.
     * @param order            INTEGER.
     * @param cofactor         INTEGER.
     * @param validationParams ValidationParms.
     */
    public DomainParameters(long prime,
                            long generator,
                            long order,
                            long cofactor,
                            ValidationParms validationParams) {
        this.p = new Asn1Integer(prime);
        this.g = new Asn1Integer(generator);
        this.q = new Asn1Integer(order);
        this.j = new Asn1Integer(cofactor);
        this.validationParms = validationParams;
    }

    /**
     * Constructs a DomainParameters from the initial value.
     *
     * @param prime     INTEGER.
     * @param generator INTEGER.
     * @param order     INTEGER.
     */
    public DomainParameters(Asn1Integer prime, Asn1Integer generator, Asn1Integer order) {
        this.p = prime;
        this.g = generator;
        this.q = order;
    }

    /**
     * Constructs a DomainParameters from the initial value.
     *
     * @param prime            INTEGER.
     * @param generator        INTEGER.
     * @param order            INTEGER.
     * @param cofactor         INTEGER.
     * @param validationParams ValidationParms.
     */
    public DomainParameters(Asn1Integer prime,
                            Asn1Integer generator,
                            Asn1Integer order,
                            Asn1Integer cofactor,
                            ValidationParms validationParams) {
        this.p = prime;
        this.g = generator;
        this.q = order;
        this.j = cofactor;
        this.validationParms = validationParams;
    }

    /**
     * Decodes a DomainParameters from an ASN.1 BER input stream.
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
            if (!context.matchElemTag((short) 0x00, (short) 0x00, 0x02, elemLengths, false))
                throw new Asn1MissingRequiredException(pBuffer, "");
            p = new Asn1Integer();
            p.decode(pBuffer, true, elemLengths.value);
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            if (!context.matchElemTag((short) 0x00, (short) 0x00, 0x02, elemLengths, false))
                throw new Asn1MissingRequiredException(pBuffer, "");
            g = new Asn1Integer();
            g.decode(pBuffer, true, elemLengths.value);
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            if (!context.matchElemTag((short) 0x00, (short) 0x00, 0x02, elemLengths, false))
                throw new Asn1MissingRequiredException(pBuffer, "");
            q = new Asn1Integer();
            q.decode(pBuffer, true, elemLengths.value);
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            if (context.matchElemTag((short) 0x00, (short) 0x00, 0x02, elemLengths, false)) {
                j = new Asn1Integer();
                j.decode(pBuffer, true, elemLengths.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        try {
            if (context.matchElemTag((short) 0x00, (short) 0x20, 0x10, elemLengths, false)) {
                validationParms = new ValidationParms();
                validationParms.decode(pBuffer, true, elemLengths.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        if (!context.expired()) {
            Asn1Tag nextTag = pBuffer.peekTag();
            try {
                if (nextTag.equals((short) 0x00, (short) 0x00, 0x02) ||
                        nextTag.equals((short) 0x00, (short) 0x20, 0x10))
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
                chars[k] = (char) (chars[k] ^ (mod == 0 ? 81 : mod == 1 ? 113 : mod == 2 ? 34 : mod == 3 ? 110 : 101));
            }
            labels[n] = new String(chars).intern();
        }
        printLabels = labels;
        setKey(KeyConstants.KEY);
    }

    /**
     * Encodes this DomainParameters into an ASN.1 BER output stream.
     *
     * @param pBuffer ASN.1 BER output stream to encode into.
     * @param explicit Flag to indicate whether or not the type information
     * should be preceded this ASN.1 type
     * @throws Asn1Exception if an ASN.1 error occurs
     */
    public int encode(Asn1BerEncodeBuffer pBuffer, boolean explicit)
            throws Asn1Exception {
        int _aal_e2char_lengths_total = 0;

        if (validationParms != null) {
            _aal_e2char_lengths_total += validationParms.encode(pBuffer, true);
        }

        if (j != null) {
            _aal_e2char_lengths_total += j.encode(pBuffer, true);
        }

        if (q != null) {
            _aal_e2char_lengths_total += q.encode(pBuffer, true);
        } else {
            try {
                throw new Asn1MissingRequiredException("");
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        if (g != null) {
            _aal_e2char_lengths_total += g.encode(pBuffer, true);
        } else {
            try {
                throw new Asn1MissingRequiredException("");
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        if (p != null) {
            _aal_e2char_lengths_total += p.encode(pBuffer, true);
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
     * Initialize this DomainParameters instance.
     */
    public void init() {
        p = null;
        g = null;
        q = null;
        j = null;
        validationParms = null;
    }


    /**
     * Prints the contents of this DomainParameters.
     *
     * @param out Stream to output contents to.
     * @param varName Name of variable to print with contents.
     * @param level Current syntax indentation level.
     */
    public void print(PrintStream out, String varName, int level) {
        indent(out, level);
        out.println(varName + printLabels[1]);

        try {
            if (p != null)
                p.print(out, "", level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (g != null)
                g.print(out, "", level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (q != null)
                q.print(out, "", level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (j != null)
                j.print(out, "", level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {
            if (validationParms != null)
                validationParms.print(out, printLabels[0], level + 1);
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        indent(out, level);
        out.println("");
    }
}
