// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling DepoASNImza from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.depo;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/*
 * DepoASNEklenecekKokSertifika ::= SEQUENCE { kokSertifikaValue [0] IMPLICIT OCTET STRING,
 *     kokGuvenSeviyesi [1] IMPLICIT KOKGuvenSeviyesi, kokSertifikaTipi [2] IMPLICIT KokSertifikaTipi OPTIONAL }
 */
public class DepoASNEklenecekKokSertifika extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1OctetString kokSertifikaValue;
    public KOKGuvenSeviyesi kokGuvenSeviyesi;
    public KokSertifikaTipi kokSertifikaTipi;  // optional

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public DepoASNEklenecekKokSertifika() {
        init();
    }

    public DepoASNEklenecekKokSertifika(Asn1OctetString kokSertifikaValue, KOKGuvenSeviyesi kokGuvenSeviyesi, KokSertifikaTipi kokSertifikaTipi) {
        this.kokSertifikaValue = kokSertifikaValue;
        this.kokGuvenSeviyesi = kokGuvenSeviyesi;
        this.kokSertifikaTipi = kokSertifikaTipi;
    }

    public void init() {
        kokSertifikaValue = null;
        kokGuvenSeviyesi = null;
        kokSertifikaTipi = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 128, (short) 0, 0, len, true)) {
            kokSertifikaValue = new Asn1OctetString();
            kokSertifikaValue.decode(buffer, false, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "kokSertifikaValue");
        if (context.matchElemTag((short) 128, (short) 0, 1, len, true)) {
            kokGuvenSeviyesi = KOKGuvenSeviyesi.valueOf(buffer.decodeEnumValue(false, len.value));
        } else throw new Asn1MissingRequiredException(buffer, "kokGuvenSeviyesi");
        if (context.matchElemTag((short) 128, (short) 0, 2, len, true)) {
            kokSertifikaTipi = new KokSertifikaTipi();
            kokSertifikaTipi.decode(buffer, false, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 128, (short) 0, 0) || tag.equals((short) 128, (short) 0, 1) || tag.equals((short) 128, (short) 0, 2)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (kokSertifikaTipi != null) {
            l = kokSertifikaTipi.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 2, l);
        }
        if (kokGuvenSeviyesi == null) throw new Asn1MissingRequiredException("kokGuvenSeviyesi");
        l = kokGuvenSeviyesi.encode(buffer, false);
        len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 1, l);
        if (kokSertifikaValue == null) throw new Asn1MissingRequiredException("kokSertifikaValue");
        l = kokSertifikaValue.encode(buffer, false);
        len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 0, l);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DepoASNEklenecekKokSertifika)) return false;
        DepoASNEklenecekKokSertifika other = (DepoASNEklenecekKokSertifika) o;
        return Objects.equals(kokSertifikaValue, other.kokSertifikaValue) && Objects.equals(kokGuvenSeviyesi, other.kokGuvenSeviyesi) && Objects.equals(kokSertifikaTipi, other.kokSertifikaTipi);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kokSertifikaValue, kokGuvenSeviyesi, kokSertifikaTipi);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (kokSertifikaValue != null) kokSertifikaValue.print(out, "kokSertifikaValue", level + 1);
        if (kokGuvenSeviyesi != null) kokGuvenSeviyesi.print(out, "kokGuvenSeviyesi", level + 1);
        if (kokSertifikaTipi != null) kokSertifikaTipi.print(out, "kokSertifikaTipi", level + 1);
        indent(out, level);
        out.println("}");
    }
}
