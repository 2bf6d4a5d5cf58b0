// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling ATSHashIndex from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Objects;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/*
 * KEKRecipientInfo ::= SEQUENCE { version CMSVersion, kekid KEKIdentifier, keyEncryptionAlgorithm KeyEncryptionAlgorithmIdentifier, encryptedKey EncryptedKey }  -- kekid kept as its encoding
 */
public class KEKRecipientInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;

    public CMSVersion version;
    public Asn1OpenType kekid;
    public AlgorithmIdentifier keyEncryptionAlgorithm;
    public Asn1OctetString encryptedKey;

    static {
        setKey(KeyConstants.DefaultKey);
    }

    public KEKRecipientInfo() {
        init();
    }

    public KEKRecipientInfo(CMSVersion version, Asn1OpenType kekid, AlgorithmIdentifier keyEncryptionAlgorithm, Asn1OctetString encryptedKey) {
        this.version = version;
        this.kekid = kekid;
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        this.encryptedKey = encryptedKey;
    }

    public void init() {
        version = null;
        kekid = null;
        keyEncryptionAlgorithm = null;
        encryptedKey = null;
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
        if (!context.expired()) {
            kekid = new Asn1OpenType();
            // Takes whatever single element follows the version as kekid and keeps its encoding,
            // without checking that it carries the SEQUENCE tag the KEKIdentifier in the
            // definition above has, so a wrongly tagged kekid decodes here instead of raising a
            // tag error the way a decoder for that SEQUENCE type would.
            kekid.decode(buffer, true, 0);
        } else throw new Asn1MissingRequiredException(buffer, "kekid");
        if (context.matchElemTag((short) 0, (short) 32, 16, len, false)) {
            keyEncryptionAlgorithm = new AlgorithmIdentifier();
            keyEncryptionAlgorithm.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "keyEncryptionAlgorithm");
        if (context.matchElemTag((short) 0, (short) 0, 4, len, false)) {
            encryptedKey = new Asn1OctetString();
            encryptedKey.decode(buffer, true, len.value);
        } else throw new Asn1MissingRequiredException(buffer, "encryptedKey");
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
        if (encryptedKey == null) throw new Asn1MissingRequiredException("encryptedKey");
        len += encryptedKey.encode(buffer, true);
        if (keyEncryptionAlgorithm == null) throw new Asn1MissingRequiredException("keyEncryptionAlgorithm");
        len += keyEncryptionAlgorithm.encode(buffer, true);
        if (kekid == null) throw new Asn1MissingRequiredException("kekid");
        len += kekid.encode(buffer, true);
        if (version == null) throw new Asn1MissingRequiredException("version");
        len += version.encode(buffer, true);
        return explicit ? len + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len) : len;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KEKRecipientInfo)) return false;
        KEKRecipientInfo other = (KEKRecipientInfo) o;
        return Objects.equals(version, other.version) && Objects.equals(kekid, other.kekid) && Objects.equals(keyEncryptionAlgorithm, other.keyEncryptionAlgorithm) && Objects.equals(encryptedKey, other.encryptedKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, kekid, keyEncryptionAlgorithm, encryptedKey);
    }

    @Override
    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " {");
        if (version != null) version.print(out, "version", level + 1);
        if (kekid != null) kekid.print(out, "kekid", level + 1);
        if (keyEncryptionAlgorithm != null) keyEncryptionAlgorithm.print(out, "keyEncryptionAlgorithm", level + 1);
        if (encryptedKey != null) encryptedKey.print(out, "encryptedKey", level + 1);
        indent(out, level);
        out.println("}");
    }
}
