// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AdministrationDomainName from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1IA5String;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import java.io.IOException;

/*
 * GeneralName ::= CHOICE {
 *     otherName [0] IMPLICIT AnotherName, rfc822Name [1] IMPLICIT IA5String, dNSName [2] IMPLICIT IA5String,
 *     x400Address [3] IMPLICIT ORAddress, directoryName [4] EXPLICIT Name, ediPartyName [5] IMPLICIT EDIPartyName,
 *     uniformResourceIdentifier [6] IMPLICIT IA5String, iPAddress [7] IMPLICIT OCTET STRING, registeredID [8] IMPLICIT OBJECT IDENTIFIER }
 */
public class GeneralName extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    public static final byte _OTHERNAME = 1;
    public static final byte _RFC822NAME = 2;
    public static final byte _DNSNAME = 3;
    public static final byte _X400ADDRESS = 4;
    public static final byte _DIRECTORYNAME = 5;
    public static final byte _EDIPARTYNAME = 6;
    public static final byte _UNIFORMRESOURCEIDENTIFIER = 7;
    public static final byte _IPADDRESS = 8;
    public static final byte _REGISTEREDID = 9;

    static {
        setKey(KeyConstants.KEY);
    }

    public GeneralName() {
    }

    public GeneralName(byte choiceID, Asn1Type element) {
        setElement(choiceID, element);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int explicitLen) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);
        if (tag.equals((short) 128, (short) 32, 0)) {
            AnotherName element = new AnotherName();
            element.decode(buffer, false, len);
            setElement(_OTHERNAME, element);
        } else if (tag.equals((short) 128, (short) 0, 1)) {
            Asn1IA5String element = new Asn1IA5String();
            element.decode(buffer, false, len);
            setElement(_RFC822NAME, element);
        } else if (tag.equals((short) 128, (short) 0, 2)) {
            Asn1IA5String element = new Asn1IA5String();
            element.decode(buffer, false, len);
            setElement(_DNSNAME, element);
        } else if (tag.equals((short) 128, (short) 32, 3)) {
            ORAddress element = new ORAddress();
            element.decode(buffer, false, len);
            setElement(_X400ADDRESS, element);
        } else if (tag.equals((short) 128, (short) 32, 4)) {
            Name element = new Name();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_DIRECTORYNAME, element);
        } else if (tag.equals((short) 128, (short) 32, 5)) {
            EDIPartyName element = new EDIPartyName();
            element.decode(buffer, false, len);
            setElement(_EDIPARTYNAME, element);
        } else if (tag.equals((short) 128, (short) 0, 6)) {
            Asn1IA5String element = new Asn1IA5String();
            element.decode(buffer, false, len);
            setElement(_UNIFORMRESOURCEIDENTIFIER, element);
        } else if (tag.equals((short) 128, (short) 0, 7)) {
            Asn1OctetString element = new Asn1OctetString();
            element.decode(buffer, false, len);
            setElement(_IPADDRESS, element);
        } else if (tag.equals((short) 128, (short) 0, 8)) {
            Asn1ObjectIdentifier element = new Asn1ObjectIdentifier();
            element.decode(buffer, false, len);
            setElement(_REGISTEREDID, element);
        } else throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int l;
        switch (choiceID) {
            case _OTHERNAME:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 0, l);
            case _RFC822NAME:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 0, 1, l);
            case _DNSNAME:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 0, 2, l);
            case _X400ADDRESS:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 3, l);
            case _DIRECTORYNAME:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 4, l);
            case _EDIPARTYNAME:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 5, l);
            case _UNIFORMRESOURCEIDENTIFIER:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 0, 6, l);
            case _IPADDRESS:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 0, 7, l);
            case _REGISTEREDID:
                l = element.encode(buffer, false);
                return l + buffer.encodeTagAndLength((short) 128, (short) 0, 8, l);
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    @Override
    public String getElemName() {
        switch (choiceID) {
            case _OTHERNAME:
                return "otherName";
            case _RFC822NAME:
                return "rfc822Name";
            case _DNSNAME:
                return "dNSName";
            case _X400ADDRESS:
                return "x400Address";
            case _DIRECTORYNAME:
                return "directoryName";
            case _EDIPARTYNAME:
                return "ediPartyName";
            case _UNIFORMRESOURCEIDENTIFIER:
                return "uniformResourceIdentifier";
            case _IPADDRESS:
                return "iPAddress";
            case _REGISTEREDID:
                return "registeredID";
            default:
                return "UNDEFINED";
        }
    }

    public void set_otherName(AnotherName element) {
        setElement(_OTHERNAME, element);
    }

    public void set_rfc822Name(Asn1IA5String element) {
        setElement(_RFC822NAME, element);
    }

    public void set_dNSName(Asn1IA5String element) {
        setElement(_DNSNAME, element);
    }

    public void set_x400Address(ORAddress element) {
        setElement(_X400ADDRESS, element);
    }

    public void set_directoryName(Name element) {
        setElement(_DIRECTORYNAME, element);
    }

    public void set_ediPartyName(EDIPartyName element) {
        setElement(_EDIPARTYNAME, element);
    }

    public void set_uniformResourceIdentifier(Asn1IA5String element) {
        setElement(_UNIFORMRESOURCEIDENTIFIER, element);
    }

    public void set_iPAddress(Asn1OctetString element) {
        setElement(_IPADDRESS, element);
    }

    public void set_registeredID(Asn1ObjectIdentifier element) {
        setElement(_REGISTEREDID, element);
    }
}
