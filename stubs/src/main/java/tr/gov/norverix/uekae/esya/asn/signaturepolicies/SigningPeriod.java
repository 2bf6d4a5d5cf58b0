// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AcceptablePolicySet from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/*
 * SigningPeriod ::= SEQUENCE { notBefore GeneralizedTime, notAfter GeneralizedTime OPTIONAL }
 */
public class SigningPeriod extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1GeneralizedTime notBefore;
    public Asn1GeneralizedTime notAfter;  // optional

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public SigningPeriod() {
        init();
    }

    public SigningPeriod(Asn1GeneralizedTime notBefore, Asn1GeneralizedTime notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    public void init() {
        notBefore = null;
        notAfter = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 24, len, false)) {
            notBefore = new Asn1GeneralizedTime();
            notBefore.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "notBefore");
        if (context.matchElemTag((short) 0, (short) 0, 24, len, false)) {
            notAfter = new Asn1GeneralizedTime();
            notAfter.decode(buffer, true, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 24)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (notAfter != null) {
            len += notAfter.encode(buffer, true);
        }
        if (notBefore == null) throw new Asn1MissingRequiredException("notBefore");
        len += notBefore.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SigningPeriod)) return false;
        SigningPeriod other = (SigningPeriod) o;
        return Objects.equals(notBefore, other.notBefore) && Objects.equals(notAfter, other.notAfter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(notBefore, notAfter);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (notBefore != null) notBefore.print(out, "notBefore", level + 1);
        if (notAfter != null) notAfter.print(out, "notAfter", level + 1);
        indent(out, level);
        out.println("}");
    }
}
