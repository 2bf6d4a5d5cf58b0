/*
 * Encodes and decodes, in BER, a SEQUENCE that holds a required object identifier followed by an
 * optional open-type element, and also gives value equality, hashing and an indented printout.
 * decode first clears both fields through init, then reads the identifier and takes any content
 * that is left as parameters. encode works the other way round: it writes parameters, then
 * algorithm, then prefixes the SEQUENCE tag and length for their summed size. The static flag
 * bypassChecks is read here and by AnotherName, and messageTable, filled once when the class
 * loads, supplies exception texts and print labels.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AlgorithmIdentifier extends Asn1Type {

    /**
     * When bypassChecks is true, decode throws Asn1MissingRequiredException even after the
     * identifier matched, and encode throws instead of returning a size; AnotherName copies the
     * same flag at the start of its own decode and encode.
     */
    public static boolean bypassChecks = false, INDICATOR_TAG, branchFlag, breakLoops, controlFlag, disabled, failFlag, flowFlag, forceMissingRequired, singlePass, stopFlag, unrolled;
    private static final long serialVersionUID = 55L;
    /**
     * Holds five strings set by the static initializer: index 0 is the decode error text, index 1
     * the encode error text, and indexes 2 to 4 are labels used by print.
     */
    private static final String[] messageTable;
    /**
     * This field is required: decode and encode both throw Asn1MissingRequiredException when it is
     * absent.
     */
    public Asn1ObjectIdentifier algorithm;
    /**
     * This field is optional and stays null when the encoding has no element after the identifier;
     * encode then writes the identifier alone.
     */
    public Asn1OpenType parameters;

    /**
     * Starts with both fields null, which is the state decode expects to fill.
     */
    public AlgorithmIdentifier() {
        this.init();
    }

    public AlgorithmIdentifier(Asn1ObjectIdentifier asn1ObjectIdentifier) {
        this.algorithm = asn1ObjectIdentifier;
    }

    public AlgorithmIdentifier(Asn1ObjectIdentifier asn1ObjectIdentifier, Asn1OpenType asn1OpenType) {
        this.algorithm = asn1ObjectIdentifier;
        this.parameters = asn1OpenType;
    }

    /**
     * Builds the identifier from its arc numbers and leaves parameters unset.
     */
    public AlgorithmIdentifier(int[] intArray) {
        this.algorithm = new Asn1ObjectIdentifier(intArray);
    }

    public AlgorithmIdentifier(int[] intArray, Asn1OpenType asn1OpenType) {
        this.algorithm = new Asn1ObjectIdentifier(intArray);
        this.parameters = asn1OpenType;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
        try {
            if (explicit) {
                length = this.matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            }
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
        // Clears the fields first so that values from an earlier decode of the same object cannot
        // survive into this one.
        this.init();
        // The context limits reading to length bytes, so expired() later shows whether the
        // sequence content is used up.
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);
        IntHolder intHolder = new IntHolder();
        try {
            // Looks for class 0, form 0, id 6, which is the universal OBJECT IDENTIFIER tag; the
            // length it stores in intHolder is passed on to the identifier's decode.
            boolean matched = asn1BerDecodeContext.matchElemTag((short)0, (short)0, 6, intHolder, false);
            if (matched) {
                this.algorithm = new Asn1ObjectIdentifier();
                this.algorithm.decode(asn1BerDecodeBuffer, true, intHolder.value);
            }
            if (!matched || bypassChecks) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messageTable[0]);
            }
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
        try {
            // Any content left after the identifier is decoded as the parameters element; when
            // nothing is left, parameters stays null from init.
            if (!asn1BerDecodeContext.expired()) {
                this.parameters = new Asn1OpenType();
                this.parameters.decode(asn1BerDecodeBuffer, true, 0);
            }
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
        try {
            // If content still remains after parameters and it starts with another OBJECT
            // IDENTIFIER tag, the elements are out of order and Asn1SeqOrderException is thrown.
            if (!asn1BerDecodeContext.expired()) {
                Asn1Tag asn1Tag = asn1BerDecodeBuffer.peekTag();
                if (asn1Tag.equals((short)0, (short)0, 6)) {
                    throw new Asn1SeqOrderException();
                }
            }
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int size = 0;
        if (this.parameters != null) {
            // parameters is written before algorithm, and the SEQUENCE header is added only after
            // both, because the header's length field needs the total size of the content.
            size += this.parameters.encode(asn1BerEncodeBuffer, true);
        }
        try {
            if (this.algorithm != null) {
                size += this.algorithm.encode(asn1BerEncodeBuffer, true);
                if (!bypassChecks) return explicit ? size + asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size) : size;
            }
            // This line is reached when algorithm is null or bypassChecks is set; by then any
            // parameters bytes have already gone into the buffer.
            throw new Asn1MissingRequiredException(messageTable[1]);
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (this == object) {
            return true;
        }
        if (!(object instanceof AlgorithmIdentifier)) {
            return false;
        }
        AlgorithmIdentifier algorithmIdentifier = (AlgorithmIdentifier)object;
        if (this.algorithm == null) {
            if (algorithmIdentifier.algorithm != null) {
                return false;
            }
        } else if (!this.algorithm.equals(algorithmIdentifier.algorithm)) {
            return false;
        }
        if (this.parameters == null) {
            result = algorithmIdentifier.parameters == null;
            return result;
        }
        if (!this.parameters.equals(algorithmIdentifier.parameters)) return false;
        result = true;
        return result;
    }

    @Override
    public int hashCode() {
        // The hash is 1 when both fields are null, 31 + h when only algorithm is set, and h2 when
        // only parameters is set, so it uses the same fields that equals compares.
        int hash = 1;
        if (this.algorithm != null) {
            hash = 1 * 31 + this.algorithm.hashCode();
        }
        if (this.parameters != null) {
            hash = hash * 31 + this.parameters.hashCode();
        }
        return hash;
    }

    public void init() {
        this.algorithm = null;
        this.parameters = null;
    }

    @Override
    public void print(PrintStream printStream, String name, int indentLevel) {
        this.indent(printStream, indentLevel);
        printStream.println(name + messageTable[3]);
        if (this.algorithm != null) {
            this.algorithm.print(printStream, messageTable[2], indentLevel + 1);
        }
        if (this.parameters != null) {
            this.parameters.print(printStream, messageTable[4], indentLevel + 1);
        }
        this.indent(printStream, indentLevel);
        printStream.println("");
    }

    // Decodes the XOR-obfuscated message strings one after another.
    static {
        // The loop fills the five slots in order: the default branch, reached at stage -1, writes
        // slot 0, and stages 0 to 3 write slots 1 to 4, with stage 3 leaving the loop. Each pass
        // XORs every character with one of five key values, chosen by its index modulo 5.
        String[] decoded = new String[5];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        block6 : while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean decodeNext = length == 1;
            while (true) {
                if (decodeNext) {
                    int keyIndex = index % 5;
                    chars[index] = (char)(chars[index] ^ (keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? (keyIndex != 3 ? 13 : 108) : 125) : 36) : 65));
                    index++;
                    decodeNext = false;
                    continue;
                }
                if (length <= index) break;
                decodeNext = true;
            }
            String text = new String(chars).intern();
            switch (stage) {
                case 0: {
                    decoded[slot] = text;
                    stage = 1;
                    slot = 2;
                    encoded = "";
                    continue block6;
                }
                case 1: {
                    decoded[slot] = text;
                    stage = 2;
                    slot = 3;
                    encoded = "";
                    continue block6;
                }
                case 2: {
                    decoded[slot] = text;
                    stage = 3;
                    slot = 4;
                    encoded = "";
                    continue block6;
                }
                case 3: {
                    decoded[slot] = text;
                    break block6;
                }
                default: {
                    decoded[slot] = text;
                    encoded = "";
                    stage = 0;
                    slot = 1;
                    continue block6;
                }
            }
        }
        // The table is published only after every slot has been filled.
        messageTable = decoded;
        AlgorithmIdentifier.setKey(KeyHolder.KeyIdentifiers);
    }
}
