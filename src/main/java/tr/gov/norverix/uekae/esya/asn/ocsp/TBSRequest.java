/*
 * Models a sequence with an optional version in context tag [0], an optional requestor name in
 * [1], a required request list carried as a plain SEQUENCE, and optional extensions in [2], and
 * converts it to and from BER. encode writes each element's content before its tag and length, so
 * it handles the fields from last to first and returns a running byte count. decode reads the
 * fields front to back after init resets them. print walks the fields in sequence order, using
 * labels from a table that the static initializer builds.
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

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class TBSRequest extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Null or a value of 0 leaves the [0] element out on encode. init and the no-argument
     * constructor set 0, so a decoded sequence without [0] also reads back as 0.
     */
    public Version version;
    public GeneralName requestorName;
    /**
     * Required: encode throws Asn1MissingRequiredException when this is null, and decode throws
     * the same exception when the SEQUENCE tag for it is absent.
     */
    public _SeqOfRequest requestList;
    public Extensions requestExtensions;

    public TBSRequest() {
        init();
    }

    public TBSRequest(Version version, GeneralName requestorName, _SeqOfRequest requestList, Extensions requestExtensions) {
        this.version = version;
        this.requestorName = requestorName;
        this.requestList = requestList;
        this.requestExtensions = requestExtensions;
    }

    public TBSRequest(long version, GeneralName requestorName, _SeqOfRequest requestList, Extensions requestExtensions) {
        this.version = new Version(version);
        this.requestorName = requestorName;
        this.requestList = requestList;
        this.requestExtensions = requestExtensions;
    }

    /**
     * Sets only the required list and version 0. requestorName and requestExtensions stay null, so
     * encode and print skip them.
     */
    public TBSRequest(_SeqOfRequest requestList) {
        this.version = new Version(0);
        this.requestList = requestList;
    }

    /**
     * Called at the start of decode, so optional fields absent from the input don't keep values
     * from an earlier decode.
     */
    public void init() {
        this.version = new Version(0);
        this.requestorName = null;
        this.requestList = null;
        this.requestExtensions = null;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _b, boolean explicit) throws Asn1Exception {
        // Accumulates the bytes written by each element. The caller uses the returned total to
        // wrap this encoding.
        int _total_size = 0;
        // Tag class 128 with flag 32 is a constructed context-specific [2], and the extensions'
        // own encoding is wrapped in it. For a 10-byte extensions encoding, the one-byte tag and
        // one-byte short-form length bring _dataSize to 12.
        if (requestExtensions != null) {
            int _dataSize = requestExtensions.encode(_b, true);
            _dataSize += _b.encodeTagAndLength((short) 128,
                    (short) 32, 2, _dataSize);
            _total_size += _dataSize;
        }

        // Encoded with its own SEQUENCE tag and no context wrapper, matching the universal tag 16
        // that decode looks for.
        if (requestList != null) {
            int _dataSize = requestList.encode(_b, true);
            _total_size += _dataSize;
        } else {
            throw new Asn1MissingRequiredException(decodedStrings[6]);
        }
        if (_ocspValues.disabled) {
            throw new Asn1MissingRequiredException(decodedStrings[6]);
        }
        if (requestorName != null) {
            int _dataSize = requestorName.encode(_b, true);
            _dataSize += _b.encodeTagAndLength((short) 128,
                    (short) 32, 1, _dataSize);
            _total_size += _dataSize;
        }
        // A version of 0 is left out as the default value, so a request at version 0 emits no [0]
        // element.
        if (version != null && !version.equals(0)) {
            int _dataSize = version.encode(_b, true);
            _dataSize += _b.encodeTagAndLength((short) 128,
                    (short) 32, 0, _dataSize);
            _total_size += _dataSize;
        }

        // With explicit false the caller adds its own tag, as with implicit tagging, and the
        // returned size then covers the contents only.
        if (explicit) {
            _total_size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _total_size);
        }
        return _total_size;
    }

    /**
     * Holds seven labels used by print and as element names in missing-element exceptions. It is
     * filled once when the class loads.
     */
    private static final String[] decodedStrings;

    // Unmasks the string table with a rotating five-value XOR key
    static {
        final String[] strings = new String[7];
        int state = -1;
        int index = 0;
        String encoded = "";
        table:
        do {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decoding = length <= 1;
            do {
                if (decoding) {
                    int keyIndex = pos;
                    do {
                        chars[pos] = (char) (chars[pos] ^ ((char) (((keyIndex % 5) == 0) ? 12 : (((keyIndex % 5) == 1) ? 2 : (((keyIndex % 5) == 2) ? 71 : (((keyIndex % 5) == 3) ? 21 : 108))))));
                        keyIndex++;
                    } while (!(length != 0));
                    pos = keyIndex;
                    decoding = false;
                } else {
                    if (length <= pos) {
                        String decoded = new String(chars).intern();
                        // state starts at -1 and takes the default branch to fill slot 0. States 0
                        // through 5 then fill slots 1 through 6, and state 5 leaves the outer loop
                        // once all seven slots are set.
                        switch (state) {
                            case 0:
                                strings[index] = decoded;
                                encoded = "";
                                state = 1;
                                index = 2;
                                break;
                            case 1:
                                strings[index] = decoded;
                                encoded = "";
                                state = 2;
                                index = 3;
                                break;
                            case 2:
                                strings[index] = decoded;
                                encoded = "";
                                state = 3;
                                index = 4;
                                break;
                            case 3:
                                strings[index] = decoded;
                                encoded = "";
                                state = 4;
                                index = 5;
                                break;
                            case 4:
                                strings[index] = decoded;
                                index = 6;
                                encoded = "";
                                state = 5;
                                break;
                            case 5:
                                strings[index] = decoded;
                                break table;
                            default:
                                strings[index] = decoded;
                                encoded = "";
                                state = 0;
                                index = 1;
                                break;
                        }
                        break;
                    } else {
                        decoding = true;
                    }
                }
            } while (true);
        } while (true);
        decodedStrings = strings;
        setKey(KeyConstants.KeyIdentifiers);
    }

    @Override
    public void print(PrintStream _ps, String _name, int _level) {
        indent(_ps, _level);
        _ps.println(_name + decodedStrings[1]);
        if (version != null)
            version.print(_ps, decodedStrings[5], _level + 1);
        if (requestorName != null)
            requestorName.print(_ps, decodedStrings[4], _level + 1);
        if (requestList != null)
            requestList.print(_ps, decodedStrings[2], _level + 1);
        if (requestExtensions != null)
            requestExtensions.print(_ps, decodedStrings[3], _level + 1);
        indent(_ps, _level);
        _ps.println("");
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int numBytes)
            throws Asn1Exception, IOException {
        try {
            int _len;
            // With explicit true, the outer SEQUENCE tag is matched and its length read. Otherwise
            // numBytes gives the length taken from the caller's tag.
            if (explicit) {
                _len = matchTag(_b, Asn1Tag.SEQUENCE);
            } else {
                _len = numBytes;
            }

            init();
            // Bounds element matching to _len bytes, so the optional element checks stop at the
            // end of the sequence and expired() reports when it is used up.
            Asn1BerDecodeContext _d = new Asn1BerDecodeContext(_b, _len);
            Asn1Tag _t = null;
            IntHolder _lh = new IntHolder();
            // Optional [0]: when the tag matches, _lh receives its length and the version is
            // decoded from the bytes after it.
            if (_d.matchElemTag((short) 128, (short) 32, 0, _lh, true)) {
                int _origPos = _b.getByteCount();
                version = new Version();
                version.decode(_b, true, _lh.value);
                int _consumed = _b.getByteCount() - _origPos;
                // Compares the bytes actually consumed with the announced length, and a mismatch
                // means the inner encoding and its wrapper disagree. The check is skipped when
                // _lh.value is -9999.
                if (!(_consumed == _lh.value || _lh.value == -9999)) {
                    throw new Asn1InvalidLengthException();
                }
            }
            if (_d.matchElemTag((short) 128, (short) 32, 1, _lh, true)) {
                int _origPos = _b.getByteCount();
                requestorName = new GeneralName();
                requestorName.decode(_b, true, _lh.value);
                int _consumed = _b.getByteCount() - _origPos;
                if (!(_consumed == _lh.value || _lh.value == -9999)) {
                    throw new Asn1InvalidLengthException();
                }
            }
            // The required request list is a universal constructed SEQUENCE (class 0, tag 16). If
            // it doesn't match, control falls through to the missing-element exception.
            if (_d.matchElemTag((short) 0, (short) 32, 16, _lh, false)) {
                requestList = new _SeqOfRequest();
                requestList.decode(_b, true, _lh.value);
                if (!(_ocspValues.disabled)) {
                    // Optional [2] extensions are decoded and length-checked the same way as the
                    // other wrapped elements.
                    if (_d.matchElemTag((short) 128, (short) 32, 2, _lh, true)) {
                        int _origPos = _b.getByteCount();
                        requestExtensions = new Extensions();
                        requestExtensions.decode(_b, true, _lh.value);
                        int _consumed = _b.getByteCount() - _origPos;
                        if (!(_consumed == _lh.value || _lh.value == -9999)) {
                            throw new Asn1InvalidLengthException();
                        }
                    }

                    // A known element left over after the sequence means it was out of order
                    if (!(_d.expired())) {
                        _t = _b.peekTag();
                        if (_t.equals((short) 128, (short) 32, 0) || _t.equals((short) 128, (short) 32, 1) || _t.equals((short) 0, (short) 32, 16) || _t.equals((short) 128, (short) 32, 2)) {
                            throw new Asn1SeqOrderException();
                        }
                    }
                    // The only successful exit, reached after the request list has been decoded.
                    return;
                }
            }
            // Reached when the request list is absent from the input.
            throw new Asn1MissingRequiredException(_b, decodedStrings[0]);
        } catch (Asn1Exception e) {
            throw e;
        }
    }
}
