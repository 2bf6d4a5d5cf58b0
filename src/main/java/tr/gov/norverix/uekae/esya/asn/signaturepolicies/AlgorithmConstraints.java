/*
 * Holds a SEQUENCE OF AlgAndLength entries as an array and moves it to and from BER, leaving each
 * entry's bytes to AlgAndLength itself. decode gathers entries in a list until the enclosing
 * length is used up, then copies them into a new array. encode writes entries last to first, since
 * the buffer grows backwards. All three methods read the shared SignPolExtensions.singlePass flag,
 * which stops decode and print after their first entry.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class AlgorithmConstraints extends Asn1Type {
    private static final long serialVersionUID = 55;
    public AlgAndLength[] elements;

    static  {
        setKey(PolicyKeys.KeyIdentifiers);
    }

    /**
     * elements stays null here, while encode and getLength read its length, so an array must be
     * set before calling them.
     */
    public AlgorithmConstraints() {
        super();
        this.elements = (AlgAndLength[])null;
    }

    /**
     * Allocates i empty slots. Each slot must be filled before encode or print, since they call
     * methods on every entry they visit.
     */
    public AlgorithmConstraints(int i)
    {
        super();
        this.elements = new AlgAndLength[i];
    }

    public AlgorithmConstraints(AlgAndLength[] elements)
    {
        super();
        this.elements = elements;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException
    {
        boolean singlePass = SignPolExtensions.singlePass;
        if (explicit) {
            // When explicit, the SEQUENCE header is read and implicitLength is replaced by its
            // content length.
            implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }
        LinkedList list = new LinkedList<AlgAndLength>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
        while (!context.expired()) {
            AlgAndLength element = new AlgAndLength();
            // Each entry reads its own tag and length, so no implicit length is passed.
            element.decode(buffer, true, 0);
            list.add(element);
            if (singlePass) {
                break;
            }
        }
        // An empty SEQUENCE yields a zero-length array, not null.
        this.elements = new AlgAndLength[list.size()];
        list.toArray(this.elements);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        boolean singlePass = SignPolExtensions.singlePass;
        int length = 0;
        int index = this.elements.length - 1;
        // Elements are written last to first into the reverse buffer
        while (index >= 0) {
            length += this.elements[index].encode(buffer, true);
            index--;
            if (singlePass) {
                break;
            }
        }
        if (explicit) {
            return length + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
        }
        return length;
    }

    @Override
    public int getLength()
    {
        // Counts entries, not encoded bytes: three entries give 3, however long each one is.
        return this.elements.length;
    }

    @Override
    public void print(PrintStream stream, String name, int level)
    {
        boolean singlePass = SignPolExtensions.singlePass;
        if (this.elements != null) {
            int index = 0;
            do {
                if (index >= this.elements.length) {
                    return;
                }
                // Entries are named by appending their index to the caller's name, so name x gives
                // x[0], x[1] and so on, all printed at the caller's level.
                String elementName = name + "[" + index + "]";
                this.elements[index].print(stream, elementName, level);
                index++;
            } while (!singlePass);
        }
    }
}
