package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * Asn.1 Challenge class.
 */
public class Challenge extends Asn1Type {

    private static final long serialVersionUID = 55L;
    private static final String[] messages;
    public AlgorithmIdentifier owf;
    public Asn1OctetString witness;
    public Asn1OctetString challenge;

    // Builds the message table by XOR-decoding each entry in turn
    static {
        String q = "";
        String[] r = new String[8];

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
                        chars[index] = (char) (chars[index] ^ (k % 5 == 0 ? 56 : k % 5 == 1 ? 62
                                : k % 5 == 2 ? 63 : k % 5 == 3 ? 99 : 17));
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

                case 6:
                    r[7] = str;
                    messages = r;
                    setKey(KeyHolder.KeyIdentifiers);
                    break outer;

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
                    q = "";
                    j = 6;
                    break;

                default:
                    r[0] = str;
                    q = "";
                    j = 0;
                    break;

            }
        }
    }

    /**
     * Constructor for the Challenge class.
     */
    public Challenge() {
        init();
    }

    /**
     * Constructor for the Challenge class
     * the class elements will be initialized with the supplied parameter values
     * @param owf one way function - optional
     * @param witness witness
     * @param challenge challenge
     */
    public Challenge(AlgorithmIdentifier owf, Asn1OctetString witness, Asn1OctetString challenge) {
        this.owf = owf;
        this.witness = witness;
        this.challenge = challenge;
    }

    /**
     * Constructor for the Challenge class.
     * the class elements will be initialized with the supplied parameter values
     * @param witness witness
     * @param challenge challenge
     */
    public Challenge(Asn1OctetString witness, Asn1OctetString challenge) {
        this.witness = witness;
        this.challenge = challenge;
    }

    /**
     * Constructor for the Challenge class.
     * This is a convenience method: it constructs the Asn1OctetString objects
     * from byte arrays.
     * the class elements will be initialized with the supplied parameter values
     * @param owf one way function - optional
     * @param witness witness - as byte array
     * @param challenge challenge - as byte array
     */
    public Challenge(AlgorithmIdentifier owf, byte[] witness, byte[] challenge) {
        this.owf = owf;
        this.witness = new Asn1OctetString(witness);
        this.challenge = new Asn1OctetString(challenge);
    }

    /**
     * Constructor for the Challenge class.
     * This is a convenience method: it constructs the Asn1OctetString objects
     * from byte arrays.
     * the class elements will be initialized with the supplied parameter values
     * @param witness witness - as byte array
     * @param challenge challenge - as byte array
     */
    public Challenge(byte[] witness, byte[] challenge) {
        this.witness = new Asn1OctetString(witness);
        this.challenge = new Asn1OctetString(challenge);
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
            }
        } catch (Asn1Exception e0) {
            throw e0;
        }

        try {

            if (context.matchElemTag((short) 0, (short) 0, 4, l, false)) {
                witness = new Asn1OctetString();

                witness.decode(buffer, true, l.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, messages[6]);
            }
            if (cleanup) {
                throw new Asn1MissingRequiredException(buffer, messages[6]);
            }
        } catch (Asn1Exception e0) {
            throw e0;
        }

        try {

            if (context.matchElemTag((short) 0, (short) 0, 4, l, false)) {
                challenge = new Asn1OctetString();

                challenge.decode(buffer, true, l.value);
            } else {
                throw new Asn1MissingRequiredException(buffer, messages[7]);
            }
            if (cleanup) {
                throw new Asn1MissingRequiredException(buffer, messages[7]);
            }
        } catch (Asn1Exception e0) {
            throw e0;
        }

        if (!context.expired()) {

            try {
                Asn1Tag tag = buffer.peekTag();

                if (!tag.equals((short) 0, (short) 32, 16)
                        && !tag.equals((short) 0, (short) 0, 4)) {
                    return;
                }
                throw new Asn1SeqOrderException();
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

        if (challenge != null) {
            bytesEncoded = challenge.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(messages[1]);
        }
        if (cleanup) {
            throw new Asn1MissingRequiredException(messages[1]);
        }
        if (witness != null) {
            bytesEncoded += witness.encode(buffer, true);
        } else {
            throw new Asn1MissingRequiredException(messages[0]);
        }
        if (cleanup) {
            throw new Asn1MissingRequiredException(messages[0]);
        }
        if (owf != null) {
            bytesEncoded += owf.encode(buffer, true);
        }
        if (isExplicit) {

            bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,
                    bytesEncoded);
        }

        return bytesEncoded;
    }

    /**
     * init method for the Challenge class.
     * This is used to re-initialized the class elements.
     */
    public void init() {
        owf = null;
        witness = null;
        challenge = null;
    }

    /**
     * print method for the Challenge class.
     * This class writes the values of the class elements to the supplied stream.
     */
    @Override
    public void print(PrintStream ps, String name, int indent) {
        String[] m = messages;

        try {
            indent(ps, indent);
            ps.println(name + m[5]);

            if (owf != null) {
                owf.print(ps, m[2], indent + 1);
            }
        } catch (Asn1MissingRequiredException e) {
            throw e;
        }

        try {

            if (witness != null) {
                witness.print(ps, m[3], indent + 1);
            }
        } catch (Asn1MissingRequiredException e0) {
            throw e0;
        }

        try {

            if (challenge != null) {
                challenge.print(ps, m[4], indent + 1);
            }
        } catch (Asn1MissingRequiredException e0) {
            throw e0;
        }
        indent(ps, indent);
        ps.println("");
    }
}
