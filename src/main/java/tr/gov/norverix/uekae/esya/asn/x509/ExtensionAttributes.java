/*
 * Reads and writes a SET of ExtensionAttribute values whose size must be 1..256. decode reads
 * member sequences until the enclosing length runs out, then checks the count. encode checks the
 * count first, encodes each member into its own DER buffer, and sorts those encodings. It then
 * writes them back in reverse into a buffer that grows toward the front, so the output order
 * follows the sort and not the array order. equals and hashCode, in contrast, depend on array
 * order.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.util.Arrays;

public class ExtensionAttributes  extends Asn1Type {

    private static final long serialVersionUID = 55L;

    private static final String[] labels;

    // Builds the label table by XOR-decoding each stored string in turn
    static {

        String s = "";
        int step = -1;
        // There are two slots: labels[0] labels the size error in encode, and labels[1] labels the
        // size error in decode.
        String[] table = new String[2];
        int slot = 0;
        decoding:
        while (true) {
            char chars[] = s.toCharArray();
            int len = chars.length;
            int pos = 0;
            boolean pending = len <= 1;
            while (true)
            {
                if (pending)
                {
                    int next = pos;
                    while (true)
                    {
                        char c = chars[pos];
                        int keyIndex = next % 5;
                        chars[pos] = (char)(c ^ (keyIndex == 0 ? 99 : keyIndex == 1 ? 80 : keyIndex == 2 ? 15 : keyIndex == 3 ? 71 : 3));
                        next++;
                        if (len != 0)
                            break;
                        pos = len;
                    }
                    pos = next;
                    pending = false;
                    continue;
                }
                if (len <= pos)
                    break;
                pending = true;
            }
            String value = (new String(chars)).intern();
            // The default case fills slot 0 and repeats the loop; case 0 fills slot 1 and ends
            // decoding.
            switch(step)
            {
                default:
                    table[slot] = value;
                    s = "";
                    step = 0;
                    slot = 1;
                    continue;

                case 0:
                    table[slot] = value;
                    break decoding;
            }
        }
        labels = table;
        setKey(RuntimeKey.key);
    }

    /**
     * decode replaces this array. encode and print need every entry to be non-null, and encode
     * also needs a length of 1..256.
     */
    public ExtensionAttribute[] elements;

    public ExtensionAttributes () {
        super();
        elements = null;
    }

    /**
     * The slots start out null and must all be filled before encode or print is called.
     */
    public ExtensionAttributes (int count) {
        super();
        elements = new ExtensionAttribute[count];
    }

    public ExtensionAttributes (ExtensionAttribute[] tmp) {
        super();
        this.elements = tmp;
    }

    /**
     * When explicit is true, the SET header is consumed and its length bounds the context; the
     * members are collected in a list because their count is known only at the end.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, java.io.IOException {
        if (explicit) {
            implicitLen = matchTag(buf, Asn1Tag.SET);
        }

        java.util.LinkedList<ExtensionAttribute> theList = new java.util.LinkedList< ExtensionAttribute>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, implicitLen);

        while(! context.expired()) {
            ExtensionAttribute elem = new ExtensionAttribute();
            // Each member is decoded with explicit true, so it reads its own SEQUENCE header.
            elem.decode(buf, true, 0);
            theList.add(elem);
        }

        elements = new ExtensionAttribute[theList.size()];
        theList.toArray(elements);

        // The size is checked only after every member is decoded: an empty set or 257 members
        // raise an error, but elements has already been replaced by then.
        if (elements.length < 1 || elements.length > 256) {
            throw new Asn1ConsVioException(labels[1], elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        int mySize, totSize = 0;


        // This check runs before any bytes are written, so a bad count leaves buf untouched.
        if (elements.length < 1 || elements.length > 256) {
            throw new Asn1ConsVioException(labels[0], elements.length);
        }

        // Each member is encoded alone so that its complete bytes can be compared with the others.
        Asn1DerEncodeBuffer der_buf = new Asn1DerEncodeBuffer ();
        Asn1OctetString[] der_octets = new Asn1OctetString[elements.length];

        for (int i = elements.length - 1; i >= 0; i--) {
            mySize = elements[i].encode(der_buf, true);
            // The bytes are copied out before reset, so the next member starts from an empty
            // buffer without overwriting this copy.
            der_octets[i] = new Asn1OctetString(der_buf.getMsgCopy());
            der_buf.reset();
            totSize += mySize;
        }

        // Sorting by the octet string ordering makes the output order independent of the order of
        // elements.
        Arrays.sort(der_octets);

        // Writing from the last entry down into the front-growing buffer leaves der_octets[0]
        // first in the output; totSize was already summed from the member encodes.
        for (int i = elements.length - 1; i >= 0; i--) {
            der_octets[i].encode(buf, false);
        }

        return explicit ? totSize + buf.encodeTagAndLength(Asn1Tag.SET, totSize) : totSize;
    }

    /**
     * The comparison is order-sensitive, so two arrays holding the same members in a different
     * order are unequal even though they encode identically.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ExtensionAttributes)
                ) return false;
        ExtensionAttributes lhs = (ExtensionAttributes)obj;


        if ((elements == null && lhs.elements != null) ||
                (elements != null && lhs.elements == null)) return false;
        else if (elements == null && lhs.elements == null) return true;
        else if (elements.length != lhs.elements.length) return false;

        for(int i =0 ;i < elements.length ; i++)
        {

            if ((elements[i] == null && lhs.elements[i] != null) ||
                    (elements[i] != null && lhs.elements[i] == null)) return false;
            else if (elements[i] == null && lhs.elements[i] == null) continue;
            else if(!elements[i].equals(lhs.elements[i])) return false;
        }

        return true;
    }

    /**
     * Null entries are skipped, so for example [a, null] and [null, a] hash the same.
     */
    public int hashCode() {
        int retVal = 1;

        if (elements != null)
        {
            for (int i=0 ; i < elements.length ; i++)
            {
                if(elements[i] != null)
                    retVal = 31 * retVal + elements[i].hashCode();
            }
        }
        return retVal;
    }



    /**
     * Each member is printed at the same level under var followed by its index, with no heading
     * for the set itself.
     */
    public void print(java.io.PrintStream ps, String var, int level) {


        if (elements != null) {
            for(int i = 0;i < elements.length;i++)
            {
                String myLabel = var + "" + i+ "";
                elements[i].print(ps, myLabel, level);
            }
        }

    }

}
