/*
 * Holds a SEQUENCE of GeneralSubtree values that must contain at least one entry, and converts it
 * to and from BER. decode reads the optional SEQUENCE header, decodes members until the content
 * length is used up, and stores them in the public elements array. encode writes that array back
 * and enforces the same minimum. Every loop reads AlgorithmIdentifier.INDICATOR_TAG and stops
 * after the first element when it is true, and a static block fills the error messages used by
 * decode and encode.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

public class GeneralSubtrees extends Asn1Type {

    public tr.gov.norverix.uekae.esya.asn.x509.GeneralSubtree elements[];

    public GeneralSubtrees() {
        elements = null;
    }

    /**
     * Allocates topCount slots that all start as null; they must be filled before encode, which
     * calls encode on each entry.
     */
    public GeneralSubtrees(int topCount) {
        this.elements = new GeneralSubtree[topCount];
    }

    /**
     * Stores the given array itself, not a copy, so later changes made by the caller show up here.
     */
    public GeneralSubtrees(tr.gov.norverix.uekae.esya.asn.x509.GeneralSubtree[] elements) {
        this.elements = elements;

    }

    public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer buffer,
            boolean explicit, int implicitLen)
            throws com.solnero.asn1j.runtime.Asn1Exception,
            java.io.IOException {
        boolean sosTag;
        // When this flag is true, the loop below stops after one element.
        sosTag = AlgorithmIdentifier.INDICATOR_TAG;
        if (explicit) {
            try {
                // With an explicit tag, the SEQUENCE header is read here, and its length replaces
                // implicitLen as the content length.
                implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        LinkedList<tr.gov.norverix.uekae.esya.asn.x509.GeneralSubtree> temporaryElements = new LinkedList<tr.gov.norverix.uekae.esya.asn.x509.GeneralSubtree>();
        // The context tracks how much of that content length has been consumed, so expired() ends
        // the loop at the end of the sequence.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        for (;;) {
            if (context.expired()) {
                break;
            }
            tr.gov.norverix.uekae.esya.asn.x509.GeneralSubtree element = new tr.gov.norverix.uekae.esya.asn.x509.GeneralSubtree();
            // Each member carries its own tag, so it is decoded explicitly with no implicit
            // length.
            element.decode(buffer, true, 0);
            temporaryElements.add(element);
            if (sosTag)
                break;
        }

        try {
            this.elements = temporaryElements.toArray(new GeneralSubtree[temporaryElements.size()]);
            // An empty sequence, for example a header with length 0, yields zero elements and is
            // rejected with errorMessages[0].
            if (this.elements.length < 1) {
                throw new Asn1ConsVioException(errorMessages[0], this.elements.length);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception {
        boolean sosTag;
        sosTag = AlgorithmIdentifier.INDICATOR_TAG;
        int enclen = 0;
        /*
         * Encode elements, making sure there is at least 1.
         */
        try {
            // Requires a non-null array with at least one entry; an empty array is rejected with
            // errorMessages[1].
            if (this.elements.length < 1) {
                throw new Asn1ConsVioException(errorMessages[1], this.elements.length);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
        // Members are written from last to first, and the SEQUENCE header comes after them because
        // the header needs enclen, the summed content length. For example, members of 10 and 12
        // bytes give an enclen of 22 before the header is added.
        for (int i = this.elements.length - 1; i >= 0; i--) {
            enclen += this.elements[i].encode(buffer, true);

            if (sosTag)
                break;

        }

        if (explicit) {
            enclen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, enclen);
        }
        return enclen;
    }

    public boolean equals(Object obj) {
        boolean sosTag;
        sosTag = AlgorithmIdentifier.INDICATOR_TAG;
        if (this == obj)
            return true;
        // Any other type, including null, is unequal.
        if (!(obj instanceof GeneralSubtrees)) {
            return false;
        }
        tr.gov.norverix.uekae.esya.asn.x509.GeneralSubtree cmp[] = ((GeneralSubtrees) obj).elements;

        try {
            if (this.elements == null && cmp != null) {
                return false;
            } else if (this.elements != null && cmp == null) {
                return false;
            } else if (this.elements == null && cmp == null) {
                return true;
            }
        } catch (Asn1ConsVioException ex) {
            throw ex;
        }

        try {
            // Arrays of different length are unequal even if their common entries match.
            if (this.elements.length != cmp.length) {
                return false;
            }
        } catch (Asn1ConsVioException ex) {
            throw ex;
        }

        for (int i = 0; i < this.elements.length; i++) {
            try {
                if (this.elements[i] == null && cmp[i] != null) {
                    return false;
                }
            } catch (Asn1ConsVioException ex) {
                throw ex;
            }

            try {
                if (cmp[i] == null && this.elements[i] != null) {
                    return false;
                }
            } catch (Asn1ConsVioException ex) {
                throw ex;
            }

            try {
                // two null entries count as equal
                if (cmp[i] != null || this.elements[i] != null) {
                    try {
                        // Both entries are non-null here, since the two checks above already
                        // returned on a one-sided null.
                        if (!this.elements[i].equals(cmp[i])) {
                            return false;
                        }
                    } catch (Asn1ConsVioException ex) {
                        throw ex;
                    }
                }
            } catch (Asn1ConsVioException ex) {
                try {
                    throw ex;
                } catch (Asn1ConsVioException ex2) {
                    throw ex2;
                }
            }

            if (sosTag)
                break;

        }
        return true;
    }

    /**
     * Counts the entries in elements, not the encoded length in bytes.
     */
    public int getLength()
    {
        return this.elements.length;
    }

    public int hashCode() {
        boolean sosTag;
        sosTag = AlgorithmIdentifier.INDICATOR_TAG;
        // Null entries are skipped, which matches equals treating two nulls as equal. For example,
        // entry hashes 5 and 7 give 1*31+5 = 36, then 36*31+7 = 1123, when the loop does not stop
        // early.
        int result = 1;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                if (this.elements[i] != null) {
                    result = result * 31 + this.elements[i].hashCode();
                }

                if (sosTag)
                    break;

            }
        }

        return result;
    }

    public void print(java.io.PrintStream ps, String reference, int startOffset) {
        boolean sosTag;
        sosTag = AlgorithmIdentifier.INDICATOR_TAG;
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                // Appends the index to the caller's reference; for example, "subtrees" and 2 give
                // "subtrees2".
                String newRef = reference + "" + i + "";
                this.elements[i].print(ps, newRef, startOffset);

                if (sosTag)
                    break;

            }
        }

        return;
    }

    private static final long serialVersionUID = 55L;

    private static final String[] errorMessages;

    static {
        // Builds the two messages, read by decode (index 0) and encode (index 1), when the class
        // loads.
        String []array = new String[2];
        int key = -1;
        int i = 0;
        outer:
        for (;;) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int k = 0;
            int l;
            if (length <= 1) {
                l = 1;
            } else l = 0;
            for (;;) {
                if (l != 0) {
                    int n = k;
                    for (;;) {
                        char c = chars[k];
                        int m = n % 5;
                        chars[k] = (char) (c ^ (m != 0 ? m != 1 ? m != 2 ? m != 3 ? 56 : 75 : 54 : 10 : 106));
                        n++;
                        if (length != 0) {
                            break;
                        }
                        k = length;
                    }
                    k = n;
                    l = 0;
                    continue;
                }
                if (length <= k) {
                    String s = new String(chars).intern();
                    if (key != 0) {
                        array[i] = s;
                        key = 0;
                        i = 1;
                        break;
                    }
                    array[i] = s;
                    break outer;
                }
                l = 1;
            }
        }
        errorMessages = array;

        // Passes DecodeKeys.key to setKey only after errorMessages has been assigned.
        setKey(DecodeKeys.key);
    }
}
