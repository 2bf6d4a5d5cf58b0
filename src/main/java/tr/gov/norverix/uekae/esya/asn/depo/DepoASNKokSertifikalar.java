/*
 * Maps a BER SEQUENCE OF root-certificate choices to an array of DepoASNKokSertifika. decode reads
 * choices until the enclosing length runs out, encode writes them from last to first, and print
 * lists them with indexed names. Each method reads KokSertifikaTipi.earlyExit, and when it is set
 * the loop stops after one element.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.PrintStream;
import java.util.LinkedList;

public class DepoASNKokSertifikalar extends Asn1Type {

    /**
     * Holds the choices in encoding order; it is null after the no-argument constructor.
     */
    public DepoASNKokSertifika elements[];
    private static final long serialVersionUID = java.lang.Long.parseLong("55");

    static {
        setKey(KeyHolder.KeyIdentifiers);
    }

    /** Constructors */

    public DepoASNKokSertifikalar() {
        elements = null;
    }

    public DepoASNKokSertifikalar(int size) {
        // Allocates size empty slots, which must be filled before encode.
        elements = new DepoASNKokSertifika[size];
    }

    public DepoASNKokSertifikalar(DepoASNKokSertifika[] elements) {
        this.elements = elements;
    }

    /** Decoding function */

    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, java.io.IOException {
        boolean exit = KokSertifikaTipi.earlyExit;
        int len;

        if (explicit) {
            try {
                len = matchTag(buf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ae){
                throw ae;
            }
        } else {
            len = implicitLen;
        }

        // Choices are gathered in a list because their count is only known once the content is
        // exhausted.
        LinkedList tempList = new LinkedList();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, len);

        while (!context.expired ()) {
            DepoASNKokSertifika element = new DepoASNKokSertifika ();
            // Each choice reads its own tag to pick an option, so the explicit flag and length
            // passed here do not steer it.
            element.decode(buf, true, 0);
            tempList.add(element);
            if (exit) break;
        }

        elements = new DepoASNKokSertifika[tempList.size ()];
        tempList.toArray(elements);
    }

    /** Encoding function */

    @Override
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        int dataLen = 0;
        boolean exit = KokSertifikaTipi.earlyExit;
        // Iterates from the end so the array order is kept when the buffer is read forwards.
        for (int i = elements.length - 1; i >= 0; i--) {
            int elemLen = elements[i].encode(buf, true);
            dataLen += elemLen;
            if (exit) break;
        }

        // Adds the SEQUENCE header only when an explicit tag is requested; the result includes it.
        if (explicit) {
            dataLen += buf.encodeTagAndLength
                (Asn1Tag.SEQUENCE, dataLen);
        }

        return dataLen;
    }

    /** Print function */

    @Override
    public void print(PrintStream ps, String varName, int indent) {
        boolean exit = KokSertifikaTipi.earlyExit;
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                // Labels each printed choice with its array index.
                String elemName = varName + "[" + i + "]";
                elements[i].print(ps, elemName, indent);
                if (exit) break;
            }
            
        }
    }

	@Override
	public int getLength() {
		// Returns the number of choices, not a byte length.
		return elements.length;
	}

}
