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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * Asn.1 DHBMParameter class.
 */
public class DHBMParameter extends Asn1Type {

    private static final long serialVersionUID = 55L;
    private static final String[] messages;
    public AlgorithmIdentifier owf;
    public AlgorithmIdentifier mac;

    // Builds the message table by XOR-decoding each entry in turn
    static {
        String q = "";
        String[] r = new String[7];

        int j = -1;

        outer:
        for (;;) {
            char[] chars = q.toCharArray();
            int length = chars.length;
            int index = 0;
            int pending = (length <= 1) ? 1 : 0;

            for (;;) {
                if (pending != 0) {
                    int k = index;
                    do {
                        chars[index] = (char) (chars[index] ^ (k % 5 == 0 ? 31 : k % 5 == 1 ? 59
                                : k % 5 == 2 ? 14 : k % 5 == 3 ? 72 : 97));
                        k++;
                        index = k;
                        break;
                    } while (length == 0);

                    index = k;
                    pending = 0;

                    continue;
                }

                if (length <= index)
                    break;
                pending = 1;
            }

            String str = new String(chars).intern();

            switch (j) {
                default:
                    r[0] = str;
                    q = "";
                    j = 0;
                    break;
                case 0:
                    r[1] = str;
                    q = "";
                    j = 1;
                    break;
                case 1:
                    r[2] = str;
                    q = "";
                    j = 2;
                    break;
                case 2:
                    r[3] = str;
                    q = "";
                    j = 3;
                    break;
                case 3:
                    r[4] = str;
                    q = "";
                    j = 4;
                    break;
                case 4:
                    r[5] = str;
                    q = "";
                    j = 5;
                    break;
                case 5:
                    r[6] = str;
                    messages = r;
                    setKey(KeyHolder.KeyIdentifiers);
                    break outer;
            }

        }
    }

    /**
     * Constructor for the DHBMParameter class.
     */
    public DHBMParameter() {
        init();
    }

    /**
     * Constructor for the DHBMParameter class
     * the class elements will be initialized with the supplied parameter values
     * @param owf one way function
     * @param mac message authentication code
     */
    public DHBMParameter(AlgorithmIdentifier owf, AlgorithmIdentifier mac) {
        this.owf = owf;
        this.mac = mac;
    }

    /**
     * Decode method.
     * 
     * @param	buffer	Buffer to decode data from.
     * @param	explicit	Whether to decode a tag and length before data.
     * @param	tlvLength	Defined length, in bytes, of the data.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
            int tlvLength) throws Asn1Exception, IOException {
        boolean isExplicit = explicit;
        boolean cleanup = PKIStatusInfo.breakFlag;
        int elmtTlvLength = tlvLength;

        if (isExplicit) {

            try {
                elmtTlvLength = matchTag(buffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e0) {
                throw e0;
            }
        }
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer,
                elmtTlvLength);
        IntHolder l = new IntHolder();

        try {

            if (context.matchElemTag((short) 0, (short) 32, 16, l, false)) {
                owf = new AlgorithmIdentifier();

                owf.decode(buffer, true, l.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, messages[3]);
            }
            if (cleanup) {
                throw new Asn1MissingRequiredException(buffer, messages[3]);
            }
        } catch (Asn1Exception e0) {
            throw e0;
        }

        try {

            if (context.matchElemTag((short) 0, (short) 32, 16, l, false)) {
                mac = new AlgorithmIdentifier();

                mac.decode(buffer, true, l.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, messages[4]);
            }
            if (cleanup) {
                throw new Asn1MissingRequiredException(buffer, messages[4]);
            }
        } catch (Asn1Exception e0) {
            throw e0;
        }

        if (!context.expired()) {

            try {
                Asn1Tag tag = buffer.peekTag();

                if (tag.equals((short) 0, (short) 32, 16)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception e0) {
                throw e0;
            }
        }
    }

    /**
     * This Class method is responsible for encoding an instance of the
     * associated ASN.1 type into a complete or partial BER/DER data stream.
     * 
     * @param	buffer	Encode buffer which will accept the encoded data
     *                  stream.
     * @param	explicit If true then a preceding tag and length should be
     *                   encoded into the stream else the stream should only 
     *                   accept the element type encoding.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        boolean isExplicit = explicit;
        boolean cleanup = PKIStatusInfo.breakFlag;
        int bytesEncoded;

        if (mac != null) {
            bytesEncoded = mac.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(messages[6]);
        }
        if (cleanup) {
            throw new Asn1MissingRequiredException(messages[6]);
        }
        if (owf != null) {
            bytesEncoded += owf.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(messages[5]);
        }
        if (cleanup) {
            throw new Asn1MissingRequiredException(messages[5]);
        }
        if (isExplicit) {

            bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    bytesEncoded);
        }

        return bytesEncoded;
    }

    /**
     * init method for the DHBMParameter class.
     * This is used to re-initialized the class elements.
     */
    public void init() {
        owf = null;
        mac = null;
    }

    /**
     * print method for the DHBMParameter class.
     * This class writes the values of the class elements to the supplied stream.
     */
    @Override
    public void print(PrintStream ps, String name, int indent) {
        String[] m = messages;

        try {
            indent(ps, indent);
            ps.println(name + m[2]);

            if (owf != null) {
                owf.print(ps, m[1], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {

            if (mac != null) {
                mac.print(ps, m[0], indent + 1);
            }
        } catch (Asn1MissingRequiredException e0) {
            throw e0;
        }
        indent(ps, indent);
        ps.println("}");
    }
}
