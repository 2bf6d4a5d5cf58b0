// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling BasicOCSPResponse from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Null;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import java.io.IOException;

/*
 * CertStatus ::= CHOICE { good [0] IMPLICIT NULL, revoked [1] IMPLICIT RevokedInfo, unknown [2] IMPLICIT NULL }
 */
public class CertStatus extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    public static final byte _GOOD = 1;
    public static final byte _REVOKED = 2;
    public static final byte _UNKNOWN = 3;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public CertStatus() {
    }

    public CertStatus(byte choiceID, Asn1Type element) {
        setElement(choiceID, element);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int explicitLen) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);
        if (tag.equals((short) 128, (short) 0, 0)) {
            Asn1Null element = new Asn1Null();
            element.decode(buffer, false, len);
            setElement(_GOOD, element);
        } else if (tag.equals((short) 128, (short) 32, 1)) {
            RevokedInfo element = new RevokedInfo();
            element.decode(buffer, false, len);
            setElement(_REVOKED, element);
        } else if (tag.equals((short) 128, (short) 0, 2)) {
            Asn1Null element = new Asn1Null();
            element.decode(buffer, false, len);
            setElement(_UNKNOWN, element);
        } else throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int l;
        switch (choiceID) {
            case _GOOD:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 0, 0, l);
            case _REVOKED:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 1, l);
            case _UNKNOWN:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 0, 2, l);
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    @Override
    public String getElemName() {
        switch (choiceID) {
            case _GOOD:
                return "good";
            case _REVOKED:
                return "revoked";
            case _UNKNOWN:
                return "unknown";
            default:
                return "UNDEFINED";
        }
    }

    public void set_good(Asn1Null element) {
        setElement(_GOOD, element);
    }

    public void set_revoked(RevokedInfo element) {
        setElement(_REVOKED, element);
    }

    public void set_unknown(Asn1Null element) {
        setElement(_UNKNOWN, element);
    }
}
