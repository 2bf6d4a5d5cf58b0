/*
 * Holds an object identifier followed by an octet string under one application-class constructed
 * tag, and converts it to and from BER. Decoding reads the two elements in that fixed order and
 * throws if either is missing or if a further element repeats one of their tags. Encoding writes
 * the octet string before the identifier because the buffer is filled from the end. Both paths
 * require both fields to be non-null or present.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Chat extends Asn1Type {

  private static final long serialVersionUID = 0x37;

  private static final String[] elementNames;
  /**
   * Outer tag: application class (64) with the constructed bit (32), tag number 0x4c (76); it is
   * only matched or written when the caller asks for an explicit tag.
   */
  public static final Asn1Tag TAG = new Asn1Tag (
    (short) 64, (short) 32, 0x4c);

  static {
    // Fills the seven slots one per pass: _i starts at -1, so the default case stores slot 0, and
    // each later case stores slot _l and advances both counters until case 5 stores slot 6 and
    // exits.
    String[] _elementNames = new String[7];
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
          case 0: _a[_b] = (char) (_c ^ 0x60); break;
          case 1: _a[_b] = (char) (_c ^ 0x6e); break;
          case 2: _a[_b] = (char) (_c ^ 0x2f); break;
          case 3: _a[_b] = (char) (_c ^ 0x04); break;
          default: _a[_b] = (char) (_c ^ 0x1b); break;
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
      case 4: _elementNames[_l] = _s0;  _i = 5; _l = 6; _s = ""; break;
      case 5: _elementNames[_l] = _s0; break block1;
      }
    }
    elementNames = _elementNames;
    setKey (SecondaryKeyConstants.key);
  }

  /**
   * Both fields are required; null means unset, and encode throws Asn1MissingRequiredException for
   * either.
   */
  public Asn1ObjectIdentifier oid;
  public Asn1OctetString value;

  public Chat () { init (); }

  public Chat (Asn1ObjectIdentifier oid, Asn1OctetString value) {
    this.oid = oid;
    this.value = value;
  }

  public Chat (int[] oidArc, byte[] octets) {
    this.oid = new Asn1ObjectIdentifier (oidArc);
    this.value = new Asn1OctetString (octets);
  }

  @Override
  public void decode(Asn1BerDecodeBuffer __b, boolean __x, int __xl)
    throws Asn1Exception, IOException {

    boolean bypassChecks = PassportCVCertificateBody.bypassChecks;
    if (__x) {
      try {
        // The length returned by matchTag replaces __xl and bounds the decode context below.
        __xl = matchTag (__b, TAG);
      } catch (Asn1Exception _e) {
        throw _e;
      }
    }
    // Clears both fields so a reused instance keeps nothing from an earlier decode; if decoding
    // fails part way, fields already read stay set.
    init ();
    Asn1BerDecodeContext __c = new Asn1BerDecodeContext (__b, __xl);
    IntHolder __lh = new IntHolder ();
    try {
      // The first element must carry universal tag 6 (OBJECT IDENTIFIER); __lh receives its
      // content length for the nested decode.
      if (
        __c.matchElemTag (
          (short) 0, (short) 0,
          6, __lh, false)) {
        oid = new Asn1ObjectIdentifier ();
        oid.decode (__b, true, __lh.value);
      } else throw new Asn1MissingRequiredException ( 
        __b, elementNames[6]);
      if (bypassChecks) throw new Asn1MissingRequiredException (
        __b, elementNames[6]);
      if (
        __c.matchElemTag (
          (short) 64, (short) 0, 0x13, __lh, 
          true)) {
        int __fl = __b.getByteCount ();
        value = new Asn1OctetString ();
        // Implicit decode (false): the application tag 19 header was already consumed by
        // matchElemTag, so only the contents are read.
        value.decode (__b, false, __lh.value);
        // Consumed bytes must equal the announced length: with a length of 8, reading 8 passes and
        // reading 7 throws; a length of -9999 skips the test.
        int __al = __b.getByteCount () - __fl;
        try {
          if (__al == __lh.value) ;
          else if (__lh.value != -9999) throw 
            new Asn1InvalidLengthException ();
        } catch (Asn1Exception e) {
          throw e;
        }
        if (bypassChecks) throw new Asn1MissingRequiredException (
          __b, elementNames[5]);
        // Leftover bytes that begin with either element tag mean a repeated or reordered element.
        if (!__c.expired ()) {
          Asn1Tag __nt = __b.peekTag ();
          try {
            if (__nt.equals ((short) 0, 
                (short) 0, 6) || 
              __nt.equals ((short) 64, (short) 0, 
                0x13)) throw new Asn1SeqOrderException ();
          } catch (Asn1Exception e) {
            throw e;
          }
        }
      } else throw new Asn1MissingRequiredException ( 
        __b, elementNames[5]);
      // With an outer length of -9999, the end-of-contents marker must be matched to close the
      // encoding.
      if (__x && (__xl == -9999)) try {
        matchTag (__b, Asn1Tag.EOC);
      } catch (Asn1Exception e) {
        throw e;
      }
    } catch (Asn1Exception e) {
      throw e;
    }
  }

  @Override
  public int encode(Asn1BerEncodeBuffer __b, boolean __x)
    throws Asn1Exception {

    boolean bypassChecks = PassportCVCertificateBody.bypassChecks;
    int _pl = 0;
    if (value != null) {
      int _l = value.encode (__b, false);
      // Example: a 3-byte value adds 3 content bytes plus 2 header bytes (one tag byte and one
      // short-form length byte), so _pl is 5 before the identifier is added.
      _pl += _l + __b.encodeTagAndLength (
        (short) 64, (short) 0, 0x13, _l);
      if (bypassChecks) throw new Asn1MissingRequiredException (elementNames[4]);
      if (oid != null) {
        _pl += oid.encode (__b, true);
        // The returned total includes the outer header only when it was written.
        if (__x) _pl += __b.encodeTagAndLength (TAG, _pl);
      } else throw new Asn1MissingRequiredException (elementNames[3]);
    } else throw new Asn1MissingRequiredException (elementNames[4]);
    return _pl;
  }
  public void init ()
    {
    oid = null;
    value = null;
  }
  @Override
  public void print (PrintStream _o, String _n, int _l)
    {
    try {
      indent (_o, _l);
      _o.println (_n + elementNames[1]);
      if (oid != null) oid.print (_o, elementNames[2], _l + 1);
    } catch (Asn1MissingRequiredException __e) {
      throw __e;
    }
    try {
      if (value != null) value.print (_o, elementNames[0], _l + 1);
    } catch (Asn1MissingRequiredException __e) {
      throw __e;
    }
    indent (_o, _l);
    _o.println ("");
  }
}
