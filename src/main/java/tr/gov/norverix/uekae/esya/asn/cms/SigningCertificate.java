/*
 * Represents a signing-certificate value with a required list of certificate identifiers and an
 * optional list of policies, read from and written to BER. Both lists carry the universal SEQUENCE
 * tag, so decode tells them apart by position: the first SEQUENCE is certs, a second is policies,
 * and a third is rejected. encode writes them in reverse for the back-filled buffer and fails when
 * certs is null, as decode fails when certs is missing.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

public class SigningCertificate extends Asn1Type
{

	private static final long serialVersionUID = 55L;

  public SigningCertificate () 
  {
    init();
  }

  public SigningCertificate (_SeqOfESSCertID certs) 
  {
    // policies stays null here, which encode and print treat as absent.
    this.certs = certs;
  }

  public SigningCertificate (_SeqOfESSCertID certs, 
                             _SeqOfPolicyInformation policies) 
  {
    this.certs = certs;
    this.policies = policies;
  }

	public _SeqOfESSCertID certs;
	public _SeqOfPolicyInformation policies;

	@Override
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen) throws Asn1Exception, java.io.IOException
	{

	  if (explicit) {
	    implLen = matchTag (buf, Asn1Tag.SEQUENCE);
	  }

	  // Reset so that input without a policies list doesn't keep one from a previous decode.
	  init ();
	  Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, implLen);

	  Asn1Tag tag;
	  IntHolder lenH = new IntHolder ();

	  // Universal class 0, constructed form 0x20 and number 16 give the SEQUENCE tag byte 0x30.
	  if (context.matchElemTag (
	      (short)0x0,
	      (short)0x20,
	      16,
	      lenH, false)) 
	  {
	    certs = new _SeqOfESSCertID ();
	    certs.decode(buf, true, lenH.value);
	    if (CMSVersion.stateFlag != 0) {
	      throw new Asn1MissingRequiredException (
	        buf, fieldNames [0]);
	    }
	  }
	  else {
	    // No leading SEQUENCE means no certs list, which this type requires.
	    throw new Asn1MissingRequiredException (
	      buf, fieldNames [0]);

	  }

	  // Any SEQUENCE found here is taken as policies, since certs has already been consumed.
	  if (context.matchElemTag (
	      (short)0x0,
	      (short)0x20,
	      16,
	      lenH, false)) 
	  {
	    policies = new _SeqOfPolicyInformation ();
	    policies.decode(buf, true, lenH.value);
	  }

	  if (context.expired () == false) {
	    tag = buf.peekTag ();
	    if (tag.equals (
	        (short)0x0,
	        (short)0x20,
	        16)
	      ) {
	      throw new Asn1SeqOrderException ();
	    }
	  }
	  // An explicit header of indefinite length (-9999) ends with an end-of-contents marker.
	  // Consuming it leaves the buffer just past this value for the caller.
	  if (explicit && implLen == -9999) {
	    matchTag (buf, Asn1Tag.EOC);
	  }
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	    throws Asn1Exception
	{
	  int bytesEncoded = 0;

	  // policies is encoded before certs because the buffer grows backwards, which puts certs
	  // first in the output.
	  if (policies != null) {
	    bytesEncoded += policies.encode (buf, true);
	  }

	  if (certs != null) {
	    bytesEncoded += certs.encode (buf, true);
	    if (CMSVersion.stateFlag != 0) {
	      throw new Asn1MissingRequiredException (
	          fieldNames [1]);
	    }
	  }
	  else {
	    throw new Asn1MissingRequiredException (
	        fieldNames [1]);

	  }

	  // Each list wrote its own SEQUENCE header, so only the outer one is added here, and only
	  // when explicit is true.
	  if (explicit) {
	    bytesEncoded += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, bytesEncoded);
	  }

	  return bytesEncoded;
	}

	public void init ()
	{
			certs = null;
			policies = null;
	}

	@Override
	public void print ( java.io.PrintStream ps, String fieldName, int level )
	{
	  try {
	    // Prints a header line, then certs and policies one level deeper when present, then a
	    // closing line.
	    indent (ps, level);
	    ps.println (fieldName + fieldNames [2]);

	    if (certs != null) {
	      certs.print (ps, fieldNames [4], level + 1);
	    }

	    if (policies != null) {
	      policies.print (ps, fieldNames [3], level + 1);
	    }

	    indent (ps, level); ps.println ("");
	  }
	  catch (Asn1MissingRequiredException e) {
	    throw e;
	  }
	}

	private static final String fieldNames[];

	// field names are kept XOR-encoded with a five-value mask
	static
	{
	  final int[] mask = { 111, 127, 28, 82, 71 };
	  String[] encoded = { "", "", "", "", "" };
	  String[] names = new String[encoded.length];
	  for (int n = 0; n < encoded.length; n++) {
	    char[] chars = encoded[n].toCharArray();
	    for (int j = 0; j < chars.length; j++) {
	      chars[j] = (char)(chars[j] ^ mask[j % 5]);
	    }
	    names[n] = new String(chars).intern();
	  }
	  fieldNames = names;
	  setKey(AsnRuntimeKey.value);
	}

}
