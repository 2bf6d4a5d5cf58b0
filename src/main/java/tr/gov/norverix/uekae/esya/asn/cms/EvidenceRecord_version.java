package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class EvidenceRecord_version
  extends Asn1Integer {

    /**
   * ASN1 yapısı.
   * EvidenceRecordVersion ::= INTEGER { v1(1) }
   *
   */
  public EvidenceRecord_version() {}

  /**
   * ASN1 yapısı.
   * EvidenceRecordVersion ::= INTEGER { v1(1) }
   *
   */
  public EvidenceRecord_version(long value) {
    super(value);
  }

  public static final int v1 = 1;

  @Override
  public void print(java.io.PrintStream ps, String fieldName, int lvl) {
    indent(ps, lvl);
    ps.println(fieldName + label + toString());
  }

  private static final long serialVersionUID = 55L;

  private static final String label;

  // XORs each character with a value picked by its position modulo 5
  static {
    char[] seqx = "".toCharArray();
    for (int pos = 0; pos < seqx.length; pos++) {
      int k = pos % 5;
      seqx[pos] = (char) (seqx[pos] ^ (k == 0 ? 14 : k == 1 ? 125 : k == 2 ? 67 : k == 3 ? 102 : 76));
    }
    label = new String(seqx).intern();
    setKey(KeyConstants.key);
  }
}
