/*
 * Represents an ASN.1 SEQUENCE with four optional fields: an INTEGER pathLenConstraint, the
 * AttrSpec fields permittedAttrs and excludedAttrs under context tags [0] and [1], and a BOOLEAN
 * permitUnSpecified whose default is TRUE. It converts this to and from BER and prints it. decode
 * resets through init and then tries each field in declaration order, skipping any whose tag does
 * not match. It rejects a negative pathLenConstraint, a tagged AttrSpec that does not use exactly
 * its announced length, and a leftover tag from any of the four fields. encode writes the fields
 * in reverse order and adds the SEQUENCE header last, and error and print labels come from
 * decodedStrings, filled once at class load.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AAControls extends Asn1Type {
    /**
     * Serialization version.
     */
    private static final long serialVersionUID = 55L;
    /**
     * String table decoded at class load time.
     */
    private final static String[] decodedStrings;

    /* Decodes the string table and registers the runtime key. */
    static {
        // next is the slot that receives the current string, and index selects the switch branch
        // that runs after that string is stored.
        String[] table = new String[7];
        int index = -1;
        String decoded = "";
        int next = 0;
        decoding:
        while (true) {
            char[] chars = decoded.toCharArray();
            int length = chars.length;
            boolean complete = (length <= 1);
            int offset = 0;
            while (true) {
                if (complete) {
                    int position = offset;
                    while (true) {
                        char current = chars[offset];
                        // Each char is XORed with one of five key values taken by position modulo
                        // 5, so the key pattern repeats every five characters.
                        int modulus = position % 5;
                        chars[offset] = (char) (current ^ (modulus == 0 ? 46
                                : (modulus == 1 ? 49 : (modulus == 2 ? 116
                                : (modulus == 3 ? 7 : 62)))));
                        position++;
                        // A non-empty string has one char transformed per pass; offset then moves
                        // to position for the following char.
                        if (length != 0) {
                            break;
                        }
                        offset = length;
                    }
                    offset = position;
                    complete = false;
                } else {
                    // When offset reaches length, every char has been transformed and the string
                    // is interned.
                    if (length <= offset) {
                        String processed = new String(chars).intern();
                        // The default branch fills slot 0, cases 0 to 4 fill slots 1 to 5, and
                        // case 5 fills slot 6, publishes the table, registers the key and leaves
                        // the outer loop.
                        switch (index) {
                            case 0:
                                table[next] = processed;
                                decoded = "";
                                next = 2;
                                index = 1;
                                break;
                            case 1:
                                table[next] = processed;
                                decoded = "";
                                next = 3;
                                index = 2;
                                break;
                            case 2:
                                table[next] = processed;
                                decoded = "";
                                next = 4;
                                index = 3;
                                break;
                            case 3:
                                table[next] = processed;
                                decoded = "";
                                next = 5;
                                index = 4;
                                break;
                            case 4:
                                table[next] = processed;
                                decoded = "";
                                next = 6;
                                index = 5;
                                break;
                            case 5:
                                table[next] = processed;
                                decodedStrings = table;
                                setKey(AttrCertKeys.KEY);
                                break decoding;
                            default:
                                table[next] = processed;
                                decoded = "";
                                next = 1;
                                index = 0;
                                break;
                        }
                        break;
                    }
                    complete = true;
                }
            }
        }
    }

    /**
     * A structured type field.
     */
    public Asn1Integer pathLenConstraint;

    /**
     * A structured type field.
     */
    public AttrSpec permittedAttrs;

    /**
     * A structured type field.
     */
    public AttrSpec excludedAttrs;

    /**
     * A structured type field.
     */
    public Asn1Boolean permitUnSpecified;
    /**
     * Constructor.
     */
    public AAControls() {
        // After init, permitUnSpecified already holds TRUE and the other three fields are absent.
        init();
    }
    /**
     * Initializing constructor.
     *
     * @param ppathLenConstraint The initial value for
     *                           <code>pathLenConstraint</code>.
     * @param ppermittedAttrs    The initial value for
     *                           <code>permittedAttrs</code>.
     * @param pexcludedAttrs     The initial value for
     *                           <code>excludedAttrs</code>.
     * @param ppermitUnSpecified The initial value for
     *                           <code>permitUnSpecified</code>.
     */
    public AAControls(long ppathLenConstraint, AttrSpec ppermittedAttrs,
                      AttrSpec pexcludedAttrs,
                      boolean ppermitUnSpecified) {
        // This constructor always sets all four fields, so encode writes pathLenConstraint, but a
        // permitUnSpecified of true is still omitted as the default.
        pathLenConstraint = new Asn1Integer(ppathLenConstraint);
        permittedAttrs = ppermittedAttrs;
        excludedAttrs = pexcludedAttrs;
        permitUnSpecified = new Asn1Boolean(ppermitUnSpecified);
    }
    /**
     * Initializing constructor.
     *
     * @param ppathLenConstraint The initial value for
     *                           <code>pathLenConstraint</code>.
     * @param ppermittedAttrs    The initial value for
     *                           <code>permittedAttrs</code>.
     * @param pexcludedAttrs     The initial value for
     *                           <code>excludedAttrs</code>.
     * @param ppermitUnSpecified The initial value for
     *                           <code>permitUnSpecified</code>.
     */
    public AAControls(Asn1Integer ppathLenConstraint, AttrSpec ppermittedAttrs,
                      AttrSpec pexcludedAttrs,
                      Asn1Boolean ppermitUnSpecified) {
        // Any null argument leaves that field absent, and encode then skips it.
        pathLenConstraint = ppathLenConstraint;
        permittedAttrs = ppermittedAttrs;
        excludedAttrs = pexcludedAttrs;
        permitUnSpecified = ppermitUnSpecified;
    }
    /**
     * Decoding AAControls from.
     *
     * @param          buffer Buffer to decode from.
     * @param explicit true if explicitly tagged.
     * @param           tlen Length of tag to decode.
     * @exception Asn1Exception An ASN.1 error occurred decoding.
     * @exception IOException   An I/O error occurred decoding.
     * @see Asn1BerDecodeBuffer
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer,
                       boolean explicit, int tlen)
        throws Asn1Exception, IOException {


        Asn1BerDecodeContext context;
        IntHolder holder = new IntHolder();

        if (explicit) {

            /* Explicitly tagged: match the SEQUENCE tag. */
            try {
                tlen = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        // init sets permitUnSpecified back to TRUE, so an encoding that omits the BOOLEAN decodes
        // as TRUE.
        init();
        context = new Asn1BerDecodeContext(buffer, tlen);

        /* Decode field pathLenConstraint. */
        try {
            // Universal tag 2 is INTEGER; if the next tag differs, the field stays null and
            // decoding moves on to [0].
            if (context.matchElemTag((short)0x0, (short)0x0, 2, holder, false)) {
                pathLenConstraint = new Asn1Integer();
                pathLenConstraint.decode(buffer, true, holder.value);

                // The value must not be negative: 0 is accepted, while -1 raises a constraint
                // violation that carries the value.
                if (pathLenConstraint.value < 0) {
                    throw new Asn1ConsVioException
                        (decodedStrings[5], pathLenConstraint.value);
                }

            }
        } catch (Asn1Exception e) {
            try { throw e; } catch (Asn1Exception rethrown) {
                throw rethrown;
            }
        }

        /* Decode tagged field permittedAttrs. */
        try {
            if (context.matchElemTag((short)0x80, (short)0x20, 0, holder, true)) {
                // The byte count before the call is kept, so the bytes AttrSpec actually consumes
                // can be compared with the length announced under [0].
                int start = buffer.getByteCount();

                permittedAttrs = new AttrSpec();
                // explicit is false because the [0] tag stands in place of AttrSpec's own tag.
                permittedAttrs.decode(buffer, false, holder.value);

                int consumed = buffer.getByteCount() - start;
                // For example, if [0] announces 12 bytes but AttrSpec reads 10, decoding fails
                // with an invalid length; a holder value of -9999 skips this check.
                if (holder.value != -9999 && consumed != holder.value) {
                    throw new Asn1InvalidLengthException();
                }
            }
        } catch (Asn1Exception e) {
            try { throw e; } catch (Asn1Exception rethrown) {
                throw rethrown;
            }
        }

        /* Decode tagged field excludedAttrs. */
        try {
            // Context tag [1] carries excludedAttrs and gets the same byte-count check as [0].
            if (context.matchElemTag((short)0x80, (short)0x20, 1, holder, true)) {
                int start = buffer.getByteCount();

                excludedAttrs = new AttrSpec();
                excludedAttrs.decode(buffer, false, holder.value);

                int consumed = buffer.getByteCount() - start;
                if (holder.value != -9999 && consumed != holder.value) {
                    throw new Asn1InvalidLengthException();
                }
            }
        } catch (Asn1Exception e) {
            try { throw e; } catch (Asn1Exception rethrown) {
                throw rethrown;
            }
        }

        /* Decode field permitUnSpecified. */
        try {
            // Universal tag 1 is BOOLEAN; if it is absent, permitUnSpecified keeps the TRUE set by
            // init.
            if (context.matchElemTag((short)0x0, (short)0x0, 1, holder, false)) {
                permitUnSpecified = new Asn1Boolean();
                permitUnSpecified.decode(buffer, true, holder.value);
            }
        } catch (Asn1Exception e) {
            try { throw e; } catch (Asn1Exception rethrown) {
                throw rethrown;
            }
        }

        // Unread content after the last field is accepted unless its next tag belongs to one of
        // the four fields, which would mean a duplicate or out-of-order field.
        if (!context.expired()) {

            /* Check for sequence out of order. */
            Asn1Tag tag = buffer.peekTag();
            try {

                if (tag.equals((short)0x0, (short)0x0, 2) ||
                    tag.equals((short)0x80, (short)0x20, 0) ||
                    tag.equals((short)0x80, (short)0x20, 1) ||
                    tag.equals((short)0x0, (short)0x0, 1)) {

                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e) {
                try { throw e; } catch (Asn1Exception rethrown) {
                    throw rethrown;
                }
            }
        }
    }

    /**
     * Encoding AAControls.
     *
     * @param           buffer Buffer to encode to.
     * @param explicit true if explicitly tagged.
     * @exception Asn1Exception An ASN.1 error occurred encoding.
     * @see Asn1BerEncodeBuffer
     */
    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception {

        int len = 0;

        int fieldLen;
        /* The default value TRUE is not encoded. */
        if (permitUnSpecified != null &&
            permitUnSpecified.equals(true) != true) {

            len += permitUnSpecified.encode(buffer, true);
        }

        if (excludedAttrs != null) {
            // AttrSpec is written without its own tag, and the [1] constructed header then wraps
            // its length; for example, fieldLen 10 plus a 2-byte header adds 12 to len.
            fieldLen = excludedAttrs.encode(buffer, false);
            len += fieldLen +
                buffer.encodeTagAndLength((short)0x80, (short)0x20,
                                          1, fieldLen);
        }

        // Because the buffer fills backwards, [0] is written after [1], so it ends up in front of
        // [1] in the output.
        if (permittedAttrs != null) {
            fieldLen = permittedAttrs.encode(buffer, false);
            len += fieldLen +
                buffer.encodeTagAndLength((short)0x80, (short)0x20,
                                          0, fieldLen);
        }

        if (pathLenConstraint != null) {
            // Encode applies the same non-negative rule as decode, so a negative pathLenConstraint
            // is never written.
            if (pathLenConstraint.value < 0) {
                try {
                    throw new Asn1ConsVioException
                        (decodedStrings[6], pathLenConstraint.value);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
            len += pathLenConstraint.encode(buffer, true);
        }
        // The SEQUENCE header is added only with explicit tagging and covers every field byte
        // counted in len.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }
    /**
     * Initializing routine.
     */
    public void init() {

        pathLenConstraint = null;
        permittedAttrs = null;
        excludedAttrs = null;
        // The field is given an object rather than null, so print lists permitUnSpecified even
        // when the value was never decoded or set.
        permitUnSpecified = new Asn1Boolean(true);
    }
    /**
     * Printing routine.
     *
     * @param strm     Printstream to print to.
     * @param level    identation level.
     */
    @Override
    public void print(PrintStream strm, String varName, int level) {

        try {
            // The header line goes at level, each non-null field at level + 1, and an indented
            // empty line closes the block.
            indent(strm, level);
            strm.println(varName + decodedStrings[3]);
            if (pathLenConstraint != null) {
                pathLenConstraint.print(strm, decodedStrings[2], level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }
        try {
            if (permittedAttrs != null) {
                permittedAttrs.print(strm, decodedStrings[1], level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }
        try {
            if (excludedAttrs != null) {
                excludedAttrs.print(strm, decodedStrings[4], level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }
        try {
            if (permitUnSpecified != null) {
                permitUnSpecified.print(strm, decodedStrings[0], level + 1);
            }
        } catch (Asn1ConsVioException e) {
            throw e;
        }
        indent(strm, level);
        strm.println("");
    }
}
