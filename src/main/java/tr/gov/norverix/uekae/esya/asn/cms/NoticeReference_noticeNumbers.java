/*
 * Holds an ASN.1 SEQUENCE OF INTEGER as a plain array and converts it to and from BER;
 * NoticeReference uses it for its noticeNumbers field. decode collects elements into a list until
 * the enclosing length is used up and then copies them into the array. encode writes them back in
 * reverse, so the output keeps the original order.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class NoticeReference_noticeNumbers extends Asn1Type {

    private static final long serialVersionUID = 55L;
    /**
     * Null after the no-argument constructor; encode and getLength read elements.length, so the
     * array must be set before they are called.
     */
    public Asn1Integer[] elements;

    static {
        setKey(RuntimeKey.key);
    }

    public NoticeReference_noticeNumbers() {
        elements = null;
    }

    /**
     * Allocates i empty slots, each of which must hold an Asn1Integer before encoding.
     */
    public NoticeReference_noticeNumbers(int i) {
        elements = new Asn1Integer[i];
    }

    public NoticeReference_noticeNumbers(Asn1Integer elements[]) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer reader, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        if (explicit) {
            try {
                implicitLength = super.matchTag(reader, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        LinkedList values = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(reader, implicitLength);


        // Loops until the context reports the body consumed; an empty SEQUENCE adds nothing and
        // yields a zero-length array.
        for (; !context.expired(); ) {
            Asn1Integer element = new Asn1Integer();
            element.decode(reader, true, 0);
            values.add(element);
        }

        elements = new Asn1Integer[values.size()];
        elements = (Asn1Integer[]) values.toArray(elements);
        return;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer reverseCode, boolean explicit) throws Asn1Exception {
        int totalLength = 0;
        int i = 0;
        // The buffer is filled back to front, so encoding the last element first puts element 0 at
        // the start of the output.
        for (i = elements.length - 1; i >= 0; i--) {
            totalLength += elements[i].encode(reverseCode, true);
        }

        if (explicit) {
            totalLength += reverseCode.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }

    @Override
    public int getLength() {
        // Returns the element count, not a byte length.
        return elements.length;
    }

    @Override
    public void print(PrintStream stream, String fieldName, int indentLevel) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                // Each element is printed under the field name plus its index, for example
                // fieldName[0], fieldName[1], at the caller's indent level.
                String indexedName = fieldName + "[" + i + "]";
                elements[i].print(stream, indexedName, indentLevel);
            }

        }
        return;
    }

}
