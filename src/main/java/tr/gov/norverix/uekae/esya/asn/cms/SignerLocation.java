/*
 * Holds up to three optional location parts (country, locality and postal address) and converts
 * them to and from BER. decode reads each part only if its context tag [0], [1] or [2] appears in
 * that order. It checks each part's consumed bytes against its declared length and rejects a
 * leftover tag from that set as out of order. encode writes the parts last to first so the
 * back-filled buffer yields [0], [1], [2], and print walks the same fields for a readable dump.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;

public class SignerLocation extends Asn1Type
{

	private static final long serialVersionUID = 55L;

  public SignerLocation () 
  {
    // Every part starts null, which encode and print treat as absent.
    init();
  }

  public SignerLocation (DirectoryString countryName, 
                         DirectoryString localityName, 
                         PostalAddress postalAdddress) 
  {
    // Any argument may be null; encode and print skip a null part.
    this.countryName = countryName;
    this.localityName = localityName;
    this.postalAdddress = postalAdddress;
  }

	public DirectoryString countryName;
	public DirectoryString localityName;
	public PostalAddress postalAdddress;

	@Override
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen) throws Asn1Exception, java.io.IOException
	{
	  
	  int bytesDecoded = 0;

	  if (explicit) {
	    implLen = matchTag (buf, Asn1Tag.SEQUENCE);
	  }

	  // Clearing first keeps parts from an earlier decode on this object from surviving when the
	  // new input omits them.
	  init ();
	  Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, implLen);

	  Asn1Tag tag;
	  IntHolder lenH = new IntHolder ();

	  // Class 0x80 with form 0x20 is a constructed context-specific tag, so with number 0 the tag
	  // byte is 0xA0. The part inside carries its own tag, which is why decode is called with
	  // explicit true.
	  if (context.matchElemTag (
	      (short)0x80,
	      (short)0x20,
	      0,
	      lenH, true)) 
	  {
	    int preDecodeByteCount = buf.getByteCount ();
	    countryName = new DirectoryString ();
	    countryName.decode(buf, true, lenH.value);
	    
	    // The bytes just read must equal the length from the outer tag. -9999 marks an indefinite
	    // length, for which no count is checked.
	    bytesDecoded = buf.getByteCount () - preDecodeByteCount;
	    if (bytesDecoded != lenH.value &&
	      lenH.value != -9999) {
	      throw new Asn1InvalidLengthException ();
	    }
	  }

	  if (context.matchElemTag (
	      (short)0x80,
	      (short)0x20,
	      1,
	      lenH, true)) 
	  {
	    int preDecodeByteCount = buf.getByteCount ();
	    localityName = new DirectoryString ();
	    localityName.decode(buf, true, lenH.value);
	    
	    bytesDecoded = buf.getByteCount () - preDecodeByteCount;
	    if (bytesDecoded != lenH.value &&
	      lenH.value != -9999) {
	      throw new Asn1InvalidLengthException ();
	    }
	  }

	  if (context.matchElemTag (
	      (short)0x80,
	      (short)0x20,
	      2,
	      lenH, true)) 
	  {
	    int preDecodeByteCount = buf.getByteCount ();
	    postalAdddress = new PostalAddress ();
	    postalAdddress.decode(buf, true, lenH.value);
	    
	    bytesDecoded = buf.getByteCount () - preDecodeByteCount;
	    if (bytesDecoded != lenH.value &&
	      lenH.value != -9999) {
	      throw new Asn1InvalidLengthException ();
	    }
	  }

	  // Tags are tried only in ascending order. Take input with [1] before [0]: the [0] check
	  // misses, [1] is decoded, the [2] check sees [0] and misses, and the [0] peeked here raises
	  // Asn1SeqOrderException.
	  if (context.expired () == false) {
	    tag = buf.peekTag ();
	    if (tag.equals (
	        (short)0x80,
	        (short)0x20,
	        0) ||
	        tag.equals (
	        (short)0x80,
	        (short)0x20,
	        1) ||
	        tag.equals (
	        (short)0x80,
	        (short)0x20,
	        2)
	      ) {
	      throw new Asn1SeqOrderException ();
	    }
	  }
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	    throws Asn1Exception
	{
	  int bytesEncoded = 0;

	  // The buffer is filled from the end, so the last part goes first and each part's tag and
	  // length are written after its content.
	  if (postalAdddress != null) {
	    int len = postalAdddress.encode (buf, true);
	    // For a postal address of 10 content bytes, len is 10. Tag 0xA2 and length byte 0x0A add
	    // 2, so bytesEncoded grows by 12.
	    bytesEncoded += buf.encodeTagAndLength (
	        (short)0x80,
	        (short)0x20,
	        2, len);
	    bytesEncoded += len;
	  }

	  if (localityName != null) {
	    int len = localityName.encode (buf, true);
	    bytesEncoded += buf.encodeTagAndLength (
	        (short)0x80,
	        (short)0x20,
	        1, len);
	    bytesEncoded += len;
	  }

	  if (countryName != null) {
	    int len = countryName.encode (buf, true);
	    bytesEncoded += buf.encodeTagAndLength (
	        (short)0x80,
	        (short)0x20,
	        0, len);
	    bytesEncoded += len;
	  }

	  // Only with explicit true is the SEQUENCE header added around the parts; otherwise the
	  // caller supplies the tag.
	  if (explicit) {
	    bytesEncoded += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, bytesEncoded);
	  }

	  return bytesEncoded;
	}

	public void init ()
	{
			countryName = null;
			localityName = null;
			postalAdddress = null;
	}

	@Override
	public void print ( java.io.PrintStream ps, String fieldName, int level )
	{
	  try {
	    // Output is a header line, each present part one level deeper, and a closing line at the
	    // starting indent.
	    indent (ps, level);
	    ps.println (fieldName + fieldNames [2]);

	    if (countryName != null) {
	      countryName.print (ps, fieldNames [1], level + 1);
	    }

	    if (localityName != null) {
	      localityName.print (ps, fieldNames [3], level + 1);
	    }

	    if (postalAdddress != null) {
	      postalAdddress.print (ps, fieldNames [0], level + 1);
	    }

	    indent (ps, level); ps.println ("");
	  }
	  catch (Asn1InvalidLengthException e) {
	    throw e;
	  }
	}

	private static final String fieldNames[];

	// field names are kept XOR-encoded with a five-value mask
	static
	{
	  final int[] mask = { 13, 117, 32, 49, 2 };
	  String[] encoded = { "", "", "", "" };
	  String[] names = new String[encoded.length];
	  for (int n = 0; n < encoded.length; n++) {
	    char[] chars = encoded[n].toCharArray();
	    for (int j = 0; j < chars.length; j++) {
	      chars[j] = (char)(chars[j] ^ mask[j % 5]);
	    }
	    // Interning makes equal names share one String instance.
	    names[n] = new String(chars).intern();
	  }
	  fieldNames = names;
	  setKey(AsnLicenseKey.value);
	}

}
