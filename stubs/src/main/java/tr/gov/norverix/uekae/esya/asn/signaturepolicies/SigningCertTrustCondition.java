// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AcceptablePolicySet from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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
 * SigningCertTrustCondition ::= SEQUENCE { signerTrustTrees CertificateTrustTrees, signerRevReq CertRevReq }
 */
public class SigningCertTrustCondition extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public CertificateTrustTrees signerTrustTrees;
    public CertRevReq signerRevReq;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public SigningCertTrustCondition() {
        init();
    }

    public SigningCertTrustCondition(CertificateTrustTrees signerTrustTrees, CertRevReq signerRevReq) {
        this.signerTrustTrees = signerTrustTrees;
        this.signerRevReq = signerRevReq;
    }

    public void init() {
        signerTrustTrees = null;
        signerRevReq = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            signerTrustTrees = new CertificateTrustTrees();
            signerTrustTrees.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "signerTrustTrees");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            signerRevReq = new CertRevReq();
            signerRevReq.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "signerRevReq");
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 32, 16)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (signerRevReq == null) throw new Asn1MissingRequiredException("signerRevReq");
        len += signerRevReq.encode(buffer, true);
        if (signerTrustTrees == null) throw new Asn1MissingRequiredException("signerTrustTrees");
        len += signerTrustTrees.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SigningCertTrustCondition)) return false;
        SigningCertTrustCondition other = (SigningCertTrustCondition) o;
        return Objects.equals(signerTrustTrees, other.signerTrustTrees) && Objects.equals(signerRevReq, other.signerRevReq);
    }

    @Override
    public int hashCode() {
        return Objects.hash(signerTrustTrees, signerRevReq);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (signerTrustTrees != null) signerTrustTrees.print(out, "signerTrustTrees", level + 1);
        if (signerRevReq != null) signerRevReq.print(out, "signerRevReq", level + 1);
        indent(out, level);
        out.println("}");
    }
}
