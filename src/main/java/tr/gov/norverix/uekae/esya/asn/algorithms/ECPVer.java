/*
 * An INTEGER type with one named value, ecpVer1 = 1. It inherits all encoding and decoding from
 * Asn1Integer and only overrides print, which writes the tag, the label and the value on a single
 * line.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class ECPVer extends Asn1Integer {

	private static final long serialVersionUID = 55L;

	private static final String typeLabel;
	
	/**
	 * The one named value defined for this type.
	 */
	public static final int ecpVer1                 = 1; 
	
	static {
		// Deobfuscates the type label with a repeating five-value XOR key
		char[] chars = "\u001b\tw".toCharArray();
		// Each character's key is picked by i % 5; the three-character string uses cases 0 to 2.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 59;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 87;
				break;
			case 3:
				key = 18;
				break;
			default:
				key = 32;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		typeLabel = new String(chars).intern();
		setKey(KeyConstants.key);
	}

	public ECPVer() {
	}

	public ECPVer(long _val) {
		super(_val);
	}

	@Override
	public void print(PrintStream _out, String _tag, int _level) {
		indent(_out, _level);
		// Unlike the SEQUENCE types, this prints one line with no closing brace, appending the
		// inherited toString of the value.
		_out.println(_tag + typeLabel + toString());
	}
}
