/*
 * Restricts an ASN.1 INTEGER to the single value 1 and applies that rule on both decode and
 * encode. Decoding first lets the integer base class read the value and then rejects anything
 * else. Encoding checks before writing, so a wrong value leaves the buffer untouched. print writes
 * a single labelled line.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

/** 
 * <p>A Java class to represent the ECPrivateKey_version ASN.1 type.</p>
 * <pre>
 * <b>ECPrivateKey_version::= INTEGER{ecPrivkeyVer1(1)}
 * </b>
 * </pre>
 */
public class ECPrivateKey_version extends Asn1Integer {

	private static final long serialVersionUID = 55L;

    /**
     * Messages: encode uses slot 0, decode uses slot 1, and print uses slot 2.
     */
    private static final String[] messages;

    // Unmasks the XOR-encoded string table, then registers the runtime key.
    static {
        // Slot 0 is filled by the default branch, slot 1 by state 0, and slot 2 by state 1, which
        // ends both loops.
        String tmp = "";
        String[] strs = new String[3];
        int state = -1;
        int index = 0;
        decode:
        do {
            char[] chars = tmp.toCharArray();
            int bound = chars.length;
            boolean decrypt = false;
            if(bound <= 1) {
                decrypt = true;
            } else {
                decrypt = false;
            }
            int e = 0;
            do {
                if(decrypt) {
                    char c = chars[e];
                    char mask = '\006';
                    switch(e % 5) {
                    case 0:
                        mask = '\006';
                        break;

                    case 1:
                        mask = '\024';
                        break;

                    case 2:
                        mask = 'I';
                        break;

                    case 3:
                        mask = '\006';
                        break;

                    default:
                        mask = '2';
                        break;
                    }
                    chars[e] = ((char)(c ^ mask));
                    e++;

                    decrypt = false;
                    continue;
                }

                if(bound <= e) {
                    String str = (new String(chars)).intern();
                    switch(state) {
                    case 0:
                        strs[index] = str;
                        tmp = "";
                        state = 1;
                        index = 2;
                        break;

                    case 1:
                        strs[index] = str;
                        break decode;

                    default:
                        strs[index] = str;
                        tmp = "";
                        state = 0;
                        index = 1;
                        break;
                    }
                    break;
                }

                decrypt = true;
            } while(true);
        } while(true);
        messages = strs;
        setKey(KeyConstants.KeyIdentifiers);
    }

	public ECPrivateKey_version() {
	}

	/**
	 * Any long is accepted here; the value-1 rule is enforced only when decoding or encoding.
	 */
	public ECPrivateKey_version(long value) {
		super(value);
	}

	/**
	 * Decodes from a BER buffer.
	 */
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int explicitLength)
		throws Asn1Exception, IOException
	{
		try {			
			// The base class reads the integer into value, and the check below runs afterwards. A
			// decoded 2 is therefore already stored in value when the constraint exception is
			// thrown.
			super.decode(buf, explicit, explicitLength);
            if(!(value == ecPrivkeyVer1))
                throw new Asn1ConsVioException(messages[1], value);

		}
		catch( Asn1Exception pkcs1) {
			throw pkcs1;
		}
	}
	/**
	 * Encodes to a BER buffer.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception
	{
		int reverseOffset = 0;
		
		try {
            //cons. vio check
            if(!(value == ecPrivkeyVer1))
                throw new Asn1ConsVioException(messages[0], value);

			// Reached only when the value is 1. The count returned is what the base class wrote,
			// including the INTEGER header when explicit is true.
			reverseOffset = super.encode(buf, explicit);
		}
		catch(Asn1Exception pkcs1) {
			throw pkcs1;
		}

		return reverseOffset;
	}

	/**
	 * Prints the value of this ECPrivateKey_version component. 
     * The output is written to a PrintStream in a
	 * hierarchical format.
	 *
     * @param ps printstream to dump value
     * @param lbl current dump label
     * @param indent current indentation level 
     */
	public void print(PrintStream ps, String lbl, int indent) {
		// Label, message slot 2 and the integer's text are printed on one indented line.
		indent(ps, indent); ps.println(lbl + messages[2] + toString());
	}

    /**
     * The only value decode and encode allow; ECPrivateKey checks against the same constant.
     */
    public static final int ecPrivkeyVer1 = 1;
}
