/*
 * Represents an ASN.1 SEQUENCE holding a BIT STRING seed followed by an INTEGER pgenCounter, and
 * converts it to and from BER. decode first resets both fields through init. It then reads seed
 * and pgenCounter in that order from a context bounded by the content length, and treats a
 * leftover BIT STRING or INTEGER tag as an ordering error. encode writes pgenCounter before seed
 * and adds the SEQUENCE header last, so the buffer fills from the back. Both fields are required
 * in each direction, and every error and print label is read from the decodedStrings table built
 * by the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ValidationParms extends Asn1Type {

    /** Serialization version. */
    private static final long serialVersionUID = 55L;
    /** String table decoded at class load time. */
    private final static String[] decodedStrings;

    /* Decodes the string table and registers the runtime key. */
    static {
        // Seven slots are filled one per pass of the outer loop; next is the slot the current
        // string goes to, and index picks the switch branch that runs after it.
        String[] table = new String[7];
        String decoded = "";
        int index = -1;
        int next = 0;
        decoding:
        while (true) {
            char[] chars = decoded.toCharArray();
            int length = chars.length;
            int offset = 0;
            boolean complete = (length <= 1);
            while (true) {
                if (complete) {
                    int position = offset;
                    while (true) {
                        char current = chars[offset];
                        // Each char is XORed with one of five key values chosen by its position
                        // modulo 5, so the key pattern repeats every five characters.
                        int modulus = position % 5;
                        chars[offset] = (char) (current ^ (modulus == 0 ? 41
                                : (modulus == 1 ? 85 : (modulus == 2 ? 118
                                : (modulus == 3 ? 77 : 111)))));
                        position++;
                        // For a non-empty string only one char is changed per pass; offset then
                        // moves to position so the next pass handles the following char.
                        if (length != 0) {
                            break;
                        }
                        offset = length;
                    }
                    offset = position;
                    complete = false;
                } else {
                    // Once offset reaches length, every char has been transformed and the result
                    // is interned before being stored.
                    if (length <= offset) {
                        String processed = new String(chars).intern();
                        // The default branch stores slot 0, cases 0 to 4 store slots 1 to 5 and
                        // set up the next string, and case 5 stores slot 6 and ends the loop.
                        switch (index) {
                            case 0:
                                table[next] = processed;
                                decoded = "";
                                index = 1;
                                next = 2;
                                break;
                            case 1:
                                table[next] = processed;
                                decoded = "";
                                index = 2;
                                next = 3;
                                break;
                            case 2:
                                table[next] = processed;
                                decoded = "";
                                index = 3;
                                next = 4;
                                break;
                            case 3:
                                table[next] = processed;
                                decoded = "";
                                index = 4;
                                next = 5;
                                break;
                            case 4:
                                table[next] = processed;
                                decoded = "";
                                index = 5;
                                next = 6;
                                break;
                            case 5:
                                table[next] = processed;
                                // The static field is assigned only here, after slot 6 has been
                                // stored, and the key is registered only after that.
                                decodedStrings = table;
                                setKey(KeyConstants.KEY);
                                break decoding;
                            default:
                                table[next] = processed;
                                decoded = "";
                                index = 0;
                                next = 1;
                                break;
                        }
                        break;
                    }
                    complete = true;
                }
            }
        }
    }

    /** A structured type field. */
    public Asn1BitString seed;
    /** A structured type field. */
    public Asn1Integer pgenCounter;

    /** Constructor. */
    public ValidationParms() {
        // Both fields start as null, so encode throws on a default-constructed instance until seed
        // and pgenCounter are set.
        init();
    }

    /**
     * Initializing constructor.
     *
     * @param pseed         The initial value for <code>seed</code>.
     * @param ppgenCounter  The initial value for <code>pgenCounter</code>.
     */
    public ValidationParms(Asn1BitString pseed, long ppgenCounter) {
        seed = pseed;
        // The long is wrapped in a new Asn1Integer, while the seed reference is stored as given.
        pgenCounter = new Asn1Integer(ppgenCounter);
    }

    /**
     * Initializing constructor.
     *
     * @param pseed         The initial value for <code>seed</code>.
     * @param ppgenCounter  The initial value for <code>pgenCounter</code>.
     */
    public ValidationParms(Asn1BitString pseed, Asn1Integer ppgenCounter) {
        seed = pseed;
        pgenCounter = ppgenCounter;
    }

    /**
     * Decoding ValidationParms from.
     *
     * @param          buffer Buffer to decode from.
     * @param explicit true if explicitly tagged.
     * @param           tlen Length of tag to decode.
     * @exception Asn1Exception An ASN.1 error occurred decoding.
     * @exception IOException An I/O error occurred decoding.
     * @see        Asn1BerDecodeBuffer
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer,
                       boolean explicit, int tlen)
            throws Asn1Exception, IOException {

        // The flag is read once at entry, so a change made during decoding has no effect on this
        // call.
        boolean controlFlag = _algorithmsValues.controlFlag;
        Asn1BerDecodeContext context;
        IntHolder holder = new IntHolder();

        if (explicit) {

            /* Explicitly tagged: match the SEQUENCE tag. */
            try {
                // With explicit tagging, tlen is replaced by the SEQUENCE content length;
                // otherwise the caller's tlen is used unchanged.
                tlen = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        // Resetting first stops values from an earlier decode from carrying over; if decoding
        // fails part-way, the fields already decoded stay set.
        init();
        context = new Asn1BerDecodeContext(buffer, tlen);

        try {

            /* Decode required field seed. */
            if (context.matchElemTag((short) 0x0, (short) 0x0, 3, holder, false)) {
                seed = new Asn1BitString();
                seed.decode(buffer, true, holder.value);
            } else {
                throw new Asn1MissingRequiredException
                        (buffer, decodedStrings[2]);
            }

            // When the shared flag is set, decode throws a missing-field error even though seed
            // has just been read.
            if (controlFlag) {
                throw new Asn1MissingRequiredException
                        (buffer, decodedStrings[2]);
            }

        } catch (Asn1Exception e) {
            // The nested catch rethrows the same exception unchanged.
            try {
                throw e;
            } catch (Asn1Exception rethrown) {
                throw rethrown;
            }
        }

        try {

            /* Decode required field pgenCounter. */
            if (context.matchElemTag((short) 0x0, (short) 0x0, 2, holder, false)) {
                pgenCounter = new Asn1Integer();
                pgenCounter.decode(buffer, true, holder.value);
            } else {
                throw new Asn1MissingRequiredException
                        (buffer, decodedStrings[3]);
            }

            if (controlFlag) {
                throw new Asn1MissingRequiredException
                        (buffer, decodedStrings[3]);
            }

        } catch (Asn1Exception e) {
            try {
                throw e;
            } catch (Asn1Exception rethrown) {
                throw rethrown;
            }
        }

        // When content bytes remain after both fields, a further BIT STRING or INTEGER tag, as in
        // seed, pgenCounter, seed, raises an order error; any other tag is left unread.
        if (!context.expired()) {

            /* Check for sequence out of order. */
            Asn1Tag tag = buffer.peekTag();
            try {

                if (tag.equals((short) 0x0, (short) 0x0, 3)
                        || tag.equals((short) 0x0, (short) 0x0, 2)) {

                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e) {
                try {
                    throw e;
                } catch (Asn1Exception rethrown) {
                    throw rethrown;
                }
            }
        }
    }

    /**
     * Encoding ValidationParms.
     *
     * @param           buffer Buffer to encode to.
     * @param explicit true if explicitly tagged.
     * @exception Asn1Exception An ASN.1 error occurred encoding.
     * @see        Asn1BerEncodeBuffer
     */
    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {

        int len = 0;

        boolean controlFlag = _algorithmsValues.controlFlag;

        // pgenCounter is written first because the buffer grows backwards, which gives the final
        // order of header, seed, pgenCounter.
        if (pgenCounter != null) {

            len += pgenCounter.encode(buffer, true);
            if (controlFlag) {
                throw new Asn1MissingRequiredException
                        (decodedStrings[1]);
            }
        } else {
            try {
                throw new Asn1MissingRequiredException
                        (decodedStrings[1]);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        if (seed != null) {

            len += seed.encode(buffer, true);
            if (controlFlag) {
                throw new Asn1MissingRequiredException
                        (decodedStrings[0]);
            }
        } else {
            try {
                throw new Asn1MissingRequiredException
                        (decodedStrings[0]);
            } catch (Asn1Exception e) {
                throw e;
            }
        }

        // The header covers the summed field lengths; for example, a 5-byte seed plus a 3-byte
        // pgenCounter gives 8, the header adds 2 bytes, and 10 is returned.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    /** Initializing routine. */
    public void init() {

        // A null field means the field is absent; encode rejects it, and print skips it.
        seed = null;
        pgenCounter = null;
    }

    /**
     * Printing routine.
     *
     * @param   strm Printstream to print to.
     * @param level identation level.
     */
    @Override
    public void print(PrintStream strm, String varName, int level) {

        try {
            // Output is a header line at level, each present field at level + 1, and a closing
            // indented empty line.
            indent(strm, level);
            strm.println(varName + decodedStrings[4]);
            if (seed != null) {
                seed.print(strm, decodedStrings[5], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (pgenCounter != null) {
                pgenCounter.print(strm, decodedStrings[6], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(strm, level);
        strm.println("");
    }
}
