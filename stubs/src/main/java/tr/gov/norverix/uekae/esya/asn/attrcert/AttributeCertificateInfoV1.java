// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AAControls from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

/*
 * AttributeCertificateInfoV1 ::= SEQUENCE {
 *     version AttCertVersionV1 DEFAULT v1, subject CHOICE { baseCertificateID [0] IssuerSerial, subjectName [1] GeneralNames },
 *     issuer GeneralNames, signature AlgorithmIdentifier, serialNumber CertificateSerialNumber, attCertValidityPeriod AttCertValidityPeriod,
 *     attributes SEQUENCE OF Attribute, issuerUniqueID UniqueIdentifier OPTIONAL, extensions Extensions OPTIONAL }  -- attributes kept as their encoding
 */
public class AttributeCertificateInfoV1 extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public AttCertVersionV1 version;  // optional
    public Asn1OpenType subject;
    public GeneralNames issuer;
    public AlgorithmIdentifier signature;
    public Asn1BigInteger serialNumber;
    public AttCertValidityPeriod attCertValidityPeriod;
    public Asn1OpenType attributes;
    public Asn1BitString issuerUniqueID;  // optional
    public Extensions extensions;  // optional

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public AttributeCertificateInfoV1() {
        init();
    }

    public AttributeCertificateInfoV1(AttCertVersionV1 version, Asn1OpenType subject, GeneralNames issuer, AlgorithmIdentifier signature, Asn1BigInteger serialNumber, AttCertValidityPeriod attCertValidityPeriod, Asn1OpenType attributes, Asn1BitString issuerUniqueID, Extensions extensions) {
        this.version = version;
        this.subject = subject;
        this.issuer = issuer;
        this.signature = signature;
        this.serialNumber = serialNumber;
        this.attCertValidityPeriod = attCertValidityPeriod;
        this.attributes = attributes;
        this.issuerUniqueID = issuerUniqueID;
        this.extensions = extensions;
    }

    public void init() {
        version = null;
        subject = null;
        issuer = null;
        signature = null;
        serialNumber = null;
        attCertValidityPeriod = null;
        attributes = null;
        issuerUniqueID = null;
        extensions = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            version = new AttCertVersionV1();
            version.decode(buffer, true, len.value);
        }
        if (!context.expired()) {
            subject = new Asn1OpenType();
            subject.decode(buffer, true, 0);
        } else throw new Asn1MissingRequiredException(buffer, "subject");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            issuer = new GeneralNames();
            issuer.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "issuer");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            signature = new AlgorithmIdentifier();
            signature.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "signature");
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            serialNumber = new Asn1BigInteger();
            serialNumber.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "serialNumber");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            attCertValidityPeriod = new AttCertValidityPeriod();
            attCertValidityPeriod.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "attCertValidityPeriod");
        if (!context.expired()) {
            attributes = new Asn1OpenType();
            attributes.decode(buffer, true, 0);
        } else throw new Asn1MissingRequiredException(buffer, "attributes");
        if (context.matchElemTag((short) 0, (short) 0, 3, len, false)) {
            issuerUniqueID = new Asn1BitString();
            issuerUniqueID.decode(buffer, true, len.value);
        }
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            extensions = new Extensions();
            extensions.decode(buffer, true, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 2) || tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 3)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (extensions != null) {
            len += extensions.encode(buffer, true);
        }
        if (issuerUniqueID != null) {
            len += issuerUniqueID.encode(buffer, true);
        }
        if (attributes == null) throw new Asn1MissingRequiredException("attributes");
        len += attributes.encode(buffer, true);
        if (attCertValidityPeriod == null) throw new Asn1MissingRequiredException("attCertValidityPeriod");
        len += attCertValidityPeriod.encode(buffer, true);
        if (serialNumber == null) throw new Asn1MissingRequiredException("serialNumber");
        len += serialNumber.encode(buffer, true);
        if (signature == null) throw new Asn1MissingRequiredException("signature");
        len += signature.encode(buffer, true);
        if (issuer == null) throw new Asn1MissingRequiredException("issuer");
        len += issuer.encode(buffer, true);
        if (subject == null) throw new Asn1MissingRequiredException("subject");
        len += subject.encode(buffer, true);
        if (version != null) {
            len += version.encode(buffer, true);
        }
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttributeCertificateInfoV1)) return false;
        AttributeCertificateInfoV1 other = (AttributeCertificateInfoV1) o;
        return Objects.equals(version, other.version) && Objects.equals(subject, other.subject) && Objects.equals(issuer, other.issuer) && Objects.equals(signature, other.signature) && Objects.equals(serialNumber, other.serialNumber) && Objects.equals(attCertValidityPeriod, other.attCertValidityPeriod) && Objects.equals(attributes, other.attributes) && Objects.equals(issuerUniqueID, other.issuerUniqueID) && Objects.equals(extensions, other.extensions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, subject, issuer, signature, serialNumber, attCertValidityPeriod, attributes, issuerUniqueID, extensions);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (version != null) version.print(out, "version", level + 1);
        if (subject != null) subject.print(out, "subject", level + 1);
        if (issuer != null) issuer.print(out, "issuer", level + 1);
        if (signature != null) signature.print(out, "signature", level + 1);
        if (serialNumber != null) serialNumber.print(out, "serialNumber", level + 1);
        if (attCertValidityPeriod != null) attCertValidityPeriod.print(out, "attCertValidityPeriod", level + 1);
        if (attributes != null) attributes.print(out, "attributes", level + 1);
        if (issuerUniqueID != null) issuerUniqueID.print(out, "issuerUniqueID", level + 1);
        if (extensions != null) extensions.print(out, "extensions", level + 1);
        indent(out, level);
        out.println("}");
    }
}
