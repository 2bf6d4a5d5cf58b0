// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AcceptablePolicySet from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/*
 * DeltaTime ::= SEQUENCE { deltaSeconds INTEGER, deltaMinutes INTEGER, deltaHours INTEGER, deltaDays INTEGER }
 */
public class DeltaTime extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1Integer deltaSeconds;
    public Asn1Integer deltaMinutes;
    public Asn1Integer deltaHours;
    public Asn1Integer deltaDays;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public DeltaTime() {
        init();
    }

    public DeltaTime(Asn1Integer deltaSeconds, Asn1Integer deltaMinutes, Asn1Integer deltaHours, Asn1Integer deltaDays) {
        this.deltaSeconds = deltaSeconds;
        this.deltaMinutes = deltaMinutes;
        this.deltaHours = deltaHours;
        this.deltaDays = deltaDays;
    }

    public void init() {
        deltaSeconds = null;
        deltaMinutes = null;
        deltaHours = null;
        deltaDays = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            deltaSeconds = new Asn1Integer();
            deltaSeconds.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "deltaSeconds");
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            deltaMinutes = new Asn1Integer();
            deltaMinutes.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "deltaMinutes");
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            deltaHours = new Asn1Integer();
            deltaHours.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "deltaHours");
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            deltaDays = new Asn1Integer();
            deltaDays.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "deltaDays");
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 2)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (deltaDays == null) throw new Asn1MissingRequiredException("deltaDays");
        len += deltaDays.encode(buffer, true);
        if (deltaHours == null) throw new Asn1MissingRequiredException("deltaHours");
        len += deltaHours.encode(buffer, true);
        if (deltaMinutes == null) throw new Asn1MissingRequiredException("deltaMinutes");
        len += deltaMinutes.encode(buffer, true);
        if (deltaSeconds == null) throw new Asn1MissingRequiredException("deltaSeconds");
        len += deltaSeconds.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeltaTime)) return false;
        DeltaTime other = (DeltaTime) o;
        return Objects.equals(deltaSeconds, other.deltaSeconds) && Objects.equals(deltaMinutes, other.deltaMinutes) && Objects.equals(deltaHours, other.deltaHours) && Objects.equals(deltaDays, other.deltaDays);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deltaSeconds, deltaMinutes, deltaHours, deltaDays);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (deltaSeconds != null) deltaSeconds.print(out, "deltaSeconds", level + 1);
        if (deltaMinutes != null) deltaMinutes.print(out, "deltaMinutes", level + 1);
        if (deltaHours != null) deltaHours.print(out, "deltaHours", level + 1);
        if (deltaDays != null) deltaDays.print(out, "deltaDays", level + 1);
        indent(out, level);
        out.println("}");
    }
}
