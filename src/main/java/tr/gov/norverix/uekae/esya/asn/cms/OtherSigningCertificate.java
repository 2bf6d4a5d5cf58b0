/*
 * Maps a two-field ASN.1 SEQUENCE to a Java object, with a required sequence of OtherCertID values
 * followed by an optional sequence of PolicyInformation values, and converts it to and from BER.
 * encode writes the fields last-first into a buffer that grows from the end, then prepends the
 * SEQUENCE header. decode reads them front-to-back, telling them apart only by position because
 * both carry the same SEQUENCE tag. print writes an indented tree of the fields, and fieldLabels
 * provides the names used both in that output and in missing-field errors.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OtherSigningCertificate extends Asn1Type {


    /**
     * Required field: encode throws Asn1MissingRequiredException while it is null, and decode
     * either fills it or throws.
     */
    public _SeqOfOtherCertID certs;


    /**
     * Optional field: null means it is left out of the encoding entirely, and decode leaves it
     * null when no second SEQUENCE follows.
     */
    public _SeqOfPolicyInformation policies;

    /**
     * Starts with both fields null through init, ready for decode to fill.
     */
    public OtherSigningCertificate() {
        super();
        init();
    }

    public OtherSigningCertificate(_SeqOfOtherCertID certs) {
        super();
        this.certs = certs;
    }

    public OtherSigningCertificate(_SeqOfOtherCertID certs, _SeqOfPolicyInformation policies) {
        super();
        this.certs = certs;
        this.policies = policies;
    }


    /**
     * Returns the number of bytes written. Content comes first, and when explicit is true a
     * SEQUENCE tag and length covering that content are added in front. With explicit false the
     * caller must supply the enclosing tag, and the return value then counts only the content.
     */
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit)
            throws Asn1Exception {
        int _lengthVal = 0;
        int _totalVal = 0;

        int bytecnt = 0;

        // Policies are written before certs because the buffer is filled from the end, so they end
        // up after certs in the output.
        if (policies != null) {
            bytecnt = this.policies.encode(asn1BerEncodeBuffer, true);
            _lengthVal += bytecnt;
        }

        if (certs == null) {
            throw new Asn1MissingRequiredException(fieldLabels[0]);
        } else {
            bytecnt = this.certs.encode(asn1BerEncodeBuffer, true);
            _lengthVal += bytecnt;
            if (CMSVersion.flag != 0) {
                throw new Asn1MissingRequiredException(fieldLabels[0]);
            }
        }

        _totalVal += _lengthVal;
        // The header length is _totalVal, the combined size of both encoded fields. For 40 content
        // bytes the header is 2 bytes, giving a return value of 42.
        if (explicit) {
            _totalVal += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalVal);
        }
        return _totalVal;
    }


    /**
     * With explicit true the outer SEQUENCE tag is matched here and its length read. Otherwise
     * anchor supplies the content length already read by the caller. The decode context bounds all
     * field reads to that length.
     */
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int anchor)
            throws Asn1Exception, IOException {
        int _lengthVal = anchor;

        if (explicit) {
            _lengthVal = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
        }

        // Clearing first ensures that a reused instance does not keep an old policies value when
        // the new input omits it.
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(asn1BerDecodeBuffer,
                _lengthVal);
        IntHolder _lengthRef = new IntHolder();

        // The tag test checks universal class (0), constructed form (32) and tag number 16, which
        // is SEQUENCE. The first such element is always taken as certs.
        if (context.matchElemTag((short) (0), (short) (32), 16, _lengthRef, false)) {
            certs = new _SeqOfOtherCertID();
            certs.decode(asn1BerDecodeBuffer, true, _lengthRef.value);
            if (CMSVersion.flag != 0) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, fieldLabels[4]);
            }
        } else {
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, fieldLabels[4]);
        }

        // Any second SEQUENCE inside the bounds is taken as policies.
        if (context.matchElemTag((short) (0), (short) (32), 16, _lengthRef, false)) {
            policies = new _SeqOfPolicyInformation();
            policies.decode(asn1BerDecodeBuffer, true, _lengthRef.value);
        }

        // A third SEQUENCE still inside the bounds means a field is repeated or out of order, so
        // it is rejected. Other leftover tags are not checked here.
        if (!context.expired()) {
            Asn1Tag tag = asn1BerDecodeBuffer.peekTag();
            if (tag.equals((short) (0), (short) (32), 16)) {
                throw new Asn1SeqOrderException();
            }
        }
    }


    public void init() {
        certs = null;
        policies = null;
    }


    /**
     * Prints a header line of varName plus a label, then each non-null field one indent level
     * deeper, then an indented empty line to close the block.
     */
    public void print(PrintStream ps, String varName, int level) {
        try {
            indent(ps, level);
            ps.println(varName + fieldLabels[1]);
            if (certs != null) {
                certs.print(ps, fieldLabels[3], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (policies != null) {
                policies.print(ps, fieldLabels[2], level + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(ps, level);
        ps.println("");
    }


    private static final long serialVersionUID = 55L;


    /**
     * Field names indexed by use: 0 for a missing certs in encode, 1 for the print header, 2 and 3
     * for the nested print names, and 4 for a missing certs in decode.
     */
    private static final String[] fieldLabels;

    static {
        // labels are stored XOR-ed with a repeating five-character key
        String[] labels = new String[5];
        // Each pass through the loop stores one label at fieldPos, and the switch then picks the
        // next slot. Slots are filled in the order 0, 1, 2, 3, 4, and the loop stops after the
        // state-3 pass.
        int fieldPos = 0;
        StringBuffer buffer = new StringBuffer();
        String decodedField;
        int state = -1;
        boolean inited = false;
        while (!inited) {
            char[] toDecode = buffer.toString().toCharArray();
            int currLetter = 0;
            do {
                int keyPos = currLetter % 5;
                toDecode[currLetter] = ((char) (toDecode[currLetter] ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? '\'' : '2' : '#' : 'a' : 'W')));
                currLetter++;
            } while (currLetter < toDecode.length);
            decodedField = new String(toDecode).intern();
            switch (state) {
                case 0:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 1;
                    fieldPos = 2;
                    break;
                case 1:
                    labels[fieldPos] = decodedField;
                    buffer = new StringBuffer();
                    state = 2;
                    fieldPos = 3;
                    break;
                case 2:
                    labels[fieldPos] = decodedField;
                    fieldPos = 4;
                    buffer = new StringBuffer();
                    state = 3;
                    break;
                case 3:
                    labels[fieldPos] = decodedField;
                    inited = true;
                    break;
                default:
                    labels[fieldPos] = decodedField;
                    fieldPos = 1;
                    buffer = new StringBuffer();
                    state = 0;
                    break;
            }
        }
        fieldLabels = labels;
        setKey(KeyConstants.KEY);
    }
}
