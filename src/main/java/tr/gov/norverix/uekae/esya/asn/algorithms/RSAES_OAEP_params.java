/*
 * Maps an ASN.1 SEQUENCE of three optional fields, hashAlgorithm, maskGenAlgorithm and
 * pSourceAlgorithm, each an AlgorithmIdentifier under its own explicit context tag [0], [1] or
 * [2]. decode clears all fields, then fills each one only if its tag comes next, so absent fields
 * remain null. encode writes the present fields from last to first with their tag headers and
 * returns the byte count. print shows the set fields as an indented block.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class RSAES_OAEP_params extends Asn1Type {
    private static final long serialVersionUID = 55L;


    public RSAES_OAEP_params() {
        init();
    }

    /**
     * Any argument may be null; a null field is simply left out of the encoding.
     */
    public RSAES_OAEP_params(AlgorithmIdentifier hashAlgorithm, AlgorithmIdentifier maskGenAlgorithm, AlgorithmIdentifier pSourceAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
        this.maskGenAlgorithm = maskGenAlgorithm;
        this.pSourceAlgorithm = pSourceAlgorithm;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        if (explicit) {
            try {
                implicitLength = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception error) {
                throw error;
            }
        }
        // Resetting before reading keeps fields that are absent from the input null when an object
        // is decoded into again.
        init();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(decodeBuffer, implicitLength);
        IntHolder elemLength = new IntHolder();

        // Tags are tried in the fixed order [0], [1], [2], each matched at most once; class 128 is
        // context-specific and 32 marks constructed form, and the inner decode with explicit true
        // then reads the AlgorithmIdentifier's own SEQUENCE header inside the tagged element.
        if (context.matchElemTag((short)128, (short)32, 0, elemLength, true)) {
            hashAlgorithm = new AlgorithmIdentifier();
            hashAlgorithm.decode(decodeBuffer, true, elemLength.value);
        }
        if (context.matchElemTag((short)128, (short)32, 1, elemLength, true)) {
            maskGenAlgorithm = new AlgorithmIdentifier();
            maskGenAlgorithm.decode(decodeBuffer, true, elemLength.value);
        }
        if (context.matchElemTag((short)128, (short)32, 2, elemLength, true)) {
            pSourceAlgorithm = new AlgorithmIdentifier();
            pSourceAlgorithm.decode(decodeBuffer, true, elemLength.value);
        }

        // If data remains and the next tag is one of [0] to [2], that field came out of order or
        // repeated, for example [1] before [0], so an Asn1SeqOrderException is thrown; any other
        // tag is left unread.
        if (!context.expired()) {
            Asn1Tag tag = decodeBuffer.peekTag();
            if (tag.equals((short)128, (short)32, 0)
                    || tag.equals((short)128, (short)32, 1)
                    || tag.equals((short)128, (short)32, 2)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        int bytes = 0;
        int seqBytes = 0;
        // Fields go from last to first because each header is put in front of what is already
        // written. For a hashAlgorithm of 11 bytes alone, the [0] header adds 2 for 13, and an
        // explicit SEQUENCE header brings the total to 15; with every field null, an explicit
        // encode returns 2.
        if (pSourceAlgorithm != null) {
            seqBytes = pSourceAlgorithm.encode(encodeBuffer, true);
            bytes += seqBytes + encodeBuffer.encodeTagAndLength((short)128, (short)32, 2, seqBytes);
        }
        if (maskGenAlgorithm != null) {
            seqBytes = maskGenAlgorithm.encode(encodeBuffer, true);
            bytes += seqBytes + encodeBuffer.encodeTagAndLength((short)128, (short)32, 1, seqBytes);
        }
        if (hashAlgorithm != null) {
            seqBytes = hashAlgorithm.encode(encodeBuffer, true);
            bytes += seqBytes + encodeBuffer.encodeTagAndLength((short)128, (short)32, 0, seqBytes);
        }
        // Without explicit, the caller supplies the outer tag around the returned length.
        if (explicit) {
            seqBytes = encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytes);
            bytes += seqBytes;
        }
        return bytes;
    }

    public void init() {
        hashAlgorithm = null;
        maskGenAlgorithm = null;
        pSourceAlgorithm = null;
    }

    @Override
    public void print(PrintStream outStream, String varName, int indentLevel) {
        // Prints a header line first, then each non-null field one level deeper; null fields print
        // nothing.
        try {
            indent(outStream, indentLevel);
            outStream.println(varName + labels[2]);

            if(hashAlgorithm != null)
                hashAlgorithm.print(outStream, labels[1], indentLevel + 1);
        } catch (Asn1SeqOrderException Asn1SeqOrdererror) {
            throw Asn1SeqOrdererror;
        }
        try {
            if(maskGenAlgorithm != null)
                maskGenAlgorithm.print(outStream, labels[3], indentLevel + 1);
        } catch (Asn1SeqOrderException Asn1SeqOrdererror) {
            throw Asn1SeqOrdererror;
        }
        try {
            if(pSourceAlgorithm != null)
                pSourceAlgorithm.print(outStream, labels[0], indentLevel + 1);
        } catch (Asn1SeqOrderException Asn1SeqOrdererror) {
            throw Asn1SeqOrdererror;
        }
        indent(outStream, indentLevel);
        outStream.println("");
    }

    /**
     * All three are optional and stay null when absent from decoded input.
     */
    public AlgorithmIdentifier hashAlgorithm;
    public AlgorithmIdentifier maskGenAlgorithm;
    public AlgorithmIdentifier pSourceAlgorithm;
    private static final String[] labels;

    static {
        // labels are stored XOR-masked and unmasked here
        String[] masked = { "", "", "", "" };
        String[] unmasked = new String[4];
        // The label table is unmasked with a position-keyed XOR over five key values, and each
        // result is interned.
        for (int n = 0; n < masked.length; n++) {
            char[] chars = masked[n].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int k = j % 5;
                chars[j] = (char) (chars[j] ^ (k == 0 ? 49 : k == 1 ? 24 : k == 2 ? 109 : k == 3 ? 92 : 107));
            }
            unmasked[n] = new String(chars).intern();
        }
        labels = unmasked;
        setKey(LicenseKey.value);
    }
}
