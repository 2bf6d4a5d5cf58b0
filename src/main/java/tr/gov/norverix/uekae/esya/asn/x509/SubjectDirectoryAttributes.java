/*
 * Holds a SEQUENCE OF Attribute values in the public elements array and converts it to and from
 * BER through the runtime buffer classes. decode reads the SEQUENCE header when asked, then
 * decodes Attribute entries until the content length is used up, gathering them in a list before
 * copying them into the array. encode writes the elements from last to first and adds the SEQUENCE
 * header afterwards, so the buffer is filled from the end. Both directions reject an empty
 * sequence with a constraint exception whose text comes from the messages table built in the
 * static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class SubjectDirectoryAttributes extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Two entries: index 0 is the text for a decode size violation and index 1 the text for an
     * encode size violation.
     */
    private static final String[] messages;
    /**
     * Stays null after the no-argument constructor until decode or a caller sets it; getLength and
     * encode read its length directly, so it must be set first.
     */
    public tr.gov.norverix.uekae.esya.asn.x509.Attribute[] elements;

    /**
     * Creates i empty slots; encode and print call methods on every slot, so each must be filled
     * before either is used.
     */
    public SubjectDirectoryAttributes(int i) {
        this.elements = new tr.gov.norverix.uekae.esya.asn.x509.Attribute[i];
    }

    public SubjectDirectoryAttributes() {
    }

    /**
     * Keeps the caller's array reference itself, so later changes to that array show up here.
     */
    public SubjectDirectoryAttributes(tr.gov.norverix.uekae.esya.asn.x509.Attribute[] attributeArr) {
        this.elements = attributeArr;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // Snapshot of a static flag shared across the package; when it is true, each loop below
        // stops after its first pass.
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
        if (explicit) {
            try {
                // Consumes the SEQUENCE header and replaces implicitLength with the length that
                // bounds the content read below.
                implicitLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        LinkedList linkedList = new LinkedList();
        // The context counts bytes read against implicitLength, and expired() turns true once they
        // are all consumed.
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
        while (!asn1BerDecodeContext.expired()) {
            tr.gov.norverix.uekae.esya.asn.x509.Attribute attribute = new tr.gov.norverix.uekae.esya.asn.x509.Attribute();
            // Each Attribute reads its own tag, so explicit is true and no implicit length is
            // passed.
            attribute.decode(asn1BerDecodeBuffer, true, 0);
            linkedList.add(attribute);
            if (bypassChecks) {
                break;
            }
        }
        try {
            // The element count is only known after the loop, which is why a list is filled first
            // and copied here.
            this.elements = new tr.gov.norverix.uekae.esya.asn.x509.Attribute[linkedList.size()];
            linkedList.toArray(this.elements);
            // Enforces at least one element: an empty content block yields a zero-length array and
            // raises messages[0] with the count 0.
            if (this.elements.length < 1) {
                throw new Asn1ConsVioException(messages[0], this.elements.length);
            }
        } catch (Asn1Exception e2) {
            throw e2;
        }
    }

    // Decodes the message strings and registers the runtime key.
    static {
        String[] strArr = new String[2];
        // state starts at -1 so the first finished string lands in index 0; state 0 then sends the
        // second into index 1, after which messages is published.
        int state = -1;
        int index = 0;
        outer:
        while (true) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending = length <= 1 ? 1 : 0;
            while (true) {
                if (pending != 0) {
                    int keyPos = pos;
                    while (true) {
                        char c = chars[pos];
                        int mod = keyPos % 5;
                        // Each character is XORed with one of five constants chosen by its
                        // position modulo 5.
                        chars[pos] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 87 : 64 : 51 : 112 : 123));
                        keyPos++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyPos;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String str = new String(chars).intern();
                    if (state != 0) {
                        strArr[index] = str;
                        state = 0;
                        index = 1;
                        break;
                    }
                    strArr[index] = str;
                    messages = strArr;
                    // Runs once, only after both entries of the table are filled.
                    setKey(DecodeKeys.key);
                    break outer;
                }
                pending = 1;
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
        int i = 0;
        try {
            // A non-empty array is required before any bytes are written; the error carries
            // messages[1] and the actual count.
            if (this.elements.length < 1) {
                throw new Asn1ConsVioException(messages[1], this.elements.length);
            }
            // Elements go last to first because the buffer grows from the end, so they come out in
            // array order. For example, three attributes of 10, 12 and 8 bytes give i = 30.
            int length = this.elements.length - 1;
            while (length >= 0) {
                i += this.elements[length].encode(asn1BerEncodeBuffer, true);
                if (bypassChecks) {
                    break;
                }
                length--;
            }
            // With explicit true, the one-byte SEQUENCE tag and a one-byte length for 30 add 2,
            // returning 32; with false only the content length 30 is returned, for callers that
            // write their own tag.
            return explicit ? i + asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i) : i;
        } catch (Asn1Exception e) {
            throw e;
        }
    }

    @Override
    public boolean equals(Object object) {
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
        if (this == object) {
            return true;
        }
        if (!(object instanceof SubjectDirectoryAttributes)) {
            return false;
        }
        int i;
        tr.gov.norverix.uekae.esya.asn.x509.Attribute[] attributeArr = ((SubjectDirectoryAttributes) object).elements;
        if (this.elements == null && attributeArr != null) {
            return false;
        }
        if (this.elements != null && attributeArr == null) {
            return false;
        }
        if (this.elements == null && attributeArr == null) {
            return true;
        }
        // A three-way size comparison; any non-zero result means the arrays differ in length.
        i = (this.elements.length > attributeArr.length ? 1 : (this.elements.length == attributeArr.length ? 0 : -1));
        if (i != 0) {
            return false;
        }
        // Slots are compared pairwise: a null slot matches only another null slot, and non-null
        // slots are compared with equals.
        for (i = 0; i < this.elements.length; i++) {
            if (this.elements[i] == null && attributeArr[i] != null) {
                return false;
            }
            if (attributeArr[i] == null && this.elements[i] != null) {
                return false;
            }
            if (attributeArr[i] != null || this.elements[i] != null) {
                if (!this.elements[i].equals(attributeArr[i])) {
                    return false;
                }
            }
            if (bypassChecks) {
                break;
            }
        }
        return true;
    }

    @Override
    public int getLength() {
        // Returns the number of elements, not a byte length.
        return this.elements.length;
    }

    @Override
    public int hashCode() {
        boolean z;
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
        // Starts at 1 and folds each non-null element in as 31 * h + hash; null slots leave h
        // unchanged. One element with hash 5 gives 31 + 5 = 36.
        int i = 1;
        int i2 = 0;
        if (this.elements != null) {
            do {
                if (i2 >= this.elements.length) {
                    break;
                }
                if (this.elements[i2] != null) {
                    i = (i * 31) + this.elements[i2].hashCode();
                    z = bypassChecks;
                } else {
                    z = bypassChecks;
                }
                i2++;
            } while (!z);
        }
        return i;
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
        int i2 = 0;
        if (this.elements == null) {
            return;
        }
        while (i2 < this.elements.length) {
            // Each element is labelled with the caller's prefix followed by its index and printed
            // at the same indent level i.
            String stringBuilder = new StringBuilder(String.valueOf(str)).append("").append(i2).append("").toString();
            this.elements[i2].print(printStream, stringBuilder, i);
            i2++;
            if (bypassChecks) {
                break;
            }
        }
    }
}
