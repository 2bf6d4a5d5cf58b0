// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AdministrationDomainName from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import java.io.IOException;

/*
 * Name ::= CHOICE { rdnSequence RDNSequence }
 */
public class Name extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    public static final byte _RDNSEQUENCE = 1;

    static {
        setKey(KeyConstants.KEY);
    }

    public Name() {
    }

    public Name(byte choiceID, Asn1Type element) {
        setElement(choiceID, element);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int explicitLen) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);
        if (tag.equals((short) 0, (short) 32, 16)) {
            buffer.reset();
            RDNSequence element = new RDNSequence();
            element.decode(buffer, true, len);
            setElement(_RDNSEQUENCE, element);
        } else throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int l;
        switch (choiceID) {
            case _RDNSEQUENCE:
                return element.encode(buffer, true);
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    @Override
    public String getElemName() {
        switch (choiceID) {
            case _RDNSEQUENCE:
                return "rdnSequence";
            default:
                return "UNDEFINED";
        }
    }

    public void set_rdnSequence(RDNSequence element) {
        setElement(_RDNSEQUENCE, element);
    }
}
