/*
 * Maps the ASN.1 Clearance SEQUENCE of attribute certificates to Java and back through BER: a
 * required OBJECT IDENTIFIER policyId, then an optional BIT STRING classList, then an optional SET
 * securityCategories. The decode method reads the three fields strictly in that order and rejects
 * a known tag that turns up after its place. The encode method writes them into the buffer in
 * reverse, and the SEQUENCE header last. The static initializer builds the label table that print
 * and both error paths index, and it also calls setKey once, after that table is set.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Clearance extends Asn1Type {
    private static final long serialVersionUID = 55;

    /**
     * Six labels filled by the static block: print uses slots 0 to 3, encode's missing-field error
     * uses slot 4 and decode's uses slot 5.
     */
    private static final String elementLabels[];

    public Asn1ObjectIdentifier policyId;

    public ClassList classList;

    public _SetOfSecurityCategory securityCategories;

    public Clearance() {
        init();
    }

    /**
     * Only policyId is set; classList and securityCategories keep their default null, so encode
     * leaves them out.
     */
    public Clearance(Asn1ObjectIdentifier policyId) {
        this.policyId = policyId;
    }

    public Clearance(Asn1ObjectIdentifier policyId,
                     ClassList classList,
                     _SetOfSecurityCategory securityCategories) {
        this.policyId = policyId;
        this.classList = classList;
        this.securityCategories = securityCategories;
    }

    /**
     * Use Integer array instead of Asn1ObjectIdentifier
     *
     * @param oid : int[] object id
     */
    public Clearance(int[] oid) {

        policyId = new Asn1ObjectIdentifier(oid);
    }

    public Clearance(int[] oid,
                     ClassList classList,
                     _SetOfSecurityCategory securityCategories) {
        policyId = new Asn1ObjectIdentifier(oid);
        this.classList = classList;
        this.securityCategories = securityCategories;
    }

    /**
     * With explicit true the universal SEQUENCE tag is matched here and its length bounds the
     * fields; otherwise the caller has already read the tag and passes the length. init clears
     * every field first, so optional fields left over from an earlier decode do not survive.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer __b, boolean explicit, int explicitLen) throws Asn1Exception, IOException {
        int _seqLen = explicit ? matchTag(__b, Asn1Tag.SEQUENCE) : explicitLen;
        init();

        Asn1BerDecodeContext _c = new Asn1BerDecodeContext(__b, _seqLen);
        IntHolder _l = new IntHolder();


        // Class 0, form 0, number 6 is the universal primitive OBJECT IDENTIFIER tag; policyId is
        // required, so its absence aborts decoding.
        if (_c.matchElemTag((short) 0, (short) 0, 6, _l, false)) {
            policyId = new Asn1ObjectIdentifier();
            policyId.decode(__b, true, _l.value);
        } else {
            throw new Asn1MissingRequiredException(__b, elementLabels[5]);
        }

        // Universal primitive tag 3 is BIT STRING; when it is absent, classList stays null.
        if (_c.matchElemTag((short) 0, (short) 0, 3, _l, false))
            (classList = new ClassList()).decode(__b, true, _l.value);

        // Form 32 marks a constructed encoding and number 17 is SET, so this matches the SET OF
        // security categories.
        if (_c.matchElemTag((short) 0, (short) 32, 17, _l, false))
            (securityCategories = new _SetOfSecurityCategory()).decode(__b, true, _l.value);


        // If bytes remain and the next tag is one of the three field tags, a field is repeated or
        // out of order; any other tag is left unread without an error.
        if (!_c.expired()) {
            Asn1Tag _ctag = __b.peekTag();

            if (_ctag.equals((short) 0, (short) 0, 6) ||
                    _ctag.equals((short) 0, (short) 0, 3) ||
                    _ctag.equals((short) 0, (short) 32, 17))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * Fields are encoded last to first and the SEQUENCE header after its content, so the buffer
     * fills from its end and the bytes come out in schema order; the return value counts every
     * byte written.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer __b, boolean explicit) throws Asn1Exception {
        int _totallength = 0;

        // encode elements and calc total length
        if (securityCategories != null)
            _totallength += securityCategories.encode(__b, true);


        if (classList != null)
            _totallength += classList.encode(__b, true);


        // A null policyId throws only after the optional fields are already in the buffer.
        if (policyId != null)
            _totallength += policyId.encode(__b, true);

        else throw new Asn1MissingRequiredException(elementLabels[4]);

        // encode tag and length
        if (explicit)
            _totallength += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallength);
        return _totallength;
    }

    public void init() {

        policyId = null;
        classList = null;
        securityCategories = null;
    }

    /**
     * Prints the type label at the given level, each non-null field one level deeper, then a blank
     * indented line.
     */
    @Override
    public void print(PrintStream _ps, String _fn, int level) {
        indent(_ps, level);
        _ps.println(_fn + elementLabels[1]);
        if (policyId != null)
            policyId.print(_ps, elementLabels[0], level + 1);


        if (classList != null)
            classList.print(_ps, elementLabels[3], level + 1);


        if (securityCategories != null)
            securityCategories.print(_ps, elementLabels[2], level + 1);


        indent(_ps, level);
        _ps.println("");
    }

    static {
        // Six slots, one per label index used by print, encode and decode.
        String _s[] = new String[6];
        char _c[];
        int _i, _ph;
        String _vs = "";
        _ph = -1;
        _i = 0;
        outer:
        while (true) {
            _c = _vs.toCharArray();
            // XOR each character with a five-byte repeating key
            for (int _j = 0, _le = _c.length, _flag = _le <= 1 ? 1 : 0; ; ) {
                if (_flag != 0) {
                    int _l = _c[_j];
                    int _m = _j % 5;
                    _c[_j] = (char) (_l ^ (_m == 0 ? 17 : (_m == 1 ? 101 : (_m == 2 ? 34 : (_m == 3 ? 99 : 83)))));
                    _j++;
                    _flag = 0;
                } else if (_le <= _j)
                    break;
                else _flag = 1;
            }
            _vs = new String(_c);
            _vs = _vs.intern();
            // The phase machine: the default branch fills slot 0 and moves to phase 0 with _i at
            // 1; phases 0 to 3 fill slots 1 to 4 in turn; phase 4 fills slot 5.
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
                    _s[_i++] = _vs;
                    _vs = "";
                    _ph = 3;
                    break;
                case 3:
                    _s[_i++] = _vs;
                    _vs = "";
                    _ph = 4;
                    break;
                case 4:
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
