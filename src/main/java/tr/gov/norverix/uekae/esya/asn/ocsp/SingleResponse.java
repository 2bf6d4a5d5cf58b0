/*
 * Holds one per-certificate answer of an OCSP response as an ASN.1 SEQUENCE of certificate ID,
 * status, this-update time, and an optional next-update time and extensions, and converts it to
 * and from BER. decode clears all members through init, then reads the elements in sequence order
 * inside a decode context bounded by the sequence length. It rejects a missing required element,
 * and a known element left over after the last one. encode writes the members from last to first
 * and wraps the two optional ones in context tags [0] and [1]. Error messages and print labels
 * come by index from a string table built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

/** ASN.1 type SingleResponse. */
public class SingleResponse extends Asn1Type
{
    /**
     * Leaves every member null, so the object can be filled by decode or by assigning the public
     * fields.
     */
    public SingleResponse() {
        init();
    }

    /**
     * Sets only the required members; nextUpdate and singleExtensions keep their default null, so
     * encode omits them.
     */
    public SingleResponse(CertID  certID, CertStatus  certStatus, Asn1GeneralizedTime  thisUpdate) {
        this.certID = certID;
        this.certStatus = certStatus;
        this.thisUpdate = thisUpdate;
    }

    public SingleResponse(CertID  certID, CertStatus  certStatus, Asn1GeneralizedTime  thisUpdate, Asn1GeneralizedTime  nextUpdate, Extensions  singleExtensions) {
        this.certID = certID;
        this.certStatus = certStatus;
        this.thisUpdate = thisUpdate;
        this.nextUpdate = nextUpdate;
        this.singleExtensions = singleExtensions;
    }

    /**
     * Wraps the time strings in Asn1GeneralizedTime objects, so any error in the text comes from
     * that constructor.
     */
    public SingleResponse(CertID  certID, CertStatus  certStatus, String  thisUpdate) {
        this.certID = certID;
        this.certStatus = certStatus;
        this.thisUpdate = new Asn1GeneralizedTime (thisUpdate);
    }

    public SingleResponse(CertID  certID, CertStatus  certStatus, String  thisUpdate, String  nextUpdate, Extensions  singleExtensions) {
        this.certID = certID;
        this.certStatus = certStatus;
        this.thisUpdate = new Asn1GeneralizedTime (thisUpdate);
        this.nextUpdate = new Asn1GeneralizedTime (nextUpdate);
        this.singleExtensions = singleExtensions;
    }

