/*
 * Represents a CHOICE of four tagged alternatives that say which CRL is wanted: a CRL number, a
 * CRL hash, or a not-before or not-after issue time. The inherited element and choiceID hold one
 * alternative at a time, set by the constructor, a set_ method or decode. decode reads one
 * context-specific tag and length, builds the matching alternative and checks how many bytes it
 * consumed. encode writes the held alternative's content first and then its tag and length. Both
 * read the shared CRLResponseStatus.validationFlag: when it is nonzero, decode ends in
 * Asn1InvalidChoiceOptionException and encode never returns a length.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

/**
 * This class corresponds to a CHOICE type.	This choice contains one of the INTEGER, CRLHash or
 * GeneralizedTime values representing the request made to find the CRL.
 */
public class CRLRequestType extends Asn1Choice {


    private static final long serialVersionUID = 55L;

    /**
     * Labels for print and getElemName: print appends index 0 to the field name, indices 1 to 4
     * name the alternatives, and index 5 is returned for any choiceID outside the four constants.
     */
    private static final String[] choiceNames;

    static {
        // the names are stored XOR-encoded with a five-character key
        String[] encoded = {"", "", "", "", "", ""};
        char[] nameKey = {50, 79, 85, 79, 20};
        choiceNames = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            // Each character is XORed with nameKey at position k mod 5, so the key repeats every
            // five characters, and the result is interned.
            for (int k = 0; k < chars.length; k++) {
                chars[k] ^= nameKey[k % 5];
            }
            choiceNames[n] = new String(chars).intern();
        }
        setKey(RuntimeKey.key);
    }

    /* Tag values for all choice alternatives */
    public static final byte _CRLNO = 1;	/* [0] INTEGER */
    /**
     * Each choice ID is one more than the context tag number in its trailing comment (for example,
     * _CRLHASH is 2 for tag [1]); decode and encode translate between the two.
     */
    public static final byte _CRLHASH = 2;	/* [1] CRLHash */
    public static final byte _ISSUEDNOTBEFORE = 3;	/* [2] GeneralizedTime */
    public static final byte _ISSUEDNOTAFTER = 4;	/* [3] GeneralizedTime */


    /**
     * Creates a null CRLRequestType.
     */
    public CRLRequestType() {
        super();
    }

    /**
     * Creates a CRLRequestType with a valid value.
     */
    public CRLRequestType(byte tag, Asn1Type value) {
        // value must have the type that encode casts to for this ID (Asn1BigInteger, CRLHash or
        // Asn1GeneralizedTime), or encode fails on the cast; an ID other than the four constants
        // makes encode throw Asn1InvalidChoiceOptionException.
        setElement(tag, value);
    }


    /**
     * Decodes a CRLRequestType from the specified Asn1BerDecodeBuffer.
     */
    public void decode(Asn1BerDecodeBuffer berbuf, boolean explicit, int implLen) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException {
        // The static flag is read once, so every alternative test below sees the same value.
        int vflags = CRLResponseStatus.validationFlag;
        boolean matched = false;
        Asn1Tag tmpTag = new Asn1Tag();
        int len;


        berbuf.mark(8);
        // len is compared at the end with the bytes actually consumed, unless it equals -9999.
        len = berbuf.decodeTagAndLength(tmpTag);
        {
            // Taken after the header, so the difference at the end measures only the content.
            int startingCount = berbuf.getByteCount();

            // Tag class 128 is context-specific and form 0 is primitive; only the CRLHash
            // alternative at tag 1 expects the constructed form, 32.
            if (tmpTag.equals((short) 128, (short) 0, 0)) {
                Asn1BigInteger element = new Asn1BigInteger();
                element.decode(berbuf, false, len);
                setElement(_CRLNO, element);
                // matched becomes true only when vflags is 0; otherwise the later tests still run,
                // and with none matched the choice option exception is thrown.
                matched = 0 == vflags;
            }

            if (!matched && tmpTag.equals((short) 128, (short) 32, 1)) {
                CRLHash element = new CRLHash();
                element.decode(berbuf, false, len);
                setElement(_CRLHASH, element);
                matched = 0 == vflags;
            }

            if (!matched && tmpTag.equals((short) 128, (short) 0, 2)) {
                Asn1GeneralizedTime element = new Asn1GeneralizedTime(true);
                element.decode(berbuf, false, len);
                setElement(_ISSUEDNOTBEFORE, element);
                matched = 0 == vflags;
            }

            if (!matched && tmpTag.equals((short) 128, (short) 0, 3)) {
                Asn1GeneralizedTime element = new Asn1GeneralizedTime(true);
                element.decode(berbuf, false, len);
                setElement(_ISSUEDNOTAFTER, element);
                matched = 0 == vflags;
            }
            if (!matched)
                throw new Asn1InvalidChoiceOptionException(berbuf, tmpTag);

            int actualLen = berbuf.getByteCount() - startingCount;

            // For example, a header length of 5 with 4 bytes consumed throws
            // Asn1InvalidLengthException.
            if (len != -9999 && len != actualLen) {
                throw new Asn1InvalidLengthException();
            }
        }
    } // decode()

    /**
     * Encodes a CRLRequestType into the specified Asn1BerEncodeBuffer.
     */
    public int encode(Asn1BerEncodeBuffer berbuf, boolean explicit) throws com.solnero.asn1j.runtime.Asn1Exception {
        int vflags = CRLResponseStatus.validationFlag;
        int reallen = 0;

        // Content is encoded first and its length passed to encodeTagAndLength, and reallen sums
        // both: 3 content bytes plus a 2-byte tag and length give 5.
        switch (choiceID) {

            case _CRLNO: {
                int len = ((Asn1BigInteger) getElement()).encode(berbuf, false);
                reallen += len + berbuf.encodeTagAndLength((short) 128, (short) 0, 0, len);
                // When vflags is nonzero there is no return, so control falls into the next case,
                // which casts the same element to that case's type.
                if (0 == vflags) return reallen;
            }

            case _CRLHASH: {
                int len = ((CRLHash) getElement()).encode(berbuf, false);
                reallen += len + berbuf.encodeTagAndLength((short) 128, (short) 32, 1, len);
                if (0 == vflags) return reallen;
            }

            case _ISSUEDNOTBEFORE: {
                int len = ((Asn1GeneralizedTime) getElement()).encode(berbuf, false);
                reallen += len + berbuf.encodeTagAndLength((short) 128, (short) 0, 2, len);
                if (0 == vflags) return reallen;
            }

            case _ISSUEDNOTAFTER: {
                int len = ((Asn1GeneralizedTime) getElement()).encode(berbuf, false);
                reallen += len + berbuf.encodeTagAndLength((short) 128, (short) 0, 3, len);
                if (0 == vflags) return reallen;
            }

            default:
                // Reached for an unset or unknown choiceID, and also by falling through from
                // _ISSUEDNOTAFTER.
                throw new Asn1InvalidChoiceOptionException();
        } // switch
    } // encode()

    /**
     * The label index does not follow the ID order: _CRLNO uses index 2 and _CRLHASH uses index 1.
     */
    public String getElemName() {

        switch (choiceID) {

            case _CRLNO:
                return choiceNames[2];

            case _CRLHASH:
                return choiceNames[1];

            case _ISSUEDNOTBEFORE:
                return choiceNames[3];

            case _ISSUEDNOTAFTER:
                return choiceNames[4];

            default:
                return choiceNames[5];
        }
    }

    /**
     * Prints a CRLRequestType to the specified PrintStream.
     */
    public void print(java.io.PrintStream ps, String fieldName, int level) {

        indent(ps, level);
        // The element is printed one level deeper; a null element prints only this line and the
        // closing line.
        ps.println(fieldName + choiceNames[0]);
        if (element != null)
            element.print(ps, getElemName(), level + 1);
        indent(ps, level);
        ps.println("");
    }

    /**
     * Each setter replaces whatever alternative was held before, because a choice holds only one
     * element.
     */
    public void set_crlNo(Asn1BigInteger value) {
        setElement(_CRLNO, value);
    }

    public void set_crlHash(CRLHash value) {
        setElement(_CRLHASH, value);
    }

    public void set_issuedNotBefore(Asn1GeneralizedTime value) {
        setElement(_ISSUEDNOTBEFORE, value);
    }

    public void set_issuedNotAfter(Asn1GeneralizedTime value) {
        setElement(_ISSUEDNOTAFTER, value);
    }

}
