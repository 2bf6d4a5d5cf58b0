/*
 * Models an ASN.1 ENUMERATED whose only legal values are 0, 1 and 2. Each value is backed by one
 * shared instance, handed out by the factory methods and by valueOf. Decoding goes through the
 * nested Decoder, which reads the raw integer and maps it with valueOf, so out-of-range input
 * fails with Asn1InvalidEnumException. Encode checks the value again before delegating to the base
 * class. Print and toString take their display text from a label table built once at class load.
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

public class CertInfoReq extends Asn1Enumerated {
	private static final long serialVersionUID = 0x37;

    /**
     * This is an enumerated Integer constant value with the assigned value of 2.
     */
    public static final int _FULLPATH = 2;

    /**
     * This is an enumerated Integer constant value with the assigned value of 0.
     */
    public static final int _NONE = 0;

    /**
     * This is an enumerated Integer constant value with the assigned value of 1.
     */
    public static final int _SIGNERONLY = 1;

    /**
     * Initialised before the shared instances below, since static initialisers run in textual
     * order. Indexes 0 to 2 follow the enum values, 3 covers any other value, and 4 is the
     * separator print places after the variable name.
     */
    private static final String[] labels = _labels();

    static {
        setKey(PolicyKeys.KeyIdentifiers);
    }

    /**
     * These shared instances come back from the factory methods and valueOf, so decoding the same
     * value twice returns the same object.
     */
    protected static final CertInfoReq _fullPath = new CertInfoReq(_FULLPATH);

    protected static final CertInfoReq _none = new CertInfoReq(_NONE);

    protected static final CertInfoReq _signerOnly = new CertInfoReq(_SIGNERONLY);


    // Labels are stored XOR-ed with a five-value key
    private static String[] _labels() {
        String[] encoded = { "", "", "", "", "" };
        String[] labels = new String[encoded.length];

        // Each label is transformed character by character, with the key chosen by position modulo
        // 5; for example, position 7 has remainder 2 and uses the key from case 2.
        for (int index = 0; index < encoded.length; index++) {
            char[] array = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0: {
                        key = 42;
                        break;
                    }
                    case 1: {
                        key = 114;
                        break;
                    }
                    case 2: {
                        key = 77;
                        break;
                    }
                    case 3: {
                        key = 13;
                        break;
                    }
                    default: {
                        key = 78;
                        break;
                    }
                }
                array[position] = (char) (array[position] ^ key);
                position++;
            } while (position < array.length);
            // Interned so that identical labels share one String instance.
            labels[index] = new String(array).intern();
        }
        return labels;
    }

    /**
     * The value is not range-checked here, which is why encode checks it before writing.
     */
    protected CertInfoReq(int value) {
        
        super(value);
    }

    public static CertInfoReq fullPath() {
        
        return _fullPath;
    }

    public static CertInfoReq none() {
        
        return _none;
    }

    public static CertInfoReq signerOnly() {
        
        return _signerOnly;
    }

    /**
     * Maps 0, 1 and 2 to their shared instances; any other integer, such as 3 or -1, throws
     * Asn1InvalidEnumException.
     */
    public static CertInfoReq valueOf(int intValue)
            throws Asn1InvalidEnumException {
        
        switch (intValue) {

        case _NONE: {
                    return none();
        }
        case _SIGNERONLY: {
                    return signerOnly();
        }
        case _FULLPATH: {
                    return fullPath();
        }
        default: {
                    throw new Asn1InvalidEnumException(intValue);
        }
        }

    }

    @Override
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        
            // Rejects any value outside 0 to 2 before anything is written, so an invalid value
            // never reaches the buffer through this class.
            switch (value) {

                case _NONE:
                case _SIGNERONLY:
                case _FULLPATH: {
                    // We're OK.
                    break;
                }
                default: {
                    throw new Asn1InvalidEnumException(this.value);
                }
            }

        return super.encode(buf, explicit);
    }

    @Override
    public void print(PrintStream out, String varName, int indent) {
        
        indent(out, indent);
        // The label at index 4 goes between the variable name and the text from toString.
        out.println(varName + labels[4] + this);
    }

    @Override
    public String toString() {
        
            switch (this.value) {

                case _NONE:
                    return labels[0];
                case _SIGNERONLY:
                    return labels[1];
                case _FULLPATH:
                    return labels[2];
                default:
                    // A value outside the three constants falls back to the label at index 3
                    // instead of throwing.
                    return labels[3];
            }

    }

    public static class Decoder implements Asn1BerDecoder {

        @Override
        public Asn1Type decode(Asn1BerDecodeBuffer buf, boolean explicit,
                                  int len)
                throws Asn1Exception, IOException {
        
            // Reads the enumerated integer, honouring the caller's explicit flag and implicit
            // length, then lets valueOf validate it.
            int value = buf.decodeEnumValue(explicit, len);

            return valueOf(value);
        }


    }

	static {
		// DECODER is a blank final assigned in this block ahead of its declaration, which Java
		// allows; it is set by the time class initialisation finishes.
		DECODER = new Decoder();
		
    }

    public static final Decoder DECODER;


}
