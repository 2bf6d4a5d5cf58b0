/*
 * Models a choice between a NumericString of exactly 3 characters and a PrintableString of exactly
 * 2, optionally wrapped in an outer tag. Decode reads the inner tag, picks the alternative from
 * universal tag 18 or 19, enforces the exact length and stores the string with setElement. Encode
 * checks the stored element's length, writes the element and then the outer header. getElemName
 * and print take their text from the message table built in the static block. Whether a matched
 * alternative ends processing depends on AlgorithmIdentifier.bypassChecks, which is read on each
 * call.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class CountryName extends Asn1Choice {
    private static final long serialVersionUID = 55;
    private static final String[] errorMessages;

    // decodes the obfuscated constraint messages and element names
    static {
        // Index 0 is the print suffix. Encode uses indexes 1 and 2 for size errors and decode uses
        // 3 and 4. Indexes 5 to 7 are the names returned by getElemName.
        String[] $vals = new String[8];

        for (int _index = 0; _index < $vals.length; _index++) {
            char[] questions = "".toCharArray();
            for (int it = 0; it < questions.length; ++it) {
                // Same cycling XOR scheme as in CommonName, but with a different five-value key.
                questions[it] = (char) (questions[it] ^ (it % 5 == 0 ?  88 :
										  (it % 5 == 1 ?  28 :
										   (it % 5 == 2 ?  74 :
										    (it % 5 == 3 ?  29 : 34)))));
            }
            $vals[_index] = new String(questions).intern();
        }
        errorMessages = $vals;
        // Class 64 and form 32 are the BER bits for application class and constructed form, so
        // explicit use wraps the choice in application tag 1.
        TAG = new Asn1Tag((short) 64, (short) 32, 1); 
        setKey(KeyHolder.KeyIdentifiers);
    }
    
    // element alternatives for the choice
    public static final byte _X121_DCC_CODE = 1;
    public static final byte _ISO_3166_ALPHA2_CODE = 2;

    public static final Asn1Tag TAG;

    /**
     * Creates a new Choice.
     */
    public CountryName() {
        super();
    }
    
    public CountryName(byte choice, Asn1Type elem) {
        super();
        // The element's type must match choice, because encode casts getElement() by choiceID.
        this.setElement(choice, elem);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer __buf, boolean explicit, int implTag) throws Asn1Exception, IOException {
        try {
OverCome:        {
         boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
		if (explicit) {
		    try {
		    this.matchTag(__buf, TAG);
        } catch (Asn1Exception e) { throw e ; }
    }
    Asn1Tag tg = new Asn1Tag();
    // mark and reset let the chosen string type re-read its own tag and length with explicit set
    // to true.
    __buf.mark(8);
    // For example, the bytes 13 02 'T' 'R' give universal tag 19 and a len of 2.
    int len = __buf.decodeTagAndLength(tg);
	// Records the byte count just after the header, so that bytes consumed since then can be
	// measured later.
	int __lengthOffset = __buf.getByteCount();
    
		// Universal tag 18 is NumericString.
		if (tg.equals((short) 0, (short) 0, 18)) {
	
    // primitive string type
		__buf.reset();
			Asn1NumericString v1 = new Asn1NumericString();
         try {
			v1.decode(__buf, true, len);
			// A value such as "792" passes, while "79" throws with a length of 2.
			if (v1.getLength() != 3)
				throw new Asn1ConsVioException(errorMessages[3],v1.getLength());;
		
        } catch (Asn1Exception e) { throw e ; }
        try {
			this.setElement(_X121_DCC_CODE, v1);
            } catch (Asn1Exception e) { throw e ; }
            // When bypassChecks is false, a match leaves the labeled block and goes on to the
            // length check.
            if (!bypassChecks) break OverCome;
    }

		// Universal tag 19 is PrintableString.
		if (tg.equals((short) 0, (short) 0, 19)) {
	
    // primitive string type
		__buf.reset();
			Asn1PrintableString v1 = new Asn1PrintableString();
         try {
			v1.decode(__buf, true, len);
			if (v1.getLength() != 2)
				throw new Asn1ConsVioException(errorMessages[4],v1.getLength());;
		
        } catch (Asn1Exception e) { throw e ; }
        try {
			this.setElement(_ISO_3166_ALPHA2_CODE, v1);
            if (!bypassChecks) break OverCome;
    } catch (Asn1Exception e) { throw e ; }
 }
try {
    // Reached when no branch has left the labeled block.
    throw new Asn1InvalidChoiceOptionException(__buf, tg);
    } catch (Asn1Exception e) { throw e ; }    }
		__lengthOffset = __buf.getByteCount() - __lengthOffset;
		// A mismatch between consumed bytes and the header's length throws, unless len is -9999.
		if ((len != -9999) && (len != __lengthOffset))
            throw new Asn1InvalidLengthException();
	} catch (Asn1Exception e) {
            throw e;
        }
        }

    @Override
    public int encode(Asn1BerEncodeBuffer __buf, boolean explicit) throws Asn1Exception {
        // The outer header is written after the element because its length field needs the
        // element's byte count in __length.
        int __length = 0;
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;

	// An unset or unknown choiceID falls to default and throws Asn1InvalidChoiceOptionException.
	switch ((int)this.choiceID) {
	
    case (int)_X121_DCC_CODE:
			Asn1NumericString v1 = (Asn1NumericString)this.getElement();
		try {
			if (v1.getLength() != 3)
				throw new Asn1ConsVioException(errorMessages[2],v1.getLength());;
		
        } catch (Asn1Exception e) { throw e ; }
        __length += v1.encode(__buf, true);
        // The break depends on bypassChecks, as in decode.
        if (!bypassChecks) break;
    case (int)_ISO_3166_ALPHA2_CODE:
			Asn1PrintableString v2 = (Asn1PrintableString)this.getElement();
		try {
			if (v2.getLength() != 2)
				throw new Asn1ConsVioException(errorMessages[1],v2.getLength());;
		
        } catch (Asn1Exception e) { throw e ; }
        __length += v2.encode(__buf, true);
        if (!bypassChecks) break;
    default:
       try {
    throw new Asn1InvalidChoiceOptionException();
        } catch (Asn1Exception e) { throw e ; }            }
	// __length now includes the header bytes, so the returned total covers the whole encoding.
	if (explicit) {
	    try {
	    __length += __buf.encodeTagAndLength(TAG, __length);
            } catch (Asn1Exception e) { throw e ; }
        }
	return __length;
    }

    @Override
    public String getElemName() {
     try {
       // Returns the name for the current choiceID, or entry 5 when none matches.
       switch ((int) this.choiceID) {
            case (int) _X121_DCC_CODE:
                     return errorMessages[6];

	case (int) _ISO_3166_ALPHA2_CODE:
                     return errorMessages[7];

            default: return errorMessages[5];            }
	} catch (Asn1ConsVioException err) {
        throw err;
        }
    
    }

    @Override
    public void print(PrintStream ps, String elemName, int indent) {
        try {
        // Prints a header line, then the element one level deeper under its choice name (skipped
        // when no element is set), then an empty line at the original indent.
        indent(ps, indent);
        ps.println(elemName + errorMessages[0]);
	if (element != null)
		element.print(ps, getElemName(), indent + 1);
		} catch (Asn1ConsVioException err) {
     throw err;
     }
        indent(ps, indent);
        ps.println("");
    }

    /**
     * Both setters store the element together with its matching choice constant.
     */
    public void set_iso_3166_alpha2_code(Asn1PrintableString v) {
        this.setElement(_ISO_3166_ALPHA2_CODE, v);
    }
    public void set_x121_dcc_code(Asn1NumericString v) {
        this.setElement(_X121_DCC_CODE, v);
    }
}
