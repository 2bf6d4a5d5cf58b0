// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AcceptablePolicySet from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/*
 * RevReq ::= SEQUENCE { enuRevReq EnuRevReq, exRevReq SignPolExtensions OPTIONAL }
 */
public class RevReq extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public EnuRevReq enuRevReq;
    public SignPolExtensions exRevReq;  // optional

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public RevReq() {
        init();
    }

    public RevReq(EnuRevReq enuRevReq, SignPolExtensions exRevReq) {
        this.enuRevReq = enuRevReq;
        this.exRevReq = exRevReq;
    }

    public void init() {
        enuRevReq = null;
        exRevReq = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 10, len, false)) {
            enuRevReq = EnuRevReq.valueOf(buffer.decodeEnumValue(true, len.value));
        } else throw new Asn1MissingRequiredException(buffer, "enuRevReq");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            exRevReq = new SignPolExtensions();
            exRevReq.decode(buffer, true, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 10) || tag.equals((short) 0, (short) 32, 16)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (exRevReq != null) {
            len += exRevReq.encode(buffer, true);
        }
        if (enuRevReq == null) throw new Asn1MissingRequiredException("enuRevReq");
        len += enuRevReq.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RevReq)) return false;
        RevReq other = (RevReq) o;
        return Objects.equals(enuRevReq, other.enuRevReq) && Objects.equals(exRevReq, other.exRevReq);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enuRevReq, exRevReq);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (enuRevReq != null) enuRevReq.print(out, "enuRevReq", level + 1);
        if (exRevReq != null) exRevReq.print(out, "exRevReq", level + 1);
        indent(out, level);
        out.println("}");
    }
}
