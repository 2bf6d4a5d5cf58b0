// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AccessDescription from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1BitString;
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
 * TBSCertificate ::= SEQUENCE {
 *     version [0] EXPLICIT Version DEFAULT v1, serialNumber CertificateSerialNumber, signature AlgorithmIdentifier,
 *     issuer Name, validity Validity, subject Name, subjectPublicKeyInfo SubjectPublicKeyInfo,
 *     issuerUniqueID [1] IMPLICIT UniqueIdentifier OPTIONAL, subjectUniqueID [2] IMPLICIT UniqueIdentifier OPTIONAL,
 *     extensions [3] EXPLICIT Extensions OPTIONAL }
 */
public class TBSCertificate extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Version version;  // optional
    public Asn1BigInteger serialNumber;
    public AlgorithmIdentifier signature;
    public Name issuer;
    public Validity validity;
    public Name subject;
    public SubjectPublicKeyInfo subjectPublicKeyInfo;
    public Asn1BitString issuerUniqueID;  // optional
    public Asn1BitString subjectUniqueID;  // optional
    public Extensions extensions;  // optional

    static {
        setKey(KeyConstants.KEY);
    }

    public TBSCertificate() {
        init();
    }

    public TBSCertificate(Version version, Asn1BigInteger serialNumber, AlgorithmIdentifier signature, Name issuer, Validity validity, Name subject, SubjectPublicKeyInfo subjectPublicKeyInfo, Asn1BitString issuerUniqueID, Asn1BitString subjectUniqueID, Extensions extensions) {
        this.version = version;
        this.serialNumber = serialNumber;
        this.signature = signature;
        this.issuer = issuer;
        this.validity = validity;
        this.subject = subject;
        this.subjectPublicKeyInfo = subjectPublicKeyInfo;
        this.issuerUniqueID = issuerUniqueID;
        this.subjectUniqueID = subjectUniqueID;
        this.extensions = extensions;
    }

    public void init() {
        version = null;
        serialNumber = null;
        signature = null;
        issuer = null;
        validity = null;
        subject = null;
        subjectPublicKeyInfo = null;
        issuerUniqueID = null;
        subjectUniqueID = null;
        extensions = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 128, (short) 32, 0, len, true)) {
            version = new Version();
            version.decode(buffer, true, len.value);
            if (len.value == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
        }
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            serialNumber = new Asn1BigInteger();
            serialNumber.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "serialNumber");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            signature = new AlgorithmIdentifier();
            signature.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "signature");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            issuer = new Name();
            issuer.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "issuer");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            validity = new Validity();
            validity.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "validity");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            subject = new Name();
            subject.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "subject");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            subjectPublicKeyInfo = new SubjectPublicKeyInfo();
            subjectPublicKeyInfo.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "subjectPublicKeyInfo");
        if (context.matchElemTag((short) 128, (short) 0, 1, len, true)) {
            issuerUniqueID = new Asn1BitString();
            issuerUniqueID.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 0, 2, len, true)) {
            subjectUniqueID = new Asn1BitString();
            subjectUniqueID.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 32, 3, len, true)) {
            extensions = new Extensions();
            extensions.decode(buffer, true, len.value);
            if (len.value == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 128, (short) 32, 0) || tag.equals((short) 0, (short) 0, 2) || tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 128, (short) 0, 1) || tag.equals((short) 128, (short) 0, 2) || tag.equals((short) 128, (short) 32, 3)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (extensions != null) {
            l = extensions.encode(buffer, true);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 3, l);
        }
        if (subjectUniqueID != null) {
            l = subjectUniqueID.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 2, l);
        }
        if (issuerUniqueID != null) {
            l = issuerUniqueID.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 0, 1, l);
        }
        if (subjectPublicKeyInfo == null) throw new Asn1MissingRequiredException("subjectPublicKeyInfo");
        len += subjectPublicKeyInfo.encode(buffer, true);
        if (subject == null) throw new Asn1MissingRequiredException("subject");
        len += subject.encode(buffer, true);
        if (validity == null) throw new Asn1MissingRequiredException("validity");
        len += validity.encode(buffer, true);
        if (issuer == null) throw new Asn1MissingRequiredException("issuer");
        len += issuer.encode(buffer, true);
        if (signature == null) throw new Asn1MissingRequiredException("signature");
        len += signature.encode(buffer, true);
        if (serialNumber == null) throw new Asn1MissingRequiredException("serialNumber");
        len += serialNumber.encode(buffer, true);
        if (version != null) {
            l = version.encode(buffer, true);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 0, l);
        }
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TBSCertificate)) return false;
        TBSCertificate other = (TBSCertificate) o;
        return Objects.equals(version, other.version) && Objects.equals(serialNumber, other.serialNumber) && Objects.equals(signature, other.signature) && Objects.equals(issuer, other.issuer) && Objects.equals(validity, other.validity) && Objects.equals(subject, other.subject) && Objects.equals(subjectPublicKeyInfo, other.subjectPublicKeyInfo) && Objects.equals(issuerUniqueID, other.issuerUniqueID) && Objects.equals(subjectUniqueID, other.subjectUniqueID) && Objects.equals(extensions, other.extensions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, serialNumber, signature, issuer, validity, subject, subjectPublicKeyInfo, issuerUniqueID, subjectUniqueID, extensions);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (version != null) version.print(out, "version", level + 1);
        if (serialNumber != null) serialNumber.print(out, "serialNumber", level + 1);
        if (signature != null) signature.print(out, "signature", level + 1);
        if (issuer != null) issuer.print(out, "issuer", level + 1);
        if (validity != null) validity.print(out, "validity", level + 1);
        if (subject != null) subject.print(out, "subject", level + 1);
        if (subjectPublicKeyInfo != null) subjectPublicKeyInfo.print(out, "subjectPublicKeyInfo", level + 1);
        if (issuerUniqueID != null) issuerUniqueID.print(out, "issuerUniqueID", level + 1);
        if (subjectUniqueID != null) subjectUniqueID.print(out, "subjectUniqueID", level + 1);
        if (extensions != null) extensions.print(out, "extensions", level + 1);
        indent(out, level);
        out.println("}");
    }
}
