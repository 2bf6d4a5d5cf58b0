/*
 * Represents an ASN.1 SEQUENCE OF OCTET STRING as an array of Asn1OctetString and converts it to
 * and from BER. encode writes the elements in reverse into a buffer that grows from the end, so
 * they appear in array order, and then adds the SEQUENCE header. decode reads octet strings until
 * the enclosing length is used up. print lists each element under an indexed name.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class PartialHashtree extends Asn1Type {


    /**
     * Array order is the order of the elements on the wire. The field stays null until a
     * constructor or decode sets it.
     */
    public com.solnero.asn1j.runtime.Asn1OctetString[] elements;

    public PartialHashtree() {
        elements = null;
    }

    public PartialHashtree(int size) {
        this.elements = new com.solnero.asn1j.runtime.Asn1OctetString[size];
    }

    public PartialHashtree(com.solnero.asn1j.runtime.Asn1OctetString[] elements) {
        super();
        this.elements = elements;
    }

    /**
     * Needs elements to be non-null. After the no-argument constructor this call fails until
     * decode or an assignment sets the array.
     */
    public int getLength() {
        return elements.length;
    }


    /**
     * Requires elements to be non-null and to hold no null entries. Example: two strings of 3
     * content bytes each encode to 5 bytes apiece (1 tag, 1 length, 3 content), so content is 10
     * bytes, and the explicit header adds 2, returning 12.
     */
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit)
            throws Asn1Exception {
        int _lengthVal = 0;
        int _totalVal = 0;

        int bytecnt = 0;

        // The loop runs from the last element to the first because each write lands in front of
        // the previous one.
        for (int i = elements.length - 1; i >= 0; i--) {
            bytecnt = this.elements[i].encode(asn1BerEncodeBuffer, true);
            _lengthVal += bytecnt;
            if (CMSVersion.flag != 0) {
                break;
            }
        }

        _totalVal += _lengthVal;
        if (explicit) {
            _totalVal += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalVal);
        }
        return _totalVal;
    }


    /**
     * Rebuilds elements from the input. An empty SEQUENCE gives a zero-length array, not null.
     */
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int anchor)
            throws Asn1Exception, IOException {
        java.util.LinkedList list = new java.util.LinkedList();
        Asn1OctetString _tmpElem;
        int _lengthVal = anchor;

        if (explicit) {
            _lengthVal = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
        }

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer,
                _lengthVal);

        // Each element is decoded with explicit true, so it reads its own OCTET STRING tag and
        // length. The loop ends once the context reports that the SEQUENCE content has been
        // consumed.
        while (!context.expired()) {
            _tmpElem = new Asn1OctetString();
            _tmpElem.decode(asn1BerDecodeBuffer, true, 0);
            list.add(_tmpElem);
            if (CMSVersion.flag != 0) {
                break;
            }
        }

        // The array is sized exactly to the number of decoded elements, so toArray fills it in
        // place in list order.
        com.solnero.asn1j.runtime.Asn1OctetString[] elem =
                new com.solnero.asn1j.runtime.Asn1OctetString[list.size()];
        this.elements = (Asn1OctetString[]) list.toArray(elem);
    }


    /**
     * No header line is printed. Each element is printed at the same level under names such as
     * name[0] and name[1], and a null array prints nothing.
     */
    public void print(PrintStream ps, String varName, int level) {
        String name = "";
        if (elements != null)
            for (int i = 0; i < elements.length; i++) {
                name = varName + "[" + i + "]";
                elements[i].print(ps, name, level);
                if (CMSVersion.flag != 0) {
                    break;
                }
            }
    }


    private static final long serialVersionUID = 55L;

    static {
        setKey(KeyConstants.KEY);
    }
}
