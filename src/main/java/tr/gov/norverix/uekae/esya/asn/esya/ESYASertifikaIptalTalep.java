/*
 * Represents a three-field ASN.1 SEQUENCE (card serial numbers, a UTF8String and an enumerated
 * operation type) and converts it to and from BER through the asn1j runtime. encode writes the
 * fields last to first and then optionally adds the SEQUENCE tag and length, so the header comes
 * out in front once the content length is known. decode reads the fields in declaration order,
 * requires each tag to match, and afterwards rejects a repeat of any of the three tags. Both paths
 * throw Asn1MissingRequiredException when a field is absent or when the shared _esyaValues.halt
 * flag is set.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;

import java.io.PrintStream;

/**
 * ESYASertifikaIptalTalep ::= SEQUENCE {
 * kartSeriNo SEQUENCE OF OCTET STRING,
 * kayitciAdi UTF8String,
 * islemTipi ENUMERATED
 * }
 */
public class ESYASertifikaIptalTalep extends Asn1Type {

  /**
   * Required: encode throws if it is null, and decode always replaces it.
   */
  public ESYASertifikaIptalTalep_kartSeriNo kartSeriNo;
  public Asn1UTF8String kayitciAdi;
  public ESYASertifikaIptalTalep_islemTipi islemTipi = null;


  /**
   * All fields start null through init, so encode fails until each one is assigned.
   */
  public ESYASertifikaIptalTalep () {

    init();
  }

  /**
   * Stores the references as given, without null checks, so a missing value surfaces only at
   * encode.
   */
  public ESYASertifikaIptalTalep (ESYASertifikaIptalTalep_kartSeriNo kartSeriNo, Asn1UTF8String kayitciAdi,
      ESYASertifikaIptalTalep_islemTipi islemTipi)
  {
    this.kartSeriNo = kartSeriNo;
    this.kayitciAdi = kayitciAdi;
    this.islemTipi = islemTipi;
  }

  /**
   * Wraps the plain Java string in Asn1UTF8String before storing it.
   */
  public ESYASertifikaIptalTalep (ESYASertifikaIptalTalep_kartSeriNo kartSeriNo, String kayitciAdi,
      ESYASertifikaIptalTalep_islemTipi islemTipi)
  {
    this.kartSeriNo = kartSeriNo;
    this.kayitciAdi = new Asn1UTF8String(kayitciAdi);
    this.islemTipi = islemTipi;
  }

  /**
   * Prints a header line and then each field one level deeper; null fields are skipped rather than
   * reported, and the catch blocks rethrow unchanged.
   */
  public void print (PrintStream _ps, String _varName, int _level)
  {
    try {
      indent(_ps, _level);
      _ps.println(_varName + messages[7]);

      if (kartSeriNo != null) {
         kartSeriNo.print (_ps, messages[6], _level+1);
      }
    } catch (com.solnero.asn1j.runtime.Asn1MissingRequiredException requiredException) {
      throw requiredException;
    }

    try {
      if (kayitciAdi != null) {
         kayitciAdi.print (_ps, messages[8], _level+1);
      }
    } catch (com.solnero.asn1j.runtime.Asn1MissingRequiredException requiredException) {
      throw requiredException;
    }

    try {
      if (islemTipi != null) {
        islemTipi.print (_ps, messages[9], _level+1);
      }
    } catch (com.solnero.asn1j.runtime.Asn1MissingRequiredException requiredException) {
      throw requiredException;
    }

    indent(_ps, _level);
    _ps.println("");
  }

