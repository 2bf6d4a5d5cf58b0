/*
 * Holds the kartSeriNo SEQUENCE OF OCTET STRING as a plain array and encodes and decodes it as BER
 * through the asn1j runtime. encode walks the elements last to first and optionally adds the
 * SEQUENCE header, while decode collects octet strings in a list until the content length is used
 * up and then replaces the array. The shared _esyaValues.halt flag, read at the start of print,
 * encode and decode, stops each loop after its first element.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.PrintStream;

/**
 * SEQUENCE OF OCTET STRING
 */
public class ESYASertifikaIptalTalep_kartSeriNo extends Asn1Type {
  
  static {
    setKey(LicenseKey.key);
  }

  /**
   * This is null after the no-arg constructor; getLength and encode dereference it, so it must be
   * assigned first.
   */
  public Asn1OctetString[] elements;

  public ESYASertifikaIptalTalep_kartSeriNo () {
    elements = null;
  }

  /**
   * The slots stay null until they are filled, and encode calls every slot, so each one needs a
   * value.
   */
  public ESYASertifikaIptalTalep_kartSeriNo (int count) {
    elements = new Asn1OctetString[count];
  }

  public ESYASertifikaIptalTalep_kartSeriNo (Asn1OctetString[] elements) {
    this.elements = elements;
  }

  public int getLength () {
    return elements.length;
  }

  /**
   * Prints each element under the caller's name with an [i] suffix, at the caller's level.
   */
  public void print (PrintStream _ps, String _varName, int _level) {
    boolean halt = _esyaValues.halt;

    if (elements != null) {
      for (int i = 0; i < elements.length; i++) {
        String elementName = _varName + "[" + i + "]";
        elements[i].print(_ps, elementName, _level);
        if (halt) {
          break;
        }
      }
    }
  }

  public int encode (com.solnero.asn1j.runtime.Asn1BerEncodeBuffer _ebuf, boolean _explicit) throws com.solnero.asn1j.runtime.Asn1Exception
  {
    int _bytes = 0;
    boolean halt = _esyaValues.halt;

    // Encoding runs from the last element to the first so they read first to last in the
    // back-filled buffer; two 4-byte serials take 6 bytes each, 12 in all, or 14 with the explicit
    // header.
    for (int i = elements.length - 1; i >= 0; i--) {
      _bytes += elements[i].encode(_ebuf, true);
      if (halt) {
        break;
      }
    }

    if (_explicit) {
      _bytes += _ebuf.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, _bytes);
    }
    return _bytes;
  }

  public void decode (com.solnero.asn1j.runtime.Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLength) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
  {
    int _len = _implicitLength;
    boolean halt = _esyaValues.halt;

    if (_explicit) {
      try {
        _len = matchTag(_b, com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);
      } catch (com.solnero.asn1j.runtime.Asn1Exception e) {
        throw e;
      }
    }

    java.util.LinkedList list = new java.util.LinkedList();
    com.solnero.asn1j.runtime.Asn1BerDecodeContext _context =
        new com.solnero.asn1j.runtime.Asn1BerDecodeContext(_b, _len);

    // Stops when the context's length is consumed, so empty content yields a zero-length array.
    while (!_context.expired()) {
      com.solnero.asn1j.runtime.Asn1OctetString element;
      element = new com.solnero.asn1j.runtime.Asn1OctetString();
      // Each element carries its own tag and length, so the implicit length passed here is 0.
      element.decode(_b, true, 0);

      list.add(element);

      if (halt) {
        break;
      }
    }

    // Replaces the whole array, discarding any elements held before the decode.
    elements = new Asn1OctetString[list.size ()];
    list.toArray(elements);
  }

  private static final long serialVersionUID = 55;
}
