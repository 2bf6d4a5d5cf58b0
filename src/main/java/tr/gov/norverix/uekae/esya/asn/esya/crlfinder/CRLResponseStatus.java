/*
 * Defines the four-valued ENUMERATED status of a CRL response, numbered 0 to 3, with one shared
 * instance per value returned by the static accessors and by valueOf. Decoding from CRLResponse or
 * from the nested Decoder goes through valueOf, so any other number fails with
 * Asn1InvalidEnumException. encode applies the same range check before delegating to
 * Asn1Enumerated. The public static validationFlag is read by CRLResponse and CRLRequestType,
 * which decode or encode successfully only while it is 0. print and toString turn the value into a
 * label from valueNames.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

public class CRLResponseStatus extends Asn1Enumerated {


    private static final long serialVersionUID = 55L;

    /**
     * Index 0 separates the field name from the value, indices 1 to 4 name the statuses
     * (successful is at 4), and index 5 is used for any other value.
     */
    private static final String[] valueNames;

    static {
        // the names are stored XOR-encoded with a five-character key
        String[] encoded = {"", "", "", "", "", ""};
        char[] nameKey = {48, 104, 46, 74, 14};
        valueNames = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                // Uses the same repeating five-character XOR as the other types, with its own key.
                chars[k] ^= nameKey[k % 5];
            }
            valueNames[n] = new String(chars).intern();
        }
        setKey(RuntimeKey.key);
    }

    public static final int _SUCCESSFUL = 0;
    public static final int _NORESULT = 1;
    public static final int _MALFORMEDREQUEST = 2;
    public static final int _INTERNALERROR = 3;

    /**
     * Callers get the same object for a given value, so comparing a decoded status with
     * successful() by == holds.
     */
    protected static final CRLResponseStatus _successful = new CRLResponseStatus(0);
    protected static final CRLResponseStatus _noResult = new CRLResponseStatus(1);
    protected static final CRLResponseStatus _malformedRequest = new CRLResponseStatus(2);
    protected static final CRLResponseStatus _internalError = new CRLResponseStatus(3);


    /**
     * Protected, so instances come only from the accessors or from subclasses.
     */
    protected CRLResponseStatus(int tag) {
        super(tag);
    }

    public static CRLResponseStatus internalError() {
        return _internalError;
    }

    public static CRLResponseStatus malformedRequest() {
        return _malformedRequest;
    }

    public static CRLResponseStatus noResult() {
        return _noResult;
    }

    public static CRLResponseStatus successful() {
        return _successful;
    }

    /**
     * For example, valueOf(2) returns the malformedRequest() instance, and valueOf(4) throws.
     */
    public static CRLResponseStatus valueOf(int value) throws Asn1InvalidEnumException {

        switch (value) {
            case _SUCCESSFUL:
                return successful();

            case _NORESULT:
                return noResult();

            case _MALFORMEDREQUEST:
                return malformedRequest();

            case _INTERNALERROR:
                return internalError();


            default:
                throw new Asn1InvalidEnumException(value);
        }
    }

    /**
     * Mutable shared state that the codecs here read but never write; any nonzero value makes the
     * CRLResponse and CRLRequestType codecs throw.
     */
    public static int validationFlag = 0;

    public int encode(Asn1BerEncodeBuffer berbuf, boolean explicit) throws com.solnero.asn1j.runtime.Asn1Exception {


        // Numbers outside 0 to 3, which only a subclass constructor could create, throw before any
        // byte is written.
        switch (value) {
            case _SUCCESSFUL:
            case _NORESULT:
            case _MALFORMEDREQUEST:
            case _INTERNALERROR:
                return super.encode(berbuf, explicit);


            default: {
                throw new Asn1InvalidEnumException(value);
            }
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Prints the contents of this CRLResponseStatus to the specified
     * print stream, with optional label and indent level.
     */
    public void print(java.io.PrintStream ps, String fieldName, int level) {

        indent(ps, level);
        // valueNames[0] sits between the field name and the status label.
        ps.println(fieldName + valueNames[0] + toString());
    }

    /**
     * Returns the name of this status value.
     *
     * @return String object
     */
    public String toString() {


        switch (value) {
            case _SUCCESSFUL:

                return valueNames[4];

            case _NORESULT:

                return valueNames[1];

            case _MALFORMEDREQUEST:

                return valueNames[2];

            case _INTERNALERROR:

                return valueNames[3];

            default:
                return valueNames[5];
        }

    }

    /**
     * Decodes CRLResponseStatus values from BER encoded data.
     */
    public static class Decoder implements Asn1BerDecoder {

        /**
         * Decodes data into a CRLResponseStatus value.
         *
         * @param berbuf Decode buffer
         */
        public Asn1Type decode(Asn1BerDecodeBuffer berbuf, boolean explicit, int implLen)
                throws Asn1Exception, java.io.IOException {

            // Reads the enumerated number under the caller's tagging and maps it through valueOf,
            // so a shared instance is returned.
            return valueOf(berbuf.decodeEnumValue(explicit, implLen));

        }

    }

    /**
     * Decoder has no fields, so this single instance can be shared by all callers.
     */
    public static final Decoder DECODER = new Decoder();

}
