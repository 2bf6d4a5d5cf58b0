/*
 * Integer whose values select the publication choice, 0 for dontPublish and 1 for pleasePublish;
 * encoding and decoding come from Asn1Integer and only printing is overridden.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class PKIPublicationInfo_action extends Asn1Integer {

	public static final int dontPublish = 0;

	public static final int pleasePublish = 1;

	public PKIPublicationInfo_action() {
	}

	public PKIPublicationInfo_action(long value_) {
		super(value_);
	}

	private static final long serialVersionUID = 55l;

	private static final String printLabel;

	// The print label is stored XOR-scrambled with a five-value repeating key
	static {
		char[] key = { 98, 22, 100, 123, 14 };
		char[] cs = "".toCharArray();
		int i = 0;
		do {
			cs[i] = (char) (cs[i] ^ key[i % 5]);
			i++;
		} while (i < cs.length);
		printLabel = new String(cs).intern();
		setKey(KeyConstants.KeyIdentifiers);
	}

	/**
	 * Writes the indent, the caller's label, the stored label and the integer's string form on a
	 * single line.
	 */
	@Override
	public void print(PrintStream out, String label, int level) {
		indent(out, level);
		out.println(label + printLabel + toString());
	}

}
