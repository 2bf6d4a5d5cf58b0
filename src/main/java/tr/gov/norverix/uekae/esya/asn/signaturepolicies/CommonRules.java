/*
 * Maps a signature-policy CommonRules structure to and from ASN.1 BER, as a SEQUENCE of six
 * optional elements tagged [0] to [5]. decode reads the elements in ascending tag order into
 * public fields, and encode writes whichever fields are non-null back out, highest tag first. A
 * null field means the element is absent, which is why init clears every field before each decode.
 * print walks the same fields and labels each one with an entry from a label table built when the
 * class loads.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

/**
 * Each public field holds one optional element and stays null when that element is absent.
 */
public class CommonRules extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Labels print attaches to the header and child lines, picked by index rather than field order
	 * (for example, entry 5 goes with the tag [0] field).
	 */
	private static final String[] printLabels;
	public SignerAndVerifierRules signerAndVeriferRules;
    public SigningCertTrustCondition signingCertTrustCondition;
    public TimestampTrustCondition timeStampTrustCondition;
    public AttributeTrustCondition attributeTrustCondition;
    public AlgorithmConstraintSet algorithmConstraintSet;
    public SignPolExtensions signPolExtensions;

    // Field labels used by print are stored masked and unmasked at class load.
    static {
        // Each entry passes through unmask once here, so print never repeats the transformation.
        printLabels = new String[] {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
        };
        setKey(RuntimeKey.key);
    }

    /**
     * XORs each character with a mask chosen by its position modulo 5 and returns the interned
     * result; an empty input gives an empty string.
     */
    private static String unmask(String s) {
        char[] cs = s.toCharArray();
        for (int k = 0; k < cs.length; k++) {
            int mask;
            // Positions 0, 1 and 4 of each five-character cycle get their own masks, and positions
            // 2 and 3 fall to the default; position 7, for example, gives 7 % 5 = 2, so it is
            // XORed with 16.
            switch (k % 5) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 4:
                    mask = 115;
                    break;
                default:
                    mask = 16;
                    break;
            }
            cs[k] = (char) (cs[k] ^ mask);
        }
        return new String(cs).intern();
    }


    /**
     * Leaves every element absent, so encoding this object right away writes only the SEQUENCE
     * header when explicit is true.
     */
    public CommonRules(){
        init();
    }

    /**
     * Stores the arguments as given without calling init; any null argument marks that element as
     * absent, and encode skips it.
     */
    public CommonRules(SignerAndVerifierRules signerAndVeriferRules_, SigningCertTrustCondition signingCertTrustCondition_, TimestampTrustCondition timeStampTrustCondition_, AttributeTrustCondition attributeTrustCondition_, AlgorithmConstraintSet algorithmConstraintSet_, SignPolExtensions signPolExtensions_){
        this.signerAndVeriferRules=signerAndVeriferRules_;
        this.signingCertTrustCondition=signingCertTrustCondition_;
        this.timeStampTrustCondition=timeStampTrustCondition_;
        this.attributeTrustCondition=attributeTrustCondition_;
        this.algorithmConstraintSet=algorithmConstraintSet_;
        this.signPolExtensions=signPolExtensions_;

    }

    /**
     * Reads the optional elements [0] to [5] in order, decoding each one only if its tag comes
     * next.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        try {

            // With explicit tagging the SEQUENCE tag is matched here and its length bounds the
            // context; otherwise the caller supplies the length of content it has already tagged.
            int llen = explicit ? matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE) : implicitLength;
            // Clears fields left over from an earlier decode, so any element missing from this
            // input ends up null rather than stale.
            init();
            Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, llen);
            IntHolder l = new IntHolder();
            // Tag class 128 is context-specific and form 32 is constructed, so this matches [0];
            // on a match, l receives that element's length.
            if (asn1BerDecodeContext.matchElemTag((short)128,(short)32,0,l,true)) {

                int  i1 = asn1BerDecodeBuffer.getByteCount();

                signerAndVeriferRules = new SignerAndVerifierRules();
                signerAndVeriferRules.decode(asn1BerDecodeBuffer,true,l.value);

                // The inner decode must consume exactly l.value bytes, measured by the buffer's
                // byte count before and after; the check is skipped when l.value is -9999.
                if (asn1BerDecodeBuffer.getByteCount()-i1 !=l.value && l.value!=-9999) throw new Asn1InvalidLengthException();

            }
            if (asn1BerDecodeContext.matchElemTag((short)128,(short)32,1,l,true)) {

                int  i1 = asn1BerDecodeBuffer.getByteCount();

                signingCertTrustCondition = new SigningCertTrustCondition();
                signingCertTrustCondition.decode(asn1BerDecodeBuffer,true,l.value);

                if (asn1BerDecodeBuffer.getByteCount()-i1 !=l.value && l.value!=-9999) throw new Asn1InvalidLengthException();

            }
            if (asn1BerDecodeContext.matchElemTag((short)128,(short)32,2,l,true)) {

                int  i1 = asn1BerDecodeBuffer.getByteCount();

                timeStampTrustCondition = new TimestampTrustCondition();
                timeStampTrustCondition.decode(asn1BerDecodeBuffer,true,l.value);

                if (asn1BerDecodeBuffer.getByteCount()-i1 !=l.value && l.value!=-9999) throw new Asn1InvalidLengthException();

            }
            if (asn1BerDecodeContext.matchElemTag((short)128,(short)32,3,l,true)) {

                int  i1 = asn1BerDecodeBuffer.getByteCount();

                attributeTrustCondition = new AttributeTrustCondition();
                attributeTrustCondition.decode(asn1BerDecodeBuffer,true,l.value);

                if (asn1BerDecodeBuffer.getByteCount()-i1 !=l.value && l.value!=-9999) throw new Asn1InvalidLengthException();

            }
            if (asn1BerDecodeContext.matchElemTag((short)128,(short)32,4,l,true)) {

                int  i1 = asn1BerDecodeBuffer.getByteCount();

                algorithmConstraintSet = new AlgorithmConstraintSet();
                algorithmConstraintSet.decode(asn1BerDecodeBuffer,true,l.value);

                if (asn1BerDecodeBuffer.getByteCount()-i1 !=l.value && l.value!=-9999) throw new Asn1InvalidLengthException();

            }
            if (asn1BerDecodeContext.matchElemTag((short)128,(short)32,5,l,true)) {

                int  i1 = asn1BerDecodeBuffer.getByteCount();

                signPolExtensions = new SignPolExtensions();
                signPolExtensions.decode(asn1BerDecodeBuffer,true,l.value);

                if (asn1BerDecodeBuffer.getByteCount()-i1 !=l.value && l.value!=-9999) throw new Asn1InvalidLengthException();

            }
            // Bytes left inside the SEQUENCE whose next tag is one of [0] to [5] mean an element
            // came out of order, such as [1] after [3], because each check above runs only once.
            if (!asn1BerDecodeContext.expired()) {
                Asn1Tag  asn1Tag = asn1BerDecodeBuffer.peekTag();
                if (asn1Tag.equals((short)128,(short)32,0) || asn1Tag.equals((short)128,(short)32,1) || asn1Tag.equals((short)128,(short)32,2) || asn1Tag.equals((short)128,(short)32,3) || asn1Tag.equals((short)128,(short)32,4) || asn1Tag.equals((short)128,(short)32,5)) throw new Asn1SeqOrderException();

            }

        } catch (Asn1Exception e) {

            // Passes decode errors through unchanged to the caller.
            throw e;

        }
    }

    /**
     * Returns the number of bytes written, including the SEQUENCE header when explicit is true.
     */
    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        int i = 0;

        // Elements go from [5] down to [0], the reverse of the decode order; each element's
        // content is encoded before its tag because the tag's length field needs the size i1.
        if(signPolExtensions != null)
        {
            int i1 = signPolExtensions.encode(asn1BerEncodeBuffer,true);
            // Adds the content size and the header size; for example, 10 content bytes with a
            // 2-byte tag and length add 12 to i.
            i+=i1+asn1BerEncodeBuffer.encodeTagAndLength((short)128,(short)32,5,i1);
        }

        if(algorithmConstraintSet != null)
        {
            int i1 = algorithmConstraintSet.encode(asn1BerEncodeBuffer,true);
            i+=i1+asn1BerEncodeBuffer.encodeTagAndLength((short)128,(short)32,4,i1);
        }

        if(attributeTrustCondition != null)
        {
            int i1 = attributeTrustCondition.encode(asn1BerEncodeBuffer,true);
            i+=i1+asn1BerEncodeBuffer.encodeTagAndLength((short)128,(short)32,3,i1);
        }

        if(timeStampTrustCondition != null)
        {
            int i1 = timeStampTrustCondition.encode(asn1BerEncodeBuffer,true);
            i+=i1+asn1BerEncodeBuffer.encodeTagAndLength((short)128,(short)32,2,i1);
        }

        if(signingCertTrustCondition != null)
        {
            int i1 = signingCertTrustCondition.encode(asn1BerEncodeBuffer,true);
            i+=i1+asn1BerEncodeBuffer.encodeTagAndLength((short)128,(short)32,1,i1);
        }

        if(signerAndVeriferRules != null)
        {
            int i1 = signerAndVeriferRules.encode(asn1BerEncodeBuffer,true);
            i+=i1+asn1BerEncodeBuffer.encodeTagAndLength((short)128,(short)32,0,i1);
        }

        // Only the SEQUENCE tag and length wrap the running total i, which counts just the
        // elements that were present.
        if (explicit) i+=asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
        return i;
    }

    /**
     * Marks all six elements absent; decode depends on this so that skipped optional elements read
     * as null.
     */
    public void init() {
        signerAndVeriferRules = null;
        signingCertTrustCondition = null;
        timeStampTrustCondition = null;
        attributeTrustCondition = null;
        algorithmConstraintSet = null;
        signPolExtensions = null;
    }

    /**
     * Writes an indented header line for fieldName, then each non-null element one level deeper,
     * in tag order [0] to [5].
     */
    @Override
    public void print(PrintStream ps, String fieldName, int level) {

        try {

            indent(ps, level);
            // The header line joins fieldName with a fixed label and prints even when every
            // element is null.
            ps.println( fieldName + printLabels[2]);

            if (signerAndVeriferRules != null)
                signerAndVeriferRules.print(ps, printLabels[5], level + 1);

        }catch (Asn1InvalidLengthException e) {
            throw e;

        }

        // Each catch block rethrows the same exception, so a failure in one child's print stops
        // the children that follow.
        try {
            if (signingCertTrustCondition != null)
                signingCertTrustCondition.print(ps, printLabels[3], level + 1);

        }catch (Asn1InvalidLengthException e) {
            throw e;

        }

        try {
            if (timeStampTrustCondition != null)
                timeStampTrustCondition.print(ps, printLabels[1], level + 1);

        }catch (Asn1InvalidLengthException e) {
            throw e;

        }

        try {
            if (attributeTrustCondition != null)
                attributeTrustCondition.print(ps, printLabels[0], level + 1);

        }catch (Asn1InvalidLengthException e) {
            throw e;

        }

        try {
            if (algorithmConstraintSet != null)
                algorithmConstraintSet.print(ps, printLabels[4], level + 1);

        }catch (Asn1InvalidLengthException e) {
            throw e;

        }

        try {
            if (signPolExtensions != null)
                signPolExtensions.print(ps, printLabels[6], level + 1);

        } catch (Asn1InvalidLengthException e) {
            throw e;

        }


        // Ends the block with a line indented to the caller's level, matching the header line.
        indent(ps,level); ps.println("");
    }
}
