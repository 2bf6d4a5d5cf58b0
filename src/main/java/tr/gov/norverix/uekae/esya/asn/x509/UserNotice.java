/*
 * Encodes and decodes, in BER, a SEQUENCE of two optional parts, noticeRef and explicitText, each
 * left null when absent. decode resets both, then takes noticeRef only if the next tag is a
 * universal constructed SEQUENCE, and takes explicitText only if the next tag is one of four
 * universal string tags. A SEQUENCE found after that point is reported as out of order. encode
 * writes explicitText before noticeRef and the outer header last. print labels its lines with
 * strings from the static messages array, which the static initializer fills when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class UserNotice extends Asn1Type {

    private static final String[] messages;

    private static final long serialVersionUID = 55L;

    /**
     * Null means the reference is absent. encode then skips it, and equals treats two nulls as
     * equal.
     */
    public NoticeReference noticeRef;

    public DisplayText explicitText;

    public UserNotice() {
        this.init();
    }

    /**
     * Either argument may be null to leave that part out.
     */
    public UserNotice(NoticeReference noticeRef, DisplayText explicitText) {
        this.noticeRef = noticeRef;
        this.explicitText = explicitText;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
                       int implicitLen) throws Asn1Exception, IOException {
        int len = implicitLen;

        if (explicit) {
            len = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
        }

        // Clears both fields so that values from an earlier decode on the same object do not
        // survive when the new input omits a part.
        this.init();

        // The context marks where this SEQUENCE's content ends, so each optional part is tried
        // only while content bytes remain.
        Asn1BerDecodeContext ctag0 = new Asn1BerDecodeContext(decodeBuffer,
                len);
        IntHolder tagger0 = new IntHolder();

        // Tests whether the next element is a universal constructed SEQUENCE, given as class 0,
        // form 32 and tag 16. tagger0 is filled by this call.
        if (ctag0.matchElemTag((short) 0, (short) 32, 16, tagger0, false)) {

            this.noticeRef = new NoticeReference();

            this.noticeRef.decode(decodeBuffer, true, tagger0.value);
        }
        if (!ctag0.expired()) {
            Asn1Tag tag = decodeBuffer.peekTag();

            // Universal tags 12, 22, 26 and 30 are UTF8String, IA5String, VisibleString and
            // BMPString. Any other tag leaves explicitText null.
            if (tag.equals((short) 0, (short) 0, 12) ||

                    tag.equals((short) 0, (short) 0, 22) ||

                    tag.equals((short) 0, (short) 0, 26) ||

                    tag.equals((short) 0, (short) 0, 30)) {

                this.explicitText = new DisplayText();

                this.explicitText.decode(decodeBuffer, true, tagger0.value);
            }
        }
        if (!ctag0.expired()) {
            Asn1Tag tag = decodeBuffer.peekTag();

            // A SEQUENCE here would be a notice reference placed after the text, so it is raised
            // as an order error instead of being ignored.
            if (tag.equals((short) 0, (short) 32, 16)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
            throws Asn1Exception {
        int totalLen = 0;
        int size;

        // Parts are written in reverse of their decode order, explicitText first and then
        // noticeRef, with the header last, so noticeRef comes first in the output.
        if (this.explicitText != null) {
            size = this.explicitText.encode(encodeBuffer, true);
            totalLen += size;
        }
        if (this.noticeRef != null) {
            size = this.noticeRef.encode(encodeBuffer, true);

            totalLen += size;
        }

        if (explicit) {
            // The returned total includes the header bytes only when explicit is true.
            totalLen += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    totalLen);
        }
        return totalLen;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UserNotice)) {
            return false;
        }
        UserNotice other = (UserNotice) obj;

        // Two null parts compare equal. A non-null part delegates to its own equals.
        if (this.noticeRef == null) {
            if (other.noticeRef != null)
                return false;
        } else if (!this.noticeRef.equals(other.noticeRef))
            return false;
        if (this.explicitText == null) {
            if (other.explicitText != null)
                return false;
        } else if (!this.explicitText.equals(other.explicitText))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;

        // Absent parts are skipped rather than mixed in as zero.
        if (this.noticeRef != null) {
            result = PRIME * result + this.noticeRef.hashCode();
        }
        if (this.explicitText != null) {
            result = PRIME * result + this.explicitText.hashCode();
        }
        return result;
    }

    /**
     * Public so callers can reset a reused object. decode also calls it before reading.
     */
    public void init() {
        this.noticeRef = null;
        this.explicitText = null;
    }

    @Override
    public void print(PrintStream out, String varName, int indent) {
        this.indent(out, indent);
        // Prints varName followed by messages[1], then each present part one level deeper under
        // the labels messages[0] and messages[2], then an empty line.
        out.println(varName + messages[1]);
        if (this.noticeRef != null) {
            this.noticeRef.print(out, messages[0], indent + 1);
        }
        if (this.explicitText != null) {
            this.explicitText.print(out, messages[2], indent + 1);
        }
        this.indent(out, indent);
        out.println("");
    }

    // XOR-decodes the message strings
    static {
        // Each pass of the loop stores one string into s[0], s[1] and s[2] in turn, with j
        // tracking the pass. The third pass publishes the array and calls setKey.
        String[] s = new String[3];
        int j = -1;
        String s2 = "";
        int i = 0;
label0:
        while (true)
        {
            char ac[] = s2.toCharArray();
            int l = ac.length;
            int k = 0;
            do
            {
                char c;
                switch(k % 5)
                {
                case 0:
                    c = '\024';
                    break;

                case 1:
                    c = '~';
                    break;

                case 2:
                    c = 'n';
                    break;

                case 3:
                    c = '}';
                    break;

                default:
                    c = 'G';
                    break;
                }
                ac[k] = (char)(ac[k] ^ c);
                k++;
            } while (k < l);
            String s4 = (new String(ac)).intern();

            switch (j)
            {
            case -1:
                s[i] = s4;
                j = 0;
                s2 = "";
                i = 1;
                break;
            case 0:
                s[i] = s4;
                j = 1;
                i = 2;
                s2 = "";
                break;
            case 1:
                s[i] = s4;
                messages = s;
                setKey(DecodeKeys.key);
                break label0;
            }
        }
    }
}
