/*
 * Wraps the ENUMERATED islemTipi, whose allowed values 0, 1 and 2 are each held as a shared
 * instance created in the static block. valueOf maps an integer to its instance and rejects every
 * other value, and encode checks the range before delegating to Asn1Enumerated. The nested Decoder
 * decodes a standalone value through valueOf, while toString and print take their text from the
 * messages table.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYASertifikaIptalTalep_islemTipi extends Asn1Enumerated {
  
  /**
   * Protected, so outside code obtains values through the accessors or valueOf rather than
   * constructing them.
   */
  protected ESYASertifikaIptalTalep_islemTipi (int i) {
    super(i);
  }

  /**
   * Assigned in the static block; each accessor returns this same object on every call.
   */
  protected static final ESYASertifikaIptalTalep_islemTipi _askiyaAl;
  protected static final ESYASertifikaIptalTalep_islemTipi _askidanIndir;
  protected static final ESYASertifikaIptalTalep_islemTipi _iptal;

  public static final int _ASKIYAAL = 0;
  public static final int _ASKIDANINDIR = 1;
  public static final int _IPTAL = 2;

  public static ESYASertifikaIptalTalep_islemTipi askiyaAl() {
    return _askiyaAl;
  }
  public static ESYASertifikaIptalTalep_islemTipi askidanIndir() {
    return _askidanIndir;
  }
  public static ESYASertifikaIptalTalep_islemTipi iptal() {
    return _iptal;
  }

  /**
   * For example, 2 returns iptal(), while 5 throws Asn1InvalidEnumException(5).
   */
  public static ESYASertifikaIptalTalep_islemTipi valueOf (int i)
    throws Asn1InvalidEnumException
  {
    switch (i) {
      case 0: try {
        return askiyaAl();
      } catch (Asn1InvalidEnumException e) {
        throw e;
      }
      case 1: return askidanIndir();
      case 2: return iptal();
      default: throw new Asn1InvalidEnumException(i);
    }
  }

  public int getValue () {
   return value;
  }

  /**
   * Prints the label messages[4] followed by the toString text at the given indent.
   */
  public void print (PrintStream _ps, String _varName, int _level) {
    indent(_ps, _level);
    _ps.println(_varName + messages[4] + this.toString ());
  }

  private static final long serialVersionUID = 55;

  public static class Decoder implements Asn1BerDecoder {
    public Asn1Type decode(Asn1BerDecodeBuffer _buf, boolean _explicit, int _implicitLength) throws Asn1Exception, IOException {
      // Decodes the integer and maps it through valueOf, so an out-of-range value throws instead
      // of yielding an instance.
      return ESYASertifikaIptalTalep_islemTipi.valueOf(_buf.decodeEnumValue(_explicit, _implicitLength));
    }
  }

  public static final Decoder DECODER;

  /**
   * Maps 0 to messages[1], 1 to messages[3] and 2 to messages[2]; any other value falls back to
   * messages[0] instead of throwing.
   */
  public String toString () {
    try {
      switch (value) {
        case 0: return messages[1];
        case 1: return messages[3];
        case 2: return messages[2];
        default: return messages[0];
      }
    } catch (Asn1InvalidEnumException e) {
      throw e;
    }
  }

  public int encode (Asn1BerEncodeBuffer _ebuf, boolean _explicit) throws Asn1Exception {
    try {
      // For example, value 3 throws Asn1InvalidEnumException before anything is written to the
      // buffer.
      if (value != _ASKIYAAL && value != _ASKIDANINDIR && value != _IPTAL) {
        throw new Asn1InvalidEnumException(value);
      }
    } catch (Asn1Exception e) {
      throw e;
    }
    return(super.encode(_ebuf, _explicit));
  }
  
  private static final String messages[];

  // Decodes the obfuscated message strings, registers the runtime key and creates the enum values
  static {
    messages = new String[5];
    String[] encoded = { "", "", "", "", "" };
    // Uses the same per-character XOR as the parent type's table, but with its own five key
    // values.
    for (int index = 0; index < encoded.length; index++) {
      char decrypted[] = encoded[index].toCharArray();
      int k2 = 0;
      do {
        int key;
        switch (k2 % 5) {
          case 0: key = 90; break;
          case 1: key = 5; break;
          case 2: key = 32; break;
          case 3: key = 103; break;
          default: key = 72; break;
        }
        decrypted[k2] = (char) (decrypted[k2] ^ key);
        k2++;
      } while (k2 < decrypted.length);
      messages[index] = new String(decrypted).intern();
    }
    setKey(LicenseKey.key);
    // The instances are constructed after setKey has run.
    _askiyaAl = new ESYASertifikaIptalTalep_islemTipi(_ASKIYAAL);
    _askidanIndir = new ESYASertifikaIptalTalep_islemTipi(_ASKIDANINDIR);
    _iptal = new ESYASertifikaIptalTalep_islemTipi(_IPTAL);
    DECODER = new Decoder();
  }
}
