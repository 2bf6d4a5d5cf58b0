/*
 * Wraps a single X.509 Extension, made of an identifier, a critical flag and a value carried as an
 * octet string of encoded bytes. Constructors accept a raw ASN.1 type that is DER-encoded here,
 * another wrapper whose getEncoded bytes become the value, a decoded Extension, or the encoded
 * extension itself. Accessors return the parts, including a decode buffer over the value so
 * callers can parse its inner structure.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Extension;

public class EExtension extends BaseASNWrapper<Extension> {
    public static boolean bailOut;

    /**
     * The Extension starts with a null value, which is replaced by the DER encoding of value. Any
     * encoding failure is rethrown as an ESYAException whose message is errorPrefix followed by
     * the identifier.
     */
    public EExtension(Asn1ObjectIdentifier oid, boolean critical, Asn1Type value) throws ESYAException {
        super(new Extension(oid.value, critical, null));

        Asn1DerEncodeBuffer encodeBuffer = new Asn1DerEncodeBuffer();
        try {
            value.encode(encodeBuffer);
        } catch (Exception e) {
            throw new ESYAException(errorPrefix + oid, e);
        }
        // getMsgCopy returns the finished encoding, which becomes the contents of the octet
        // string.
        mObject.extnValue = new Asn1OctetString(encodeBuffer.getMsgCopy());
    }

    public EExtension(Asn1ObjectIdentifier oid, boolean critical, BaseASNWrapper value) throws ESYAException {
        super(new Extension(oid.value, critical, value.getEncoded()));
    }

    public EExtension(Extension extension) {
        super(extension);
    }

    public EExtension(byte[] extensionAsn) throws ESYAException {
        super(extensionAsn, new Extension());
    }

    public Asn1ObjectIdentifier getIdentifier() {
        return mObject.extnID;
    }

    public byte[] getValue() {
        return mObject.extnValue.value;
    }

    /**
     * A new buffer is created on every call, so each caller reads the value from its first byte.
     */
    public Asn1DerDecodeBuffer getValueAsDecodeBuffer() {
        return new Asn1DerDecodeBuffer(mObject.extnValue.value);
    }

    public boolean isCritical() {
        return mObject.critical.value;
    }

    /**
     * Used only as the start of the error message in the Asn1Type constructor.
     */
    private static final String errorPrefix;

    // Decodes the XOR-masked error message prefix.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int position = index;
                while (true) {
                    char current = chars[index];
                    int mod = position % 5;
                    // The same scheme: each character is XORed with one of five constants chosen
                    // by its position mod 5.
                    chars[index] = (char) (current ^ (mod == 0 ? 76 : mod == 1 ? 95 : mod == 2 ? 93 : mod == 3 ? 79 : 58));
                    position++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        errorPrefix = new String(chars).intern();
    }
}
