/*
 * Reads and writes a BER SEQUENCE OF GeneralSubtree that must hold at least one element. The
 * decode method reads subtrees one after another until the enclosing length runs out, collects
 * them in a list, and then turns the list into the elements array. The encode method walks the
 * array backwards because the buffer fills from the end, and it adds the SEQUENCE header when
 * explicit is set. Both directions reject an empty array, using texts from messages, which the
 * static block fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class GeneralSubtrees extends Asn1Type {
    private static final long serialVersionUID = 55L;
    private static final String[] messages;

    public GeneralSubtree[] elements;

    public GeneralSubtrees() {
        this.elements = null;
    }

    /**
     * Allocates len null slots, and each slot must be filled before encode, which calls encode on
     * every element.
     */
    public GeneralSubtrees(int len) {
        this.elements = new GeneralSubtree[len];
    }

    public GeneralSubtrees(GeneralSubtree[] val) {
        this.elements = val;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        boolean controlFlag = SignPolExtensions.controlFlag;
        Asn1BerDecodeContext decodeCtxt = null;
        if (explicit) {
            implicitLen = matchTag(buf, Asn1Tag.SEQUENCE);
        }
        // A list is used because the number of elements is only known once the context has run out
        // of bytes.
        LinkedList seqList = new LinkedList();
        decodeCtxt = new Asn1BerDecodeContext(buf, implicitLen);
        while (!decodeCtxt.expired()) {
            GeneralSubtree subtree = new GeneralSubtree();
            // Each subtree reads its own SEQUENCE tag, since it is decoded with explicit set to
            // true and an implicit length of 0.
            subtree.decode(buf, true, 0);
            seqList.add(subtree);
            if (controlFlag) {
                break;
            }
        }
        // elements is a sequence
        int count = seqList.size();
        elements = new GeneralSubtree[count];
        seqList.toArray(elements);
        // The size check runs after decoding, so an empty SEQUENCE decodes without error and then
        // fails here with a count of 0.
        if (elements.length < 1) {
            throw new Asn1ConsVioException(messages[1], elements.length);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer code, boolean explicit)
            throws Asn1Exception {
        boolean controlFlag = SignPolExtensions.controlFlag;
        int totLen = 0;
        // Checked before anything is written, so an empty array leaves the buffer unchanged.
        if (elements.length < 1) {
            throw new Asn1ConsVioException(messages[0], elements.length);
        }
        // Going from the last index down to 0 means the bytes come out in array order, because
        // each write is placed in front of the previous one.
        for (int index = elements.length - 1; index >= 0; --index) {
            totLen += this.elements[index].encode(code, true);
            if (controlFlag) {
                break;
            }
        }

        if (explicit) {
            totLen += code.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
        }
        return totLen;
    }

    @Override
    public int getLength() {
        return this.elements.length;
    }

    @Override
    public void print(PrintStream out, String varName, int level) {
        boolean controlFlag = SignPolExtensions.controlFlag;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; ++i) {
                // Each element is labelled with varName followed by its index, so a varName of "s"
                // gives "s0", "s1" and so on, all at the same level.
                String indentSpace = "" + varName + "" + i + "";
                this.elements[i].print(out, indentSpace, level);
                if (controlFlag) {
                    break;
                }
            }
        }
    }
    
    static {
        // Builds the two texts the same way as GeneralSubtree: state -1 fills index 0, state 0
        // fills index 1, then the array is published and setKey is called.
        String[] strings = new String[2];
        char[] set;
        int i;
        int length;
        char ch;
        int mo5;
        int state = -1;
        int index = 0;
        decoding:
        do {
            set = "".toCharArray();
            i = 0;
            for (length = set.length; length > i; ++i) {
                ch = set[i];
                mo5 = i % 5;
                set[i] = (char) (ch ^ (mo5 != 0 ? mo5 != 1 ? mo5 != 2 ? mo5 != 3 ? '@' : '<' : 'R' : '3' : 'r'));
            }
            String str = new String(set).intern();

            switch (state) {
                case 0:
                    strings[index] = str;
                    messages = strings;
                    setKey(PolicyKeys.KeyIdentifiers);
                    break decoding;
                default:
                    strings[index] = str;
                    state = 0;
                    index = 1;
            }
        }
        while (true);
    }
}
