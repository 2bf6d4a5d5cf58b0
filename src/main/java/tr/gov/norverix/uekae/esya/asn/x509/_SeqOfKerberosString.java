/*
 * Holds a BER SEQUENCE OF GeneralString as a plain array that callers may read or replace
 * directly. Decode collects each element into a list until the length context runs out, then
 * copies it into a new array. Encode writes the elements and optionally wraps them in a SEQUENCE
 * header. Equality and hashing compare element by element and allow null arrays and null entries.
 * Each loop reads AlgorithmIdentifier.flowFlag, which decides whether it stops after the first
 * element.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class _SeqOfKerberosString extends Asn1Type {
    private static final long serialVersionUID = 55;
    /**
     * Null after the no-argument constructor; encode and getLength need it non-null.
     */
    public Asn1GeneralString[] elements;

    static {
        setKey(KeySource.KEY);
    }

    public _SeqOfKerberosString() {
        this.elements = null;
    }

    /**
     * Creates i null slots that must all be filled before encode or print.
     */
    public _SeqOfKerberosString(int i) {
        this.elements = new Asn1GeneralString[i];
    }

    public _SeqOfKerberosString(Asn1GeneralString[] elements) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int length) throws Asn1Exception, IOException {
        boolean flowFlag = AlgorithmIdentifier.flowFlag;
        if (explicit) {
            // Reads and checks the SEQUENCE tag and replaces the passed length with the one from
            // the header.
            length = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
        }
        LinkedList linkedList = new LinkedList();
        // The context ends the loop once the content bytes covered by length have been consumed,
        // so empty content yields a zero-length array.
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, length);
        while (true) {
            if (asn1BerDecodeContext.expired()) {
                break;
            }
            Asn1GeneralString asn1GeneralString = new Asn1GeneralString();
            // Each element carries its own GeneralString tag, hence explicit true and no preset
            // length.
            asn1GeneralString.decode(asn1BerDecodeBuffer, true, 0);
            linkedList.add(asn1GeneralString);
            if (flowFlag) {
                break;
            }
        }
        Asn1GeneralString[] decodedElements = new Asn1GeneralString[linkedList.size()];
        this.elements = decodedElements;
        // A fresh array replaces any previous elements, so a reused object holds only what was
        // just decoded.
        linkedList.toArray(decodedElements);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        boolean flowFlag = AlgorithmIdentifier.flowFlag;
        int i = 0;
        // Elements are encoded from last to first; the running total is the byte count of all
        // elements.
        for (int index = this.elements.length - 1; index >= 0; index--) {
            i += this.elements[index].encode(asn1BerEncodeBuffer, true);
            if (flowFlag) {
                break;
            }
        }
        // When explicit, the SEQUENCE header's bytes are added; for 3 elements totalling 20 bytes
        // the header adds 2, giving 22.
        return explicit ? i + asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i) : i;
    }

    @Override
    public boolean equals(Object obj) {
        boolean flowFlag = AlgorithmIdentifier.flowFlag;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof _SeqOfKerberosString)) {
            return false;
        }
        Asn1GeneralString[] otherElements = ((_SeqOfKerberosString) obj).elements;
        Asn1GeneralString[] thisElements = this.elements;
        // Two null arrays count as equal; one null and one non-null do not.
        if (thisElements == null && otherElements != null) {
            return false;
        }
        if (thisElements != null && otherElements == null) {
            return false;
        }
        if (thisElements == null && otherElements == null) {
            return true;
        }
        if (thisElements.length != otherElements.length) {
            return false;
        }
        int i = 0;
        while (true) {
            Asn1GeneralString[] current = this.elements;
            if (i >= current.length) {
                break;
            }
            // A null entry only matches a null entry at the same index; non-null entries are
            // compared with their own equals.
            if (current[i] == null && otherElements[i] != null) {
                return false;
            }
            if (otherElements[i] == null && current[i] != null) {
                return false;
            }
            if ((otherElements[i] != null || current[i] != null) && !current[i].equals(otherElements[i])) {
                return false;
            }
            if (flowFlag) {
                break;
            }
            i++;
        }
        return true;
    }

    @Override
    public int getLength() {
        return this.elements.length;
    }

    /**
     * Starts at 1 and folds in each non-null element as h * 31 + hash. Null entries are skipped
     * without the multiply: hashes 5 and 7 give 36 then 36 * 31 + 7 = 1123, while null and 7 give
     * 31 + 7 = 38.
     */
    @Override
    public int hashCode() {
        boolean flowFlag = AlgorithmIdentifier.flowFlag;
        Asn1GeneralString[] thisElements = this.elements;
        int i = 1;
        if (thisElements != null) {
            int index = 0;
            while (true) {
                Asn1GeneralString[] current = this.elements;
                if (index >= current.length) {
                    break;
                }
                if (current[index] != null) {
                    i = (i * 31) + current[index].hashCode();
                }
                if (flowFlag) {
                    break;
                }
                index++;
            }
        }
        // A null array hashes to 1, matching equals treating two null arrays as equal.
        return i;
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        boolean flowFlag = AlgorithmIdentifier.flowFlag;
        if (this.elements != null) {
            int index = 0;
            while (true) {
                if (index >= this.elements.length) {
                    break;
                }
                String elementName = str + "[" + index + "]";
                this.elements[index].print(printStream, elementName, i);
                if (flowFlag) {
                    break;
                }
                index++;
            }
        }
    }
}
