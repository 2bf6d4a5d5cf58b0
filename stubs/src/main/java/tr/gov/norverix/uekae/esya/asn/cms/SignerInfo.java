// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling ATSHashIndex from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cms;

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
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/*
 * SignerInfo ::= SEQUENCE {
 *     version CMSVersion, sid SignerIdentifier, digestAlgorithm DigestAlgorithmIdentifier,
 *     signedAttrs [0] IMPLICIT SignedAttributes OPTIONAL, signatureAlgorithm SignatureAlgorithmIdentifier,
 *     signature SignatureValue, unsignedAttrs [1] IMPLICIT UnsignedAttributes OPTIONAL }
 */
public class SignerInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public CMSVersion version;
    public SignerIdentifier sid;
    public AlgorithmIdentifier digestAlgorithm;
    public SignedAttributes signedAttrs;  // optional
    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1OctetString signature;
    public UnsignedAttributes unsignedAttrs;  // optional

    static {
        setKey(KeyConstants.DefaultKey);
    }

    public SignerInfo() {
        init();
    }

    public SignerInfo(CMSVersion version, SignerIdentifier sid, AlgorithmIdentifier digestAlgorithm, SignedAttributes signedAttrs, AlgorithmIdentifier signatureAlgorithm, Asn1OctetString signature, UnsignedAttributes unsignedAttrs) {
        this.version = version;
        this.sid = sid;
        this.digestAlgorithm = digestAlgorithm;
        this.signedAttrs = signedAttrs;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
        this.unsignedAttrs = unsignedAttrs;
    }

    public void init() {
        version = null;
        sid = null;
        digestAlgorithm = null;
        signedAttrs = null;
        signatureAlgorithm = null;
        signature = null;
        unsignedAttrs = null;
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
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false) || context.matchElemTag((short) 128, (short) 0, 0, len, false)) {
            sid = new SignerIdentifier();
            sid.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "sid");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            digestAlgorithm = new AlgorithmIdentifier();
            digestAlgorithm.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "digestAlgorithm");
        if (context.matchElemTag((short) 128, (short) 32, 0, len, true)) {
            signedAttrs = new SignedAttributes();
            signedAttrs.decode(buffer, false, len.value);
        }
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            signatureAlgorithm = new AlgorithmIdentifier();
            signatureAlgorithm.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "signatureAlgorithm");
        if (context.matchElemTag((short) 0, (short) 0, 4, len, false)) {
            signature = new Asn1OctetString();
            signature.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "signature");
        if (context.matchElemTag((short) 128, (short) 32, 1, len, true)) {
            unsignedAttrs = new UnsignedAttributes();
            unsignedAttrs.decode(buffer, false, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 2) || tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 128, (short) 0, 0) || tag.equals((short) 128, (short) 32, 0) || tag.equals((short) 0, (short) 0, 4) || tag.equals((short) 128, (short) 32, 1)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (unsignedAttrs != null) {
            l = unsignedAttrs.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 1, l);
        }
        if (signature == null) throw new Asn1MissingRequiredException("signature");
        len += signature.encode(buffer, true);
        if (signatureAlgorithm == null) throw new Asn1MissingRequiredException("signatureAlgorithm");
        len += signatureAlgorithm.encode(buffer, true);
        if (signedAttrs != null) {
            l = signedAttrs.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 0, l);
        }
        if (digestAlgorithm == null) throw new Asn1MissingRequiredException("digestAlgorithm");
        len += digestAlgorithm.encode(buffer, true);
        if (sid == null) throw new Asn1MissingRequiredException("sid");
        len += sid.encode(buffer, true);
        if (version == null) throw new Asn1MissingRequiredException("version");
        len += version.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SignerInfo)) return false;
        SignerInfo other = (SignerInfo) o;
        return Objects.equals(version, other.version) && Objects.equals(sid, other.sid) && Objects.equals(digestAlgorithm, other.digestAlgorithm) && Objects.equals(signedAttrs, other.signedAttrs) && Objects.equals(signatureAlgorithm, other.signatureAlgorithm) && Objects.equals(signature, other.signature) && Objects.equals(unsignedAttrs, other.unsignedAttrs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, sid, digestAlgorithm, signedAttrs, signatureAlgorithm, signature, unsignedAttrs);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (version != null) version.print(out, "version", level + 1);
        if (sid != null) sid.print(out, "sid", level + 1);
        if (digestAlgorithm != null) digestAlgorithm.print(out, "digestAlgorithm", level + 1);
        if (signedAttrs != null) signedAttrs.print(out, "signedAttrs", level + 1);
        if (signatureAlgorithm != null) signatureAlgorithm.print(out, "signatureAlgorithm", level + 1);
        if (signature != null) signature.print(out, "signature", level + 1);
        if (unsignedAttrs != null) unsignedAttrs.print(out, "unsignedAttrs", level + 1);
        indent(out, level);
        out.println("}");
    }
}
