package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class AlgAndLength extends Asn1Type {

    public Asn1ObjectIdentifier algID;

    public Asn1Integer minKeyLength;

    public SignPolExtensions signPolExtensions;



    private static final long serialVersionUID = 55;

    /**
     * Index 0 labels the decode missing-field error and index 1 the encode one. Indexes 2 to 5 are
     * the header and field labels used by print.
     */
    private static final String[] names;

    static {
        // At class load each entry is passed through unscramble and stored in names, keeping the
        // same index.
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = unscramble(encoded[i]);
        }
        names = decoded;
        setKey(PolicyKeys.KeyIdentifiers);
    }

    /* XORs every character with a repeating five-value key */
    private static String unscramble(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int k = i % 5;
            cs[i] = (char) (cs[i] ^ (k == 0 ? 85 : k == 1 ? 87 : k == 2 ? 30 : k == 3 ? 55 : 98));
        }
        return new String(cs).intern();
    }

    /**
     * Only this constructor calls init, but the other constructors still leave unassigned fields
     * null by Java's defaults, and encode omits null optional fields.
     */
    public AlgAndLength() {
        init();
    }

    public AlgAndLength(Asn1ObjectIdentifier algID) {
        this.algID = algID;
    }

    public AlgAndLength(Asn1ObjectIdentifier algID, Asn1Integer minKeyLength, SignPolExtensions signPolExtensions) {
        this.algID = algID;
        this.minKeyLength = minKeyLength;
        this.signPolExtensions = signPolExtensions;
    }

    /**
     * The int array is taken as the arcs of the object identifier. minKeyLength and
     * signPolExtensions stay null, so encode leaves them out.
     */
    public AlgAndLength(int[] algID) {
        this.algID = new Asn1ObjectIdentifier(algID);
    }

    public AlgAndLength(int[] algID, long minKeyLength, SignPolExtensions signPolExtensions) {
        this.algID = new Asn1ObjectIdentifier(algID);
        this.minKeyLength = new Asn1Integer(minKeyLength);
        this.signPolExtensions = signPolExtensions;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
                       int implicitLen) throws Asn1Exception, IOException {

        Asn1BerDecodeContext context;

        try {
            if (explicit) {
                implicitLen = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // Clears any earlier values, so a field that is absent from this input does not keep a
        // value from a previous decode.
        init();

        /* Code for SEQUENCE  */
        context = new Asn1BerDecodeContext(decodeBuffer, implicitLen);
        IntHolder lenHolder = new IntHolder();
        try {
            // Class 0, form 0, number 6 is the universal primitive OBJECT IDENTIFIER tag. On a
            // match, lenHolder receives the content length used for the decode. Because this field
            // is required, any other tag raises Asn1MissingRequiredException.
            if (context.matchElemTag((short) 0, (short) 0, 6, lenHolder, false)) {
                algID = new Asn1ObjectIdentifier();
                algID.decode(decodeBuffer, true, lenHolder.value);
            } else {
                throw new Asn1MissingRequiredException(decodeBuffer, names[0]);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        try {
            // Universal primitive tag 2 is INTEGER. This field is optional, so when the next tag
            // differs the field stays null and matching moves on.
            if (context.matchElemTag((short) 0, (short) 0, 2, lenHolder, false)) {
                minKeyLength = new Asn1Integer();
                minKeyLength.decode(decodeBuffer, true, lenHolder.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        try {
            // Form 32 marks a constructed encoding and number 16 is SEQUENCE. This optional field
            // matches only that tag.
            if (context.matchElemTag((short) 0, (short) 32, 16, lenHolder, false)) {
                signPolExtensions = new SignPolExtensions();
                signPolExtensions.decode(decodeBuffer, true, lenHolder.value);
            }
        } catch (Asn1Exception ex) {
            throw ex;
        }

        // If content remains and the next tag is one of the three field tags, a field came out of
        // order or was repeated, and decode throws. Any other remaining tag is left unread without
        // an error.
        if (!context.expired()) {
            Asn1Tag tag = decodeBuffer.peekTag();
            try {
                if (tag.equals((short) 0, (short) 0, 6)) {
                    throw new Asn1SeqOrderException();
                } else if (tag.equals((short) 0, (short) 0, 2)) {
                    throw new Asn1SeqOrderException();
                } else if (tag.equals((short) 0, (short) 32, 16)) {
                    throw new Asn1SeqOrderException();
                }
            } catch (Asn1Exception ex) {
                throw ex;
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuf, boolean explicit) throws Asn1Exception {

        int total = 0;

        // Fields go out last to first, so after the buffer is filled back to front they read
        // algID, minKeyLength, signPolExtensions.
        if (signPolExtensions != null) {
            total += signPolExtensions.encode(encodeBuf, true);
        }
        if (minKeyLength != null) {
            total += minKeyLength.encode(encodeBuf, true);
        }
        try {
            // A null algID throws before any SEQUENCE header is written. The optional fields may
            // already be in the buffer by then.
            if (algID != null) {
                total += algID.encode(encodeBuf, true);
            } else {
                throw new Asn1MissingRequiredException(names[1]);
            }
        }
        catch (Asn1Exception ex) {
            throw ex;
        }

        // With an explicit tag, the SEQUENCE header wraps the summed byte count of the fields
        // written above.
        if (explicit) {
            total += encodeBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }
        return total;
    }

    public void init() {
        algID = null;
        minKeyLength = null;
        signPolExtensions = null;
    }

    @Override
    public void print(PrintStream out, String varName, int indentLevel) {
        try {
            // Writes a header line with varName, then each non-null field one level deeper, then
            // an empty closing line at the original indent.
            indent(out, indentLevel); out.println(varName + names[4]);
            if (algID != null) {
                algID.print(out, names[3], (indentLevel + 1));
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (minKeyLength != null) {
                minKeyLength.print(out, names[2], (indentLevel + 1));
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        try {
            if (signPolExtensions != null) {
                signPolExtensions.print(out, names[5], (indentLevel + 1));
            }
        }
        catch (Asn1MissingRequiredException ex) {
            throw ex;
        }
        indent(out, indentLevel); out.println("");
    }
}
