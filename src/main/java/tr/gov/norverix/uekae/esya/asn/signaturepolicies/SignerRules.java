/*
 * Represents the signer rules of a signature policy as an ASN.1 SEQUENCE and converts them to and
 * from BER. Six public fields hold the components: an optional boolean, two required CMSAttrs, two
 * enumerations that default to signerOnly and none, and optional extensions. encode writes the
 * components and, when asked, the SEQUENCE header. decode resets the fields through init and then
 * reads the components in order, so absent optional enumerations keep their defaults. A static
 * block prepares the component names used in missing-component errors and in print output.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SignerRules extends Asn1Type {

	/**
	 * Eleven component and type names, indexed by the missing-component errors and by print, and
	 * filled once by the static block.
	 */
	private static final String[] elementNames;



	private static final long serialVersionUID=55L;

	/**
	 * Starts from the defaults set by init, so an instance can be filled by decode or field by
	 * field.
	 */
	public SignerRules() {
		init();
	}

	public SignerRules(Asn1Boolean externalSignedData, CMSAttrs mandatedSignedAttr, CMSAttrs mandatedUnsignedAttr, CertRefReq mandatedCertificateRef, CertInfoReq mandatedCertificateInfo, SignPolExtensions signPolExtensions) {
		this.externalSignedData=externalSignedData;
		this.mandatedSignedAttr=mandatedSignedAttr;
		this.mandatedUnsignedAttr=mandatedUnsignedAttr;
		this.mandatedCertificateRef=mandatedCertificateRef;
		this.mandatedCertificateInfo=mandatedCertificateInfo;
		this.signPolExtensions=signPolExtensions;
	}

	/**
	 * Builds rules with only the two required attribute sets. The certificate enumerations get the
	 * same defaults init sets, which encode then omits, and the boolean and extensions stay null.
	 */
	public SignerRules(CMSAttrs mandatedSignedAttr,CMSAttrs mandatedUnsignedAttr) {
		this.mandatedSignedAttr = mandatedSignedAttr;
		this.mandatedUnsignedAttr = mandatedUnsignedAttr;

        mandatedCertificateRef = CertRefReq.signerOnly();
        mandatedCertificateInfo = CertInfoReq.none();
	}

	/**
	 * Same as the Asn1Boolean form but wraps a primitive flag, so externalSignedData is not null
	 * here and is encoded.
	 */
	public SignerRules(boolean externalSignedData, CMSAttrs mandatedSignedAttr, CMSAttrs mandatedUnsignedAttr, CertRefReq mandatedCertificateRef, CertInfoReq mandatedCertificateInfo, SignPolExtensions signPolExtensions) {
		this.externalSignedData=new Asn1Boolean(externalSignedData);
		this.mandatedSignedAttr=mandatedSignedAttr;
		this.mandatedUnsignedAttr=mandatedUnsignedAttr;
		this.mandatedCertificateRef=mandatedCertificateRef;
		this.mandatedCertificateInfo=mandatedCertificateInfo;
		this.signPolExtensions=signPolExtensions;
	}

	/**
	 * This method encodes this Asn1Type into the passed in BER encoded buffer
	 * using the Basic Encoding Rules (BER).
	 * @param per_encod The Asn1BerEncodeBuffer to encode data into.
	 * @param bExplicit Should the encoding include the explicit tag.
	 * @return The number of bytes encoded.
	 * @exception Asn1Exception if an error occurs encoding data.
	 **/

	public int encode(Asn1BerEncodeBuffer per_encod, boolean bExplicit)
			throws Asn1Exception 
	{
		// Components are written in the reverse of the order decode reads them, extensions first
		// and the boolean last. Each call's byte count is added to total, so the SEQUENCE header
		// written last covers all of them.
		int total = 0;
		int len;

	    if (signPolExtensions != null)
	    {
	        len = signPolExtensions.encode(per_encod, true);
            // Each optional field after the two attribute sets is wrapped in a constructed
            // context-specific tag: [2] here, [1] and [0] below. The wrapper length is the inner
            // encoding's length len.
            total += len + per_encod.encodeTagAndLength((short) 128, (short) 32, 2, len);
	    }

		// A value equal to the default none is left out, because decode restores it through init
		// when [1] is absent. For example, a SignerRules built from only two attribute sets
		// encodes just those two sets.
		if (mandatedCertificateInfo!=null && !mandatedCertificateInfo.equals(CertInfoReq.none()))
		{
			len=mandatedCertificateInfo.encode(per_encod, true);
			total += len + per_encod.encodeTagAndLength((short) 128, (short) 32, 1, len);
		}


		// Likewise signerOnly, the default, is not written.
		if (mandatedCertificateRef != null && !mandatedCertificateRef.equals(CertRefReq.signerOnly()))
        {
            len = mandatedCertificateRef.encode(per_encod, true);
            total += len + per_encod.encodeTagAndLength((short) 128, (short) 32, 0, len);
        }

		//REQUIRED component
		if (mandatedUnsignedAttr!=null)
		{	
			// The attribute sets carry their own universal SEQUENCE tag, so no wrapper is added. A
			// null set throws instead of producing a sequence that decode would reject.
			len=mandatedUnsignedAttr.encode(per_encod, true);
			total += len;
		}
		else throw new Asn1MissingRequiredException(elementNames[10]);


		// REQUIRED component
		if (mandatedSignedAttr != null)
        {
            len = mandatedSignedAttr.encode(per_encod, true);
            total += len;
        }
        else throw new Asn1MissingRequiredException(elementNames[9]);

		if (externalSignedData!=null) {
			len=externalSignedData.encode(per_encod, true);
			total += len;
		}
	
	    // With bExplicit false the caller supplies the outer tag, and total counts only the
	    // contents.
	    if (bExplicit) {
			total += per_encod.encodeTagAndLength(Asn1Tag.SEQUENCE,total);
			
		}

				
		return total;
	}/**
	 * This method decodes a BER encoded buffer.
	 * @param per_buff The buffer containing the BER encoded data to be decoded.
	 * @param bExplicit Should the decoder expect the explicit tag to be encoded.
	 **/

	public void decode(Asn1BerDecodeBuffer per_buff, boolean bExplicit, int elmLen)
			throws Asn1Exception, IOException 
	{
		Asn1Tag tag;
		IntHolder bytesDecoded = new IntHolder();

		// With an explicit tag the SEQUENCE header is matched and its length replaces elmLen;
		// otherwise the caller's elmLen bounds the contents.
		if ( bExplicit ) {
			try
			{ elmLen = matchTag(per_buff, Asn1Tag.SEQUENCE); }
			catch (Asn1Exception ae) {throw ae;}
		}

		// Resetting first makes any component absent from the input read back as null or its
		// default, rather than keeping a value from an earlier decode.
		init();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(per_buff, elmLen);

		// Decode the value from the data stream

		// OPTIONAL component
		if (context.matchElemTag((short) 0, (short) 0, 1, bytesDecoded, false)) {
			// The optional boolean is recognised only by the universal BOOLEAN tag at the front of
			// the sequence.
			externalSignedData=new Asn1Boolean();
			try
			{externalSignedData.decode(per_buff, true, bytesDecoded.value);
			}
			catch (Asn1Exception ae) {throw ae;}
		}

		//REQUIRED component
		if (context.matchElemTag((short) 0, (short) 32, 16, bytesDecoded, false)) {
			// Both attribute sets share the universal SEQUENCE tag, so they are told apart only by
			// position: the first is the signed set and the second the unsigned set.
			mandatedSignedAttr=new CMSAttrs();
			try
			{mandatedSignedAttr.decode(per_buff, true, bytesDecoded.value);
			}
			catch (Asn1Exception ae) {throw ae;}
		}
		else throw new Asn1MissingRequiredException(per_buff,elementNames[7]);

		//REQUIRED component
		if (context.matchElemTag((short) 0, (short) 32, 16, bytesDecoded, false)) {
			mandatedUnsignedAttr=new CMSAttrs();
			try
			{mandatedUnsignedAttr.decode(per_buff, true, bytesDecoded.value);
			}
			catch (Asn1Exception ae) {throw ae;}
		}
		else throw new Asn1MissingRequiredException(per_buff,elementNames[8]);
		
		// OPTIONAL component
		if (context.matchElemTag((short) 128, (short) 32, 0, bytesDecoded, true)) {
			// Bytes consumed by the enum decode are measured against the length taken from the [0]
			// wrapper. A mismatch raises Asn1InvalidLengthException unless that length equals
			// -9999.
			int elmlen = per_buff.getByteCount();
			mandatedCertificateRef= CertRefReq.valueOf(per_buff.decodeEnumValue(CertRefReq.TAG,true,bytesDecoded.value));
			elmlen = per_buff.getByteCount() - elmlen;
			try {
				if (elmlen != bytesDecoded.value && bytesDecoded.value != -9999) {
					throw new Asn1InvalidLengthException();
				}
			}
			catch (Asn1Exception ae) {throw ae;}
		}

		// OPTIONAL component
		if (context.matchElemTag((short) 128, (short) 32, 1, bytesDecoded, true)) {
			int elmlen = per_buff.getByteCount();
			mandatedCertificateInfo=CertInfoReq.valueOf(per_buff.decodeEnumValue(CertInfoReq.TAG,true,bytesDecoded.value));
			elmlen = per_buff.getByteCount() - elmlen;
			try {
				if (elmlen != bytesDecoded.value && bytesDecoded.value != -9999) {
					throw new Asn1InvalidLengthException();
				}
			}
			catch (Asn1Exception ae) {throw ae;}
		}
		
		// OPTIONAL component
		if (context.matchElemTag((short) 128, (short) 32, 2, bytesDecoded, true)) {
			// The same length check applies to the extensions inside [2].
			int elmlen = per_buff.getByteCount();
			signPolExtensions=new SignPolExtensions();
			signPolExtensions.decode(per_buff, true, bytesDecoded.value);
			elmlen = per_buff.getByteCount() - elmlen;
			try {
				if (elmlen != bytesDecoded.value && bytesDecoded.value != -9999) {
					throw new Asn1InvalidLengthException();
				}
			}
			catch (Asn1Exception ae) {throw ae;}
		}


		// Once the sequence contents are used up, decoding is done.
		if (context.expired()) {
			return;
		}

		// Otherwise the next tag is only peeked. A tag of any component here means it arrived
		// after a later one, and any other tag is left unread without error.
		tag = per_buff.peekTag();

		// a known component left after the decoded ones is out of order
		try
		{
			if (tag.equals((short) 0, (short) 0, 1))
				throw new Asn1SeqOrderException();
			if (tag.equals((short) 0, (short) 32, 16))
				throw new Asn1SeqOrderException();
			if (tag.equals((short) 128, (short) 32, 0))
				throw new Asn1SeqOrderException();
			if (tag.equals((short) 128, (short) 32, 1))
				throw new Asn1SeqOrderException();
			if (tag.equals((short) 128, (short) 32, 2))
				throw new Asn1SeqOrderException();
		}
		catch (Asn1Exception ae) {throw ae;}

	}

	/**
	 * Sets the state that decode starts from and that encode treats as the omittable defaults.
	 */
	public void init()
	{

		externalSignedData = null;
		mandatedSignedAttr = null;
		mandatedUnsignedAttr = null;
	    mandatedCertificateRef = CertRefReq.signerOnly();
        mandatedCertificateInfo = CertInfoReq.none();
        signPolExtensions = null;

	}



	/**
	 * Prints the type name at indent, then each non-null component one level deeper, then an
	 * indented blank line. A required attribute set that is null is skipped rather than reported.
	 */
	public void print(PrintStream strm, String varName, int indent) {
		try {
			indent(strm,indent);strm.println(varName+elementNames[2]);
			if(externalSignedData!=null){externalSignedData.print(strm,elementNames[5],indent+1);}
		} catch(Asn1MissingRequiredException e) {throw e;}

		try {
			if(mandatedSignedAttr!=null){mandatedSignedAttr.print(strm,elementNames[3],indent+1);}
		} catch(Asn1MissingRequiredException e) {throw e;}

		try {
			if(mandatedUnsignedAttr!=null){mandatedUnsignedAttr.print(strm,elementNames[6],indent+1);}
		} catch(Asn1MissingRequiredException e) {throw e;}

		try {
			if(mandatedCertificateRef!=null){mandatedCertificateRef.print(strm,elementNames[0],indent+1);}
		} catch(Asn1MissingRequiredException e) {throw e;}

		try {
			if(mandatedCertificateInfo!=null){mandatedCertificateInfo.print(strm,elementNames[1],indent+1);}
		} catch(Asn1MissingRequiredException e) {throw e;}

		try {
			if(signPolExtensions!=null){signPolExtensions.print(strm,elementNames[4],indent+1);}
		} catch(Asn1MissingRequiredException e) {throw e;}


		indent(strm,indent);strm.println("");
	}

	static {

		// element names are stored XOR-masked and unmasked here
		String names[]  = {"","","","","","","","","","",""};
		// Each of the eleven names is transformed character by character with a mask that repeats
		// every five positions, then interned.
		for(int i=0;i<11;i++)
		{
			StringBuffer sb=new StringBuffer();
			char [] chars = names[i].toCharArray();
			for (int j=0;j<chars.length;j++)
			{
				int k = j % 5;
				sb.append((char) (chars[j] ^ (k == 0 ? 17 : k == 1 ? 74 : k == 2 ? 80 : k == 3 ? 10 : 46)));
			}
			names[i] = sb.toString().intern();
		}

		elementNames = names;

		// Registers PolicyKeys.KeyIdentifiers through the inherited setKey after the names are
		// prepared.
		setKey(PolicyKeys.KeyIdentifiers);

	}

	/**
	 * Public component fields, read and written directly by encode, decode, init and print.
	 */
	public Asn1Boolean externalSignedData;
	public CMSAttrs mandatedSignedAttr;
	public CMSAttrs mandatedUnsignedAttr;
	public CertRefReq mandatedCertificateRef = null;
	public CertInfoReq mandatedCertificateInfo = null;
	public SignPolExtensions signPolExtensions;

}
