/*
 * Encodes and decodes, in BER, a SEQUENCE that holds a required object identifier (type_id) and a
 * required open-type value wrapped in a context-specific constructed [0] tag, and also gives value
 * equality, hashing and an indented printout. decode clears both fields through init, reads
 * type_id, then the [0]-tagged value, and then rejects a trailing OBJECT IDENTIFIER. encode writes
 * the value, its [0] header, type_id, and then the optional SEQUENCE header, last component first.
 * It reads AlgorithmIdentifier.bypassChecks and takes exception texts and print labels from
 * messageTable, which is filled when the class loads.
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

public class AnotherName extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Holds six strings: indexes 0 to 2 are print labels, 3 is the decode text for a missing
     * type_id, 4 is the encode text for a missing type_id, and 5 is the encode text used when
     * value is missing.
     */
    private static final String[] messageTable;
    public Asn1ObjectIdentifier type_id;
    /**
     * This field is required in both directions; it is carried inside the [0] tag.
     */
    public Asn1OpenType value;

    /**
     * Starts with both fields null, which is the state decode expects to fill.
     */
    public AnotherName() {
        this.init();
    }

    public AnotherName(Asn1ObjectIdentifier asn1ObjectIdentifier, Asn1OpenType asn1OpenType) {
        this.type_id = asn1ObjectIdentifier;
        this.value = asn1OpenType;
    }

    public AnotherName(int[] intArray, Asn1OpenType asn1OpenType) {
        this.type_id = new Asn1ObjectIdentifier(intArray);
        this.value = asn1OpenType;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
        // The shared flag is read once into bypass, so a change made to it during this call has no
        // effect here.
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        try {
            if (explicit) {
                // With explicit true, the SEQUENCE header is consumed here and its content length
                // replaces the argument; with false, the caller supplies the content length.
                length = this.matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            }
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
        // Clears the fields so that a failed decode never leaves values from an earlier one.
        this.init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);
        IntHolder intHolder = new IntHolder();
        try {
            // Looks for the universal OBJECT IDENTIFIER tag (class 0, form 0, id 6) and passes the
            // length it finds to the type_id decode.
            boolean matched = asn1BerDecodeContext.matchElemTag((short)0, (short)0, 6, intHolder, false);
            if (matched) {
                this.type_id = new Asn1ObjectIdentifier();
                this.type_id.decode(asn1BerDecodeBuffer, true, intHolder.value);
            }
            if (!matched || bypass) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messageTable[3]);
            }
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
        try {
            // Looks for class 128 (context-specific), form 32 (constructed), id 0, that is the [0]
            // wrapper around value; if it is absent, the exception carries no message text.
            boolean matched = asn1BerDecodeContext.matchElemTag((short)128, (short)32, 0, intHolder, true);
            if (matched) {
                this.value = new Asn1OpenType();
                this.value.decode(asn1BerDecodeBuffer, true, 0);
            }
            if (!matched || bypass) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer);
            }
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
        try {
            // Leftover content that begins with another OBJECT IDENTIFIER tag means the elements
            // are out of order.
            if (!asn1BerDecodeContext.expired()) {
                Asn1Tag asn1Tag = asn1BerDecodeBuffer.peekTag();
                if (asn1Tag.equals((short)0, (short)0, 6)) {
                    throw new Asn1SeqOrderException();
                }
            }
            return;
        }
        catch (Asn1Exception asn1Exception) {
            throw asn1Exception;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int size;
        boolean bypass = AlgorithmIdentifier.bypassChecks;
        if (this.value != null) {
            size = this.value.encode(asn1BerEncodeBuffer, true);
            // The [0] tag and length are written after the value because they cover the value's
            // encoded size.
            size += asn1BerEncodeBuffer.encodeTagAndLength((short)128, (short)32, 0, size);
            if (!bypass) {
                if (this.type_id != null) {
                    size += this.type_id.encode(asn1BerEncodeBuffer, true);
                    return explicit ? size + asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size) : size;
                }
                throw new Asn1MissingRequiredException(messageTable[4]);
            }
        }
        // Thrown when value is null or bypass is set; in the bypass case the value and its [0]
        // header are already in the buffer.
        throw new Asn1MissingRequiredException(messageTable[5]);
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (this == object) {
            return true;
        }
        if (!(object instanceof AnotherName)) {
            return false;
        }
        AnotherName anotherName = (AnotherName)object;
        if (this.type_id == null) {
            if (anotherName.type_id != null) {
                return false;
            }
        } else if (!this.type_id.equals(anotherName.type_id)) {
            return false;
        }
        if (this.value == null) {
            result = anotherName.value == null;
            return result;
        }
        if (!this.value.equals(anotherName.value)) return false;
        result = true;
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects hash alike; the hash
        // is 1 when both fields are null.
        int hash = 1;
        if (this.type_id != null) {
            hash = 1 * 31 + this.type_id.hashCode();
        }
        if (this.value != null) {
            hash = hash * 31 + this.value.hashCode();
        }
        return hash;
    }

    public void init() {
        this.type_id = null;
        this.value = null;
    }

    @Override
    public void print(PrintStream printStream, String name, int indentLevel) {
        this.indent(printStream, indentLevel);
        printStream.println(name + messageTable[0]);
        if (this.type_id != null) {
            this.type_id.print(printStream, messageTable[1], indentLevel + 1);
        }
        if (this.value != null) {
            this.value.print(printStream, messageTable[2], indentLevel + 1);
        }
        this.indent(printStream, indentLevel);
        printStream.println("");
    }

    // Decodes the XOR-obfuscated message strings one after another.
    static {
        // The loop fills six slots in order: the default branch at stage -1 writes slot 0, and
        // stages 0 to 4 write slots 1 to 5, with stage 4 leaving the loop. Each character is XORed
        // with one of five key values, chosen by its index modulo 5.
        String[] decoded = new String[6];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        block6 : while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean decodeNext = length <= 1;
            while (true) {
                if (decodeNext) {
                    int keyIndex = index % 5;
                    chars[index] = (char)(chars[index] ^ (keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? (keyIndex != 3 ? 85 : 71) : 10) : 60) : 63));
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
                    stage = 4;
                    slot = 5;
                    encoded = "";
                    continue block6;
                }
                case 4: {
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
        // The table is assigned only after every slot has been filled.
        messageTable = decoded;
        AnotherName.setKey(DecodeKeys.KeyIdentifiers);
    }
}
