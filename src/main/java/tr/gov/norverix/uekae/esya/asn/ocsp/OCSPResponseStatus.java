/*
 * Represents the OCSP response status as an ASN.1 ENUMERATED with six allowed codes: 0, 1, 2, 3, 5
 * and 6, with no code 4. The static block builds one shared instance for each code. The accessors,
 * valueOf and the Decoder all return those instances, so decoded values can be compared by
 * reference with successful() and the others. encode checks the value again before handing it to
 * the base encoder. toString and print turn the value into a label taken from statusNames.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class OCSPResponseStatus extends Asn1Enumerated {
    public static final int _INTERNALERROR = 2;
    public static final int _MALFORMEDREQUEST = 1;
    public static final int _SIGREQUIRED = 5;
    public static final int _SUCCESSFUL = 0;
    public static final int _TRYLATER = 3;
    public static final int _UNAUTHORIZED = 6;
    private static final long serialVersionUID = 55;
    /**
     * Labels are indexed by position, not by status code. print uses index 0 between the prefix
     * and the name, and toString picks one of indexes 1 to 7 for each value, with index 2 for any
     * value outside the six codes.
     */
    private static final String[] statusNames = {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
    };
    protected static final OCSPResponseStatus _internalError;
    protected static final OCSPResponseStatus _malformedRequest;
    protected static final OCSPResponseStatus _sigRequired;
    protected static final OCSPResponseStatus _successful;
    protected static final OCSPResponseStatus _tryLater;
    protected static final OCSPResponseStatus _unauthorized;
    public static final Decoder DECODER;
    static {
        setKey(KeyConstants.KeyIdentifiers);
        // Each code gets exactly one instance, and it is never rebuilt, so every caller of the
        // accessors or valueOf receives the same object for a given code.
        _successful = new OCSPResponseStatus(_SUCCESSFUL);
        _malformedRequest = new OCSPResponseStatus(_MALFORMEDREQUEST);
        _internalError = new OCSPResponseStatus(_INTERNALERROR);
        _tryLater = new OCSPResponseStatus(_TRYLATER);
        _sigRequired = new OCSPResponseStatus(_SIGREQUIRED);
        _unauthorized = new OCSPResponseStatus(_UNAUTHORIZED);
        DECODER = new Decoder();
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String unmask(String s) {
        char[] cs = s.toCharArray();
        for (int j = 0; j < cs.length; j++) {
            // The key position cycles every five characters, so the character at index 7 uses k =
            // 2 and is XORed with 104. Because XOR is its own inverse, the same routine both masks
            // and unmasks.
            int k = j % 5;
            cs[j] = (char) ((k == 0 ? 110 : k == 1 ? 75 : k == 2 ? 104 : k == 3 ? 57 : 59) ^ cs[j]);
        }
        return new String(cs).intern();
    }

    /**
     * The constructor is protected, so outside code obtains instances only through the accessors
     * or valueOf. A subclass can still create other values, and encode and toString handle those
     * by their numeric value.
     */
    protected OCSPResponseStatus(int value) {
        super(value);
    }

    public static OCSPResponseStatus internalError() {
        return _internalError;
    }

    public static OCSPResponseStatus malformedRequest() {
        return _malformedRequest;
    }

    public static OCSPResponseStatus sigRequired() {
        return _sigRequired;
    }

    public static OCSPResponseStatus successful() {
        return _successful;
    }

    public static OCSPResponseStatus tryLater() {
        return _tryLater;
    }

    public static OCSPResponseStatus unauthorized() {
        return _unauthorized;
    }

    /**
     * Maps a raw code to its shared instance. For example, valueOf(5) returns sigRequired(), while
     * valueOf(4) or any negative code throws Asn1InvalidEnumException instead of producing an
     * unknown status.
     */
    public static OCSPResponseStatus valueOf(int i) throws Asn1InvalidEnumException {
        switch(i) {
            case 0:
                return OCSPResponseStatus.successful();

            case 1:
                return OCSPResponseStatus.malformedRequest();

            case 2:
                return OCSPResponseStatus.internalError();

            case 3:
                return OCSPResponseStatus.tryLater();

            case 5:
                return OCSPResponseStatus.sigRequired();

            case 6:
                return OCSPResponseStatus.unauthorized();

            default:
                throw new Asn1InvalidEnumException(i);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodebuffer, boolean explicit)
            throws Asn1Exception {
        // Rejects any value outside the six codes, for example one set by a subclass, before any
        // bytes reach the buffer. The returned length is whatever the base encoder writes.
        switch (value) {
            case _SUCCESSFUL:
            case _MALFORMEDREQUEST:
            case _INTERNALERROR:
            case _TRYLATER:
            case _SIGREQUIRED:
            case _UNAUTHORIZED:
                break;
            default:
                throw new Asn1InvalidEnumException(value);
        }
        return super.encode(encodebuffer, explicit);
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void print(PrintStream printstream, String s, int i) {
        indent(printstream, i);
        // Writes the caller's prefix, then the label at index 0, then the name from toString, all
        // on one indented line.
        printstream.println((new StringBuilder()).append(s).append(statusNames[0]).append(toString()).toString());
    }

    @Override
    public String toString() {
        // Index order differs from code order: _SUCCESSFUL (0) reads index 5 and _UNAUTHORIZED (6)
        // reads index 1. Any other value falls through to index 2 rather than throwing.
        switch (value) {
            case _SUCCESSFUL:
                return statusNames[5];
            case _MALFORMEDREQUEST:
                return statusNames[4];
            case _INTERNALERROR:
                return statusNames[6];
            case _TRYLATER:
                return statusNames[7];
            case _SIGREQUIRED:
                return statusNames[3];
            case _UNAUTHORIZED:
                return statusNames[1];
            default:
                return statusNames[2];
        }
    }

    public static class Decoder implements Asn1BerDecoder {

        @Override
        public Asn1Type decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean flag,
                               int i)
                throws Asn1Exception, IOException {
            // Reads the enumerated integer using the caller's explicit flag and implicit length,
            // then valueOf maps it to a shared instance. An unknown code therefore surfaces as
            // Asn1InvalidEnumException during decoding.
            return OCSPResponseStatus.valueOf(asn1berdecodebuffer.decodeEnumValue(flag, i));
        }

    }

}
