/*
 * Holds a revocation announcement of five elements and converts it to and from a BER SEQUENCE.
 * Callers fill the public fields and call encode, or call decode to fill them from a buffer; print
 * dumps whatever is set. encode writes elements from last to first, and decode reads them first to
 * last. Both read the static PKIStatusInfo.flag, and decode can toggle it, so the behaviour of one
 * call depends on earlier calls across instances.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.crmf.CertId;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class RevAnnContent extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Filled once by the static block; encode, decode and print pick entries by fixed index for
     * exception messages and printed names, so the array order must not change.
     */
    private static final String[] labels;

    /**
     * status, certId, willBeRevokedAt and badSinceDate are required: encode and decode throw
     * Asn1MissingRequiredException when one is absent, while crlDetails is optional and skipped
     * when null.
     */
    public PKIStatus status;
    public CertId certId;
    public Asn1GeneralizedTime willBeRevokedAt;
    public Asn1GeneralizedTime badSinceDate;
    public Extensions crlDetails;

    static {
        // The fourteen entries are decoded in place, so position n here becomes labels[n] at the
        // use sites.
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "", "", "",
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
            // Example: the character at index 7 has 7 % 5 = 2, so it is XOR-ed with 118; indexes
            // 2, 7 and 12 all share that mask.
            switch (index % 5) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 68;
                    break;
                case 2:
                    mask = 118;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning makes equal labels share one String instance.
        return new String(chars).intern();
    }

    /**
     * Calls init so every field starts null, which is the state decode expects to fill.
     */
    public RevAnnContent() {
        super();
        init();
    }

    /**
     * The value constructors skip init; the four-argument forms leave crlDetails null, so encode
     * omits it.
     */
    public RevAnnContent(PKIStatus status, CertId certId, Asn1GeneralizedTime willBeRevokedAt, Asn1GeneralizedTime badSinceDate) {
        this.status = status;
        this.certId = certId;
        this.willBeRevokedAt = willBeRevokedAt;
        this.badSinceDate = badSinceDate;
    }

    public RevAnnContent(PKIStatus status, CertId certId, Asn1GeneralizedTime willBeRevokedAt, Asn1GeneralizedTime badSinceDate, Extensions crlDetails) {
        this.status = status;
        this.certId = certId;
        this.willBeRevokedAt = willBeRevokedAt;
        this.badSinceDate = badSinceDate;
        this.crlDetails = crlDetails;
    }

    /**
     * Wraps the raw long in a PKIStatus and the two strings in Asn1GeneralizedTime objects, then
     * stores them like the constructor above.
     */
    public RevAnnContent(long status, CertId certId, String willBeRevokedAt, String badSinceDate) {
        this.status = new PKIStatus(status);
        this.certId = certId;
        this.willBeRevokedAt = new Asn1GeneralizedTime(willBeRevokedAt);
        this.badSinceDate = new Asn1GeneralizedTime(badSinceDate);
    }

    public RevAnnContent(long status, CertId certId, String willBeRevokedAt, String badSinceDate, Extensions crlDetails) {
        this.status = new PKIStatus(status);
        this.certId = certId;
        this.willBeRevokedAt = new Asn1GeneralizedTime(willBeRevokedAt);
        this.badSinceDate = new Asn1GeneralizedTime(badSinceDate);
        this.crlDetails = crlDetails;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _bb, boolean explicit)
            throws Asn1Exception {
        // When the shared flag is set, each required element is reported as missing after it is encoded.
        boolean flag = PKIStatusInfo.flag;
        // Sums the byte counts returned by each element's encode, so the SEQUENCE header can carry
        // the content length.
        int _totalLen = 0;

        // Elements go in reverse of decode's reading order: crlDetails, badSinceDate,
        // willBeRevokedAt, certId, then status.
        if (this.crlDetails != null) {
            _totalLen += this.crlDetails.encode(_bb, true);
        }

        if (this.badSinceDate != null) {
            _totalLen += this.badSinceDate.encode(_bb, true);
        }
        // This check comes after the element is written, so a throw here leaves any bytes already
        // encoded in _bb.
        if (this.badSinceDate == null || flag) {
            throw new Asn1MissingRequiredException(labels[10]);
        }

        if (this.willBeRevokedAt != null) {
            _totalLen += this.willBeRevokedAt.encode(_bb, true);
        }
        if (this.willBeRevokedAt == null || flag) {
            throw new Asn1MissingRequiredException(labels[13]);
        }

        if (this.certId != null) {
            _totalLen += this.certId.encode(_bb, true);
        }
        if (this.certId == null || flag) {
            throw new Asn1MissingRequiredException(labels[11]);
        }

        if (this.status != null) {
            _totalLen += this.status.encode(_bb, true);
        }
        if (this.status == null || flag) {
            throw new Asn1MissingRequiredException(labels[12]);
        }

        // Prefixes the universal SEQUENCE tag and length. Example: 40 content bytes take a
        // one-byte tag and a one-byte short-form length, so the method returns 42.
        if (explicit) {
            _totalLen += _bb.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLen);
        }

        return _totalLen;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _bb, boolean explicit, int bytes)
            throws Asn1Exception, IOException {
        // When the shared flag is set, each required element is reported as missing after it is decoded.
        boolean flag = PKIStatusInfo.flag;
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

        // Clears the fields so an optional crlDetails from an earlier decode does not survive when
        // the new input lacks it.
        init();

        // Bounds tag matching to _bytesRemaining, so expired() later reports whether content is
        // left.
        _bc = new Asn1BerDecodeContext(_bb, _bytesRemaining);

        try {
            // Matches a universal, primitive tag 2 (INTEGER) for status.
            _matchFlag = _bc.matchElemTag((short) 0, (short) 0, 2, _lenHolder, false);
        } catch (Asn1Exception _e) {
            throw _e;
        }
        if (_matchFlag) {
            this.status = new PKIStatus();
            try {
                this.status.decode(_bb, true, _lenHolder.value);
            } catch (Asn1Exception _e) {
                throw _e;
            }
        }
        if (!_matchFlag || flag) {
            throw new Asn1MissingRequiredException(_bb, labels[6]);
        }

        try {
            // Universal, constructed (32) tag 16 is a SEQUENCE, read here as certId.
            _matchFlag = _bc.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false);
        } catch (Asn1Exception _e) {
            throw _e;
        }
        if (_matchFlag) {
            this.certId = new CertId();
            try {
                this.certId.decode(_bb, true, _lenHolder.value);
            } catch (Asn1Exception _e) {
                throw _e;
            }
        }
        if (!_matchFlag || flag) {
            throw new Asn1MissingRequiredException(_bb, labels[7]);
        }

        try {
            // Both time elements use universal tag 24 (GeneralizedTime), so only their position
            // separates them: the first is willBeRevokedAt and the second is badSinceDate.
            _matchFlag = _bc.matchElemTag((short) 0, (short) 0, 24, _lenHolder, false);
        } catch (Asn1Exception _e) {
            throw _e;
        }
        if (_matchFlag) {
            this.willBeRevokedAt = new Asn1GeneralizedTime(true);
            try {
                this.willBeRevokedAt.decode(_bb, true, _lenHolder.value);
            } catch (Asn1Exception _e) {
                throw _e;
            }
        }
        if (!_matchFlag || flag) {
            throw new Asn1MissingRequiredException(_bb, labels[9]);
        }

        try {
            _matchFlag = _bc.matchElemTag((short) 0, (short) 0, 24, _lenHolder, false);
        } catch (Asn1Exception _e) {
            throw _e;
        }
        if (_matchFlag) {
            this.badSinceDate = new Asn1GeneralizedTime(true);
            try {
                this.badSinceDate.decode(_bb, true, _lenHolder.value);
            } catch (Asn1Exception _e) {
                throw _e;
            }
        }
        if (!_matchFlag || flag) {
            throw new Asn1MissingRequiredException(_bb, labels[8]);
        }

        // The optional crlDetails is also a constructed SEQUENCE. If it is absent, no exception
        // follows and the field stays null.
        try {
            _matchFlag = _bc.matchElemTag((short) 0, (short) 32, 16, _lenHolder, false);
        } catch (Asn1Exception _e) {
            throw _e;
        }
        if (_matchFlag) {
            this.crlDetails = new Extensions();
            try {
                this.crlDetails.decode(_bb, true, _lenHolder.value);
            } catch (Asn1Exception _e) {
                throw _e;
            }
        }

        // If content remains and the next tag is one this sequence uses, an element was repeated
        // or misplaced. Any other trailing tag is left unread.
        if (!_bc.expired()) {
            Asn1Tag _t = _bb.peekTag();
            if (_t.equals((short) 0, (short) 0, 2) ||
                _t.equals((short) 0, (short) 32, 16) ||
                _t.equals((short) 0, (short) 0, 24)) {

                throw new Asn1SeqOrderException();

            }
        }

        // Sets the shared flag to the opposite of the value read at entry. Every later encode or
        // decode that reads PKIStatusInfo.flag sees the change.
        if (BaseASNWrapper.flag != 0) {
            PKIStatusInfo.flag = !flag;
        }
    }

    /**
     * Resets all five elements; the no-argument constructor and decode call it.
     */
    public void init() {
        this.status = null;
        this.certId = null;
        this.willBeRevokedAt = null;
        this.badSinceDate = null;
        this.crlDetails = null;
    }

    /**
     * Prints a header line with _varName, then each non-null element one level deeper, then a
     * closing line. Absent elements are skipped and do not throw.
     */
    @Override
    public void print(PrintStream _out, String _varName, int _level) {
        indent(_out, _level);
        _out.println(_varName + labels[0]);
        if (this.status != null) {
            this.status.print(_out, labels[3], _level + 1);
        }
        if (this.certId != null) {
            this.certId.print(_out, labels[2], _level + 1);
        }
        if (this.willBeRevokedAt != null) {
            this.willBeRevokedAt.print(_out, labels[1], _level + 1);
        }
        if (this.badSinceDate != null) {
            this.badSinceDate.print(_out, labels[5], _level + 1);
        }
        if (this.crlDetails != null) {
            this.crlDetails.print(_out, labels[4], _level + 1);
        }
        indent(_out, _level);
        _out.println("");
    }

}
