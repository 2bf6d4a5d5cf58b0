// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling CRLResponse from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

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
 * CRLHash ::= SEQUENCE { hashAlgorithm AlgorithmIdentifier, hashValue OCTET STRING }
 */
public class CRLHash extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public AlgorithmIdentifier hashAlgorithm;
    public Asn1OctetString hashValue;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public CRLHash() {
        init();
    }

    public CRLHash(AlgorithmIdentifier hashAlgorithm, Asn1OctetString hashValue) {
        this.hashAlgorithm = hashAlgorithm;
        this.hashValue = hashValue;
    }

    public void init() {
        hashAlgorithm = null;
        hashValue = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        if (explicit) implicitLen = matchTag(buffer, Asn1Tag.SEQUENCE);
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);
        IntHolder len = new IntHolder();
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            hashAlgorithm = new AlgorithmIdentifier();
            hashAlgorithm.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "hashAlgorithm");
        if (context.matchElemTag((short) 0, (short) 0, 4, len, false)) {
            hashValue = new Asn1OctetString();
            hashValue.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "hashValue");
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 4)) throw new Asn1SeqOrderException();
        }
        while (!context.expired()) buffer.skipElement();  // extension additions
        if (implicitLen == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        if (hashValue == null) throw new Asn1MissingRequiredException("hashValue");
        len += hashValue.encode(buffer, true);
        if (hashAlgorithm == null) throw new Asn1MissingRequiredException("hashAlgorithm");
        len += hashAlgorithm.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CRLHash)) return false;
        CRLHash other = (CRLHash) o;
        return Objects.equals(hashAlgorithm, other.hashAlgorithm) && Objects.equals(hashValue, other.hashValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hashAlgorithm, hashValue);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (hashAlgorithm != null) hashAlgorithm.print(out, "hashAlgorithm", level + 1);
        if (hashValue != null) hashValue.print(out, "hashValue", level + 1);
        indent(out, level);
        out.println("}");
    }
}
