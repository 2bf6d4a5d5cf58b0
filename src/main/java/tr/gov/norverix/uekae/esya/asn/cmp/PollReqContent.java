/*
 * Holds a poll request as a SEQUENCE OF PollReqContent_element and converts it to and from BER.
 * decode loops until the enclosing length is consumed, decoding each entry with its own SEQUENCE
 * tag into a list that then becomes the array. encode runs from the last entry to the first and
 * writes the outer SEQUENCE header only for explicit tagging. The decode, encode and print loops
 * end early when PKIStatusInfo.breakFlag is set.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class PollReqContent extends Asn1Type {

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }
    /**
     * Request entries in wire order. It is null after the no-arg constructor.
     */
    public PollReqContent_element[] elements;


    public PollReqContent() {
        elements = null;
    }

    public PollReqContent(PollReqContent_element[] elements) {
        this.elements = elements;
    }

    /**
     * Creates an array of size nulls, and callers must fill every slot before encode.
     */
    public PollReqContent(int size) {
        elements = new PollReqContent_element[size];
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {

        if (explicit) {
            try {
                // The outer tag must be SEQUENCE, and the length it carries becomes the content
                // bound. Implicit callers supply that bound themselves.
                implicitLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception asn1Exception) {
                throw asn1Exception;
            }
        }
        LinkedList linkedList = new LinkedList();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
        // The context tracks consumed bytes against implicitLength, so zero-length contents
        // produce an empty array rather than null.
        while (!asn1BerDecodeContext.expired()) {
            PollReqContent_element pollreqcontent_element = new PollReqContent_element();
            pollreqcontent_element.decode(asn1BerDecodeBuffer, true, 0);
            linkedList.add(pollreqcontent_element);
            if (PKIStatusInfo.breakFlag) {
                break;
            }
        }
        elements = new PollReqContent_element[linkedList.size()];
        linkedList.toArray(elements);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int i = 0;
        // Reverse order is needed because the buffer is filled back to front, with the header
        // added after the contents. The running total i is the byte count returned.
        for (int j = elements.length - 1; j >= 0; j--) {
            i += elements[j].encode(asn1BerEncodeBuffer, true);
            if (PKIStatusInfo.breakFlag) {
                break;
            }
        }
        if (explicit) {
            i += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        }
        return i;
    }

    @Override
    public int getLength() {
        // Returns how many entries there are, not the encoded size.
        return elements.length;
    }

    @Override
    public void print(PrintStream printstream, String s, int i) {
        if (elements != null) {
            int j = 0;
            do {
                if (j >= elements.length) {
                    break;
                }
                String s1 = s + "[" + j + "]";
                // Entries share the caller's indent level, and each is labelled with s and its
                // index.
                elements[j].print(printstream, s1, i);
                if (PKIStatusInfo.breakFlag) {
                    break;
                }
                j++;
            } while (true);
        }
    }

    private static final long serialVersionUID = 55L;
}
