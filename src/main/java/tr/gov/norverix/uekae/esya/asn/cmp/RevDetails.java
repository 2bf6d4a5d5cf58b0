/*
 * Holds revocation details: a required certificate template and optional entry extensions. It
 * converts them to and from a BER SEQUENCE, writing crlEntryDetails before certDetails on encode
 * and reading certDetails first on decode. A required-element check consults the static
 * PKIStatusInfo.flag that other classes here can change.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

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

import tr.gov.norverix.uekae.esya.asn.crmf.CertTemplate;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class RevDetails extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Five entries used by fixed index in encode, decode and print.
     */
    private static final String[] labels;

    /**
     * certDetails is required by encode and decode, while crlEntryDetails is optional and omitted
     * when null.
     */
    public CertTemplate certDetails;
    public Extensions crlEntryDetails;

    static {
        String[] encoded = {
            "", "", "", "", "",
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decodeLabel(encoded[index]);
        }
        labels = decoded;
        setKey(RuntimeKey.KEY);
    }

    // Each character is XOR-ed with a mask chosen by its position modulo 5.
    private static String decodeLabel(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // Example: index 13 gives 13 % 5 = 3, so that character is XOR-ed with 87.
            switch (index % 5) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 13;
                    break;
                case 3:
                    mask = 87;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Calls init so both fields start null before a decode.
     */
    public RevDetails() {
        super();
        init();
    }

    /**
     * Leaves crlEntryDetails null, so encode writes only certDetails.
     */
    public RevDetails(CertTemplate certDetails) {
        this.certDetails = certDetails;
    }

    public RevDetails(CertTemplate certDetails, Extensions crlEntryDetails) {
        this.certDetails = certDetails;
        this.crlEntryDetails = crlEntryDetails;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _bb, boolean explicit)
            throws Asn1Exception {
        // Accumulates element lengths, writing the optional extensions first and the template
        // last, the reverse of the reading order.
        int _totalLen = 0;

        if (this.crlEntryDetails != null) {
            _totalLen += this.crlEntryDetails.encode(_bb, true);
        }

        if (this.certDetails != null) {
            _totalLen += this.certDetails.encode(_bb, true);
        }
        // When the shared flag is set, the required element is reported as missing after it is encoded.
        if (this.certDetails == null || PKIStatusInfo.flag) {
            throw new Asn1MissingRequiredException(labels[0]);
        }

        // Adds the SEQUENCE tag and length ahead of the content. The returned total includes that
        // header.
        if (explicit) {
            _totalLen += _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
        }

        return _totalLen;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _bb, boolean explicit, int bytes)
            throws Asn1Exception, IOException {
        boolean _matchFlag;
        int _bytesRemaining;
        Asn1BerDecodeContext _bc;
        IntHolder _lenHolder = new IntHolder();

        // Without an explicit tag, the caller's byte count bounds the content.
        _bytesRemaining = bytes;
        if (explicit) {
            try {
                _bytesRemaining = matchTag(_bb, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception _e) {
                throw _e;
            }
        }

        // Clears both fields so crlEntryDetails from a previous decode cannot persist.
        init();

        _bc = new Asn1BerDecodeContext(_bb, _bytesRemaining);

        try {
            // Both elements are universal constructed SEQUENCEs (tag 16), so the first one found
            // is always taken as certDetails.
            _matchFlag = _bc.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false);
        } catch (Asn1Exception _e) {
            throw _e;
        }
        if (_matchFlag) {
            this.certDetails = new CertTemplate();
            try {
                this.certDetails.decode(_bb, true, _lenHolder.value);
            } catch (Asn1Exception _e) {
                throw _e;
            }
        }
        // When the shared flag is set, the required element is reported as missing after it is decoded.
        if (!_matchFlag || PKIStatusInfo.flag) {
            // The flag is read at this moment rather than cached at entry, so the shared static
            // value seen here decides the outcome.
            throw new Asn1MissingRequiredException(_bb, labels[4]);
        }

        try {
            // A second SEQUENCE, if present, becomes crlEntryDetails. If it is absent, the field
            // stays null without error.
            _matchFlag = _bc.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false);
        } catch (Asn1Exception _e) {
            throw _e;
        }
        if (_matchFlag) {
            this.crlEntryDetails = new Extensions();
            try {
                this.crlEntryDetails.decode(_bb, true, _lenHolder.value);
            } catch (Asn1Exception _e) {
                throw _e;
            }
        }

        // Any SEQUENCE left before the content ends is a surplus element and raises
        // Asn1SeqOrderException. Other tags are left unread.
        if (!_bc.expired()) {
            Asn1Tag _t = _bb.peekTag();
            if (_t.equals((short) 0, (short) 32, 16)) {

                throw new Asn1SeqOrderException();

            }
        }
    }

    /**
     * Resets both fields; the no-argument constructor and decode call it.
     */
    public void init() {
        this.certDetails = null;
        this.crlEntryDetails = null;
    }

    /**
     * Prints a header with _varName, then each non-null field one level deeper, then a closing
     * line.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + labels[2]);
        if (this.certDetails != null) {
            this.certDetails.print(_out, labels[3], _level + 1);
        }
        if (this.crlEntryDetails != null) {
            this.crlEntryDetails.print(_out, labels[1], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

}
