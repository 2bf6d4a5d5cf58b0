/*
 * Holds a signer-rules and verifier-rules pair and converts it to and from BER as an ASN.1
 * SEQUENCE of two SEQUENCE elements, signer first. decode clears both fields, then fills each one
 * in order through the child type's own decode. encode requires both fields to be non-null and can
 * add an outer header. print writes the pair as an indented tree. A static table, built once when
 * the class loads, supplies exception messages and print labels by index.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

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

public class SignerAndVerifierRules extends Asn1Type
{
  private static final long serialVersionUID = 55L;
  
  public SignerRules signerRules;
  public VerifierRules verifierRules;
  
  public SignerAndVerifierRules() { init(); }
  
  public SignerAndVerifierRules(
    SignerRules signerRules,
    VerifierRules verifierRules)
  {
    this.signerRules = signerRules;
    this.verifierRules = verifierRules;
  }
  
  public void decode(Asn1BerDecodeBuffer asn1Buf, boolean explicit,
                     int expectedLength)
    throws Asn1Exception, IOException
  {
    Asn1Tag        tag;
    Asn1BerDecodeContext  elmtCtxt;
    IntHolder             elmtLen = new IntHolder();
    
    // When explicit, the outer SEQUENCE tag is consumed here and its length replaces the caller's
    // expectedLength. Otherwise the caller must already have read the header.
    if (explicit) {
      try {
        expectedLength = matchTag(asn1Buf, Asn1Tag.SEQUENCE);
      }
      catch (Asn1Exception e) { throw e; }
    }
    
    // Resets both fields so a reused instance cannot keep values from an earlier decode if this
    // one throws partway.
    init();
    
    elmtCtxt = new Asn1BerDecodeContext(asn1Buf, expectedLength);
    
    // Decode field 'signerRules'
    try {
      // Class 0 with form 0x20 and number 16 is a universal constructed SEQUENCE. elmtLen receives
      // its content length, which is handed to the child decode.
      if (elmtCtxt.matchElemTag((short)0x0, (short)0x20, 16,
                                elmtLen, false)) {
        
        signerRules = new SignerRules();
        signerRules.decode(asn1Buf, true, elmtLen.value);
      }
      else
        throw new Asn1MissingRequiredException(asn1Buf, messages[0]);
    }
    catch (Asn1Exception e) { throw e; }
    
    // Decode field 'verifierRules'
    try {
      if (elmtCtxt.matchElemTag((short)0x0, (short)0x20, 16,
                                elmtLen, false)) {
        
        verifierRules = new VerifierRules();
        verifierRules.decode(asn1Buf, true, elmtLen.value);
      }
      else
        throw new Asn1MissingRequiredException(asn1Buf, messages[1]);
    }
    catch (Asn1Exception e) { throw e; }
    
    // Once the context's length is used up, decoding is done. If bytes remain, another SEQUENCE
    // there is rejected as out of order, and any other tag is left unread.
    if (elmtCtxt.expired()) return;
    
    tag = asn1Buf.peekTag();
    
    try {
      if (tag.equals((short)0x0, (short)0x20, 16))
        throw new Asn1SeqOrderException();
    }
    catch (Asn1Exception e) { throw e; }
    
    return;
  }
  
  public int encode(Asn1BerEncodeBuffer asn1buf, boolean explicit)
    throws Asn1Exception
  {
    int size = 0;
    
    // Encode field 'verifierRules'
    if (verifierRules != null)
      size += verifierRules.encode(asn1buf, true);
    else
      throw new Asn1MissingRequiredException(messages[2]);
    
    // Encode field 'signerRules'
    if (signerRules != null)
      size += signerRules.encode(asn1buf, true);
    else
      throw new Asn1MissingRequiredException(messages[3]);
    
    // For example, with 10 and 12 content bytes the size is 22. The short-form length fits in one
    // byte, so the tag and length add 2, and the method returns 24.
    if (explicit)
      size += asn1buf.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
    
    return size;
  }
  
  public void init()
  {
    signerRules = null;
    verifierRules = null;
  }
  
  public void print(PrintStream p, java.lang.String tag, int indentLevel)
  {
    try {
      indent(p, indentLevel);
      p.println(tag + messages[5]);
      // A null child is skipped rather than reported, so print also works on a partly built value.
      if (signerRules != null)
        signerRules.print(p, messages[6], indentLevel + 1);
      if (verifierRules != null)
        verifierRules.print(p, messages[4], indentLevel + 1);
      indent(p, indentLevel);
      p.println("");
    }
    catch (Asn1MissingRequiredException e) {
      throw e;
    }
    
    return;
  }
  
  // Reverses the position-dependent XOR applied to the string constants
  private static String unmask(String s)
  {
    char[] chars = s.toCharArray();
    int pos = 0;
    do {
      chars[pos] ^= mask(pos);
      pos++;
    } while (pos < chars.length);
    return new String(chars).intern();
  }
  
  private static char mask(int pos)
  {
    // The key repeats every five positions. For example, position 7 gives 7 % 5 = 2, so it is
    // XORed with 17.
    switch (pos % 5) {
      case 0: return 99;
      case 1: return 2;
      case 2: return 17;
      case 3: return 85;
      default: return 6;
    }
  }
  
  static private final String[] messages;
  
  static {
    String[] encoded = { "", "", "", "", "", "", "" };
    messages = new String[encoded.length];
    // Each entry is unmasked at class load. The index picks its use: 0–3 for missing-field errors,
    // 4–6 for print labels.
    for (int n = 0; n < encoded.length; n++)
      messages[n] = unmask(encoded[n]);
    setKey(RuntimeKey.KEY);
  }
  
}
