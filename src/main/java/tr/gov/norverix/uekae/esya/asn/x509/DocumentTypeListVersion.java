/*
 * ASN.1 INTEGER subtype for the document type list version, whose print writes the field name, a
 * fixed label and the value on one line.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class DocumentTypeListVersion extends Asn1Integer {

	private static final long serialVersionUID = 55L;

	public DocumentTypeListVersion() {
	}

	public DocumentTypeListVersion(long value) {
		super(value);
	}

	public void print(java.io.PrintStream ps, String fieldName, int indentLevel)
			{
		indent(ps, indentLevel);
		ps.println(fieldName + tag + toString());
	}

  private static final String tag;
  /**
   * v0 names the version value 0.
   */
  public static final int v0 = 0;

  /**
   * Builds the print label once at class load, using the same per-position mask cycle as the
   * message tables.
   */
  static
  {
    // the label is stored masked with a repeating five-value XOR pattern
    char[] cs = ("").toCharArray();
    for (int j = 0; j < cs.length; j++) {
      int k = j % 5;
      cs[j] ^= (k == 0 ? 73 : k == 1 ? 22 : k == 2 ? 85 : k == 3 ? 76 : 20);
    }
    tag = new String(cs).intern();
    setKey(DecodeKeys.key);
  }
}
