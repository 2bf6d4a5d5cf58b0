/*
 * Maps the OCSPResponse SEQUENCE to and from BER: a required ENUMERATED status followed by an
 * optional ResponseBytes inside a [0] wrapper. decode turns the raw enumerated integer into an
 * OCSPResponseStatus through valueOf and throws Asn1MissingRequiredException when the status is
 * not the first element. It then reads the optional wrapper and rejects a leftover tag that
 * repeats either slot. encode writes ResponseBytes first and the status second, throws on a null
 * status, and can prepend the SEQUENCE header.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/*
 OCSPResponse ::= SEQUENCE {
 responseStatus         OCSPResponseStatus,
 responseBytes          [0] EXPLICIT ResponseBytes OPTIONAL }
 */
public class OCSPResponse extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required for encode. Reset to null by init, and set by any decode that returns normally.
     */
    public OCSPResponseStatus responseStatus = null;
    /**
     * Null means the [0] element is absent.
     */
    public ResponseBytes responseBytes;


    public OCSPResponse() {
        init();
    }

    /**
     * Leaves responseBytes null, so the encoding carries only the status.
     */
    public OCSPResponse(OCSPResponseStatus elem0) {
        responseStatus = elem0;
    }

    public OCSPResponse(OCSPResponseStatus elem0, ResponseBytes elem1) {
        responseStatus = elem0;
        responseBytes = elem1;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expLen) throws Asn1Exception, IOException {
        int _seqTagLen;

        if (_expTag) {
            _seqTagLen = matchTag(_aBuf, Asn1Tag.SEQUENCE);
        } else {
            _seqTagLen = _expLen;
        }

        init();

        /* OCSPResponse elements */
        Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_aBuf, _seqTagLen);
        IntHolder _decodedLen = new IntHolder();
        // Universal primitive tag 10 is ENUMERATED. The value is read against
        // OCSPResponseStatus.TAG using the length found here.
        if (_bc.matchElemTag((short) 0x0, (short) 0x0, 10, _decodedLen, false)) {
            int enumValue = _aBuf.decodeEnumValue(OCSPResponseStatus.TAG, true, _decodedLen.value);
            responseStatus = OCSPResponseStatus.valueOf(enumValue);
            // Even after the status is set, a set _ocspValues.forceMissing flag makes decode
            // report it as missing.
            if (_ocspValues.forceMissing) {
                throw new Asn1MissingRequiredException(_aBuf, printLabels[0]);
            }
        } else {
            // A first element that is not ENUMERATED, or empty content, is reported as a missing
            // status.
            throw new Asn1MissingRequiredException(_aBuf, printLabels[0]);
        }
        if (_bc.matchElemTag((short) 0x80, (short) 0x20, 0, _decodedLen, true)) {
            int _mark = _aBuf.getByteCount();
            responseBytes = new ResponseBytes();
            responseBytes.decode(_aBuf, true, _decodedLen.value);
            // The bytes ResponseBytes consumed must match the [0] wrapper's length; -9999 in the
            // holder bypasses the check.
            int actualBytes = _aBuf.getByteCount() - _mark;
            if ((actualBytes != _decodedLen.value) && (_decodedLen.value != -9999)) {
                throw new Asn1InvalidLengthException();
            }
        }
        // Example: a second ENUMERATED or another [0] after responseBytes throws
        // Asn1SeqOrderException, while an unrelated trailing tag is left unread.
        if (!_bc.expired()) {
            Asn1Tag _tmpTag = _aBuf.peekTag();

            if (_tmpTag.equals((short) 0x0, (short) 0x0, 10) ||
                    _tmpTag.equals((short) 0x80, (short) 0x20, 0)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _tag) throws Asn1Exception {
        int _totalLenOfLenBytes = 0;
        int _lenByteCount;
        // Encoded last to first; each wrapper's length is the byte count its content has just
        // produced.
        if (responseBytes != null) {
            _lenByteCount = responseBytes.encode(_aBuf, true);
            _lenByteCount += _aBuf.encodeTagAndLength((short) 0x80, (short) 0x20, 0, _lenByteCount);
            _totalLenOfLenBytes += _lenByteCount;
        }
        if (responseStatus != null) {
            // The status writes its own ENUMERATED tag, so no wrapper is added.
            _lenByteCount = responseStatus.encode(_aBuf, true);
            if (_ocspValues.forceMissing) {
                throw new Asn1MissingRequiredException(printLabels[4]);
            }
            _totalLenOfLenBytes += _lenByteCount;
        } else {
            throw new Asn1MissingRequiredException(printLabels[4]);
        }

        // When _tag is false, the returned count excludes any outer tag, which the caller adds.
        if (_tag) {
            _totalLenOfLenBytes += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalLenOfLenBytes);
        }
        return _totalLenOfLenBytes;
    }

    /**
     * Runs in the no-argument constructor and at the start of each decode.
     */
    public void init() {
        responseStatus = null;
        responseBytes = null;
    }

    @Override
    public void print(PrintStream _aOut, String _tagName, int _indent) {
        String[] labels;
        try {
            // Prints a header line, then the present fields indented one deeper, then an indented
            // empty line.
            labels = printLabels;
            indent(_aOut, _indent);
            _aOut.println(_tagName + labels[3]);
            if (responseStatus != null) {
                responseStatus.print(_aOut, labels[1], _indent + 1);
            }
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (responseBytes != null) {
                responseBytes.print(_aOut, labels[2], _indent + 1);
            }
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        indent(_aOut, _indent);
        _aOut.println("");
    }

    /* Labels are stored masked: each char is XORed with a key picked by its index mod 5. */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        // Same XOR scheme as the sibling classes, with a key of its own; the result is interned.
        int[] key = {93, 76, 118, 64, 82};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    /**
     * Built once at class load and shared by decode, encode and print for their labels and error
     * messages.
     */
    private static final String[] printLabels = {
        unmask(""), unmask(""), unmask(""), unmask(""), unmask("")
    };

    static {
        // Runs at class load after printLabels has been built, passing KeyConstants.KeyIdentifiers
        // to the inherited setKey.
        setKey(KeyConstants.KeyIdentifiers);
    }

}
