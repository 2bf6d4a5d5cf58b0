// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling ATSHashIndex from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cms;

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
 * SignedData ::= SEQUENCE {
 *     version CMSVersion, digestAlgorithms DigestAlgorithmIdentifiers, encapContentInfo EncapsulatedContentInfo,
 *     certificates [0] IMPLICIT CertificateSet OPTIONAL, crls [1] IMPLICIT RevocationInfoChoices OPTIONAL, signerInfos SignerInfos }
 */
public class SignedData extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public CMSVersion version;
    public DigestAlgorithmIdentifiers digestAlgorithms;
    public EncapsulatedContentInfo encapContentInfo;
    public CertificateSet certificates;  // optional
    public RevocationInfoChoices crls;  // optional
    public SignerInfos signerInfos;

    static {
        setKey(KeyConstants.DefaultKey);
    }

    public SignedData() {
        init();
    }

    public SignedData(CMSVersion version, DigestAlgorithmIdentifiers digestAlgorithms, EncapsulatedContentInfo encapContentInfo, CertificateSet certificates, RevocationInfoChoices crls, SignerInfos signerInfos) {
        this.version = version;
        this.digestAlgorithms = digestAlgorithms;
        this.encapContentInfo = encapContentInfo;
        this.certificates = certificates;
        this.crls = crls;
        this.signerInfos = signerInfos;
    }

    public void init() {
        version = null;
        digestAlgorithms = null;
        encapContentInfo = null;
        certificates = null;
        crls = null;
        signerInfos = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            version = new CMSVersion();
            version.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "version");
        if (context.matchElemTag((short) 0, (short) 32, 17, len, false)) {
            digestAlgorithms = new DigestAlgorithmIdentifiers();
            digestAlgorithms.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "digestAlgorithms");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            encapContentInfo = new EncapsulatedContentInfo();
            encapContentInfo.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "encapContentInfo");
        if (context.matchElemTag((short) 128, (short) 32, 0, len, true)) {
            certificates = new CertificateSet();
            certificates.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 32, 1, len, true)) {
            crls = new RevocationInfoChoices();
            crls.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 0, (short) 32, 17, len, false)) {
            signerInfos = new SignerInfos();
            signerInfos.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "signerInfos");
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 2) || tag.equals((short) 0, (short) 32, 17) || tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 128, (short) 32, 0) || tag.equals((short) 128, (short) 32, 1)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (signerInfos == null) throw new Asn1MissingRequiredException("signerInfos");
        len += signerInfos.encode(buffer, true);
        if (crls != null) {
            l = crls.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 1, l);
        }
        if (certificates != null) {
            l = certificates.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 0, l);
        }
        if (encapContentInfo == null) throw new Asn1MissingRequiredException("encapContentInfo");
        len += encapContentInfo.encode(buffer, true);
        if (digestAlgorithms == null) throw new Asn1MissingRequiredException("digestAlgorithms");
        len += digestAlgorithms.encode(buffer, true);
        if (version == null) throw new Asn1MissingRequiredException("version");
        len += version.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignedData)) return false;
        SignedData other = (SignedData) o;
        return Objects.equals(version, other.version) && Objects.equals(digestAlgorithms, other.digestAlgorithms) && Objects.equals(encapContentInfo, other.encapContentInfo) && Objects.equals(certificates, other.certificates) && Objects.equals(crls, other.crls) && Objects.equals(signerInfos, other.signerInfos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, digestAlgorithms, encapContentInfo, certificates, crls, signerInfos);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (version != null) version.print(out, "version", level + 1);
        if (digestAlgorithms != null) digestAlgorithms.print(out, "digestAlgorithms", level + 1);
        if (encapContentInfo != null) encapContentInfo.print(out, "encapContentInfo", level + 1);
        if (certificates != null) certificates.print(out, "certificates", level + 1);
        if (crls != null) crls.print(out, "crls", level + 1);
        if (signerInfos != null) signerInfos.print(out, "signerInfos", level + 1);
        indent(out, level);
        out.println("}");
    }
}
