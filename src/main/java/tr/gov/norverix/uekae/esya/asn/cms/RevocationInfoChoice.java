/*
 * Decodes and encodes a BER choice between a certificate revocation list and another
 * revocation-info format, and keeps the chosen alternative and its selector in the inherited
 * choice state. decode reads one tag and length, picks the alternative from that tag, lets the
 * alternative read its content, then checks the bytes used against the header length. encode
 * switches on the stored selector. Because the encode buffer takes content before its header, each
 * tag call follows the content call. print and getElemName read names from the labels table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

public class RevocationInfoChoice extends Asn1Choice
{
    private static final long serialVersionUID = 55L;
    /**
     * Selector stored by setElement when the list-of-revoked-certificates alternative is chosen,
     * and matched against choiceID in encode and getElemName.
     */
    public final static byte _CRL = (byte)1;		
    				
    /**
     * Selector for the other-format alternative; encode and getElemName treat any choiceID other
     * than these two as invalid.
     */
    public final static byte _OTHER = (byte)2;
    						
    public RevocationInfoChoice(){}
    
    public RevocationInfoChoice(
        byte selector,
        Asn1Type element)
    {
        setElement(selector, element);
    }    
    public void decode(Asn1BerDecodeBuffer __buf, boolean explicit, int implLen)
         throws Asn1Exception, java.io.IOException
    {
    int implTag, bytesDecoded;
    boolean matchFound;
    Asn1Tag implSelTag = new Asn1Tag();
    // Marks the position before the header so that reset can rewind to it when the CRL alternative
    // must reread its own tag.
    __buf.mark(8);
    // Returns the header length; a value of -9999 marks indefinite-length form, which is why an
    // end-of-contents tag is matched later instead of checking the length.
    implTag = __buf.decodeTagAndLength (implSelTag);
    // Byte count after the header, used as the baseline for the length check at the end.
    bytesDecoded = __buf.getByteCount();
    matchFound = false;
    if (!matchFound) {
       // A universal constructed tag 16 (SEQUENCE) selects the CRL alternative.
       if (implSelTag.equals( (short) 0, (short) 32, 16))
         {
         matchFound = true;
         __buf.reset(); // Reset the codec so that CertificateList child can reread its own tag
         CertificateList _crl = new CertificateList ();
         _crl.decode(__buf, true, implTag);
         setElement(_CRL, _crl);
         }
       }
    if (!matchFound) {
      // A context-specific constructed [1] tag selects the other format; its header is already
      // consumed, so the content is decoded implicitly (explicit false) with the header length.
      if (implSelTag.equals( (short) 128, (short) 32, 1))
         {
         matchFound = true;
         OtherRevocationInfoFormat _other = new OtherRevocationInfoFormat ();
         _other.decode(__buf, false, implTag);
         setElement(_OTHER, _other);
         if (implTag == -9999)
            matchTag(__buf, Asn1Tag.EOC);
         }
       }
    // A tag that matches neither alternative is rejected.
    if (!matchFound)
            throw new Asn1InvalidChoiceOptionException(__buf, implSelTag);
    // implLen is reused as the count of bytes consumed since the header; for example, a header of
    // 20 with 18 bytes consumed throws, while -9999 skips the check.
    implLen = __buf.getByteCount() - bytesDecoded;
    if ((implTag != -9999) && (implTag != implLen))
      throw new Asn1InvalidLengthException();
    }
    public int encode(Asn1BerEncodeBuffer __buf, boolean explicit)
        throws Asn1Exception
    {
    int totalLen = 0;
    switch (choiceID)
      {
    case _CRL:
        // The CRL writes its own SEQUENCE tag (explicit true), so no wrapper tag is added here.
        totalLen += ((CertificateList)getElement()).encode(__buf, true);
        return totalLen;
    case _OTHER:
        {
        int tlen;
        tlen = ((OtherRevocationInfoFormat)getElement()).encode(__buf, false);
        totalLen += tlen;
        // Prepends the [1] constructed header to the implicit content; for example, tlen 10 plus a
        // two-byte header gives 12.
        totalLen += __buf.encodeTagAndLength ( (short) 128, (short) 32, 1, tlen);
        return totalLen;
        }
      }
    throw new Asn1InvalidChoiceOptionException(); 
    }
    /**
     * Four name slots; slot 3 heads print, slot 2 names the CRL element, slot 1 the other element,
     * slot 0 any other selector.
     */
    private static final String[] labels = new String[4];
	static
{
	char[] tmpArr;
	String tmpString;
	String tmpStrArr = "";
	int tmpArrLen;
	boolean keepLoop = true;
	int itr = 0, dec = -1, decLen = 0;
	while (keepLoop)
	{
		tmpArr = tmpStrArr.toCharArray();
		tmpArrLen = tmpArr.length;
		decLen = 0;
		boolean goTT = tmpArrLen <= 1;
		for (;;)
		{
			if (goTT)
			{
				char C;
				int ii = decLen;
				for (;;)
				{
					C = tmpArr[ii];
					switch (ii % 5)
					{
						case 0: C ^= (char)21;
							break;
						case 1: C ^= (char)41;
							break;
						case 2: C ^= (char)61;
							break;
						case 3: C ^= (char)99;
							break;
						default: C ^= (char)39;
					}
					tmpArr[ii++] = C;
					if (tmpArrLen != 0) break;
					else ii = tmpArrLen;
				}
				decLen = ii; goTT = false;
			}
			else if (tmpArrLen <= decLen)
			{
				tmpString = new String(tmpArr);
				tmpString = tmpString.intern();
				switch (dec)
				{
					case 0:	labels[itr] = tmpString;
						tmpStrArr = "";;
						dec = 1;
						itr = 2;
						break;
					case 1:	labels[itr] = tmpString;
						tmpStrArr = "";;
						dec = 2;
						itr = 3;
						break;
					case 2:	labels[itr] = tmpString;
						keepLoop = false;
                                                break;
					default:labels[itr] = tmpString;
						tmpStrArr = "";;
						dec = 0;
						itr = 1;
				}
				break;
			}
			else goTT = true;
		}
	}
	Asn1Type.setKey (CodecKeys.KeyIdentifiers);
}
    /**
     * Maps the selector to a label slot: 2 for the CRL, 1 for the other format, otherwise 0.
     */
    public String getElemName()
    {
       try
       {
	switch (choiceID)
 	{
	case _CRL:
	  return labels[2];
	case _OTHER:
	  return labels[1];
	}
        return labels[0];
	}
	catch(Asn1InvalidChoiceOptionException e) {
	  throw e;
	}

    }

    public void print (PrintStream o, String name, int indent)
    {    indent (o, indent);
	try
	{
	  // Prints the header line, then the element one level deeper under its alternative name; with
	  // no element only the header and a closing blank line appear.
	  o.println (name+labels[3]);
	  if (element != null) 
        	element.print (o, getElemName(), indent + 1);
	}
	catch(Asn1InvalidChoiceOptionException e) {
	   throw e;
	}
       indent(o, indent) ;
       o.println ("");
    }

	 /**
	  * Sets both the element and the CRL selector together, so encode casts to the matching type.
	  */
	 public void set_crl (CertificateList v)
{
	setElement (_CRL, v);
}
	
	
	 public void set_other (OtherRevocationInfoFormat v)
{
	setElement (_OTHER, v);
}
	
	
}
