// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling CAKeyUpdAnnContent from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cmp;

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
import tr.gov.norverix.uekae.esya.asn.crmf.EncryptedValue;
import tr.gov.norverix.uekae.esya.asn.crmf.PKIPublicationInfo;

/*
 * CertifiedKeyPair ::= SEQUENCE { certOrEncCert CertOrEncCert, privateKey [0] EXPLICIT EncryptedValue OPTIONAL, publicationInfo [1] EXPLICIT PKIPublicationInfo OPTIONAL }
 */
public class CertifiedKeyPair extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public CertOrEncCert certOrEncCert;
    public EncryptedValue privateKey;  // optional
    public PKIPublicationInfo publicationInfo;  // optional

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public CertifiedKeyPair() {
        init();
    }

    public CertifiedKeyPair(CertOrEncCert certOrEncCert, EncryptedValue privateKey, PKIPublicationInfo publicationInfo) {
        this.certOrEncCert = certOrEncCert;
        this.privateKey = privateKey;
        this.publicationInfo = publicationInfo;
    }

    public void init() {
        certOrEncCert = null;
        privateKey = null;
        publicationInfo = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 128, (short) 32, 0, len, false) || context.matchElemTag((short) 128, (short) 32, 1, len, false)) {
            certOrEncCert = new CertOrEncCert();
            certOrEncCert.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "certOrEncCert");
        if (context.matchElemTag((short) 128, (short) 32, 0, len, true)) {
            privateKey = new EncryptedValue();
            privateKey.decode(buffer, true, len.value);
            if (len.value == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
        }
        if (context.matchElemTag((short) 128, (short) 32, 1, len, true)) {
            publicationInfo = new PKIPublicationInfo();
            publicationInfo.decode(buffer, true, len.value);
            if (len.value == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 128, (short) 32, 0) || tag.equals((short) 128, (short) 32, 1) || tag.equals((short) 128, (short) 32, 0) || tag.equals((short) 128, (short) 32, 1)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (publicationInfo != null) {
            l = publicationInfo.encode(buffer, true);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 1, l);
        }
        if (privateKey != null) {
            l = privateKey.encode(buffer, true);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 0, l);
        }
        if (certOrEncCert == null) throw new Asn1MissingRequiredException("certOrEncCert");
        len += certOrEncCert.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CertifiedKeyPair)) return false;
        CertifiedKeyPair other = (CertifiedKeyPair) o;
        return Objects.equals(certOrEncCert, other.certOrEncCert) && Objects.equals(privateKey, other.privateKey) && Objects.equals(publicationInfo, other.publicationInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(certOrEncCert, privateKey, publicationInfo);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (certOrEncCert != null) certOrEncCert.print(out, "certOrEncCert", level + 1);
        if (privateKey != null) privateKey.print(out, "privateKey", level + 1);
        if (publicationInfo != null) publicationInfo.print(out, "publicationInfo", level + 1);
        indent(out, level);
        out.println("}");
    }
}
