/*
 * Models an ASN.1 ENUMERATED that accepts only 1 and 2. Each value has a single shared instance,
 * returned by the factory methods and by valueOf, and 0 or any other integer is rejected. The
 * nested Decoder reads the raw integer and passes it to valueOf. Encode repeats the range check
 * before calling the base class. Display text for print and toString comes from a label table
 * computed once during class initialisation.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class CertRefReq extends Asn1Enumerated {
	private static final long serialVersionUID = 0x37;

    /**
     * This is an enumerated Integer constant value with the assigned value of 2. 
     * <br/>Represents fullPath Element.
     * 
     */
    public static final int _FULLPATH = 2;


    /**
     * This is an enumerated Integer constant value with the assigned value of 1. 
     * <br/>Represents signerOnly Element.
     * 
     */
    public static final int _SIGNERONLY = 1;

    /**
     * Index 0 is the fallback for unknown values, 1 and 2 follow the enum values, and 3 is the
     * separator print writes after the variable name.
     */
    private static final String[] labels = _labels();

    static {
        setKey(PolicyKeys.KeyIdentifiers);
    }

	/**
	 * Shared instances, so every decode of a given value yields the same object.
	 */
	protected static final CertRefReq _fullPath = new CertRefReq(_FULLPATH);

    protected static final CertRefReq _signerOnly = new CertRefReq(_SIGNERONLY);


    // Labels are stored XOR-ed with a five-value key
    private static String[] _labels() {
        String[] encoded = { "", "", "", "" };
        String[] llabels = new String[encoded.length];

        for (int index = 0; index < encoded.length; index++) {
            char[] ochar = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                // The key repeats every five characters by position modulo 5; for example,
                // position 9 has remainder 4 and takes the default branch.
                switch (position % 5) {

                    case 0: {
                        key = 116;
                        break;
                    }

                    case 1: {
                        key = 102;
                        break;
                    }

                    case 2: {
                        key = 96;
                        break;
                    }

                    case 3: {
                        key = 49;
                        break;
                    }

                    default: {
                        key = 20;
                    }
                }
                // XOR is applied in place on the copied character array; the encoded source
                // strings are not modified.
                ochar[position] = (char) (ochar[position] ^ key);
                position++;
            } while (position < ochar.length);
            // Interning lets equal labels share one String instance.
            llabels[index] = (new String(ochar)).intern();
        }
        return llabels;
    }


    /**
     * Accepts any int without checking, so encode is where out-of-range values are caught.
     */
    protected CertRefReq(int value) {
        
        super(value);
    }

    public static CertRefReq fullPath() {
        
        return _fullPath;
    }

    public static CertRefReq signerOnly() {
        
        return _signerOnly;
    }

    /**
     * Only 1 and 2 succeed; 0 and every other integer throw Asn1InvalidEnumException.
     */
    public static CertRefReq valueOf(int intValue)
            throws Asn1InvalidEnumException {
        
        switch (intValue) {

        case _FULLPATH: {
                    return fullPath();
        }
        case _SIGNERONLY: {
                    return signerOnly();
        }
        default: {
                    throw new Asn1InvalidEnumException(intValue);
        }
        }

    }

    @Override
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        
            // Although default is written first, it applies only to values matching no case.
            // Values 1 and 2 fall through to break, so, for example, 0 or 3 throws before anything
            // is encoded.
            switch (value) {

				   default:
                        Asn1InvalidEnumException err = new Asn1InvalidEnumException(this.value);
                        throw err;

                case _SIGNERONLY:

                case _FULLPATH:
                    // We're OK so go encode data.
                    break;
            }

        return super.encode(buf, explicit);
    }

    @Override
    public void print(PrintStream out, String varName, int indent) {
        
        indent(out, indent);
        // The label at index 3 separates the variable name from the toString text.
        out.println(varName + labels[3] + this);
    }

    @Override
    public String toString() {
        
            switch (this.value) {

                case _SIGNERONLY:
                    return labels[1];
                case _FULLPATH:
                    return labels[2];
				   default: 
                        // Values outside 1 and 2 map to the label at index 0 rather than raising
                        // an error.
                        return labels[0];
            }
        }

    public static class Decoder implements Asn1BerDecoder {

        @Override
        public Asn1Type decode(Asn1BerDecodeBuffer buf, boolean explicit,
                                  int len)
                throws Asn1Exception, IOException {
        
            // Decodes the enumerated integer with the caller's tagging mode; valueOf then turns it
            // into a shared instance or throws.
            int value = buf.decodeEnumValue(explicit, len);

            return valueOf(value);
        }


    }

	static {
		// DECODER is assigned here as a blank final before its textual declaration, which Java
		// permits, so it is ready once the class is initialised.
		DECODER = new Decoder();
		
    }

    public static final Decoder DECODER;
}