  /**
   * Returns the total bytes written, for example islemTipi 3 + kayitciAdi 7 + kartSeriNo 10 = 20
   * content bytes, plus a 0x30 tag and a one-byte length of 20 when explicit, giving 22.
   */
  public int encode (com.solnero.asn1j.runtime.Asn1BerEncodeBuffer _ebuf, boolean _explicit) throws com.solnero.asn1j.runtime.Asn1Exception
  {
    // Read once; if it is set, encode throws right after writing islemTipi, so no complete
    // SEQUENCE is produced.
    boolean halt = _esyaValues.halt;

    int _bytes = 0;

    // Encoding runs in reverse declaration order so that the back-filled buffer ends up holding
    // kartSeriNo first.
    if (islemTipi != null) {
      _bytes += islemTipi.encode(_ebuf, true);
    } else {
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(messages[4]);
    }
    if (halt) {
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(messages[4]);
    }
    if (kayitciAdi != null) {
       _bytes += kayitciAdi.encode (_ebuf, true);
    } else {
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(messages[3]);
    }
    if (halt) {
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(messages[3]);
    }
    if (kartSeriNo != null) {
       _bytes += kartSeriNo.encode (_ebuf, true);
    } else {
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(messages[5]);
    }
    if (halt) {
      throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(messages[5]);
    }

    /*
     * Kodlamadan öne (_tagging dan dolayı), kodlanmış elemanman etiketi ve uzunluk değeri gelmeli
     */
    if (_explicit) {
      // When _explicit is false, the caller supplies its own tag and only the content length is
      // returned.
      _bytes += _ebuf.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, _bytes);
    }
    return _bytes;
  }

  /**
   * _implicitLength is used as the content length only when _explicit is false; otherwise it comes
   * from the SEQUENCE header.
   */
  public void decode (com.solnero.asn1j.runtime.Asn1BerDecodeBuffer _b, boolean _explicit, int _implicitLength) throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
  {
    boolean halt = _esyaValues.halt;

    int _len = _implicitLength;
    com.solnero.asn1j.runtime.IntHolder _l = new com.solnero.asn1j.runtime.IntHolder();
    com.solnero.asn1j.runtime.Asn1Tag _tag;
    boolean _matched;

    if (_explicit) {
      try {
        // matchTag consumes the SEQUENCE tag and length and returns the content length.
        _len = matchTag(_b, com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);
      } catch (com.solnero.asn1j.runtime.Asn1Exception e) {
        throw e;
      }
    }

    // Clears the fields so that values from an earlier decode cannot survive a failure partway
    // through.
    init();

    // The context bounds reading to _len bytes, so expired() reports when this SEQUENCE's content
    // is used up.
    com.solnero.asn1j.runtime.Asn1BerDecodeContext _context =
        new com.solnero.asn1j.runtime.Asn1BerDecodeContext(_b, _len);

    /*
     * Tag çözme gerektiğinde (SEQUENCE veya SET gibi) yuvaların kodu tamamlamak için tag'larını çözmeliyiz
     */
    try {
      // Universal class, constructed form (0x20), number 0x10 is the SEQUENCE tag expected for
      // kartSeriNo; _l receives its content length.
      _matched = _context.matchElemTag((short)0x00, (short)0x20, 0x10, _l, false);
      if (_matched) {
        kartSeriNo = new ESYASertifikaIptalTalep_kartSeriNo();
         kartSeriNo.decode(_b, true, _l.value);
         if (halt) {
           throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(_b, messages[2]);
         }
      } else {
        throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(_b, messages[2]);
      }
    } catch (com.solnero.asn1j.runtime.Asn1Exception e) {
      throw e;
    }

    try {
      // Universal primitive tag 12 is UTF8String.
      _matched = _context.matchElemTag((short)0x00, (short)0x00, 0x0C, _l, false);
      if (_matched) {
        kayitciAdi = new Asn1UTF8String();
         kayitciAdi.decode(_b, true, _l.value);
         if (halt) {
           throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(_b, messages[1]);
         }
      } else {
        throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(_b, messages[1]);
      }
    } catch (com.solnero.asn1j.runtime.Asn1Exception e) {
      throw e;
    }

    try {
      // Universal primitive tag 10 is ENUMERATED.
      _matched = _context.matchElemTag((short)0x00, (short)0x00, 0x0A, _l, false);

      if (_matched) {
        /*
         * Uyumlu tag olduğunda, enum'u decode edelim (Enum'u tekrar valueOf() ile ilklendirelim)
         */
        int _v1 =
          _b.decodeEnumValue(ESYASertifikaIptalTalep_islemTipi.TAG, true, _l.value);

        try {
          // valueOf throws Asn1InvalidEnumException for any integer other than 0, 1 or 2.
          islemTipi = ESYASertifikaIptalTalep_islemTipi.valueOf(_v1);
          if (halt) {
            throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(_b, messages[0]);
          }
        } catch (com.solnero.asn1j.runtime.Asn1Exception e) {
          throw e;
        }
      } else {
        throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(_b, messages[0]);
      }
    } catch (com.solnero.asn1j.runtime.Asn1Exception e) {
      throw e;
    }

    // A second occurrence of any field's tag is an Asn1SeqOrderException; any other tag returns
    // without being consumed.
    if (_context.expired()) { return; }
    _tag = _b.peekTag();

    try {
      if (_tag.equals((short)0x00, (short)0x20, 0x10)) {
        throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
      } else
      if (_tag.equals((short)0x00, (short)0x00, 0x0C)) {
        throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
      } else
      if (_tag.equals((short)0x00, (short)0x00, 0x0A)) {
        throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
      }
    } catch (com.solnero.asn1j.runtime.Asn1Exception e) {
      throw e;
    }
  }

  /**
   * Called by the no-arg constructor and at the start of decode.
   */
  public void init()
  {
    kartSeriNo = null;
    kayitciAdi = null;
    islemTipi = null;
  }

  private static final long serialVersionUID = 55;
  private static final String messages[];

  // Decodes the obfuscated message strings, then registers the runtime key
  static {
    // Indexes 0 to 2 are decode errors, 3 to 5 encode errors and 6 to 9 print labels.
    messages = new String[10];
    String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
    // Each character is XORed with one of five key values, chosen by its position mod 5.
    for (int index = 0; index < encoded.length; index++) {
      char decrypted[] = encoded[index].toCharArray();
      int k2 = 0;
      do {
        int key;
        switch (k2 % 5) {
          case 0: key = 100; break;
          case 1: key = 71; break;
          case 2: key = 86; break;
          case 3: key = 76; break;
          default: key = 105; break;
        }
        decrypted[k2] = (char) (decrypted[k2] ^ key);
        k2++;
      } while (k2 < decrypted.length);
      messages[index] = new String(decrypted).intern();
    }
    // Passes LicenseKey.key to the inherited setKey after the message table is filled.
    setKey(LicenseKey.key);
  }
}
