// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling CAKeyUpdAnnContent from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Null;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import java.io.IOException;
import tr.gov.norverix.uekae.esya.asn.crmf.CertReqMessages;
import tr.gov.norverix.uekae.esya.asn.pkcs10.CertificationRequest;

/*
 * PKIBody ::= CHOICE { ir [0] CertReqMessages, cr [2] CertReqMessages, p10cr [4] CertificationRequest, popdecc [5] POPODecKeyChallContent,
 *     popdecr [6] POPODecKeyRespContent, kur [7] CertReqMessages, krr [9] CertReqMessages, krp [10] KeyRecRepContent, rr [11] RevReqContent,
 *     rp [12] RevRepContent, ccr [13] CertReqMessages, ckuann [15] CAKeyUpdAnnContent, rann [17] RevAnnContent, crlann [18] CRLAnnContent,
 *     pkiconf [19] NULL, nested [20] PKIMessages, genm [21] GenMsgContent, genp [22] GenRepContent, error [23] ErrorMsgContent,
 *     certConf [24] CertConfirmContent, pollReq [25] PollReqContent, pollRep [26] PollRepContent }  -- EXPLICIT TAGS; alternatives without a class here are left out
 */
public class PKIBody extends Asn1Choice {
    private static final long serialVersionUID = 55L;

    public static final byte _IR = 1;
    public static final byte _CR = 2;
    public static final byte _P10CR = 3;
    public static final byte _POPDECC = 4;
    public static final byte _POPDECR = 5;
    public static final byte _KUR = 6;
    public static final byte _KRR = 7;
    public static final byte _KRP = 8;
    public static final byte _RR = 9;
    public static final byte _RP = 10;
    public static final byte _CCR = 11;
    public static final byte _CKUANN = 12;
    public static final byte _RANN = 13;
    public static final byte _CRLANN = 14;
    public static final byte _PKICONF = 15;
    public static final byte _NESTED = 16;
    public static final byte _GENM = 17;
    public static final byte _GENP = 18;
    public static final byte _ERROR = 19;
    public static final byte _CERTCONF = 20;
    public static final byte _POLLREQ = 21;
    public static final byte _POLLREP = 22;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public PKIBody() {
    }

    public PKIBody(byte choiceID, Asn1Type element) {
        setElement(choiceID, element);
    }