    /**
     * Decode ASN.1 BER encoded input stream.
     */
    @Override
    public void decode (Asn1BerDecodeBuffer _b,
        boolean _explicit, int _implicitLen)
        throws Asn1Exception, IOException
    {
        // The flag is read once at entry; when it is set, each required element is followed by a
        // missing-element error.
        boolean _expoflag = _ocspValues.expoflag;
        if (_explicit) {
            // With _explicit the outer SEQUENCE tag is consumed here and its length bounds the
            // context; otherwise the caller's implicit length is used.
            _implicitLen = matchTag (_b, Asn1Tag.SEQUENCE);
        }
        // Clearing first stops an optional member from a previously decoded message surviving when
        // the new input leaves it out.
        init ();
        Asn1BerDecodeContext _c =
            new Asn1BerDecodeContext (_b, _implicitLen);
        IntHolder _lenHolder = new IntHolder ();
        // The first element must be a universal constructed SEQUENCE, the CertID; _lenHolder
        // receives its length.
        if (_c.matchElemTag ((short) 0, (short) 32, 16, _lenHolder, false)) {
            certID = new CertID ();
            certID.decode (_b, true, _lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException (_b, SingleResponse.strings[1] );
        }
        if (_expoflag) {
            BaseASNWrapper.counter++;
            throw new Asn1MissingRequiredException (_b, SingleResponse.strings[1] );
        }
        // Checked before peeking, so a sequence that ends after certID reports the missing status
        // rather than reading past the context.
        if (_c.expired ()) {
            throw new Asn1MissingRequiredException (_b, SingleResponse.strings[0] );
        }
        // certStatus is a CHOICE; accept any of its alternative tags
        Asn1Tag _tag = _b.peekTag ();
        // Only context-specific tags 0 (primitive), 1 (constructed) and 2 (primitive) are
        // accepted; the CertStatus decode then picks the alternative.
        if (_tag.equals ((short) 128, (short) 0, 0) ||
            _tag.equals ((short) 128, (short) 32, 1) ||
            _tag.equals ((short) 128, (short) 0, 2)) {
            certStatus = new CertStatus ();
            certStatus.decode (_b, true, _lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException (_b, SingleResponse.strings[3] );
        }
        if (_expoflag) {
            throw new Asn1MissingRequiredException (_b, SingleResponse.strings[3] );
        }
        // Universal tag 24 is the GeneralizedTime of thisUpdate, decoded with its own tag.
        if (_c.matchElemTag ((short) 0, (short) 0, 24, _lenHolder, false)) {
            thisUpdate = new Asn1GeneralizedTime (true);
            thisUpdate.decode (_b, true, _lenHolder.value);
        } else {
            throw new Asn1MissingRequiredException (_b, SingleResponse.strings[2] );
        }
        if (_expoflag) {
            throw new Asn1MissingRequiredException (_b, SingleResponse.strings[2] );
        }
        // Optional nextUpdate sits under an explicit constructed [0]; if the tag is absent the
        // member stays null from init.
        if (_c.matchElemTag((short) 128, (short) 32, 0, _lenHolder, true)) {
            int _t0 = _b.getByteCount ();
            nextUpdate = new Asn1GeneralizedTime (true);
            nextUpdate.decode (_b, true, _lenHolder.value);
            int _t1 = _b.getByteCount () - _t0;
            // The inner time must use exactly the wrapper's length: a wrapper of 17 bytes whose
            // content consumes 15 throws. The check is skipped when the holder has -9999.
            if (_t1 != _lenHolder.value &&
                _lenHolder.value != -9999) {
                throw new Asn1InvalidLengthException ();
            }
        }
        // Optional singleExtensions under explicit constructed [1], checked against the wrapper
        // length in the same way as nextUpdate.
        if (_c.matchElemTag ((short) 128, (short) 32, 1, _lenHolder, true)) {
            int _t0 = _b.getByteCount ();
            singleExtensions = new Extensions ();
            singleExtensions.decode (_b, true, _lenHolder.value);
            int _t1 = _b.getByteCount () - _t0;
            if (_t1 != _lenHolder.value &&
                _lenHolder.value != -9999) {
                throw new Asn1InvalidLengthException ();
            }
        }
        // a leftover element of this sequence means the elements were out of order
        if (!_c.expired ()) {
            // Any other tag is left alone, so only a repeated or misplaced known element fails
            // here.
            Asn1Tag _tag1 = _b.peekTag ();
            if (_tag1.equals ((short) 0, (short) 32, 16) ||
                _tag1.equals ((short) 0, (short) 0, 24) ||
                _tag1.equals ((short) 128, (short) 32, 0) ||
                _tag1.equals ((short) 128, (short) 32, 1)) {
                throw new Asn1SeqOrderException ();
            }
        }
    }

    /**
     * Encode ASN.1 BER encoded output stream.
     */
    @Override
    public int encode (Asn1BerEncodeBuffer _b, boolean _explicit)
        throws Asn1Exception
    {
        // Members are encoded from last to first, and each wrapper tag is added after its content
        // size is known, so certID comes out first in the finished encoding.
        boolean _expoflag = _ocspValues.expoflag;
        int _size = 0;
        if (singleExtensions != null) {
            int _size_singleExtensions = singleExtensions.encode (_b, true);
            _size += _size_singleExtensions;
            // The returned tag-and-length size adds to the content size: 20 content bytes under
            // [1] gives one tag byte and one length byte, 22 in all.
            _size +=
                _b.encodeTagAndLength ((short) 128, (short) 32, 1, _size_singleExtensions);
        }
        if (nextUpdate != null) {
            int _size_nextUpdate = nextUpdate.encode (_b, true);
            _size += _size_nextUpdate;
            _size +=
                _b.encodeTagAndLength ((short) 128, (short) 32, 0, _size_nextUpdate);
        }
        // thisUpdate is written with its own universal tag and no context wrapper, matching how
        // decode reads it.
        if (thisUpdate != null) {
            int _size_thisUpdate = thisUpdate.encode (_b, true);
            _size += _size_thisUpdate;
        }
        else {
            // A required member that is null aborts encoding with its label from the string table.
            throw new Asn1MissingRequiredException (SingleResponse.strings[6] );
        }
        if (_expoflag) {
            throw new Asn1MissingRequiredException (SingleResponse.strings[6] );
        }
        if (certStatus != null) {
            int _size_certStatus = certStatus.encode (_b, true);
            _size += _size_certStatus;
        }
        else {
            throw new Asn1MissingRequiredException (SingleResponse.strings[5] );
        }
        if (_expoflag) {
            throw new Asn1MissingRequiredException (SingleResponse.strings[5] );
        }
        if (certID != null) {
            int _size_certID = certID.encode (_b, true);
            _size += _size_certID;
        }
        else {
            throw new Asn1MissingRequiredException (SingleResponse.strings[4] );
        }
        if (_expoflag) {
            throw new Asn1MissingRequiredException (SingleResponse.strings[4] );
        }
        // Only the explicit form adds the outer SEQUENCE header; the implicit form returns the
        // content size alone.
        if (_explicit) {
            _size +=
                _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _size);
        }
        return _size;
    }

    /**
     * Member initialization method.
     */
    public void init () {
        // Called by the no-argument constructor and at the start of every decode.
        certID = null;
        certStatus = null;
        thisUpdate = null;
        nextUpdate = null;
        singleExtensions = null;
    }

    /**
     * Print method.
     */
    @Override
    public void print (PrintStream _ps,
                       java.lang.String   _varName,
                       int                _indent)
    {
        // Prints the name and an opening label, then each non-null member one level deeper, then
        // the closing brace at the original indent.
        indent (_ps, _indent);
        _ps.println (_varName + SingleResponse.strings[11] );
        if (certID != null)
            certID.print (_ps, SingleResponse.strings[9], _indent + 1);
        if (certStatus != null)
            certStatus.print (_ps, SingleResponse.strings[8], _indent + 1);
        if (thisUpdate != null)
            thisUpdate.print (_ps, SingleResponse.strings[12], _indent + 1);
        if (nextUpdate != null)
            nextUpdate.print (_ps, SingleResponse.strings[10], _indent + 1);
        if (singleExtensions != null)
            singleExtensions.print (_ps, SingleResponse.strings[7], _indent + 1);
        indent (_ps, _indent);
        _ps.println ("}");
    }
    /**
     * certID, certStatus and thisUpdate are required, and encode throws when any of them is null;
     * nextUpdate and singleExtensions are optional and left out when null.
     */
    public CertID           certID;
    public CertStatus       certStatus;
    public Asn1GeneralizedTime thisUpdate;
    public Asn1GeneralizedTime nextUpdate;
    public Extensions       singleExtensions;

    /**
     * Thirteen entries indexed directly by decode, encode and print; the order set in the static
     * block must not change.
     */
    private static final String[] strings;

    private static final long serialVersionUID = 55L;

    static {
        String[] _S = new String[13];
        // _i starts at -1 so the first pass takes the default branch, which stores the first
        // decoded string.
        int _i = -1;
        int _j = 0;
        // Each pass decodes the current S, and the switch stores the result at _j and loads the
        // next encoded value.
        String S = "eEF]\u0013rA@\\3";
        decodeLoop:
        while (true) {
            /* decode: XOR each character with a five-value repeating key */
            char[] aC = S.toCharArray ();
            for (int pos = 0; pos < aC.length; pos++) {
                int c = 0;
                switch (pos % 5) {
                    case 0:
                        c = 6;
                        break;
                    case 1:
                        c = 32;
                        break;
                    case 2:
                        c = 52;
                        break;
                    case 3:
                        c = 41;
                        break;
                    case 4:
                        c = 64;
                        break;
                }
                aC[pos] = (char) (aC[pos] ^ c);
            }
            String _s = new String(aC);
            // Interning makes equal entries share one String instance.
            _s = _s.intern();
            // _i steps from -1 to 11; each step adds one entry, so the table gets exactly 13
            // entries before case 11 leaves the loop.
            switch ( _i) {
                default:
                    _S[_j++] = _s;
                    S = "eEF]\tB";
                    _i = 0;
                    break;
                case 0:
                    _S[_j++] = _s;
                    S = "rH]Z\u0015vDU]%";
                    _i = 1;
                    break;
                case 1:
                    _S[_j++] = _s;
                    S = "eEF]\u0013rA@\\3";
                    _i = 2;
                    break;
                case 2:
                    _S[_j++] = _s;
                    S = "eEF]\tB";
                    _i = 3;
                    break;
                case 3:
                    _S[_j++] = _s;
                    S = "eEF]\u0013rA@\\3";
                    _i = 4;
                    break;
                case 4:
                    _S[_j++] = _s;
                    S = "rH]Z\u0015vDU]%";
                    _i = 5;
                    break;
                case 5:
                    _S[_j++] = _s;
                    S = "uIZN,ceL]%hS]F.u";
                    _i = 6;
                    break;
                case 6:
                    _S[_j++] = _s;
                    S = "eEF]\u0013rA@\\3";
                    _i = 7;
                    break;
                case 7:
                    _S[_j++] = _s;
                    S = "eEF]\tB";
                    _i = 8;
                    break;
                case 8:
                    _S[_j++] = _s;
                    S = "hEL]\u0015vDU]%";
                    _i = 9;
                    break;
                case 9:
                    _S[_j++] = _s;
                    S = "&[";
                    _i = 10;
                    break;
                case 10:
                    _S[_j++] = _s;
                    S = "rH]Z\u0015vDU]%";
                    _i = 11;
                    break;
                case 11:
                    _S[_j++] = _s;
                    break decodeLoop;
            }
        }
        strings = _S;
        // Runs after the table is complete and passes the KeyConstants.KeyIdentifiers value to
        // setKey.
        setKey(KeyConstants.KeyIdentifiers);
    }

}
