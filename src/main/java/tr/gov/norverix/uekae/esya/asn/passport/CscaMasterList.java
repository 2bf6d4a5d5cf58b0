/*
 * Represents a master list as a SEQUENCE of a version INTEGER followed by a SET of certificates,
 * and converts it to and from BER. While decoding and encoding, each element is bracketed by
 * startElement and endElement calls on the buffer context's event dispatcher, so listeners see
 * every element as it is processed. Decoding needs the elements in order; encoding writes them in
 * reverse, because the buffer fills from the end, and adds the SEQUENCE header last. Both fields
 * are required on both paths.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CscaMasterList extends Asn1Type {

  private static final long serialVersionUID = 0x37;

  private static final String[] elementNames;

  static {
    // Fills the fifteen slots in index order, one per pass: _i starts at -1, so the default case
    // stores slot 0, and each later case stores slot _l and advances both counters until case 13
    // stores slot 14 and leaves the loop.
    String[] _elementNames = new String[15];
    int _i = -1;
    String _s = "";
    int _l = 0;
    char[] _a;
    block1: for (;;) {
      _a = _s.toCharArray();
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
          case 0: _a[_b] = (char) (_c ^ 0x27); break;
          case 1: _a[_b] = (char) (_c ^ 0x1d); break;
          case 2: _a[_b] = (char) (_c ^ 0x76); break;
          case 3: _a[_b] = (char) (_c ^ 0x0a); break;
          default: _a[_b] = (char) (_c ^ 0x6d); break;
          }
          ++_b;
          _p = 0;
        }
        if (_o <= _b) break;
        _p = 1;
      }
      String _s0 = new String(_a).intern();
      switch (_i) {
      default: _elementNames[_l] = _s0; _s = ""; _i = 0; _l = 1; break;
      case 0: _elementNames[_l] = _s0; _s = ""; _i = 1; _l = 2; break;
      case 1: _elementNames[_l] = _s0; _s = ""; _i = 2; _l = 3; break;
      case 2: _elementNames[_l] = _s0; _s = ""; _i = 3; _l = 4; break;
      case 3: _elementNames[_l] = _s0; _s = ""; _i = 4; _l = 5; break;
      case 4: _elementNames[_l] = _s0; _s = ""; _i = 5; _l = 6; break;
      case 5: _elementNames[_l] = _s0; _s = ""; _i = 6; _l = 7; break;
      case 6: _elementNames[_l] = _s0; _s = ""; _i = 7; _l = 8; break;
      case 7: _elementNames[_l] = _s0; _s = ""; _i = 8; _l = 9; break;
      case 8: _elementNames[_l] = _s0; _s = ""; _i = 9; _l = 10; break;
      case 9: _elementNames[_l] = _s0; _s = ""; _i = 10; _l = 11; break;
      case 10: _elementNames[_l] = _s0; _s = ""; _i = 11; _l = 12; break;
      case 11: _elementNames[_l] = _s0; _s = ""; _i = 12; _l = 13; break;
      case 12: _elementNames[_l] = _s0;  _i = 13; _l = 14; _s = ""; break;
      case 13: _elementNames[_l] = _s0; break block1;
      }
    }
    elementNames = _elementNames;
    setKey (KeyConstants.KeyIdentifiers);
  }

  /**
   * Both fields are required: decode throws Asn1MissingRequiredException when either element is
   * absent, and encode throws it when either field is null.
   */
  public CscaMasterListVersion version;
  public _SetOfCertificate certList;

  public CscaMasterList () { init (); }

  /**
   * Wraps a plain number in a CscaMasterListVersion so callers do not have to build one.
   */
  public CscaMasterList (long version, _SetOfCertificate certList) {
    this.version = new CscaMasterListVersion (version);
    this.certList = certList;
  }

  public CscaMasterList (CscaMasterListVersion version, _SetOfCertificate 
    certList) {

    this.version = version;
    this.certList = certList;
  }

  @Override
  public void decode(Asn1BerDecodeBuffer __b, boolean __x, int __xl)
    throws Asn1Exception, IOException {

    boolean bypassChecks = PassportCVCertificateBody.bypassChecks;
    if (__x) {
      try {
        // The outer SEQUENCE tag is matched only when explicit; its length then replaces __xl and
        // limits the context used below.
        __xl = matchTag (__b, Asn1Tag.SEQUENCE);
      } catch (Asn1Exception _e) {
        throw _e;
      }
    }
    // Both fields are reset before reading, so a reused object never shows values from an earlier
    // decode.
    init ();
    Asn1BerDecodeContext __c = new Asn1BerDecodeContext (__b, __xl);
    IntHolder __lh = new IntHolder ();
    try {
      // The version must come first with universal tag 2 (INTEGER); the length found in __lh
      // limits its nested decode.
      if (
        __c.matchElemTag (
          (short) 0, (short) 0, 
          2, __lh, false)) {
        __b.getContext ().eventDispatcher.startElement (elementNames[10], -1);
        version = new CscaMasterListVersion ();
        version.decode (__b, true, __lh.value);
        __b.getContext ().eventDispatcher.endElement (elementNames[6], -1);
      } else throw new Asn1MissingRequiredException ( 
        __b, elementNames[9]);
      if (bypassChecks) throw new Asn1MissingRequiredException (
        __b, elementNames[9]);
      // The certificate list must follow with universal tag 17 and the constructed bit (32), the
      // SET encoding; anything else throws Asn1MissingRequiredException.
      if (
        __c.matchElemTag (
          (short) 0, (short) 32, 
          17, __lh, false)) {
        __b.getContext ().eventDispatcher.startElement (elementNames[11], -1);
        certList = new _SetOfCertificate ();
        certList.decode (__b, true, __lh.value);
        __b.getContext ().eventDispatcher.endElement (elementNames[7], -1);
      } else throw new Asn1MissingRequiredException ( 
        __b, elementNames[8]);
      if (bypassChecks) throw new Asn1MissingRequiredException (
        __b, elementNames[8]);
      // If content remains and starts with either element tag, an element was repeated or placed
      // out of order, and Asn1SeqOrderException is thrown.
      if (!__c.expired ()) {
        Asn1Tag __nt = __b.peekTag ();
        try {
          if (__nt.equals ((short) 0, 
              (short) 0, 2) || 
            __nt.equals ((short) 0, (short) 32, 
              17)) throw new Asn1SeqOrderException ();
        } catch (Asn1Exception e) {
          throw e;
        }
      }
    } catch (Asn1Exception e) {
      throw e;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer __b, boolean __x)
    throws Asn1Exception {

    boolean bypassChecks = PassportCVCertificateBody.bypassChecks;
    // Order matters: certList is written first, so that after the back-to-front fill the version
    // comes before it in the output.
    int _pl = 0;
    if (certList != null) {
      __b.getContext ().eventDispatcher.startElement (elementNames[0], -1);
      _pl += certList.encode (__b, true);
      __b.getContext ().eventDispatcher.endElement (elementNames[3], -1);
      if (bypassChecks) throw new Asn1MissingRequiredException (elementNames[5]);
      if (version != null) {
        __b.getContext ().eventDispatcher.startElement (elementNames[2], -1);
        _pl += version.encode (__b, true);
        __b.getContext ().eventDispatcher.endElement (elementNames[1], -1);
        // Only an explicit tag adds the SEQUENCE header; for example, 10 content bytes gain a
        // 2-byte header, so 12 is returned.
        if (__x) _pl += __b.encodeTagAndLength (Asn1Tag.SEQUENCE, _pl);
      } else throw new Asn1MissingRequiredException (elementNames[4]);
    } else throw new Asn1MissingRequiredException (elementNames[5]);
    return _pl;
  }
  public void init ()
    {
    version = null;
    certList = null;
  }
  @Override
  public void print (PrintStream _o, String _n, int _l)
    {
    try {
      indent (_o, _l);
      _o.println (_n + elementNames[12]);
      if (version != null) version.print (_o, elementNames[13], _l + 1);
    } catch (Asn1MissingRequiredException __e) {
      throw __e;
    }
    try {
      if (certList != null) certList.print (_o, elementNames[14], _l + 1);
    } catch (Asn1MissingRequiredException __e) {
      throw __e;
    }
    indent (_o, _l);
    _o.println ("");
  }
}
