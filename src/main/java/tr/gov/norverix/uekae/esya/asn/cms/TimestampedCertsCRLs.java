/*
 * Gives ContentInfo a distinct type for timestamped certificates and CRLs without changing its
 * layout. Each constructor passes its arguments to the matching ContentInfo constructor, and
 * decode and encode defer fully to ContentInfo, so the bytes read or written match those of a
 * plain ContentInfo.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;

public class TimestampedCertsCRLs extends ContentInfo
{

	private static final long serialVersionUID = 55L;

	static
	{
	  setKey(AsnLicenseKey.value);
	}

  public TimestampedCertsCRLs () 
  {
  }

  public TimestampedCertsCRLs (Asn1ObjectIdentifier contentType, 
                               Asn1OpenType contentExplicit) 
  {
    super (contentType, contentExplicit);
  }

  public TimestampedCertsCRLs (int[] contentTypeX, Asn1OpenType contentX) 
  {
    super (contentTypeX, contentX);
  }

	@Override
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implLen) throws Asn1Exception, java.io.IOException
	{

	  super.decode (buf, explicit, implLen);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
	    throws Asn1Exception
	{
	  int bytesEncoded = 0;

	  // The count returned is ContentInfo's own, with nothing added here.
	  bytesEncoded += super.encode (buf, explicit);
	  return bytesEncoded;
	}

}
