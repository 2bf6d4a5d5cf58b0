/*
 * Holds one entry of an OCSP request list, a required CertID and optional extensions, and converts
 * it to and from BER through the asn1j runtime. encode writes the fields last to first, then
 * prefixes the SEQUENCE header. decode reads them first to last, checking each tag in turn. The
 * static initializer fills the labels array once per class load. encode and decode use its entries
 * to name fields in missing-field errors, and print uses them for field names and the header
 * suffix.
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

import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class Request extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Required: encode throws Asn1MissingRequiredException when it is null, and decode throws when
     * no SEQUENCE tag starts the content.
     */
    public CertID reqCert;
    /**
     * Optional: when null, encode writes no [0] element, and decode leaves it null if no [0] tag
     * follows reqCert.
     */
    public Extensions singleRequestExtensions;

    public Request() {
        init();
    }

    /**
     * Leaves singleRequestExtensions null, so encoding this instance omits the [0] element.
     */
    public Request(CertID value1) {
        this.reqCert = value1;
    }

    public Request(CertID value1, Extensions value2) {
        this.reqCert = value1;
        this.singleRequestExtensions = value2;
    }

    public void init() {
        reqCert = null;
        singleRequestExtensions = null;
    }

    /**
     * Returns the number of bytes written. Each length is known only after its content, so content
     * is written before its header and the later field comes first: extensions, then reqCert, then
     * the SEQUENCE header when explicit is true. Example: 40 bytes of extensions gain the 2-byte
     * header A0 28 (42 bytes). A 60-byte CertID brings the total to 102, and the header 30 66
     * makes 104.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer _buf,
            boolean explicit) throws Asn1Exception {
        int _total_size = 0;

        if (singleRequestExtensions != null) {
            int _size1 = singleRequestExtensions.encode(_buf, true);
            // (short) 128 with (short) 32 means context class, constructed form, tag number 0,
            // which is the explicit [0] wrapper around the extensions.
            _size1 += _buf.encodeTagAndLength((short) 128,
                    (short) 32, 0, _size1);
            _total_size += _size1;
        }
        if (reqCert != null) {
            int _size1 = reqCert.encode(_buf, true);
            _total_size += _size1;
            if (_ocspValues.branchFlag)
                throw new Asn1MissingRequiredException(labels[1]);
        } else {
            throw new Asn1MissingRequiredException(labels[1]);
        }
        // With explicit false, only the content bytes are written and the caller must supply the
        // tag and length.
        if (explicit) {
            _total_size += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _total_size);
        }
        return _total_size;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _buf,
            boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        // explicitLen bounds the SEQUENCE content. When explicit is false, the caller has already
        // consumed the tag and passes the content length as implicitLen.
        int explicitLen = (explicit)
                ? matchTag(_buf, Asn1Tag.SEQUENCE)
                : implicitLen;

        // Clears both fields first so a reused instance keeps nothing from an earlier decode, for
        // example no stale extensions when the new input has none.
        init();

        Asn1BerDecodeContext context =
                new Asn1BerDecodeContext(_buf, explicitLen);
        IntHolder l = new IntHolder();
        // Matches universal constructed tag 16 (SEQUENCE) for the CertID. The element is required,
        // so a different tag throws. l receives the element's content length.
        if (context.matchElemTag((short) 0,
                (short) 32, 16, l, false)) {
            reqCert = new CertID();
            reqCert.decode(_buf, true, l.value);
            if (_ocspValues.branchFlag)
                throw new Asn1MissingRequiredException(_buf,
                        labels[0]);
        } else {
            throw new Asn1MissingRequiredException(_buf,
                    labels[0]);
        }
        // Optional [0] element. When it is present, the bytes consumed by the inner Extensions
        // decode are compared with the [0] length, and a mismatch throws
        // Asn1InvalidLengthException unless l.value is -9999.
        if (context.matchElemTag((short) 128,
                (short) 32, 0, l, true)) {
            int l2decodeLen = _buf.getByteCount();
            singleRequestExtensions = new Extensions();
            singleRequestExtensions.decode(_buf, true, l.value);
            int l2readLen = (_buf.getByteCount() - l2decodeLen);
            if ((l2readLen != l.value) && (l.value != -9999))
                throw new Asn1InvalidLengthException();
        }
        // If content remains and its next tag is one this SEQUENCE already handled, the elements
        // are repeated or out of order. For example, a second [0] after the extensions throws
        // Asn1SeqOrderException. Other trailing tags are left unread here.
        if (!context.expired()) {
            Asn1Tag tag = _buf.peekTag();
            boolean is_in_the_sequence = (tag.equals((short) 0,
                    (short) 32, 16) ||
                    tag.equals((short) 128,
                    (short) 32, 0));
            if (is_in_the_sequence)
                throw new Asn1SeqOrderException();
        }
    }

    @Override
    public void print(java.io.PrintStream ps,
            String name,
            int indlev) {
        // Prints the name followed by labels[4], then each non-null field one level deeper, then
        // an indented blank line. The catch blocks rethrow the exception unchanged.
        indent(ps, indlev);
        ps.println(name + labels[4]);
        try {
            if (reqCert != null)
                reqCert.print(ps, labels[2], indlev + 1);
        } catch (Asn1MissingRequiredException mre) {
            throw mre;
        }
        try {
            if (singleRequestExtensions != null)
                singleRequestExtensions.print(ps, labels[3], indlev + 1);
        } catch (Asn1MissingRequiredException mre) {
            throw mre;
        }
        indent(ps, indlev);
        ps.println("");
    }

    static final private String[] labels;

    static {

        // Each pass XORs the characters of tag with a key that cycles by position through five
        // values (i % 5), interns the result and stores it at slot index. The state switch then
        // picks the next slot. The first pass runs with state -1, takes the default branch and
        // writes slot 0, and states 0 to 3 write slots 1 to 4. The last pass publishes the array
        // as labels and calls setKey.
        String[] strings = new String[5];
        int state = -1, index = 0;
        String tag = "";

        decoding:
        for (;;) {

            char orig[] = tag.toCharArray();
            char code[] = orig;
            int len = code.length;
            boolean condition = false;
            int i = 0;

            // strings of at most one character are XORed before the length check
            if (len <= 1)
                condition = true;

            // The inner loop alternates between a bounds check and one XOR step, with condition
            // recording which runs next, so each character is changed once before the string is
            // built.
            for (;;) {

                if (condition) {

                    int keyChar = 'A';

                    switch (i % 5) {
                        case 0 : keyChar = 32;
                                 break;

                        case 1 : keyChar = 126;
                                 break;

                        case 2 : keyChar = 54;
                                 break;

                        case 3 : keyChar = 55;
                                 break;

                        case 4 : keyChar = 14;
                    }

                    code[i] ^= keyChar;
                    i++;
                    condition = false;
                    continue;
                }

                if (len > i) {
                    condition = true;
                    continue;
                }

                String s = (new String(code)).intern();

                switch (state) {

                    case 0 : strings[index] = s;
                             index = 2;
                             state++;
                             tag = "";
                             continue decoding;

                    case 1 : strings[index] = s;
                             index = 3;
                             state++;
                             tag = "";
                             continue decoding;

                    case 2 : strings[index] = s;
                             index = 4;
                             state++;
                             tag = "";
                             continue decoding;

                    case 3 : strings[index] = s;
                             labels = strings;
                             setKey(KeyConstants.KeyIdentifiers);
                             break decoding;

                    default: strings[index] = s;
                             index = 1;
                             state++;
                             tag = "";
                             continue decoding;
                }
            }

        }
    }
}
