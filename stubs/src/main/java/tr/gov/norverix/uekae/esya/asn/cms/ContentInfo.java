// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling ATSHashIndex from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/*
 * ContentInfo ::= SEQUENCE { contentType ContentType, content [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
 */
public class ContentInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier contentType;
    public Asn1OpenType content;  // optional

    static {
        setKey(KeyConstants.DefaultKey);
    }

    public ContentInfo() {
        init();
    }

    public ContentInfo(Asn1ObjectIdentifier contentType, Asn1OpenType content) {
        this.contentType = contentType;
        this.content = content;
    }

    public ContentInfo(int[] contentType, Asn1OpenType content) {
        this(new Asn1ObjectIdentifier(contentType), content);
    }

    public void init() {
        contentType = null;
        content = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 6, len, false)) {
            contentType = new Asn1ObjectIdentifier();
            contentType.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "contentType");
        if (context.matchElemTag((short) 128, (short) 32, 0, len, true)) {
            content = new Asn1OpenType();
            content.decode(buffer, true, len.value);
            if (len.value == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 6) || tag.equals((short) 128, (short) 32, 0)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (content != null) {
            l = content.encode(buffer, true);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 0, l);
        }
        if (contentType == null) throw new Asn1MissingRequiredException("contentType");
        len += contentType.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContentInfo)) return false;
        ContentInfo other = (ContentInfo) o;
        return Objects.equals(contentType, other.contentType) && Objects.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentType, content);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (contentType != null) contentType.print(out, "contentType", level + 1);
        if (content != null) content.print(out, "content", level + 1);
        indent(out, level);
        out.println("}");
    }
}
