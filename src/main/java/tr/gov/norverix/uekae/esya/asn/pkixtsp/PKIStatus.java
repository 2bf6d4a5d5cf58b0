/*
 * Wraps an ASN.1 INTEGER that carries a status code, with named constants 0 through 5 for its
 * values. It prints the value after a label that is built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

/**
 * Definition of ASN.1 type: PKIStatus
 */
public class PKIStatus extends Asn1Integer {
	/**
	 * The constants are plain ints to compare against the decoded value; the constructors accept
	 * any long, not only these six.
	 */
	public static final int granted = 0;

	public static final int grantedWithMods = 1;

	public static final int rejection = 2;

	public static final int waiting = 3;

	public static final int revocationWarning = 4;

	public static final int revocationNotification = 5;

	public PKIStatus() {
	}

	public PKIStatus(long value) {
		super(value);
	}

	@Override
	public void print(PrintStream ps, String varName, int indent) {
		indent(ps, indent);
		ps.println(varName + valueLabel + toString());
	}

	private static final long serialVersionUID = 0x37L;
	private static final String valueLabel;

	static {
		// The label is stored XOR-encoded with a five-value key
		char[] cs = "".toCharArray();
		int i = 0;
		do {
			int k = i % 5;
			cs[i] = (char) (cs[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 53 : 54 : 83 : 99 : 82));
			i++;
		} while (i < cs.length);
		valueLabel = new String(cs).intern();
		// Runs after valueLabel is assigned and passes RuntimeKey.key to the inherited setKey.
		setKey(RuntimeKey.key);
	}
}
