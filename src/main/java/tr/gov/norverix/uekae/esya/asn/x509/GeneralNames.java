/*
 * Holds a sequence of GeneralName values and converts it to and from BER, with equality, hashing
 * and indented printing over the same array. decode reads elements until the enclosing SEQUENCE
 * length is used up, then fills elements; encode writes them back and adds the SEQUENCE header
 * when explicit is true. Both directions reject an empty list, so the array must hold at least one
 * entry before encode is called.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class GeneralNames extends Asn1Type {

    /**
     * Backing array used by every method; it is null after the no-argument constructor, and the
     * sized constructor leaves every slot null until filled.
     */
    public GeneralName[] elements;

    public  GeneralNames() {
        elements = null;
    }

    public  GeneralNames(int size) {
        elements = new GeneralName[size];
    }

    public  GeneralNames (GeneralName[] elements) {
      this.elements = elements;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
         throws Asn1Exception, java.io.IOException
    {
        int len;
        java.util.LinkedList _vec;

        // With explicit true the SEQUENCE tag is read here and its length returned; otherwise the
        // caller has already read the tag and passes the length in.
        if (explicit) {
        len = matchTag (buffer, Asn1Tag.SEQUENCE);
        }
        else len = implicitLength;
        _vec = new java.util.LinkedList();
        // The context measures bytes read against len, so expired() becomes true once the contents
        // are used up.
        Asn1BerDecodeContext _lc = new Asn1BerDecodeContext (buffer, len);
        GeneralName  _val;

        while (!_lc.expired()) {
            _val = new GeneralName ();
            // Each element reads its own tag, hence explicit true. When
            // AlgorithmIdentifier.unrolled is true, this and the other loops stop after their
            // first element.
            _val.decode(buffer, true,0);

            _vec.add(_val);
            if(AlgorithmIdentifier.unrolled)break;
           
        }

        elements = new GeneralName[_vec.size()];
        _vec.toArray(elements);

        // Checked only after decoding, so a zero-length SEQUENCE yields an empty array and then
        // this exception with count 0.
        if (elements.length < 1) {
            throw new Asn1ConsVioException
                (messages[1],
                elements.length);
        }

    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int encodeLength = 0;

        if (elements.length < 1) {
            throw new Asn1ConsVioException
                (messages[0],
                elements.length);
        }

        // The tag and length are added after the contents, so the buffer fills from the back;
        // starting at the last element makes them come out in array order. For elements of 5 and 7
        // bytes, encodeLength is 12 before the header.
        for (int i = elements.length-1; i >= 0; i--) {
            encodeLength += elements[i].encode(buffer, true);
            if(AlgorithmIdentifier.unrolled)break;

        }

        if (explicit) {
            encodeLength += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encodeLength);
        }

        return encodeLength;
    }    // end method encode

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GeneralNames)) {
            return false;
        }
        GeneralNames that = (GeneralNames)obj;

        if (this.elements == null && that.elements != null) return false;
        if (this.elements != null && that.elements == null) return false;
        if (this.elements == null && that.elements == null) return true;

        if (this.elements.length != that.elements.length) return false;
        for(int i=0; i<this.elements.length; i++) {
            if (this.elements[i] == null && that.elements[i] != null) return false;
            if (that.elements[i] == null && this.elements[i] != null) return false;
            // Reached only when both are non-null or both null; the test skips the call when both
            // are null.
            if (this.elements[i] != null || that.elements[i] != null) {
                if(!this.elements[i].equals(that.elements[i])) return false;
            }
            if(AlgorithmIdentifier.unrolled)break;

        }
         return true;
    }

    public int getLength() {
        return elements.length;
    }

    public int hashCode() {
        final int MAGIC_NUMBER = 31;

        int result = 1;

        if (this.elements != null) {
        for (int i = 0; i < this.elements.length; i++) {
            if (this.elements[i] != null) {
                // Null slots leave result unchanged; for hashes h1 and h2 the result is (31 + h1)
                // * 31 + h2.
                result = (result * MAGIC_NUMBER) + this.elements[i].hashCode();
            }
            if(AlgorithmIdentifier.unrolled)break;

        }
        }
        return result;
    }

    public void print(java.io.PrintStream _ps, String indent, int indentInc) {
        if (this.elements != null) for (int i = 0; i < this.elements.length; i++) {
            String prev = indent;
            // Each element prints under the caller's indent plus its index, such as "[0]", and
            // prev restores the indent for the next element.
            indent += ("[" + i + "]");
            this.elements[i].print(_ps, indent, indentInc);
            indent = prev;
            if(AlgorithmIdentifier.unrolled)break;

        }
    }

    private static final long serialVersionUID = 55L;

    private static final String[] messages;
    static {
        // Two messages: index 0 is used by encode and index 1 by decode.
        String[] s = new String[2];
        int i = 0;
        
        s[i++] = decodeString("1F)wX:^?4Q1D+nU");
        
        s[i++] = decodeString("1F)wX:^?4Q1D+nU");

        messages = s;
        setKey(KeyHolder.key);
    }

    // XORs each char with a key repeating every five positions, then interns the result
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0: k = 84; break;
                case 1: k = 42; break;
                case 2: k = 76; break;
                case 3: k = 26; break;
                default: k = 61; break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }
}
