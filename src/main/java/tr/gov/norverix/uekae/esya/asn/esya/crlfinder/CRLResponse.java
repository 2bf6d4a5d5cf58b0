/*
 * Models a SEQUENCE holding a required CRLResponseStatus and an optional
 * CRLResponse_responseBytes. decode reads the status under universal tag 10 (ENUMERATED), then
 * reads responseBytes if a constructed tag 16 (SEQUENCE) follows. It rejects a repeat of either
 * tag left in the sequence as out of order. encode writes the fields in reverse order and then the
 * SEQUENCE header, summing their byte counts. Both methods throw Asn1MissingRequiredException
 * while CRLResponseStatus.validationFlag is nonzero.
 */
package tr.gov.norverix.uekae.esya.asn.esya.crlfinder;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

/**
 * This class corresponds to the CRLResponse SEQUENCE type.
 */

public class CRLResponse extends Asn1Type {


    private static final long serialVersionUID = 55L;

    /**
     * decode and encode use indices 0 and 1 as missing-field names; print uses indices 2 to 4 as
     * labels.
     */
    private static final String[] elementNames;

    static {
        // the names are stored XOR-encoded with a five-character key
        String[] encoded = {"", "", "", "", ""};
        char[] nameKey = {2, 106, 2, 16, 98};
        elementNames = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                chars[k] ^= nameKey[k % 5];
            }
            elementNames[n] = new String(chars).intern();
        }
        setKey(RuntimeKey.key);
    }

    /**
     * Required: encode throws when this field is null.
     */
    public CRLResponseStatus responseStatus;
    // optional field
    public CRLResponse_responseBytes responseBytes;


    /**
     * init leaves both fields null, so encoding a default instance throws until responseStatus is
     * set.
     */
    public CRLResponse() {
        init();
    }

    public CRLResponse(
            CRLResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Constructor for the optional field(responseBytes)
     * */
    public CRLResponse(
            CRLResponseStatus responseStatus,
            CRLResponse_responseBytes responseBytes) {
        this.responseStatus = responseStatus;
        this.responseBytes = responseBytes;
    }

    /**
     * Called at the start of decode so that a reused object keeps no responseBytes from an earlier
     * decode when the field is absent.
     */
    public void init() {
        responseStatus = null;
        responseBytes = null;
    }

    public void decode(Asn1BerDecodeBuffer berbuf, boolean explicit, int implLen) throws Asn1Exception, java.io.IOException {
        // implLen serves as the content length when the caller has already read the SEQUENCE
        // header (explicit false).
        int len = implLen;

        if (explicit)
            len = this.matchTag(berbuf, Asn1Tag.SEQUENCE);

        init();
        Asn1BerDecodeContext subCtx = new Asn1BerDecodeContext(berbuf, len);
        IntHolder val = new IntHolder();
        try {
            // On a match, val receives the element length, which is passed to decodeEnumValue;
            // valueOf then throws Asn1InvalidEnumException for any number outside 0 to 3.
            if (subCtx.matchElemTag((short) 0, (short) 0, 10, val, false)) {
                responseStatus = CRLResponseStatus.valueOf(berbuf.decodeEnumValue(CRLResponseStatus.TAG, true, val.value));
            } else {
                throw new Asn1MissingRequiredException(berbuf, elementNames[0]);
            }
            // Even a status that decoded correctly is reported missing while the shared
            // validationFlag is nonzero.
            if (0 != CRLResponseStatus.validationFlag)
                throw new Asn1MissingRequiredException(berbuf, elementNames[0]);
        } catch (Asn1Exception ex1) {
            throw ex1;
        }

        try {
            // An absent responseBytes is allowed and leaves the field null from init.
            if (subCtx.matchElemTag((short) 0, (short) 32, 16, val, false)) {
                responseBytes = new CRLResponse_responseBytes();
                responseBytes.decode(berbuf, true, val.value);
            }
        } catch (Asn1Exception ex2) {
            throw ex2;
        }

        // Leftover bytes are an error only when the next tag is one of the two already handled;
        // any other trailing tag is left unread.
        if (!subCtx.expired()) {
            Asn1Tag tmpTag = berbuf.peekTag();

            try {
                if (tmpTag.equals((short) 0, (short) 0, 10)) {
                    throw new Asn1SeqOrderException();
                }
                if (tmpTag.equals((short) 0, (short) 32, 16)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ex3) {
                throw ex3;
            }

        }
    }

    public int encode(Asn1BerEncodeBuffer berbuf, boolean explicit) throws Asn1Exception {
        int sublen = 0, len = 0;

        // Fields are written in reverse of the decode order, with the header last, so len is known
        // when the header is written.
        if (null != responseBytes) {
            sublen = responseBytes.encode(berbuf, true);
            len += sublen;
        }

        if (null != responseStatus) {
            sublen = responseStatus.encode(berbuf, true);
            len += sublen;
        } else {
            throw new Asn1MissingRequiredException(elementNames[1]);
        }
        if (0 != CRLResponseStatus.validationFlag)
            throw new Asn1MissingRequiredException(elementNames[1]);


        // With explicit false the caller must add the header; for example, a 3-byte status and 10
        // bytes of responseBytes give 13, or 15 with the 2-byte header.
        if (explicit)
            len += berbuf.encodeTagAndLength(Asn1Tag.SEQUENCE, len);

        return len;
    }

    public void print(java.io.PrintStream ps, String fieldName, int level) {


        indent(ps, level);
        // elementNames[4] follows the field name, and null fields are skipped.
        ps.println(fieldName + elementNames[4]);

        if (null != responseStatus)
            responseStatus.print(ps, elementNames[3], level + 1);


        if (null != responseBytes)
            responseBytes.print(ps, elementNames[2], level + 1);


        indent(ps, level);
        ps.println("");
    }
}
