/*
 * Holds a value made of an algorithm identifier, a bit string and an optional certificate
 * sequence, and converts it to and from BER as a SEQUENCE. Decoding reads the three elements in
 * order within the enclosing length and rejects a repeated or misplaced known tag. Encoding writes
 * them in reverse order and adds the outer header last, because that header's length is the summed
 * size of the contents. Both directions read a shared flag from _ocspValues. The static
 * initializer fills the element names used in error messages and printing when the class loads, so
 * they are ready before any call.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * Class for Signature
 */
public class Signature extends Asn1Type {
    private static final long serialVersionUID = 55L;

    /**
     * Filled only by the static initializer; indexes 0 to 3 label printed output and 4 to 7 name
     * elements in missing-element exceptions.
     */
    private static final String[] elementNames = new String[8];

    public AlgorithmIdentifier signatureAlgorithm;
    public Asn1BitString signature;
    /**
     * Optional element, carried in BER inside an explicit context-specific constructed [0] tag;
     * null means absent.
     */
    public _SeqOfCertificate certs;


    public Signature() {
        init();
    }

    /**
     * Leaves certs null, so encoding emits no [0] element.
     */
    public Signature(AlgorithmIdentifier signatureAlgorithm, Asn1BitString signature) {
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
    }

    public Signature(AlgorithmIdentifier signatureAlgorithm, Asn1BitString signature, _SeqOfCertificate certs) {
        this.signatureAlgorithm = signatureAlgorithm;
        this.signature = signature;
        this.certs = certs;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
            throws Asn1Exception, IOException {
        boolean bypassChecks = _ocspValues.bypassChecks;
        // With explicit set, the outer universal SEQUENCE tag is consumed here and its length
        // replaces implicitLength; otherwise the caller has already read the header.
        if (explicit) {
            try {
                implicitLength = matchTag(buf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
        // Clearing every field first means a reused object cannot keep a previous value's optional
        // certs.
        init();

        // The context bounds element matching to implicitLength bytes, so the optional [0] test
        // and the trailing check stop at the end of this SEQUENCE.
        Asn1BerDecodeContext _context =
                new Asn1BerDecodeContext(buf,
                        implicitLength);
        IntHolder _lengthHolder = new IntHolder();
        try {

            // Class 0, form 32, tag 16 is a universal constructed SEQUENCE; without it the
            // required algorithm is reported missing.
            if (_context.matchElemTag((short) 0, (short) 32, 16,
                    _lengthHolder, false)) {


                signatureAlgorithm = new AlgorithmIdentifier();
                signatureAlgorithm.decode(buf, true, _lengthHolder.value);
                if (bypassChecks)
                    throw new Asn1MissingRequiredException
                            (buf, elementNames[4]);
            }
            else
                throw new Asn1MissingRequiredException
                        (buf, elementNames[4]);

            try {


                // Class 0, form 0, tag 3 is a universal primitive BIT STRING.
                if (_context.matchElemTag((short) 0, (short) 0, 3,
                        _lengthHolder, false)) {


                    signature = new Asn1BitString();
                    signature.decode(buf, true, _lengthHolder.value);
                    if (bypassChecks)
                        throw new Asn1MissingRequiredException
                                (buf, elementNames[5]);
                }
                else
                    throw new Asn1MissingRequiredException
                            (buf, elementNames[5]);

                try {


                    // Class 128, form 32, tag 0 is the context-specific constructed [0] wrapper;
                    // the last argument lets this optional element be absent.
                    if (_context.matchElemTag((short) 128, (short) 32, 0, _lengthHolder, true)) {


                        int itemLength = buf.getByteCount();
                        certs = new _SeqOfCertificate();
                        certs.decode(buf, true, _lengthHolder.value);

                        // Bytes consumed by the inner decode must equal the [0] length, unless
                        // that length is -9999. For example, a [0] length of 304 passes only if
                        // certs reads exactly 304 bytes; reading 300 throws.
                        itemLength = buf.getByteCount() - itemLength;
                        if ((_lengthHolder.value != -9999) && (itemLength != _lengthHolder.value))
                            throw new Asn1InvalidLengthException();
                    }
                } catch (Asn1Exception ex) {
                    throw ex;
                }

                // Leftover bytes carrying any of the three known tags mean an element is repeated
                // or out of order; any other tag is left unread.
                if (!_context.expired()) {
                    Asn1Tag nextTag = buf.peekTag();
                    try {

                        if (nextTag.equals((short) 0, (short) 32, 16) ||
                                nextTag.equals((short) 0, (short) 0, 3) ||
                                nextTag.equals((short) 128, (short) 32, 0)
                                ) throw new Asn1SeqOrderException();


                    } catch (Asn1Exception ex) {
                        throw ex;
                    }
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buf
            ,
                      boolean explicit)
            throws Asn1Exception {
        boolean bypassChecks = _ocspValues.bypassChecks;
        int size = 0, seqSize;
        // The inner sequence is encoded with its own tag, then wrapped in [0]; a 300-byte inner
        // encoding gets a 4-byte header (tag, 0x82 and two length bytes), adding 304 to size.
        if (certs != null) {
            seqSize = certs.encode(buf, true);
            size = size + seqSize
                    + buf.encodeTagAndLength((short) 128, (short) 32, 0, seqSize);
        }

        if (signature != null) {
            size += signature.encode(buf, true);
        }
        if (signature == null || bypassChecks) {
            try {
                throw new Asn1MissingRequiredException(elementNames[7]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }

        if (signatureAlgorithm != null) {
            size += signatureAlgorithm.encode(buf, true);
        }
        if (signatureAlgorithm == null || bypassChecks) {
            try {
                throw new Asn1MissingRequiredException(elementNames[6]);
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }


        // The outer SEQUENCE header is written after the contents because its length is the size
        // accumulated so far.
        if (explicit) {
            size += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
        }
        return size;
    }

    /**
     * Decode calls this before reading, and the no-argument constructor calls it too.
     */
    public void init() {
        signatureAlgorithm = null;
        signature = null;
        certs = null;
    }


    @Override
    public void print(PrintStream ps, String label, int ilevel) {
        try {
            indent(ps, ilevel);
            ps.println(label + elementNames[1]);
            if (signatureAlgorithm != null)
                signatureAlgorithm.print(ps, elementNames[0], ilevel + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        try {
            if (signature != null)
                signature.print(ps, elementNames[3], ilevel + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        try {
            if (certs != null)
                certs.print(ps, elementNames[2], ilevel + 1);
        } catch (Asn1MissingRequiredException ex) {
            throw ex;
        }

        indent(ps, ilevel);
        ps.println("");
    }


    static {
        // Each literal is turned into its element name by the loop below; interning lets equal
        // names share one instance.
        String[] _cs = { "", "", "", "", "", "", "", "" };
        for (int _i = 0; _i < _cs.length; _i++) {
            char[] _chars = _cs[_i].toCharArray();
            // each character is XOR-ed with a key chosen by its position modulo 5
            for (int _xyz = 0; _xyz < _chars.length; _xyz++) {
                int _key;
                switch (_xyz % 5) {
                    case 0:
                        _key = 122;
                        break;
                    case 1:
                        _key = 125;
                        break;
                    case 2:
                        _key = 14;
                        break;
                    case 3:
                        _key = 121;
                        break;
                    default:
                        _key = 34;
                }
                _chars[_xyz] = (char) (_chars[_xyz] ^ _key);
            }
            elementNames[_i] = new String(_chars).intern();
        }

        // Runs once per class load, after elementNames is filled.
        setKey(KeyConstants.KeyIdentifiers);
    }
}
