// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling Chat from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.passport;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;

/*
 * ElcPuK ::= [APPLICATION 73] IMPLICIT SEQUENCE { oid OBJECT IDENTIFIER, primeModulus [1] IMPLICIT OCTET STRING OPTIONAL,
 *     firstCoefficient [2] IMPLICIT OCTET STRING OPTIONAL, secondCoefficient [3] IMPLICIT OCTET STRING OPTIONAL, basePoint [4] IMPLICIT OCTET STRING OPTIONAL,
 *     orderOfBasePoint [5] IMPLICIT OCTET STRING OPTIONAL, publicPoint [6] IMPLICIT OCTET STRING OPTIONAL, cofactor [7] IMPLICIT OCTET STRING OPTIONAL }
 */
public class ElcPuK extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1ObjectIdentifier oid;
    public Asn1OctetString primeModulus;  // optional
    public Asn1OctetString firstCoefficient;  // optional
    public Asn1OctetString secondCoefficient;  // optional
    public Asn1OctetString basePoint;  // optional
    public Asn1OctetString orderOfBasePoint;  // optional
    public Asn1OctetString publicPoint;  // optional
    public Asn1OctetString cofactor;  // optional

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public ElcPuK() {
        init();
    }

    public ElcPuK(Asn1ObjectIdentifier oid, Asn1OctetString primeModulus, Asn1OctetString firstCoefficient, Asn1OctetString secondCoefficient, Asn1OctetString basePoint, Asn1OctetString orderOfBasePoint, Asn1OctetString publicPoint, Asn1OctetString cofactor) {
        this.oid = oid;
        this.primeModulus = primeModulus;
        this.firstCoefficient = firstCoefficient;
        this.secondCoefficient = secondCoefficient;
        this.basePoint = basePoint;
        this.orderOfBasePoint = orderOfBasePoint;
        this.publicPoint = publicPoint;
        this.cofactor = cofactor;
    }

    public void init() {
        oid = null;
        primeModulus = null;
        firstCoefficient = null;
        secondCoefficient = null;
        basePoint = null;
        orderOfBasePoint = null;
        publicPoint = null;
        cofactor = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 73));
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 6, len, false)) {
            oid = new Asn1ObjectIdentifier();
            oid.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "oid");
        if (context.matchElemTag((short) 128, (short) 0, 1, len, true)) {
            primeModulus = new Asn1OctetString();
            primeModulus.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 2, len, true)) {
            firstCoefficient = new Asn1OctetString();
            firstCoefficient.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 3, len, true)) {
            secondCoefficient = new Asn1OctetString();
            secondCoefficient.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 4, len, true)) {
            basePoint = new Asn1OctetString();
            basePoint.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 5, len, true)) {
            orderOfBasePoint = new Asn1OctetString();
            orderOfBasePoint.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 6, len, true)) {
            publicPoint = new Asn1OctetString();
            publicPoint.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 7, len, true)) {
            cofactor = new Asn1OctetString();
            cofactor.decode(buffer, false, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 6) || tag.equals((short) 128, (short) 0, 1) || tag.equals((short) 128, (short) 0, 2) || tag.equals((short) 128, (short) 0, 3) || tag.equals((short) 128, (short) 0, 4) || tag.equals((short) 128, (short) 0, 5) || tag.equals((short) 128, (short) 0, 6) || tag.equals((short) 128, (short) 0, 7)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (cofactor != null) {
            l = cofactor.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 7, l);
        }
        if (publicPoint != null) {
            l = publicPoint.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 6, l);
        }
        if (orderOfBasePoint != null) {
            l = orderOfBasePoint.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 5, l);
        }
        if (basePoint != null) {
            l = basePoint.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 4, l);
        }
        if (secondCoefficient != null) {
            l = secondCoefficient.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 3, l);
        }
        if (firstCoefficient != null) {
            l = firstCoefficient.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 2, l);
        }
        if (primeModulus != null) {
            l = primeModulus.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 1, l);
        }
        if (oid == null) throw new Asn1MissingRequiredException("oid");
        len += oid.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 73), len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ElcPuK)) return false;
        ElcPuK other = (ElcPuK) o;
        return Objects.equals(oid, other.oid) && Objects.equals(primeModulus, other.primeModulus) && Objects.equals(firstCoefficient, other.firstCoefficient) && Objects.equals(secondCoefficient, other.secondCoefficient) && Objects.equals(basePoint, other.basePoint) && Objects.equals(orderOfBasePoint, other.orderOfBasePoint) && Objects.equals(publicPoint, other.publicPoint) && Objects.equals(cofactor, other.cofactor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(oid, primeModulus, firstCoefficient, secondCoefficient, basePoint, orderOfBasePoint, publicPoint, cofactor);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (oid != null) oid.print(out, "oid", level + 1);
        if (primeModulus != null) primeModulus.print(out, "primeModulus", level + 1);
        if (firstCoefficient != null) firstCoefficient.print(out, "firstCoefficient", level + 1);
        if (secondCoefficient != null) secondCoefficient.print(out, "secondCoefficient", level + 1);
        if (basePoint != null) basePoint.print(out, "basePoint", level + 1);
        if (orderOfBasePoint != null) orderOfBasePoint.print(out, "orderOfBasePoint", level + 1);
        if (publicPoint != null) publicPoint.print(out, "publicPoint", level + 1);
        if (cofactor != null) cofactor.print(out, "cofactor", level + 1);
        indent(out, level);
        out.println("}");
    }
}
