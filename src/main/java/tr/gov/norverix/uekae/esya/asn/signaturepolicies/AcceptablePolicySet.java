/*
 * Holds a BER SEQUENCE OF object identifiers as a plain array and converts it to and from BER
 * buffers. decode collects the elements into a list and then into an array sized to what was read.
 * encode writes the elements from last to first and then adds the outer header. print lists each
 * element by index.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class AcceptablePolicySet extends Asn1Type {

    /**
     * Null after the no-argument constructor; encode and getLength read its length directly, so it
     * has to be assigned before either is called.
     */
    public Asn1ObjectIdentifier[] elements;

    private static final long serialVersionUID = 55;
    static {
        setKey(PolicyKeys.KeyIdentifiers);
    }

    public AcceptablePolicySet() {
        elements = null;
    }

    /**
     * All n slots start null, and encode calls encode on each one, so every slot has to be filled
     * first.
     */
    public AcceptablePolicySet(int n) {
        elements = new Asn1ObjectIdentifier[n];
    }

    public AcceptablePolicySet(Asn1ObjectIdentifier[] elements) {
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
                       int implicitLen) throws Asn1Exception, IOException {

        try {
            if (explicit) {
                // When the tag is explicit, matchTag consumes the SEQUENCE tag and length and
                // returns the content length, which then bounds the loop below.
                implicitLen = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        /* Code for SEQUENCE OF  */
        LinkedList list = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, implicitLen);
        // The context counts bytes consumed against implicitLen, so the loop stops at the end of
        // this SEQUENCE; an empty SEQUENCE gives a zero-length array.
        while (!context.expired()) {
            Asn1ObjectIdentifier element = new Asn1ObjectIdentifier();
            element.decode(decodeBuffer, true, 0);
            list.add(element);
        }
        elements = new Asn1ObjectIdentifier[list.size()];
        list.toArray(elements);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuf, boolean explicit) throws Asn1Exception {

        int total = 0;

        // Elements are encoded back to front
        for (int i = elements.length - 1; i >= 0; i--) {
            total += elements[i].encode(encodeBuf, true);
        }

        if (explicit) {
            total += encodeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }
        return total;
    }

    @Override
    public int getLength() {
        // This is the element count, not the encoded byte length.
        return elements.length;
    }

    @Override
    public void print(PrintStream out, String varName, int indentLevel) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                elements[i].print(out, varName + '[' + i + ']', indentLevel);
            }
        }
    }
}
