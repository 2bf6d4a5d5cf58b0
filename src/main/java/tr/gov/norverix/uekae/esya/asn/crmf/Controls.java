/*
 * Encodes and decodes, in BER, a SEQUENCE of AttributeTypeAndValue items held in the public
 * elements array. When the sequence is read, decoded items go into a list until the enclosing
 * length is used up, and the list then becomes the array. Both decoding and encoding reject an
 * empty sequence. Each of the decode, encode and print methods reads the shared static CertId.flag
 * once on entry, and a nonzero value makes its loop stop after the first element.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.AttributeTypeAndValue;

/**
 * This class corresponds to ASN.1 type Controls.
 */
public class Controls extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Labels passed to the size-constraint exceptions thrown by decode and encode.
	 */
	private static final String[] fieldLabels;
	static {
		String[] temp = new String[2];
		String[] encoded = { "", "" };
		for (int k = 0; k < encoded.length; k++) {
			char[] charArray = encoded[k].toCharArray();
			int length = charArray.length;
			int index = 0;
			// Each char is XORed with a repeating five-value key; the body runs at least once.
			do {
				int m = index % 5;
				charArray[index] = (char) (charArray[index] ^ (m != 0 ? m != 1 ? m != 2 ? m != 3 ? 90 : 67 : 19 : 44 : 87));
				index++;
			} while (index < length);
			temp[k] = new String(charArray).intern();
		}
		fieldLabels = temp;
		setKey(KeyConstants.KeyIdentifiers);
	}

    /**
     * Stays null after the no-argument constructor, and encode and getLength read its length, so
     * it must be set before they are called.
     */
    public AttributeTypeAndValue elements[];

    public Controls() {
    	elements = null;
    }

    /**
     * Creates num_elements empty slots; each slot must be filled before encode, which calls encode
     * on every element.
     */
    public Controls(int num_elements) {
    	elements = new AttributeTypeAndValue[num_elements];
    }

    public Controls(AttributeTypeAndValue[] elements) {
        this.elements = elements;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
                 throws Asn1Exception, IOException {
        int flag = CertId.flag;
        if (explicit) {
            // Consumes the SEQUENCE tag and replaces len with the content length that the context
            // below counts down.
            len = matchTag (buffer, Asn1Tag.SEQUENCE);
        }
        try {
            LinkedList list = new LinkedList();
            Asn1BerDecodeContext context =
                new Asn1BerDecodeContext (buffer, len);

            // The context expires once len content bytes have been read, and each element reads
            // its own tag because explicit is true.
            while (!context.expired ()) {
                AttributeTypeAndValue element = new AttributeTypeAndValue();
                element.decode(buffer, true, 0);
                list.add (element);
		if (flag != 0)
			break;
            }
            elements = new AttributeTypeAndValue[list.size ()];
            list.toArray (elements);
            // A sequence with no elements is rejected, e.g. zero decoded items throws with size 0.
            if (!(! (elements.length < 1))) throw new Asn1ConsVioException(fieldLabels[1], elements.length);
        }
        catch (Asn1Exception ex) {
            throw ex;
        }
    }

    public int encode (Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
    	int flag = CertId.flag;
        int totallen = 0;
        try {
            if (! (! (elements.length < 1))) throw new Asn1ConsVioException(fieldLabels[0], elements.length);
            // Elements are encoded last to first, and the SEQUENCE header follows their content,
            // which matches the buffer being filled from the back.
            for (int counter = elements.length - 1; counter >= 0; counter--) {
                totallen += elements[counter].encode(buffer, true);
                if (flag!=0)
                	break;
            }
        }
                catch (Asn1Exception ex) {
            throw ex;
        }

        if (explicit) {
            // The header's length field covers totallen, and the returned total includes the
            // header's own bytes.
            totallen += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, totallen);
        }
        return totallen;
    }

    /**
     * Returns the element count, not an encoded byte length.
     */
    public int getLength () {
        return elements.length;
    }

    public void print (PrintStream out, String varName, int indent) {
    	int flag = CertId.flag;
        // Each element is printed under varName followed by its index, e.g. "c" gives "c0" and
        // "c1"; a null array prints nothing.
        if (elements != null) {
            for (int counter = 0; counter < elements.length; counter++) {
                String ename = varName + "" + counter + "";
                elements[counter].print (out, ename, indent);
                if ( flag!=0)
                {
                	break;
                }
            }
        }
    }
}
