/*
 * Holds a SEQUENCE OF CMPCertificate in a public array, carried under the context-specific
 * constructed tag [1]. decode optionally matches [1], then reads the SEQUENCE header and decodes
 * certificates until the sequence's content length is used up. encode writes the elements last to
 * first, then the SEQUENCE header, then optionally [1]. Both directions reject an empty array.
 * Each method reads the shared static PKIStatusInfo.breakFlag once, and when it is set every
 * element loop stops after its first pass.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

public class KeyRecRepContent_caCerts extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Two message strings built at class load: decode passes index 0 and encode passes index 1 to
     * the size-constraint exception.
     */
    private static final String[] messages;
    // Unmasks the message strings
    static {
        String[] strings = new String[2];
        for (int n = 0; n < strings.length; n++) {
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key cycles with the character position modulo 5, so positions 0, 5, 10 share
                // one key, positions 1, 6, 11 the next, and so on.
                switch (i % 5)
                {
                    case 0:
                        key = 81;
                        break;
                    case 1:
                        key = 61;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 52;
                        break;
                    default:
                        key = 27;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            strings[n] = new String(chars).intern();
        }
        messages = strings;
    }

    /**
     * Construct an uninitialized type
     */
    public KeyRecRepContent_caCerts() {
        // encode and getLength read elements.length, so elements must be assigned before either is
        // called; print skips a null array.
        elements = null;
    }

    /**
     * Construct a sequence-of array with the specified number
     * of elements
     */
    public KeyRecRepContent_caCerts(int n) {
        // All n slots start as null and must be filled before encode, which calls encode on every
        // element.
        elements = new CMPCertificate[n];
    }

    /**
     * Construct the sequence-of array with the given contents.
     */
    public KeyRecRepContent_caCerts(CMPCertificate[] v) {
        // Stores the caller's array itself, so later changes to v are visible through elements.
        elements = v;
    }

    /**
     * When impTagLoaded is true, the [1] tag is expected before the SEQUENCE header; implTagLen is
     * not read here.
     */
    public void decode(Asn1BerDecodeBuffer buffer,
                       boolean impTagLoaded, int implTagLen)
            throws Asn1Exception, java.io.IOException {
        boolean breakFlag = PKIStatusInfo.breakFlag;
        if (impTagLoaded)
        {
            try
            {
                matchTag(buffer, TAG);
            }
            catch (Asn1Exception asn1exception)
            {
                throw asn1exception;
            }
        }
        // matchTag consumes the SEQUENCE header and returns its content length, which bounds the
        // element loop below.
        int seqSize = matchTag(buffer, Asn1Tag.SEQUENCE);
        LinkedList list    = new LinkedList();
        // expired() turns true once seqSize bytes have been read from the buffer, which ends the
        // loop.
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buffer, seqSize);
        while (!ctxt.expired())
        {
            CMPCertificate element = new CMPCertificate();
            // Each certificate reads its own tag, so true is passed and the length argument is 0.
            element.decode(buffer, true, 0);
            list.add(element);
            if ( breakFlag ) break;
        }
        try{
        // Copies the decoded elements into an array of exactly the decoded count.
        elements = new CMPCertificate[list.size()];
        list.toArray(elements);
        // Enforces at least one element: an empty SEQUENCE decodes without error up to here, then
        // fails with count 0.
        if (elements.length < 1)
        {
            throw new Asn1ConsVioException(messages[0], elements.length);
        }}catch (Asn1Exception asn1exception2)
        {
            throw asn1exception2;
        }
    }


    /**
     * Encode a KeyRecRepContent_caCerts
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // The encode buffer fills from the end toward the front, so the inner parts are written
        // before the headers that precede them.
        int len = 0;

        boolean breakFlag = PKIStatusInfo.breakFlag;

        try {
            if (elements.length < 1) {
                throw new Asn1ConsVioException(messages[1],elements.length);
            }
        }
        catch (Asn1Exception e) {
            throw e;
        }

        // Walking backwards keeps the original order in the output: with three elements, writing
        // 2, 1, 0 leaves them as 0, 1, 2.
        for (int idx = (elements.length - 1); idx >= 0; idx--) {
            len += elements[idx].encode(buffer, true);
            if ( breakFlag ) break;
        }

        // The header length is the sum of the element encodings, for example 10 + 12 = 22 for two
        // elements, and the header bytes are then added to len.
        len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);

        if (explicit) {
            // The [1] tag's length covers the SEQUENCE header as well as its contents, matching
            // decode, which reads [1] and then SEQUENCE.
            len += buffer.encodeTagAndLength(TAG, len);
        }

        return len;
    }


    /**
     * Return the number of elements in this array
     */
    public int getLength() {
        return elements.length;
    }

    /**
     * Print this KeyRecRepContent_caCerts
     */
    public void print(java.io.PrintStream out, String varName, int level) {
        boolean breakFlag = PKIStatusInfo.breakFlag;
        if (elements != null)
        {
            for (int idx = 0; idx < elements.length; idx++)
            {
                // Element labels are varName followed by the index, so "certs" prints "certs0",
                // "certs1", and so on.
                String elemName = varName + "" + idx + "";
                elements[idx].print(out, elemName, level);
                if ( breakFlag ) break;
            }

        }
    }

    /**
     * The array contents
     */
    public CMPCertificate elements[];

    /**
     * The ASN.1 tag for this type
     */
    public static final Asn1Tag TAG = new Asn1Tag(
        (short)0x80 ,    /* context specific */
        (short)0x20,    /* constructed */
        1
    );

    static {
        // Runs at class initialization and passes RuntimeKey.KEY to the Asn1Type base class.
        setKey(RuntimeKey.KEY);
    }
}
