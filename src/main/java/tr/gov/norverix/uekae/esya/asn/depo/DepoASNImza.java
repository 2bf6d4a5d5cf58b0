/*
 * Maps a two-field ASN.1 SEQUENCE to and from BER. The fields are a root-certificate choice under
 * context tag [0] and a raw signature under tag [1], and both are required. decode reads the
 * fields in tag order and stores them in the public fields. encode writes them back in reverse
 * order. print dumps the tree using names taken from the static label table. Every method first
 * reads the shared flag KokSertifikaTipi.earlyExit, which changes which branches run.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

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

import java.io.PrintStream;

public class DepoASNImza extends Asn1Type {

    /**
     * Required field carried under context tag [0]; decode replaces it with a fresh instance.
     */
    public DepoASNKokSertifika imzalanan;

    /**
     * Required field carried under context tag [1].
     */
    public DepoASNRawImza imza;

    private static final long serialVersionUID = java.lang.Long.parseLong("55");

    /**
     * Names used in error messages and printed output: indexes 0–3 go to missing-field exceptions
     * and 4–6 to print.
     */
    private static final String[] labels;
    
    static
    {
		// label texts are stored encoded and XOR-decoded with a five-value repeating key
		String[] encoded = { "", "", "", "", "", "", "" };
		labels = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			do {
				int k = pos % 5;
				chars[pos] = (char) (chars[pos] ^ (k == 0 ? 119 : k == 1 ? 76 : k == 2 ? 71 : k == 3 ? 103 : 122));
				pos++;
			} while (pos < chars.length);
			labels[n] = new String(chars).intern();
		}
		setKey(KeyHolder.KeyIdentifiers);
    }

    /** Constructors */

    public DepoASNImza() {
        // Starts with both fields null, so encode throws a missing-required exception until each
        // field is set.
        init();
    }

    /** Constructor for required fields */

    public DepoASNImza(DepoASNKokSertifika valimzalanan,
            DepoASNRawImza valimza) {

        // Stores the caller's objects directly, without checking them for null.
        imzalanan = valimzalanan;

        imza = valimza;
    }

    /** Decoding function */

    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, java.io.IOException {
        
    	boolean exit = KokSertifikaTipi.earlyExit;
    	
    	int len;

        if (explicit) {
            try {
                // With an explicit tag the SEQUENCE header must come first, and its length bounds
                // the fields. Otherwise the caller has already consumed the tag and passes the
                // length in.
                len = matchTag(buf, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception ae){
                throw ae;
            }
        } else {
            len = implicitLen;
        }

        // Clears both fields so a reused object keeps no values from an earlier decode.
        init();

        // Tracks how many of the len content bytes are still unread; expired() later reports
        // whether anything is left.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, len);

        IntHolder lenHldr = new IntHolder();
        // 0x80 is the context-specific class and 0x20 the constructed form, so this matches [0].
        // The field's own length is left in lenHldr.
        if (context.matchElemTag ((short) 0x80, (short) 0x20, 0, lenHldr, true)) {
            int bytesDecoded = buf.getByteCount();
            imzalanan = new DepoASNKokSertifika();
            // Decoded implicitly: the [0] tag stands in for the choice's own tag, and
            // lenHldr.value bounds it.
            imzalanan.decode(buf, false, lenHldr.value);
            int actualLen = buf.getByteCount() - bytesDecoded;
            // Compares the bytes actually consumed with the declared length. Indefinite-length
            // encodings are skipped, since they carry no count to compare.
            if (actualLen != lenHldr.value && lenHldr.value != Asn1Type.INDEFINITE_LENGTH) try {
                throw new Asn1InvalidLengthException ();
            }
            catch (Asn1Exception ae){
                throw ae;
            }
        } else try {
            throw new Asn1MissingRequiredException
                (buf, labels[3]);
        }
        catch (Asn1Exception ae){
            throw ae;
        }
        
        if(!exit){
        // Same pattern for the signature under [1], reusing lenHldr.
        if (context.matchElemTag ((short) 0x80, (short) 0x20, 1, lenHldr, true)) {
            int bytesDecoded = buf.getByteCount();
            imza = new DepoASNRawImza();
            imza.decode(buf, false, lenHldr.value);
            int actualLen = buf.getByteCount() - bytesDecoded;
            if (actualLen != lenHldr.value && lenHldr.value != Asn1Type.INDEFINITE_LENGTH) {
                try {
                    throw new Asn1InvalidLengthException ();
                }
                catch (Asn1Exception ae){
                    throw ae;
                }
            }

        } else try {
            throw new Asn1MissingRequiredException
                (buf, labels[2]);
        }
        catch (Asn1Exception ae){
            throw ae;
        }
        
        if (!exit) {
            if (!context.expired ()) {
                Asn1Tag tmpTag = buf.peekTag();
                // If bytes remain and the next tag is [0] or [1] again, a field is repeated or out
                // of order, so decoding fails rather than ignoring it.
                if (tmpTag.equals ((short) 0x80, (short) 0x20, 0) || tmpTag.equals ((short) 0x80, (short) 0x20, 1)) try {
                     throw new Asn1SeqOrderException ();
                } catch (Asn1Exception ae){
                    throw ae;
                }
            }
        } else try {
            throw new Asn1MissingRequiredException
                (buf, labels[2]);
        }
        catch (Asn1Exception ae){
            throw ae;
        }
        } else try {
            throw new Asn1MissingRequiredException
                (buf, labels[3]);
        }
        catch (Asn1Exception ae){
            throw ae;
        }
    }

    /** Encoding function */

    @Override
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        
    	boolean exit = KokSertifikaTipi.earlyExit;
    	
    	int dataLen = 0;

        // The signature is encoded before the root certificate, the reverse of decode order, and
        // each tag is written after its content. This fits a buffer filled from the end. Example:
        // 10 content bytes plus a 2-byte [1] header gives dataLen 12.
        if (imza != null) {
            dataLen = imza.encode(buf, false);
            dataLen += buf.encodeTagAndLength
                ((short) 0x80, (short) 0x20, 1, dataLen);
        } else try {
             throw new Asn1MissingRequiredException
                (labels[1]);
        }
        catch (Asn1Exception ae){
            throw ae;
        }
        
        
        if(!exit){
        if (imzalanan != null) {
            int implLen = imzalanan.encode(buf, false);
            implLen += buf.encodeTagAndLength
                ((short) 0x80, (short) 0x20, 0, implLen);
            // dataLen now covers both tagged fields. This sum is the length that the SEQUENCE
            // header describes.
            dataLen += implLen;
        } else {
            try {
                throw new Asn1MissingRequiredException
                (labels[0]);
            }
            catch (Asn1Exception ae){
                throw ae;
            }
        }
        
        if (!exit) {
        if (explicit) {
            // The outer SEQUENCE header is added only when the caller asks for an explicit tag;
            // the return value then includes the header bytes.
            dataLen += buf.encodeTagAndLength
                (Asn1Tag.SEQUENCE, dataLen);
        }
        } else try {
            throw new Asn1MissingRequiredException
                (labels[0]);
        }
        catch (Asn1Exception ae){
            throw ae;
        }
        } else try {
            throw new Asn1MissingRequiredException
                (labels[1]);
        }
        catch (Asn1Exception ae){
            throw ae;
        }

        return dataLen;
    }

    /** Init function */

    public void init() {
        // Resets both fields to null before a decode fills them.
        imzalanan = null;
        imza = null;
    }

    /** Print function */

    @Override
    public void print(PrintStream ps, String varName, int indent) {
        
    	try {
        
            // Prints the header line. Each field set to a value is printed one indent level
            // deeper, and null fields are skipped.
            indent(ps, indent); ps.println (varName + labels[6]);
        if (imzalanan != null) {
            imzalanan.print(ps, labels[5], (indent + 1));
        }
        }
        catch (Asn1InvalidLengthException ae){
            throw ae;
        }
        
        
        try {
        
        if (imza != null) {
            imza.print(ps, labels[4], (indent + 1));
        }
        
        }
        catch (Asn1InvalidLengthException ae){
            throw ae;
        }
        
        
        // Ends the block with an indented blank line.
        indent(ps, indent); ps.println("");
    }

}
