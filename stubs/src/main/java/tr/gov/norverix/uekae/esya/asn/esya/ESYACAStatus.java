// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling ESYACAControlRepMsg from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.esya;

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
 * ESYACAStatus ::= SEQUENCE { initializationStatus ENUMERATED { ... } }
 */
public class ESYACAStatus extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public ESYACAStatus_initializationStatus initializationStatus;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public ESYACAStatus() {
        init();
    }

    public ESYACAStatus(ESYACAStatus_initializationStatus initializationStatus) {
        this.initializationStatus = initializationStatus;
    }

    public void init() {
        initializationStatus = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 10, len, false)) {
            initializationStatus = ESYACAStatus_initializationStatus.valueOf(buffer.decodeEnumValue(true, len.value));
        } else throw new Asn1MissingRequiredException(buffer, "initializationStatus");
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 10)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (initializationStatus == null) throw new Asn1MissingRequiredException("initializationStatus");
        len += initializationStatus.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ESYACAStatus)) return false;
        ESYACAStatus other = (ESYACAStatus) o;
        return Objects.equals(initializationStatus, other.initializationStatus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(initializationStatus);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (initializationStatus != null) initializationStatus.print(out, "initializationStatus", level + 1);
        indent(out, level);
        out.println("}");
    }
}
