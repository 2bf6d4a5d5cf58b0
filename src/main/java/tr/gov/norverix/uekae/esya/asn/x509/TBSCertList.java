/*
 * Holds the to-be-signed part of a certificate revocation list as seven public fields, and
 * converts it to and from BER through the ASN.1 runtime base type. `decode` clears the fields with
 * `init`, then reads the elements strictly in sequence order, rejecting missing required ones and
 * out-of-order leftovers. `encode` writes the same elements in reverse order and adds the outer
 * SEQUENCE header last. A static table of labels names the elements in error messages and in
 * `print`. Both `decode` and `encode` read the static `AlgorithmIdentifier.controlFlag`, and
 * `decode` can toggle it when `BaseASNWrapper.controlCount` is non-zero.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;

public class TBSCertList extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Fifteen strings filled once by the static initializer; `decode` uses indexes 0 to 3,
     * `encode` uses 4 to 6 and `print` uses 7 to 14.
     */
    private final static String[] labels;

    // Decodes the element labels used in error messages and printing.
    static {
        // `state` starts at -1, so the first pass takes the default branch and fills slot 0; each
        // later case fills the current slot and moves to the next, and case 13 fills slot 14 and
        // leaves the loop, which makes exactly fifteen passes.
        int state = -1, slot = 0;
        String[] decoded = new String[15];
        String s = "";
        loop:
        for (; ; ) {
            char[] ac = s.toCharArray();
            int length = ac.length;
            int pos = 0;
            // Each character of the current string is combined with one of five fixed values
            // chosen by its position modulo 5, then written back into `ac`, which becomes the
            // slot's content.
            boolean flag = length == 1;
            while (true) {
                if (flag) {
                    int index = pos;
                    while (true) {
                        char c = ac[pos];
                        int keyIndex = index % 5;
                        ac[pos] = (char) (c ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 22 : 78 : 113 : 23 : 28));
                        index++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = index;
                    flag = false;
                    continue;
                }
                if (length <= pos) {
                    break;
                }
                flag = true;
            }
            switch (state) {
				case 0:
					// Interning makes every slot share the JVM's canonical instance of its string.
					decoded[slot] = new String(ac).intern();
					state = 1;
					slot = 2;
					break;
				case 1:
					decoded[slot] = new String(ac).intern();
					state = 2;
					slot = 3;
					break;
				case 2:
					decoded[slot] = new String(ac).intern();
					state = 3;
					slot = 4;
					break;
				case 3:
					decoded[slot] = new String(ac).intern();
					state = 4;
					slot = 5;
					break;
				case 4:
					decoded[slot] = new String(ac).intern();
					state = 5;
					slot = 6;
					break;
				case 5:
					decoded[slot] = new String(ac).intern();
					state = 6;
					slot = 7;
					break;
				case 6:
					decoded[slot] = new String(ac).intern();
					state = 7;
					slot = 8;
					break;
				case 7:
					decoded[slot] = new String(ac).intern();
					state = 8;
					slot = 9;
					break;
				case 8:
					decoded[slot] = new String(ac).intern();
					state = 9;
					slot = 10;
					break;
				case 9:
					decoded[slot] = new String(ac).intern();
					state = 10;
					slot = 11;
					break;
				case 10:
					decoded[slot] = new String(ac).intern();
					state = 11;
					slot = 12;
					break;
				case 11:
					decoded[slot] = new String(ac).intern();
					state = 12;
					slot = 13;
					break;
				case 12:
					decoded[slot] = new String(ac).intern();
					state = 13;
					slot = 14;
					break;
				case 13:
					decoded[slot] = new String(ac).intern();
					break loop;

				default:
					decoded[slot] = new String(ac).intern();
					state = 0;
					slot = 1;
					break;
			}
            s = "";
        }
        labels = decoded;
        // Runs after `labels` is assigned, so the table is complete before the class hands over
        // its key.
        setKey(KeyHolder.KeyIdentifiers);
    }

    public Version version;
    public AlgorithmIdentifier signature;
    public Name issuer;
    public Time thisUpdate;
    public Time nextUpdate;
    public _SeqOfTBSCertList_revokedCertificates_element revokedCertificates;
    public Extensions crlExtensions;

    /**
     * `init` leaves every field null, so a caller must set at least `signature`, `issuer` and
     * `thisUpdate` before `encode` succeeds.
     */
    public TBSCertList() {
        super();
        init();
    }

    /**
     * Wraps the plain number in a new `Version`; the other arguments are stored as given, and null
     * marks an absent optional element.
     */
    public TBSCertList(long version, AlgorithmIdentifier signature, Name issuer, Time thisUpdate, Time nextUpdate,
		_SeqOfTBSCertList_revokedCertificates_element revokedCertificates, Extensions crlExtensions) {
        this.version = new Version(version);
        this.signature = signature;
        this.issuer = issuer;
        this.thisUpdate = thisUpdate;
        this.nextUpdate = nextUpdate;
        this.revokedCertificates = revokedCertificates;
        this.crlExtensions = crlExtensions;
    }

    /**
     * Sets only the three elements that `encode` requires; `version`, `nextUpdate`,
     * `revokedCertificates` and `crlExtensions` stay null and are left out of the encoding.
     */
    public TBSCertList(AlgorithmIdentifier signature, Name issuer, Time thisUpdate) {
        super();
        this.signature = signature;
        this.issuer = issuer;
        this.thisUpdate = thisUpdate;
    }

    public TBSCertList(Version version, AlgorithmIdentifier signature, Name issuer, Time thisUpdate, Time nextUpdate,
		_SeqOfTBSCertList_revokedCertificates_element revokedCertificates, Extensions crlExtensions) {
        this.version = version;
        this.signature = signature;
        this.issuer = issuer;
        this.thisUpdate = thisUpdate;
        this.nextUpdate = nextUpdate;
        this.revokedCertificates = revokedCertificates;
        this.crlExtensions = crlExtensions;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expLen) throws Asn1Exception, IOException {
        // Read once into a local, so every check in this call sees the same value even though the
        // end of the method may change the static.
        boolean controlFlag = AlgorithmIdentifier.controlFlag;
        
        if (_expTag) {
            try {
                // With `_expTag` false the caller has already consumed the SEQUENCE header and
                // passes its content length in `_expLen`.
                _expLen = matchTag(_aBuf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        // Clears any values left from an earlier decode, so an optional element that is absent now
        // reads as null.
        init();
        
        // The context bounds element matching to `_expLen` bytes of content; `expired` reports
        // when those bytes are used up.
        Asn1BerDecodeContext _aContext = new Asn1BerDecodeContext(_aBuf, _expLen);
        IntHolder _bytesDecoded = new IntHolder();
        
        try {
            // `version` is optional: it is decoded only when the next tag is a universal primitive
            // INTEGER (tag 2); otherwise the decoder moves on to `signature`.
            if (_aContext.matchElemTag((short) 0, (short) 0, 2, _bytesDecoded, false)) {
                version = new Version();
                version.decode(_aBuf, true, _bytesDecoded.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        
        try {
            // Class 0, form 32 (constructed), number 16 is the universal SEQUENCE tag that both
            // `signature` and `issuer` must carry.
            if (_aContext.matchElemTag((short) 0, (short) 32, 16,
                _bytesDecoded, false)) {
                signature = new AlgorithmIdentifier();
                signature.decode(_aBuf, true, _bytesDecoded.value);
                if (controlFlag) {
                    throw new Asn1MissingRequiredException(_aBuf, labels[0]);
                }
            } else {
                throw new Asn1MissingRequiredException(_aBuf, labels[0]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        
        try {
            if (_aContext.matchElemTag((short) 0, (short) 32, 16,
                _bytesDecoded, false)) {
                issuer = new Name();
                issuer.decode(_aBuf, true, _bytesDecoded.value);
                if (controlFlag) {
                    throw new Asn1MissingRequiredException(_aBuf, labels[2]);
                }
            } else {
                throw new Asn1MissingRequiredException(_aBuf, labels[2]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // If the content ends after `issuer`, `thisUpdate` is missing, so the decoder fails here
        // instead of peeking past the end.
        if (_aContext.expired()) {
            throw new Asn1MissingRequiredException(_aBuf, labels[1]);
        }
        
        Asn1Tag _tag = _aBuf.peekTag();
        try {
            // `Time` is a choice: tag 23 (UTCTime) and tag 24 (GeneralizedTime) are both accepted,
            // and `peekTag` leaves the tag in the buffer for `Time.decode` to read.
            if (_tag.equals((short) 0, (short) 0, 23)
                || _tag.equals((short) 0, (short) 0, 24)) {
                thisUpdate = new Time();
                thisUpdate.decode(_aBuf, true, _bytesDecoded.value);
                if (controlFlag) {
                    throw new Asn1MissingRequiredException(_aBuf, labels[3]);
                }
            } else {
                throw new Asn1MissingRequiredException(_aBuf, labels[3]);
            }
        } catch (Asn1Exception e) {
            throw e;
        }

        // `nextUpdate` is optional, so it is looked for only while content remains and only when
        // the next tag is again 23 or 24.
        if (!_aContext.expired()) {
            _tag = _aBuf.peekTag();
            try {
                if (_tag.equals((short) 0, (short) 0, 23)
                    || _tag.equals((short) 0, (short) 0, 24)) {
                    nextUpdate = new Time();
                    nextUpdate.decode(_aBuf, true, _bytesDecoded.value);
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        
        try {
            if (_aContext.matchElemTag((short) 0, (short) 32, 16,
                _bytesDecoded, false)) {
                revokedCertificates = new _SeqOfTBSCertList_revokedCertificates_element();
                revokedCertificates.decode(_aBuf, true, _bytesDecoded.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        
        try {
            // Class 128, constructed, number 0 is the context-specific [0] wrapper around the
            // extensions; `Extensions.decode` then reads its own inner tag.
            if (_aContext.matchElemTag((short) 128, (short) 32, 0,
                _bytesDecoded, true)) {
                int _elemEnd = _aBuf.getByteCount();
                
                crlExtensions = new Extensions();
                crlExtensions.decode(_aBuf, true, _bytesDecoded.value);

                // Compares the bytes the extensions consumed with the length the [0] wrapper
                // declared, unless that length is the value -9999, in which case no check is made.
                if (_aBuf.getByteCount() - _elemEnd != _bytesDecoded.value && _bytesDecoded.value != -9999) {
                    throw new Asn1InvalidLengthException();
                }
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        
        // Any content still left is not consumed here; it is rejected only when its tag belongs to
        // one of this sequence's elements, since that element would be out of order.
        if (!_aContext.expired()) {
            _tag = _aBuf.peekTag();
            try {
                if (_tag.equals((short) 0, (short) 0, 2)
                    || _tag.equals((short) 0, (short) 32, 16) ||
                    _tag.equals((short) 128, (short) 32, 0)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        // Inverts the snapshot taken at entry, so the next call sees the opposite value whenever
        // `controlCount` is non-zero.
        if (BaseASNWrapper.controlCount != 0) {
            AlgorithmIdentifier.controlFlag = !controlFlag;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit) throws Asn1Exception {
        // Taken once, as in `decode`; while it is true, every present required element makes
        // `encode` throw after it has been written.
        boolean controlFlag = AlgorithmIdentifier.controlFlag;
        // Lengths returned by each element are summed here so the outer header can be written once
        // the total content length is known.
        int _aLen = 0;
        
        // Elements go in reverse of the decode order, `crlExtensions` first and `version` last,
        // and each optional one is skipped when null.
        if (crlExtensions != null) {
            int _seqLen = crlExtensions.encode(_aBuf, true);
            // The extensions are written with their own tag first, then wrapped in the [0] tag
            // whose length is that inner total.
            _aLen += _seqLen + _aBuf.encodeTagAndLength((short) 128, (short) 32, 0, _seqLen);
        }
        
        if (revokedCertificates != null) {
            _aLen += revokedCertificates.encode(_aBuf, true);
        }
        
        if (nextUpdate != null) {
            _aLen += nextUpdate.encode(_aBuf, true);
        }
        
        if (thisUpdate != null) {
            _aLen += thisUpdate.encode(_aBuf, true);
            if (controlFlag) {
                throw new Asn1MissingRequiredException(labels[6]);
            }
        } else {
            // `thisUpdate`, `issuer` and `signature` are required: a null value throws before any
            // earlier element is written.
            throw new Asn1MissingRequiredException(labels[6]);
        }
        
        if (issuer != null) {
            _aLen += issuer.encode(_aBuf, true);
            if (controlFlag) {
                throw new Asn1MissingRequiredException(labels[5]);
            }
        } else {
            throw new Asn1MissingRequiredException(labels[5]);
        }
        
        if (signature != null) {
            _aLen += signature.encode(_aBuf, true);
            if (controlFlag) {
                throw new Asn1MissingRequiredException(labels[4]);
            }
        } else {
            throw new Asn1MissingRequiredException(labels[4]);
        }
        
        if (version != null) {
            _aLen += version.encode(_aBuf, true);
        }
        
        // With `_explicit` false only the content bytes are written, and the returned length
        // leaves out the SEQUENCE header.
        if (_explicit) {
            _aLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _aLen);
        }
        return _aLen;
    }

    @Override
    public boolean equals(Object _obj) {
        try {
            // The type checks are inside try blocks that rethrow `Asn1MissingRequiredException`
            // unchanged, so a comparison fails only through an element's own `equals`.
            if (this == _obj) {
                return true;
            }
            
            if (!(_obj instanceof TBSCertList)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        TBSCertList _other = (TBSCertList) _obj;
        try {
            // Each field matches when both sides are null or when this side's `equals` accepts the
            // other; the first mismatch returns false.
            if (version == null) {
                if (_other.version != null) {
                    return false;
                }
            } else if (!version.equals(_other.version)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (signature == null) {
                if (_other.signature != null) {
                    return false;
                }
            } else if (!signature.equals(_other.signature)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (issuer == null) {
                if (_other.issuer != null) {
                    return false;
                } 
            } else if (!issuer.equals(_other.issuer)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (thisUpdate == null) {
                if (_other.thisUpdate != null) {
                    return false;
                }
            } else if (!thisUpdate.equals(_other.thisUpdate)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        
        try {
            if (nextUpdate == null) {
                if (_other.nextUpdate != null) {
                    return false;
                }
            } else if (!nextUpdate.equals(_other.nextUpdate)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        
        try {
            if (revokedCertificates == null) {
                if (_other.revokedCertificates != null) {
                    return false;
                }
            } else if (!revokedCertificates.equals(_other.revokedCertificates)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        
        try {
            if (crlExtensions == null) {
                if (_other.crlExtensions != null) {
                    return false;
                }
            } else if (!crlExtensions.equals(_other.crlExtensions)) {
                return false;
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field is skipped rather than mixed in as zero. For example, an object with only
        // `version` set (hash h) gets 31·1 + h, the same as one with only `signature` set (hash
        // h); such collisions are harmless, because `equals` tells them apart and equal objects
        // share the same null fields.
        final int _prime = 31;
        int _result = 1;
        
        if (version != null) {
           _result = _prime * _result + version.hashCode();
        }
        
        if (signature != null) {
           _result = _prime * _result + signature.hashCode();
        }
        
        if (issuer != null) {
           _result = _prime * _result + issuer.hashCode();
        }
        
        if (thisUpdate != null) {
           _result = _prime * _result + thisUpdate.hashCode();
        }
        
        if (nextUpdate != null) {
           _result = _prime * _result + nextUpdate.hashCode();
        }
        
        if (revokedCertificates != null) {
           _result = _prime * _result + revokedCertificates.hashCode();
        }
        
        if (crlExtensions != null) {
           _result = _prime * _result + crlExtensions.hashCode();
        }
        
        return _result;
    }

    /**
     * Also called by the no-argument constructor and at the start of each `decode`.
     */
    public void init() {
        version = null;
        signature = null;
        issuer = null;
        thisUpdate = null;
        nextUpdate = null;
        revokedCertificates = null;
        crlExtensions = null;
    }

    @Override
    public void print(PrintStream _aStream, String _aElemName, int _aIndentLevel) {
        try {
            indent(_aStream, _aIndentLevel);
            _aStream.println(_aElemName + labels[11]);
            if (version != null) {
               version.print(_aStream, labels[7], _aIndentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (signature != null) {
               signature.print(_aStream, labels[13], _aIndentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (issuer != null) {
               issuer.print(_aStream, labels[14], _aIndentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (thisUpdate != null) {
               thisUpdate.print(_aStream, labels[9], _aIndentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (nextUpdate != null) {
               nextUpdate.print(_aStream, labels[12], _aIndentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (revokedCertificates != null) {
               revokedCertificates.print(_aStream, labels[8], _aIndentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        try {
            if (crlExtensions != null) {
               crlExtensions.print(_aStream, labels[10], _aIndentLevel + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }
        indent(_aStream, _aIndentLevel);
        _aStream.println("");
    }
}
