// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling CAKeyUpdAnnContent from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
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
 * CertResponse ::= SEQUENCE { certReqId INTEGER, status PKIStatusInfo, certifiedKeyPair CertifiedKeyPair OPTIONAL, rspInfo OCTET STRING OPTIONAL }
 */
public class CertResponse extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public Asn1BigInteger certReqId;
    public PKIStatusInfo status;
    public CertifiedKeyPair certifiedKeyPair;  // optional
    public Asn1OctetString rspInfo;  // optional

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public CertResponse() {
        init();
    }

    public CertResponse(Asn1BigInteger certReqId, PKIStatusInfo status, CertifiedKeyPair certifiedKeyPair, Asn1OctetString rspInfo) {
        this.certReqId = certReqId;
        this.status = status;
        this.certifiedKeyPair = certifiedKeyPair;
        this.rspInfo = rspInfo;
    }

    public void init() {
        certReqId = null;
        status = null;
        certifiedKeyPair = null;
        rspInfo = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            certReqId = new Asn1BigInteger();
            certReqId.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "certReqId");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            status = new PKIStatusInfo();
            status.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "status");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            certifiedKeyPair = new CertifiedKeyPair();
            certifiedKeyPair.decode(buffer, true, len.value);
        }
        if (context.matchElemTag((short) 0, (short) 0, 4, len, false)) {
            rspInfo = new Asn1OctetString();
            rspInfo.decode(buffer, true, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 2) || tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 4)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (rspInfo != null) {
            len += rspInfo.encode(buffer, true);
        }
        if (certifiedKeyPair != null) {
            len += certifiedKeyPair.encode(buffer, true);
        }
        if (status == null) throw new Asn1MissingRequiredException("status");
        len += status.encode(buffer, true);
        if (certReqId == null) throw new Asn1MissingRequiredException("certReqId");
        len += certReqId.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CertResponse)) return false;
        CertResponse other = (CertResponse) o;
        return Objects.equals(certReqId, other.certReqId) && Objects.equals(status, other.status) && Objects.equals(certifiedKeyPair, other.certifiedKeyPair) && Objects.equals(rspInfo, other.rspInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(certReqId, status, certifiedKeyPair, rspInfo);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (certReqId != null) certReqId.print(out, "certReqId", level + 1);
        if (status != null) status.print(out, "status", level + 1);
        if (certifiedKeyPair != null) certifiedKeyPair.print(out, "certifiedKeyPair", level + 1);
        if (rspInfo != null) rspInfo.print(out, "rspInfo", level + 1);
        indent(out, level);
        out.println("}");
    }
}
