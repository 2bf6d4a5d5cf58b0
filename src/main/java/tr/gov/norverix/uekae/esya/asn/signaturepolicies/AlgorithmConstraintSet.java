/*
 * Holds up to five optional AlgorithmConstraints lists and converts them to and from a BER
 * SEQUENCE. In that SEQUENCE, each list sits under its own context-specific constructed tag, [0]
 * through [4]. decode clears every field with init, then fills only the fields whose tags appear,
 * taking them in ascending tag order. encode writes the present fields in reverse into a buffer
 * that grows backwards, so the output comes out in ascending order. print walks the same fields
 * and names each one with a label from the static table.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class AlgorithmConstraintSet extends Asn1Type {
    private static final long serialVersionUID = 55;
    /**
     * Filled once by the static block. print picks entries by index, so the index used for each
     * field must stay in step with the table order.
     */
    private static final String[] labels;
    public AlgorithmConstraints signerAlgorithmConstraints;
    public AlgorithmConstraints eeCertAlgorithmConstraints;
    public AlgorithmConstraints caCertAlgorithmConstraints;
    public AlgorithmConstraints aaCertAlgorithmConstraints;
    public AlgorithmConstraints tsaCertAlgorithmConstraints;

    // Decodes the XOR-masked labels used by print()
    static  {
        // Each string is changed character by character in place, and the resulting table has one
        // entry per encoded string, six in all.
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[6];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                // The mask depends only on the character position modulo 5, so the five values
                // repeat every five characters; for example, positions 0 and 5 use the same mask.
                switch(pos % 5) {
                    case 0: {
                        mask = 80;
                        break;
                    }
                    case 1: {
                        mask = 51;
                        break;
                    }
                    case 2: {
                        mask = 106;
                        break;
                    }
                    case 3: {
                        mask = 118;
                        break;
                    }
                    default: {
                        mask = 75;
                    }
                }
                chars[pos] = (char)(chars[pos] ^ mask);
            }
            // Interning makes each label share the pooled instance of any equal string.
            decoded[index] = new String(chars).intern();
        }
        labels = decoded;
        setKey(PolicyKeys.KeyIdentifiers);
    }

    /**
     * Starts with every field null, so a fresh instance encodes to a SEQUENCE header with no
     * content.
     */
    public AlgorithmConstraintSet()
    {
        super();
        init();
    }

    /**
     * Stores the given references as they are; any of them may be null to leave that element out
     * of the encoding.
     */
    public AlgorithmConstraintSet(AlgorithmConstraints signerAlgorithmConstraints, AlgorithmConstraints eeCertAlgorithmConstraints, AlgorithmConstraints caCertAlgorithmConstraints, AlgorithmConstraints aaCertAlgorithmConstraints, AlgorithmConstraints tsaCertAlgorithmConstraints)
    {
        super();
        this.signerAlgorithmConstraints = signerAlgorithmConstraints;
        this.eeCertAlgorithmConstraints = eeCertAlgorithmConstraints;
        this.caCertAlgorithmConstraints = caCertAlgorithmConstraints;
        this.aaCertAlgorithmConstraints = aaCertAlgorithmConstraints;
        this.tsaCertAlgorithmConstraints = tsaCertAlgorithmConstraints;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        // With explicit set, the SEQUENCE tag and its length are read here; otherwise the caller
        // has already consumed the tag and passes the content length.
        int length = explicit ? this.matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        // Clearing first means an element absent from the input leaves its field null instead of
        // keeping a value from an earlier decode of this object.
        this.init();
        // The context bounds the reads to this SEQUENCE's content, so the expired check below
        // stops at its end.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
        IntHolder elemLength = new IntHolder();
        // -9999 marks an indefinite length, which skips the length check
        if (context.matchElemTag((short)128, (short)32, 0, elemLength, true)) {
            int start = buffer.getByteCount();
            this.signerAlgorithmConstraints = new AlgorithmConstraints();
            this.signerAlgorithmConstraints.decode(buffer, true, elemLength.value);
            // The bytes the inner decode consumed must equal the length in the [0] header; with a
            // header length of 12, reading 11 or 13 bytes throws.
            int consumed = buffer.getByteCount() - start;
            if (consumed != elemLength.value && elemLength.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        // Each later element repeats the same pattern with the next tag number, so elements are
        // only taken in the order [0], [1], [2], [3], [4].
        if (context.matchElemTag((short)128, (short)32, 1, elemLength, true)) {
            int start = buffer.getByteCount();
            this.eeCertAlgorithmConstraints = new AlgorithmConstraints();
            this.eeCertAlgorithmConstraints.decode(buffer, true, elemLength.value);
            int consumed = buffer.getByteCount() - start;
            if (consumed != elemLength.value && elemLength.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (context.matchElemTag((short)128, (short)32, 2, elemLength, true)) {
            int start = buffer.getByteCount();
            this.caCertAlgorithmConstraints = new AlgorithmConstraints();
            this.caCertAlgorithmConstraints.decode(buffer, true, elemLength.value);
            int consumed = buffer.getByteCount() - start;
            if (consumed != elemLength.value && elemLength.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (context.matchElemTag((short)128, (short)32, 3, elemLength, true)) {
            int start = buffer.getByteCount();
            this.aaCertAlgorithmConstraints = new AlgorithmConstraints();
            this.aaCertAlgorithmConstraints.decode(buffer, true, elemLength.value);
            int consumed = buffer.getByteCount() - start;
            if (consumed != elemLength.value && elemLength.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        if (context.matchElemTag((short)128, (short)32, 4, elemLength, true)) {
            int start = buffer.getByteCount();
            this.tsaCertAlgorithmConstraints = new AlgorithmConstraints();
            this.tsaCertAlgorithmConstraints.decode(buffer, true, elemLength.value);
            int consumed = buffer.getByteCount() - start;
            if (consumed != elemLength.value && elemLength.value != -9999) {
                throw new Asn1InvalidLengthException();
            }
        }
        // Reached only when content remains after the five checks. For input [2] followed by [0],
        // [2] is decoded and [0] is still unread here, so the sequence is rejected. A leftover tag
        // outside [0] to [4] is not rejected by this check.
        if (!context.expired()) {
            // A known element left over here is out of order
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short)128, (short)32, 0)
                    || tag.equals((short)128, (short)32, 1)
                    || tag.equals((short)128, (short)32, 2)
                    || tag.equals((short)128, (short)32, 3)
                    || tag.equals((short)128, (short)32, 4)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        // The buffer is filled from the end backwards, so [4] is written first and the finished
        // output reads [0] through [4] in order.
        int length = 0;
        if (this.tsaCertAlgorithmConstraints != null) {
            int elemLength = this.tsaCertAlgorithmConstraints.encode(buffer, true);
            // Each element adds its own encoded size plus its tag and length header. A 10-byte
            // body under [4] gets a one-byte tag and a one-byte short-form length, adding 12 in
            // total.
            length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 4, elemLength);
        }
        if (this.aaCertAlgorithmConstraints != null) {
            int elemLength = this.aaCertAlgorithmConstraints.encode(buffer, true);
            length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 3, elemLength);
        }
        if (this.caCertAlgorithmConstraints != null) {
            int elemLength = this.caCertAlgorithmConstraints.encode(buffer, true);
            length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 2, elemLength);
        }
        if (this.eeCertAlgorithmConstraints != null) {
            int elemLength = this.eeCertAlgorithmConstraints.encode(buffer, true);
            length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 1, elemLength);
        }
        if (this.signerAlgorithmConstraints != null) {
            int elemLength = this.signerAlgorithmConstraints.encode(buffer, true);
            length += elemLength + buffer.encodeTagAndLength((short)128, (short)32, 0, elemLength);
        }
        // Only an explicit call wraps the content in a SEQUENCE header; the returned count covers
        // every byte written by this call.
        return explicit ? length + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length) : length;
    }

    /**
     * Used by the no-argument constructor and at the start of decode.
     */
    public void init()
    {
        this.signerAlgorithmConstraints = null;
        this.eeCertAlgorithmConstraints = null;
        this.caCertAlgorithmConstraints = null;
        this.aaCertAlgorithmConstraints = null;
        this.tsaCertAlgorithmConstraints = null;
    }

    @Override
    public void print(PrintStream stream, String name, int level)
    {
        this.indent(stream, level);
        // The header line is the caller's name followed by a fixed label. Each present field then
        // prints one level deeper under its own label, and null fields print nothing.
        stream.println(name + labels[2]);
        if (this.signerAlgorithmConstraints != null) {
            this.signerAlgorithmConstraints.print(stream, labels[5], level + 1);
        }
        if (this.eeCertAlgorithmConstraints != null) {
            this.eeCertAlgorithmConstraints.print(stream, labels[0], level + 1);
        }
        if (this.caCertAlgorithmConstraints != null) {
            this.caCertAlgorithmConstraints.print(stream, labels[4], level + 1);
        }
        if (this.aaCertAlgorithmConstraints != null) {
            this.aaCertAlgorithmConstraints.print(stream, labels[1], level + 1);
        }
        if (this.tsaCertAlgorithmConstraints != null) {
            this.tsaCertAlgorithmConstraints.print(stream, labels[3], level + 1);
        }
        this.indent(stream, level);
        // The closing line is printed at the same indentation as the header.
        stream.println("");
    }
}
