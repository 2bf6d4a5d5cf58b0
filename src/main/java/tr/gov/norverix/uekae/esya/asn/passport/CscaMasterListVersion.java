/*
 * Master-list version number: an Asn1Integer whose print adds a fixed label between the caller's
 * name and the value. v1 names the value 1.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class CscaMasterListVersion extends Asn1Integer {

  private static final long serialVersionUID = 0x37;
  private static final String label;

  static {
    // The label is built once when the class loads and shared by all instances.
    char[] _a = "".toCharArray();
    int _p, _o;
    _o = _a.length;
    int _b = 0;
    // XOR-decode the string; strings of at most one char are decoded before the bounds test
    if (_o <= 1) _p = 1;
    else _p = 0;
    for (;;) {
      if (_p != 0) {
        char _c = _a[_b];
        switch (_b % 5) {
        case 0: _a[_b] = (char) (_c ^ 0x2d); break;
        case 1: _a[_b] = (char) (_c ^ 0x21); break;
        case 2: _a[_b] = (char) (_c ^ 0x63); break;
        case 3: _a[_b] = (char) (_c ^ 0x53); break;
        default: _a[_b] = (char) (_c ^ 0x3a); break;
        }
        ++_b;
        _p = 0;
      }
      if (_o <= _b) break;
      _p = 1;
    }
    label = new String(_a).intern();
    setKey (KeyConstants.KeyIdentifiers);
  }

  public static final int v1 = 0x1;

  public CscaMasterListVersion () {}

  /**
   * Stores the given number as the integer value; the constant v1 is one such value.
   */
  public CscaMasterListVersion (long value) { super (value); }

  @Override
  public void print (PrintStream _o, String _n, int _l)
    {
    indent (_o, _l);
    _o.println (_n + label + toString ());
  }
}
