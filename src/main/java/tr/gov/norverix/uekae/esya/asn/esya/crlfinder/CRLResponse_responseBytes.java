/*
 * Holds a BER SEQUENCE OF OCTET STRING as an array of octet strings and converts it to and from
 * the ASN.1 runtime buffers. decode reads tagged octet strings until the length context set by the
 * outer length runs out, gathers them in a list and then copies them into elements. encode writes
 * the elements from last to first and only then the SEQUENCE header, so the header's length covers
 * exactly the bytes the elements produced. print names each element after its index.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class CRLResponse_responseBytes extends Asn1Type {

    /**
     * Stays null until decode or one of the array constructors sets it, and getLength and encode
     * dereference it without a null check.
     */
    public Asn1OctetString[] elements;
    private static final long serialVersionUID = 55L;

    public CRLResponse_responseBytes() {
        elements = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len) throws Asn1Exception, IOException {
        if (explicit) {
            // With explicit set, matchTag consumes the SEQUENCE tag and replaces len with the
            // content length it reads; otherwise the caller's len is taken as the content length.
            len = matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        LinkedList entries = new LinkedList();
        // The context bounds the loop to len bytes, and each pass decodes a complete tagged OCTET
        // STRING that reads its own length; an empty sequence yields a zero-length array.
        Asn1BerDecodeContext ctx = new Asn1BerDecodeContext(buffer, len);
        while (!ctx.expired()) {
            Asn1OctetString value = new Asn1OctetString();
            value.decode(buffer, true, 0);
            entries.add(value);
            if (CRLResponseStatus.validationFlag != 0) {
                break;
            }
        }

        // toArray fills the array it is given because its size already equals the list's size.
        elements = new Asn1OctetString[entries.size()];
        elements = (Asn1OctetString[]) entries.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        // For elements [A, B], B is encoded before A, and len sums the byte counts each call
        // returns.
        for (int i = elements.length - 1; i >= 0; i--) {
            len += elements[i].encode(buffer, true);
            if (CRLResponseStatus.validationFlag != 0) {
                break;
            }
        }

        if (explicit) {
            // The header bytes are added so the returned value is the full encoded size.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }

        return len;
    }

    /**
     * Returns the number of elements, not an encoded byte length.
     */
    public int getLength() {
        return elements.length;
    }

    public void print(PrintStream out, String varName, int indent) {
        if (elements != null) {
            for (int i = 0;; i++) {
                if (i >= elements.length) {
                    break;
                }
                String curName = varName + "[" + i + "]";
                elements[i].print(out, curName, indent);
                if (CRLResponseStatus.validationFlag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * All n slots start null and must be filled before encode is called.
     */
    public CRLResponse_responseBytes(int n) {
        elements = new Asn1OctetString[n];
    }

    /**
     * Keeps the caller's array itself, so later changes to it show through.
     */
    public CRLResponse_responseBytes(Asn1OctetString avalue[]) {
        elements = avalue;
    }

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }
}
