/*
 * Maps the ASN.1 Holder SEQUENCE of attribute certificates, whose three fields are all optional
 * and carry the implicit context tags [0], [1] and [2], to Java and back through BER. The decode
 * method reads each context tag and has the field's own decoder read the content without its
 * native tag. It then checks that the decoder took exactly the bytes the tag announced. The encode
 * method works in reverse: it writes each field's content, wraps it in its context tag, and writes
 * the SEQUENCE header last. As in Clearance, a static block fills the label table before print can
 * use it.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class Holder extends Asn1Type {
    private static final long serialVersionUID = 55;

    /**
     * Four labels: slot 2 names the type in print, and slots 0, 3 and 1 name baseCertificateID,
     * entityName and objectDigestInfo.
     */
    private static final String elementLabels[];

    public IssuerSerial baseCertificateID;

    public GeneralNames entityName;

    public ObjectDigestInfo objectDigestInfo;

    public Holder() {
        init();
    }

    /**
     * Any argument may be null; encode skips null fields, so all three null gives an empty
     * SEQUENCE.
     */
    public Holder(IssuerSerial baseCertificateID,
                  GeneralNames entityName,
                  ObjectDigestInfo objectDigestInfo) {
        this.baseCertificateID = baseCertificateID;
        this.entityName = entityName;
        this.objectDigestInfo = objectDigestInfo;
    }

    /**
     * init runs before matching fields, so a reused instance keeps nothing from a previous decode.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int explicitLen) throws Asn1Exception, IOException {
        int _seqLen = explicit ? matchTag(__b, Asn1Tag.SEQUENCE) : explicitLen;
        init();

        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(__b, _seqLen);
        IntHolder _l = new IntHolder();


        // Class 128 is context-specific and form 32 constructed, so this matches [0], byte 0xA0;
        // the field decoder is called with explicit false because the context tag replaces
        // IssuerSerial's own SEQUENCE tag.
        if (_c.matchElemTag((short) 128, (short) 32, 0, _l, true)) {
            int _bnum = __b.getByteCount();
            (baseCertificateID = new IssuerSerial()).decode(__b, false, _l.value);
            // The bytes the decoder consumed must equal the length in the [0] header, unless that
            // length is -9999; otherwise the content and its header disagree.
            int _consumed = __b.getByteCount() - _bnum;
            if ((_consumed != _l.value) && (_l.value != -9999))
                throw new Asn1InvalidLengthException();
        }

        // Same pattern for [1], byte 0xA1, holding GeneralNames.
        if (_c.matchElemTag((short) 128, (short) 32, 1, _l, true)) {
            int _bnum = __b.getByteCount();
            (entityName = new GeneralNames()).decode(__b, false, _l.value);
            int _consumed = __b.getByteCount() - _bnum;
            if ((_consumed != _l.value) && (_l.value != -9999))
                throw new Asn1InvalidLengthException();
        }

        // Same pattern for [2], byte 0xA2, holding ObjectDigestInfo.
        if (_c.matchElemTag((short) 128, (short) 32, 2, _l, true)) {
            int _bnum = __b.getByteCount();
            (objectDigestInfo = new ObjectDigestInfo()).decode(__b, false, _l.value);
            int _consumed = __b.getByteCount() - _bnum;
            if ((_consumed != _l.value) && (_l.value != -9999))
                throw new Asn1InvalidLengthException();
        }


        // A remaining [0], [1] or [2] tag means a repeated or out-of-order field; any other tag is
        // left unread without an error.
        if (!_c.expired()) {
            Asn1Tag _ctag = __b.peekTag();

            if (_ctag.equals((short) 128, (short) 32, 0) ||
                    _ctag.equals((short) 128, (short) 32, 1) ||
                    _ctag.equals((short) 128, (short) 32, 2))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * Fields go in reverse order so that they read [0], [1], [2] in the output, since each header
     * is written after its content.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer __b, boolean explicit) throws Asn1Exception {
        int _totallength = 0;

        // encode elements and calc total length
        int _len;
        if (objectDigestInfo != null) {
            // Content is encoded without its own tag. If it takes 10 bytes, the [2] header adds 2
            // bytes, 0xA2 and a short length 0x0A, so 12 is added in all.
            _len = objectDigestInfo.encode(__b, false);
            _totallength += _len;
            _totallength += __b.encodeTagAndLength((short) 128, (short) 32, 2, _len);
        }

        if (entityName != null) {
            _len = entityName.encode(__b, false);
            _totallength += _len;
            _totallength += __b.encodeTagAndLength((short) 128, (short) 32, 1, _len);
        }

        if (baseCertificateID != null) {
            _len = baseCertificateID.encode(__b, false);
            _totallength += _len;
            _totallength += __b.encodeTagAndLength((short) 128, (short) 32, 0, _len);
        }

        // encode tag and length
        if (explicit)
            _totallength += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallength);
        return _totallength;
    }

    /**
     * Sets all three fields to null, which encode and print treat as absent.
     */
    public void init() {

        baseCertificateID = null;
        entityName = null;
        objectDigestInfo = null;
    }

    @Override
    public void print(PrintStream _ps, String _fn, int level) {
        indent(_ps, level);
        _ps.println(_fn + elementLabels[2]);
        if (baseCertificateID != null)
            baseCertificateID.print(_ps, elementLabels[0], level + 1);


        if (entityName != null)
            entityName.print(_ps, elementLabels[3], level + 1);


        if (objectDigestInfo != null)
            objectDigestInfo.print(_ps, elementLabels[1], level + 1);


        indent(_ps, level);
        _ps.println("");
    }

    static {
        // Four slots, one per label index used by print.
        String _s[] = new String[4];
        char _c[];
        int _i, _ph;
        _ph = -1;
        String _vs = "";
        _i = 0;
        outer:
        while (true) {
            _c = _vs.toCharArray();
            // XOR each character with a five-byte repeating key
            for (int _j = 0, _le = _c.length, _flag = _le <= 1 ? 1 : 0; ; ) {
                if (_flag != 0) {
                    int _l = _c[_j];
                    int _m = _j % 5;
                    _c[_j] = (char) (_l ^ (_m == 0 ? 73 : (_m == 1 ? 21 : (_m == 2 ? 14 : (_m == 3 ? 43 : 89)))));
                    _j++;
                    _flag = 0;
                } else if (_le <= _j)
                    break;
                else _flag = 1;
            }
            _vs = new String(_c);
            _vs = _vs.intern();
            // The default branch fills slot 0 and moves to phase 0 with _i at 1; phases 0 and 1
            // fill slots 1 and 2; phase 2 fills slot 3.
            switch (_ph) {
                case 0:
                    _s[_i++] = _vs;
                    _vs = "";
                    _ph = 1;
                    break;
                case 1:
                    _s[_i++] = _vs;
                    _vs = "";
                    _ph = 2;
                    break;
                case 2:
                    _s[_i] = _vs;
                    // The finished array is published only here, and setKey then runs once before
                    // the loop is left.
                    elementLabels = _s;
                    setKey(AttrCertKeys.KeyIdentifiers);
                    break outer;
                default:
                    _s[_i] = _vs;
                    _vs = "";
                    _ph = 0;
                    _i = 1;
                    break;
            }
        }
    }
}
