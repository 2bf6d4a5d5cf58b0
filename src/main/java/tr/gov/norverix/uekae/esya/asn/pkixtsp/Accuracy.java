/*
 * Reads and writes a BER SEQUENCE of three optional integers: seconds with the universal INTEGER
 * tag, then millis and micros with implicit context tags [0] and [1]. Both millis and micros must
 * lie in 1..999. decode resets the fields, then reads them in that order. encode writes them in
 * reverse, micros first and the SEQUENCE header last, so each header can carry the length already
 * produced. print dumps the present fields as an indented tree.
 */
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class Accuracy extends Asn1Type {

  static private final long serialVersionUID = 55;

  /**
   * Each field is null when absent; decode and encode treat null as "not present".
   */
  public Asn1Integer seconds;
  public Asn1Integer millis;
  public Asn1Integer micros;

public Accuracy() {
  init();
}

/**
 * No range check happens here; an out-of-range millis or micros is only rejected when encode runs.
 */
public Accuracy (long newx1, long newx2, long newx3) {
  seconds = new Asn1Integer (newx1);
  millis = new Asn1Integer (newx2);
  micros = new Asn1Integer (newx3);
}
/**
 * Constructor
 */
public Accuracy(Asn1Integer newx1, Asn1Integer newx2, Asn1Integer newx3) {
  seconds = newx1;
  millis = newx2;
  micros = newx3;
}

public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
                throws Asn1Exception, IOException
{
  Asn1BerDecodeContext dc;
  int dlen;

  try
  {
    // With explicit set, the SEQUENCE tag is read and its length is used; otherwise the caller's
    // implLen bounds the contents.
    dlen = (explicit) ?
      matchTag (buffer, Asn1Tag.SEQUENCE) : implLen;
  }
  catch (Asn1Exception ex)
  {
    throw ex;
  }

  // Without this reset, a field missing from the input would keep its value from an earlier
  // decode.
  init();

  dc = new Asn1BerDecodeContext(buffer, dlen);

  IntHolder ih = new IntHolder();
  try
  {
    // Seconds is decoded explicitly, reading its own INTEGER tag, while [0] and [1] below are
    // decoded implicitly with the length from ih.value.
    if (dc.matchElemTag((short)0, (short)0, 2, ih, false))
    {
      seconds = new Asn1Integer();
      seconds.decode (buffer, true, ih.value);
    }
  }
  catch (Asn1Exception ex)
  {
    throw ex;
  }
  try
  {
    if (dc.matchElemTag((short)128, (short)0, 0, ih, true))
    {
      // The byte count before and after decoding gives the bytes consumed. If the header said 2
      // but the integer used 1, an Asn1InvalidLengthException follows, unless ih.value is -9999.
      int begin = buffer.getByteCount();
      millis = new Asn1Integer();
      millis.decode (buffer, false, ih.value);
      // For example, 0 or 1000 fails here, while 999 passes.
      if (millis.value < 1 || millis.value > 999)
        throw new Asn1ConsVioException(decodedStrings[6], millis.value);

      int length = buffer.getByteCount() - begin;
      if (length != ih.value && ih.value != -9999)
        throw new Asn1InvalidLengthException();
    }
  }
  catch (Asn1Exception ex)
  {
    throw ex;
  }
  try
  {
    if (dc.matchElemTag((short)128, (short)0, 1, ih, true))
    {
      int begin = buffer.getByteCount();
      micros = new Asn1Integer();
      micros.decode (buffer, false, ih.value);
      if (micros.value < 1 || micros.value > 999)
        throw new Asn1ConsVioException(decodedStrings[7], micros.value);

      int length = buffer.getByteCount() - begin;
      if (length != ih.value && ih.value != -9999)
        throw new Asn1InvalidLengthException();
    }
  }
  catch (Asn1Exception ex)
  {
    throw ex;
  }

  // Leftover content that starts with one of the three known tags means a field came out of order,
  // such as seconds after millis.
  if (! dc.expired())
  {
    Asn1Tag tag = buffer.peekTag();
    try
    {
      if (tag.equals((short)0, (short)0, 2) ||
          tag.equals((short)128, (short)0, 0) ||
          tag.equals((short)128, (short)0, 1))
        throw new Asn1SeqOrderException();
    }
    catch (Asn1Exception ex)
    {
      throw ex;
    }
  }
}

public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
{
  int bytesEncoded = 0;

  try
  {
    if (micros != null)
    {
      if (micros.value >= 1 && micros.value <= 999)
      {
        int enc_len = micros.encode (buffer, false);
        bytesEncoded += enc_len;
        // The tag and length go in after the content because enc_len is known only once the value
        // is written.
        bytesEncoded += buffer.encodeTagAndLength ((short)128, (short)0, 1, enc_len);
      }
      else
        throw new Asn1ConsVioException(decodedStrings[0], micros.value);
    }
  }
  catch (Asn1Exception ex)
  {
    throw ex;
  }
  try
  {
    if (millis != null)
    {
      if (millis.value >= 1 && millis.value <= 999)
      {
        int enc_len = millis.encode (buffer, false);
        bytesEncoded += enc_len;
        bytesEncoded += buffer.encodeTagAndLength ((short)128, (short)0, 0, enc_len);
      }
      else
        throw new Asn1ConsVioException(decodedStrings[1], millis.value);
    }
  }
  catch (Asn1Exception ex)
  {
    throw ex;
  }

  if (seconds != null) {
    // Passing true makes seconds write its own INTEGER tag and length.
    bytesEncoded += seconds.encode(buffer, true);
  }

  if (explicit) {
    // For millis = 5 alone, the content byte plus the [0] header gives 3 bytes, and the SEQUENCE
    // header adds 2, so encode returns 5.
    bytesEncoded += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
  }
  return bytesEncoded;
}

public  void init()
{
  // Called by the no-arg constructor and at the start of decode.
  seconds = null;
  millis = null;
  micros = null;
}

    /**
     * The name line comes first, then each present field one level deeper, then an indented blank
     * line.
     */
    public void print(java.io.PrintStream _ps, String _name, int _level) {
        try {
            indent(_ps, _level);
            _ps.println(_name + decodedStrings[2]);
            if (seconds != null)
                seconds.print(_ps, decodedStrings[5], _level + 1);
        } catch (Asn1ConsVioException ex) {
            throw ex;
        }
        try {
            if (millis != null)
                millis.print(_ps, decodedStrings[3], _level + 1);
        } catch (Asn1ConsVioException ex) {
            throw ex;
        }
        try {
            if (micros != null)
                micros.print(_ps, decodedStrings[4], _level + 1);
        } catch (Asn1ConsVioException ex) {
            throw ex;
        }
        indent(_ps, _level);
        _ps.println("");
    }

    /**
     * Labels used by print and messages used by the constraint errors, fetched by index and built
     * once when the class loads.
     */
    private static final String[] decodedStrings;
    static {
        String[] encoded = { "", "", "", "", "", "", "", "" };
        String[] strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            // each character is XORed with a value cycling over five constants
            int j = 0;
            do {
                int k = j % 5;
                chars[j] = (char) (chars[j] ^ (k == 0 ? 61 : k == 1 ? 24 : k == 2 ? 43 : k == 3 ? 93 : 100));
                j++;
            } while (j < chars.length);
            // Interning lets equal decoded strings share one instance.
            strings[n] = new String(chars).intern();
        }
        decodedStrings = strings;
        setKey(KeyConstants.KeyIdentifiers);
    }

}