    /**
     * A body tagged [1], [3], [8], [14] or [16] (the ip, cp, kup, ccp and cann alternatives of the
     * CMP PKIBody CHOICE) falls through to Asn1InvalidChoiceOptionException in this stub. A class
     * generated from the full CHOICE decodes them, so a message with, for example, an ip body
     * cannot be read through this stub.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int explicitLen) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        buffer.mark(8);
        int len = buffer.decodeTagAndLength(tag);
        if (tag.equals((short) 128, (short) 32, 0)) {
            CertReqMessages element = new CertReqMessages();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_IR, element);
        } else if (tag.equals((short) 128, (short) 32, 2)) {
            CertReqMessages element = new CertReqMessages();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_CR, element);
        } else if (tag.equals((short) 128, (short) 32, 4)) {
            CertificationRequest element = new CertificationRequest();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_P10CR, element);
        } else if (tag.equals((short) 128, (short) 32, 5)) {
            POPODecKeyChallContent element = new POPODecKeyChallContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_POPDECC, element);
        } else if (tag.equals((short) 128, (short) 32, 6)) {
            POPODecKeyRespContent element = new POPODecKeyRespContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_POPDECR, element);
        } else if (tag.equals((short) 128, (short) 32, 7)) {
            CertReqMessages element = new CertReqMessages();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_KUR, element);
        } else if (tag.equals((short) 128, (short) 32, 9)) {
            CertReqMessages element = new CertReqMessages();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_KRR, element);
        } else if (tag.equals((short) 128, (short) 32, 10)) {
            KeyRecRepContent element = new KeyRecRepContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_KRP, element);
        } else if (tag.equals((short) 128, (short) 32, 11)) {
            RevReqContent element = new RevReqContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_RR, element);
        } else if (tag.equals((short) 128, (short) 32, 12)) {
            RevRepContent element = new RevRepContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_RP, element);
        } else if (tag.equals((short) 128, (short) 32, 13)) {
            CertReqMessages element = new CertReqMessages();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_CCR, element);
        } else if (tag.equals((short) 128, (short) 32, 15)) {
            CAKeyUpdAnnContent element = new CAKeyUpdAnnContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_CKUANN, element);
        } else if (tag.equals((short) 128, (short) 32, 17)) {
            RevAnnContent element = new RevAnnContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_RANN, element);
        } else if (tag.equals((short) 128, (short) 32, 18)) {
            CRLAnnContent element = new CRLAnnContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_CRLANN, element);
        } else if (tag.equals((short) 128, (short) 32, 19)) {
            Asn1Null element = new Asn1Null();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_PKICONF, element);
        } else if (tag.equals((short) 128, (short) 32, 20)) {
            PKIMessages element = new PKIMessages();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_NESTED, element);
        } else if (tag.equals((short) 128, (short) 32, 21)) {
            GenMsgContent element = new GenMsgContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_GENM, element);
        } else if (tag.equals((short) 128, (short) 32, 22)) {
            GenRepContent element = new GenRepContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_GENP, element);
        } else if (tag.equals((short) 128, (short) 32, 23)) {
            ErrorMsgContent element = new ErrorMsgContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_ERROR, element);
        } else if (tag.equals((short) 128, (short) 32, 24)) {
            CertConfirmContent element = new CertConfirmContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_CERTCONF, element);
        } else if (tag.equals((short) 128, (short) 32, 25)) {
            PollReqContent element = new PollReqContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_POLLREQ, element);
        } else if (tag.equals((short) 128, (short) 32, 26)) {
            PollRepContent element = new PollRepContent();
            element.decode(buffer, true, len);
            if (len == INDEFINITE_LENGTH) matchTag(buffer, Asn1Tag.EOC);
            setElement(_POLLREP, element);
        } else throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    /**
     * This stub has no choice constant for ip, cp, kup, ccp or cann, so it cannot encode those
     * bodies. The full CMP CHOICE allows all five.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int l;
        switch (choiceID) {
            case _IR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 0, l);
            case _CR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 2, l);
            case _P10CR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 4, l);
            case _POPDECC:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 5, l);
            case _POPDECR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 6, l);
            case _KUR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 7, l);
            case _KRR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 9, l);
            case _KRP:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 10, l);
            case _RR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 11, l);
            case _RP:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 12, l);
            case _CCR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 13, l);
            case _CKUANN:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 15, l);
            case _RANN:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 17, l);
            case _CRLANN:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 18, l);
            case _PKICONF:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 19, l);
            case _NESTED:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 20, l);
            case _GENM:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 21, l);
            case _GENP:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 22, l);
            case _ERROR:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 23, l);
            case _CERTCONF:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 24, l);
            case _POLLREQ:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 25, l);
            case _POLLREP:
                l = element.encode(buffer, true);
                return l + buffer.encodeTagAndLength((short) 128, (short) 32, 26, l);
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    @Override
    public String getElemName() {
        switch (choiceID) {
            case _IR:
                return "ir";
            case _CR:
                return "cr";
            case _P10CR:
                return "p10cr";
            case _POPDECC:
                return "popdecc";
            case _POPDECR:
                return "popdecr";
            case _KUR:
                return "kur";
            case _KRR:
                return "krr";
            case _KRP:
                return "krp";
            case _RR:
                return "rr";
            case _RP:
                return "rp";
            case _CCR:
                return "ccr";
            case _CKUANN:
                return "ckuann";
            case _RANN:
                return "rann";
            case _CRLANN:
                return "crlann";
            case _PKICONF:
                return "pkiconf";
            case _NESTED:
                return "nested";
            case _GENM:
                return "genm";
            case _GENP:
                return "genp";
            case _ERROR:
                return "error";
            case _CERTCONF:
                return "certConf";
            case _POLLREQ:
                return "pollReq";
            case _POLLREP:
                return "pollRep";
            default:
                return "UNDEFINED";
        }
    }

    public void set_ir(CertReqMessages element) {
        setElement(_IR, element);
    }

    public void set_cr(CertReqMessages element) {
        setElement(_CR, element);
    }

    public void set_p10cr(CertificationRequest element) {
        setElement(_P10CR, element);
    }

    public void set_popdecc(POPODecKeyChallContent element) {
        setElement(_POPDECC, element);
    }

    public void set_popdecr(POPODecKeyRespContent element) {
        setElement(_POPDECR, element);
    }

    public void set_kur(CertReqMessages element) {
        setElement(_KUR, element);
    }

    public void set_krr(CertReqMessages element) {
        setElement(_KRR, element);
    }

    public void set_krp(KeyRecRepContent element) {
        setElement(_KRP, element);
    }

    public void set_rr(RevReqContent element) {
        setElement(_RR, element);
    }

    public void set_rp(RevRepContent element) {
        setElement(_RP, element);
    }

    public void set_ccr(CertReqMessages element) {
        setElement(_CCR, element);
    }

    public void set_ckuann(CAKeyUpdAnnContent element) {
        setElement(_CKUANN, element);
    }

    public void set_rann(RevAnnContent element) {
        setElement(_RANN, element);
    }

    public void set_crlann(CRLAnnContent element) {
        setElement(_CRLANN, element);
    }

    public void set_pkiconf(Asn1Null element) {
        setElement(_PKICONF, element);
    }

    public void set_nested(PKIMessages element) {
        setElement(_NESTED, element);
    }

    public void set_genm(GenMsgContent element) {
        setElement(_GENM, element);
    }

    public void set_genp(GenRepContent element) {
        setElement(_GENP, element);
    }

    public void set_error(ErrorMsgContent element) {
        setElement(_ERROR, element);
    }

    public void set_certConf(CertConfirmContent element) {
        setElement(_CERTCONF, element);
    }

    public void set_pollReq(PollReqContent element) {
        setElement(_POLLREQ, element);
    }

    public void set_pollRep(PollRepContent element) {
        setElement(_POLLREP, element);
    }
}
