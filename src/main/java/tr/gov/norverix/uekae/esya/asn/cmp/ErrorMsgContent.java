package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Asn.1 ErrorMsgContent class.
 */
public class ErrorMsgContent extends Asn1Type {

    private static final long serialVersionUID = 55L;
    private static final String[] messages;
    public PKIStatusInfo pKIStatusInfo;
    public Asn1Integer errorCode;
    public PKIFreeText errorDetails;

    // Builds the message table by XOR-decoding each entry in turn
    static {
        String q = "";
        String[] r = new String[6];

        int j = -1;

        outer:
        for (;;) {
            char[] chars = q.toCharArray();
            int length = chars.length;
            int index = 0;
            int pending = (length <= 1) ? 1 : 0;

            for (;;) {
                if (pending != 0) {
                    int k = index;
                    do {
                        chars[index] = (char) (chars[index] ^ (k % 5 == 0 ? 41 : k % 5 == 1 ? 110
                                : k % 5 == 2 ? 24 : k % 5 == 3 ? 39 : 75));
                        k++;
                        index = k;
                        break;
                    } while (length == 0);

                    index = k;
                    pending = 0;

                    continue;
                }

                if (length <= index)
                    break;
                pending = 1;
            }

            String str = new String(chars).intern();
            switch (j) {

                case 4:
                    r[5] = str;
                    messages = r;
                    setKey(KeyHolder.KeyIdentifiers);
                    break outer;

                case 0:
                    r[1] = str;
                    q = "";
                    j = 1;
                    break;

                case 1:
                    r[2] = str;
                    q = "";
                    j = 2;
                    break;

                case 2:
                    r[3] = str;
                    q = "";
                    j = 3;
                    break;

                case 3:
                    r[4] = str;
                    q = "";
                    j = 4;
                    break;

                default:
                    r[0] = str;
                    q = "";
                    j = 0;
                    break;

            }
        }
    }

    /**
     * Constructor for the ErrorMsgContent class.
     */
    public ErrorMsgContent() {
        init();
    }

    /**
     * Constructor for the ErrorMsgContent class
     * the class elements will be initialized with the supplied parameter values
     * @param pKIStatusInfo pKIStatusInfo
     */
    public ErrorMsgContent(PKIStatusInfo pKIStatusInfo) {
        this.pKIStatusInfo = pKIStatusInfo;
    }

    /**
     * Constructor for the ErrorMsgContent class
     * the class elements will be initialized with the supplied parameter values
     * @param pKIStatusInfo pKIStatusInfo
     * @param errorCode error code value - optional
     * @param errorDetails error details - optional
     */
    public ErrorMsgContent(PKIStatusInfo pKIStatusInfo, long errorCode,
            PKIFreeText errorDetails) {
        this.pKIStatusInfo = pKIStatusInfo;
        this.errorCode = new Asn1Integer(errorCode);
        this.errorDetails = errorDetails;
    }

    /**
     * Constructor for the ErrorMsgContent class
     * the class elements will be initialized with the supplied parameter values
     * @param pKIStatusInfo pKIStatusInfo
     * @param errorCode error code value - optional
     * @param errorDetails error details - optional
     */
    public ErrorMsgContent(PKIStatusInfo pKIStatusInfo, Asn1Integer errorCode,
            PKIFreeText errorDetails) {
        this.pKIStatusInfo = pKIStatusInfo;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    /**
     * Decode method.
     * 
     * @param	buffer	Buffer to decode data from.
     * @param	explicit	Whether to decode a tag and length before data.
     * @param	tlvLength	Defined length, in bytes, of the data.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
            int tlvLength) throws Asn1Exception, IOException {
        boolean isExplicit = explicit;
        boolean cleanup = PKIStatusInfo.breakFlag;
        int elmtTlvLength = tlvLength;

        if (isExplicit) {

            try {
                elmtTlvLength = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e0) {
                throw e0;
            }
        }
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer,
                elmtTlvLength);
        IntHolder l = new IntHolder();

        try {

            if (context.matchElemTag((short) 0, (short) 32, 16, l, false)) {
                pKIStatusInfo = new PKIStatusInfo();

                pKIStatusInfo.decode(buffer, true, l.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, messages[1]);
            }
            if (cleanup) {
                throw new Asn1MissingRequiredException(buffer, messages[1]);
            }
        } catch (Asn1Exception e0) {
            throw e0;
        }

        try {

            if (context.matchElemTag((short) 0, (short) 0, 2, l, false)) {
                errorCode = new Asn1Integer();

                errorCode.decode(buffer, true, l.value);
            }
        } catch (Asn1Exception e0) {
            throw e0;
        }

        try {

            if (context.matchElemTag((short) 0, (short) 32, 16, l, false)) {
                errorDetails = new PKIFreeText();

                errorDetails.decode(buffer, true, l.value);
            }
        } catch (Asn1Exception e0) {
            throw e0;
        }

        if (!context.expired()) {

            try {
                Asn1Tag tag = buffer.peekTag();

                if (!tag.equals((short) 0, (short) 32, 16)
                        && !tag.equals((short) 0, (short) 0, 2)) {
                    return;
                }
                throw new Asn1SeqOrderException();
            } catch (Asn1Exception e0) {
                throw e0;
            }
        }
    }

    /**
     * This Class method is responsible for encoding an instance of the
     * associated ASN.1 type into a complete or partial BER/DER data stream.
     * 
     * @param	buffer	Encode buffer which will accept the encoded data
     *                  stream.
     * @param	explicit If true then a preceding tag and length should be
     *                   encoded into the stream else the stream should only 
     *                   accept the element type encoding.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        boolean isExplicit = explicit;
        boolean cleanup = PKIStatusInfo.breakFlag;
        int bytesEncoded = 0;

        if (errorDetails != null) {
            bytesEncoded += errorDetails.encode(buffer, true);
        }
        if (errorCode != null) {
            bytesEncoded += errorCode.encode(buffer, true);
        }
        if (pKIStatusInfo != null) {
            bytesEncoded += pKIStatusInfo.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(messages[0]);
        }
        if (cleanup) {
            throw new Asn1MissingRequiredException(messages[0]);
        }
        if (isExplicit) {

            bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    bytesEncoded);
        }

        return bytesEncoded;
    }

    /**
     * init method for the ErrorMsgContent class.
     * This is used to re-initialized the class elements.
     */
    public void init() {
        pKIStatusInfo = null;
        errorCode = null;
        errorDetails = null;
    }

    /**
     * print method for the ErrorMsgContent class.
     * This class writes the values of the class elements to the supplied stream.
     */
    @Override
    public void print(PrintStream ps, String name, int indent) {
        String[] m = messages;

        try {
            indent(ps, indent);
            ps.println(name + m[4]);

            if (pKIStatusInfo != null) {
                pKIStatusInfo.print(ps, m[2], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {

            if (errorCode != null) {
                errorCode.print(ps, m[3], indent + 1);
            }
        } catch (Asn1MissingRequiredException e0) {
            throw e0;
        }

        try {

            if (errorDetails != null) {
                errorDetails.print(ps, m[5], indent + 1);
            }
        } catch (Asn1MissingRequiredException e0) {
            throw e0;
        }
        indent(ps, indent);
        ps.println("");
    }
}
