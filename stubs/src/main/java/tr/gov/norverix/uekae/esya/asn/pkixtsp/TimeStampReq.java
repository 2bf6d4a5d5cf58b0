// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling Accuracy from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

/*
 * TimeStampReq ::= SEQUENCE { version INTEGER { v1(1) }, messageImprint MessageImprint, reqPolicy TSAPolicyId OPTIONAL,
 *     nonce INTEGER OPTIONAL, certReq BOOLEAN DEFAULT FALSE, extensions [0] IMPLICIT Extensions OPTIONAL }
 */
public class TimeStampReq extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public TimeStampReq_version version;
    public MessageImprint messageImprint;
    public Asn1ObjectIdentifier reqPolicy;  // optional
    public Asn1BigInteger nonce;  // optional
    public Asn1Boolean certReq;  // optional
    public Extensions extensions;  // optional

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public TimeStampReq() {
        init();
    }

    public TimeStampReq(TimeStampReq_version version, MessageImprint messageImprint, Asn1ObjectIdentifier reqPolicy, Asn1BigInteger nonce, Asn1Boolean certReq, Extensions extensions) {
        this.version = version;
        this.messageImprint = messageImprint;
        this.reqPolicy = reqPolicy;
        this.nonce = nonce;
        this.certReq = certReq;
        this.extensions = extensions;
    }

    public void init() {
        version = null;
        messageImprint = null;
        reqPolicy = null;
        nonce = null;
        certReq = null;
        extensions = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            version = new TimeStampReq_version();
            version.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "version");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            messageImprint = new MessageImprint();
            messageImprint.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "messageImprint");
        if (context.matchElemTag((short) 0, (short) 0, 6, len, false)) {
            reqPolicy = new Asn1ObjectIdentifier();
            reqPolicy.decode(buffer, true, len.value);
        }
        if (context.matchElemTag((short) 0, (short) 0, 2, len, false)) {
            nonce = new Asn1BigInteger();
            nonce.decode(buffer, true, len.value);
        }
        if (context.matchElemTag((short) 0, (short) 0, 1, len, false)) {
            certReq = new Asn1Boolean();
            certReq.decode(buffer, true, len.value);
        }
        if (context.matchElemTag((short) 128, (short) 32, 0, len, true)) {
            extensions = new Extensions();
            extensions.decode(buffer, false, len.value);
        }
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 0, 2) || tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 6) || tag.equals((short) 0, (short) 0, 1) || tag.equals((short) 128, (short) 32, 0)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0, l;
        if (extensions != null) {
            l = extensions.encode(buffer, false);
            len += l + buffer.encodeTagAndLength((short) 128, (short) 32, 0, l);
        }
        if (certReq != null) {
            len += certReq.encode(buffer, true);
        }
        if (nonce != null) {
            len += nonce.encode(buffer, true);
        }
        if (reqPolicy != null) {
            len += reqPolicy.encode(buffer, true);
        }
        if (messageImprint == null) throw new Asn1MissingRequiredException("messageImprint");
        len += messageImprint.encode(buffer, true);
        if (version == null) throw new Asn1MissingRequiredException("version");
        len += version.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeStampReq)) return false;
        TimeStampReq other = (TimeStampReq) o;
        return Objects.equals(version, other.version) && Objects.equals(messageImprint, other.messageImprint) && Objects.equals(reqPolicy, other.reqPolicy) && Objects.equals(nonce, other.nonce) && Objects.equals(certReq, other.certReq) && Objects.equals(extensions, other.extensions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, messageImprint, reqPolicy, nonce, certReq, extensions);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (version != null) version.print(out, "version", level + 1);
        if (messageImprint != null) messageImprint.print(out, "messageImprint", level + 1);
        if (reqPolicy != null) reqPolicy.print(out, "reqPolicy", level + 1);
        if (nonce != null) nonce.print(out, "nonce", level + 1);
        if (certReq != null) certReq.print(out, "certReq", level + 1);
        if (extensions != null) extensions.print(out, "extensions", level + 1);
        indent(out, level);
        out.println("}");
    }
}
