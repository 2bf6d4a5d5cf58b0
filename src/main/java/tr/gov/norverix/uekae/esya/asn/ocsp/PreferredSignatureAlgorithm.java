/*
 * Holds one preferred-signature entry as an ASN.1 SEQUENCE of a required sigIdentifier followed by
 * an optional certIdentifier, both AlgorithmIdentifier values. decode clears both fields, reads
 * them in order within the enclosing length, and rejects a third SEQUENCE. encode writes them in
 * reverse because the buffer fills from the end, then wraps the total in a SEQUENCE header when
 * asked. print labels each field that is present.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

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

public class PreferredSignatureAlgorithm extends Asn1Type {
    private static final long serialVersionUID = 55;
    /**
     * Index 4 names the missing field in decode errors and index 0 in encode errors. Index 2 is
     * the heading print writes, and indexes 3 and 1 prefix sigIdentifier and certIdentifier.
     */
    private static final String[] fieldLabels = {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
    };
    public AlgorithmIdentifier certIdentifier;
    public AlgorithmIdentifier sigIdentifier;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String unmask(String s) {
        char[] cs = s.toCharArray();
        for (int j = 0; j < cs.length; j++) {
            int k = j % 5;
            cs[j] = (char) (cs[j] ^ (k == 0 ? 26 : k == 1 ? 100 : k == 2 ? 127 : k == 3 ? 41 : 52));
        }
        return new String(cs).intern();
    }

    /**
     * The no-argument constructor leaves both fields null, ready for decode. The one-argument
     * constructor leaves certIdentifier null, so that field is omitted on encode.
     */
    public PreferredSignatureAlgorithm() {
        init();
    }

    public PreferredSignatureAlgorithm(AlgorithmIdentifier algorithmidentifier) {
        sigIdentifier = algorithmidentifier;
    }

    public PreferredSignatureAlgorithm(AlgorithmIdentifier algorithmidentifier, AlgorithmIdentifier algorithmidentifier1) {
        sigIdentifier = algorithmidentifier;
        certIdentifier = algorithmidentifier1;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // With explicit tagging, the outer SEQUENCE tag is consumed here and its length replaces
        // implicitLength. Otherwise the caller's length bounds the content.
        if (explicit)
            implicitLength = matchTag(asn1berdecodebuffer, Asn1Tag.SEQUENCE);
        // Clearing first stops a reused object from keeping a certIdentifier from an earlier
        // decode when the new input omits it.
        init();
        Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1berdecodebuffer, implicitLength);
        IntHolder intholder = new IntHolder();
        // Tag class 0 (universal), form 32 (constructed) and number 16 make up a SEQUENCE, which
        // is how an AlgorithmIdentifier starts. intholder receives its length.
        if (asn1berdecodecontext.matchElemTag((short) 0, (short) 32, 16, intholder, false)) {
            sigIdentifier = new AlgorithmIdentifier();
            sigIdentifier.decode(asn1berdecodebuffer, true, intholder.value);
        } else
            throw new Asn1MissingRequiredException(asn1berdecodebuffer, fieldLabels[4]);
        // A second SEQUENCE, if present, is taken as certIdentifier. If there is none, the field
        // stays null.
        if (asn1berdecodecontext.matchElemTag((short) 0, (short) 32, 16, intholder, false)) {
            certIdentifier = new AlgorithmIdentifier();
            certIdentifier.decode(asn1berdecodebuffer, true, intholder.value);
        }
        // A third SEQUENCE inside the bounds is reported as an ordering error. Other leftover tags
        // are not checked here.
        if (!asn1berdecodecontext.expired()) {
            Asn1Tag asn1tag = asn1berdecodebuffer.peekTag();
            if (asn1tag.equals((short) 0, (short) 32, 16))
                throw new Asn1SeqOrderException();
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit) throws Asn1Exception {
        int i = 0;
        // The optional field is written first because later writes land in front of earlier ones,
        // so the output reads sig then cert. i adds up the bytes written; for example, 13 and 15
        // give 28 before the header.
        if (certIdentifier != null)
            i += certIdentifier.encode(asn1berencodebuffer, true);
        if (sigIdentifier != null)
            i += sigIdentifier.encode(asn1berencodebuffer, true);
        else
            throw new Asn1MissingRequiredException(fieldLabels[0]);
        // The header's length covers only the content bytes, and the header's own size is added to
        // the returned total.
        if (explicit)
            i += asn1berencodebuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    public void init() {
        sigIdentifier = null;
        certIdentifier = null;
    }

    @Override
    public void print(PrintStream printstream, String s, int i) {
        indent(printstream, i);
        printstream.println((new StringBuilder()).append(s).append(fieldLabels[2]).toString());
        if (sigIdentifier != null)
            sigIdentifier.print(printstream, fieldLabels[3], i + 1);
        if (certIdentifier != null)
            certIdentifier.print(printstream, fieldLabels[1], i + 1);
        indent(printstream, i);
        printstream.println("");
    }
}
