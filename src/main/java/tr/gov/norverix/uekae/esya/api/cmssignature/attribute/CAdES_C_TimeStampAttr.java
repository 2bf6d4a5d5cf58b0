/*
 * Builds the CAdES-C timestamp unsigned attribute. setValue reads the signer info, an optional
 * digest algorithm and the timestamp settings from the parameter map. It joins the signature value
 * with the encodings of the signature-timestamp, certificate-reference and revocation-reference
 * attributes, hashes the result with the settings' digest algorithm, and stores the token returned
 * by TSClient as the attribute value. The signer info must already carry those three unsigned
 * attributes. toTime passes parsing of an existing attribute to SignatureTimeStampAttr.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.NullParameterException;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSClient;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

public class CAdES_C_TimeStampAttr extends AttributeValue
{
	private static final String[] stringTable;

    private static final DigestAlg defaultDigestAlg;
    public static final Asn1ObjectIdentifier OID;

    @Override
    public Asn1ObjectIdentifier getAttributeOID()
    {
		return OID;
    }

    @Override
    public boolean isSigned()
    {
    	// Returns false, marking the attribute as unsigned; its input includes the signature value
    	// itself, so it cannot sit among the signed attributes.
    	return false;
    }

	@Override
	public void setValue() throws CMSSignatureException
	{
		// Without a signer info parameter the outer else branch throws NullParameterException. The
		// timestamp settings are also mandatory, while a missing digest algorithm falls back to
		// SHA-256.
		final Object oParamSignerInfo = mAttParams.get(stringTable[8]);
		if (oParamSignerInfo != null) {
		    Object oParamDigestAlg = mAttParams.get(stringTable[7]);
            if (oParamDigestAlg == null)
            {
				// fall back to the default digest algorithm
				oParamDigestAlg = defaultDigestAlg;
            }
		    final Object oParamTsSettings = mAttParams.get(stringTable[2]);
		    if (oParamTsSettings == null) {		        
				throw new NullParameterException(stringTable[5]);
			}
		    		    
			ESignerInfo eSignerInfo;
			DigestAlg digestAlg ;
			TSSettings tsSettings;
			// Each cast has its own try, so a parameter of the wrong type raises a
			// CMSSignatureException whose message identifies that parameter.
			try
			{
				eSignerInfo = (ESignerInfo) oParamSignerInfo;
			}
			catch (ClassCastException e)
			{
			    final String sMessage = stringTable[3];

			    throw new CMSSignatureException(sMessage, e);
			}
			try
			{
				digestAlg = (DigestAlg) oParamDigestAlg;
			}
			catch (ClassCastException e)
			{
			    final String sMessage = stringTable[9];

			    throw new CMSSignatureException(sMessage, e);
			}
			try
			{
				tsSettings = (TSSettings) oParamTsSettings;
			}
			catch (ClassCastException e)
			{
			    final String sMessage = stringTable[4];

			    throw new CMSSignatureException(sMessage, e);
			}
			if (digestAlg == tsSettings.getDigestAlg() && oParamDigestAlg != null)
			{
				logger.debug(stringTable[10]);
			}
			// The hash is computed with the timestamp settings' algorithm, so the digest algorithm
			// parameter does not change the bytes sent.
			final DigestAlg digestAlgForHash = tsSettings.getDigestAlg();
			final byte[] addMsgImp = eSignerInfo.getSignature();
			// addMsgImp is the signature value
			final EAttribute addMsgSignatureTimeStamp = eSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken).get(0);
			final EAttribute certificateReferences = eSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs).get(0);
			final EAttribute revocationReferences = eSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs).get(0);
			if (!(addMsgImp != null && addMsgSignatureTimeStamp != null && certificateReferences != null && revocationReferences != null))
			{
			    throw new CMSSignatureException(stringTable[11]);
			}
			
            final byte[] addMsg = concatEncodedAttributes(addMsgImp, addMsgSignatureTimeStamp, certificateReferences, revocationReferences);
			byte[] digest;
			ContentInfo tspResultCI = new ContentInfo();
			try
			{
				// Any exception from hashing or from the timestamp request is wrapped in one
				// CMSSignatureException.
				digest = DigestUtil.digest(digestAlgForHash, addMsg);
				//token al
				TSClient tsClient = new TSClient();
				tspResultCI = tsClient.timestamp(digest, tsSettings).getContentInfo().getObject();
			}
			catch (Exception ex)
			{
			    final String sMessage = stringTable[6];

			    throw new CMSSignatureException(sMessage, ex);
			}

			if (tspResultCI != null)
			{
				// _setValue DER-encodes the returned ContentInfo, which becomes the attribute
				// value.
				_setValue(tspResultCI);
			} 
			else
			{
			    final String sMessage = stringTable[1];
			
			    throw new CMSSignatureException(sMessage);
			}
		} 
		else
		{
		    final String sMessage = stringTable[12];

		    throw new NullParameterException(sMessage);
		}
	}

	// Concatenate the signature with the encoded attributes
	private byte[] concatEncodedAttributes(byte[] newSignature, EAttribute sigTstEAttr, EAttribute compCertEAttr, EAttribute compRevEAttr) throws CMSSignatureException
	{   
		
		// Each attribute is encoded into one shared buffer that is reset between uses, so each
		// copy holds only one encoding, and any encoding failure is wrapped in a
		// CMSSignatureException. The pieces are then laid end to end. For example, a 256-byte
		// signature and encodings of 3000, 500 and 800 bytes give a 4556-byte result, with the
		// pieces starting at offsets 0, 256, 3256 and 3756.
		byte[] gelenSig = newSignature;

		byte[] gelenValueSignatureTimeStamp = null;
		byte[] gelenValueCompleteCertificateReferences = null;
		byte[] gelenValueCompleteRevocationReferences = null;

        try {
            Asn1DerEncodeBuffer derEncBuffer=new Asn1DerEncodeBuffer();
            
            sigTstEAttr.getObject().encode(derEncBuffer, false);
            gelenValueSignatureTimeStamp = derEncBuffer.getMsgCopy();

            derEncBuffer.reset();
            compCertEAttr.getObject().encode(derEncBuffer, false);
            gelenValueCompleteCertificateReferences = derEncBuffer.getMsgCopy();
            
            derEncBuffer.reset();
            compRevEAttr.getObject().encode(derEncBuffer, false);
            gelenValueCompleteRevocationReferences = derEncBuffer.getMsgCopy();

        } catch (Exception e) {
            throw new CMSSignatureException(stringTable[0], e);
        }

		int iSig = gelenSig.length;
		int iValueSignatureTimeStamp = gelenValueSignatureTimeStamp.length;
		int iValueCompleteCertificateReferences = gelenValueCompleteCertificateReferences.length;
		int iValueCompleteRevocationReferences = gelenValueCompleteRevocationReferences.length;
		int size = iSig + iValueSignatureTimeStamp + iValueCompleteCertificateReferences + iValueCompleteRevocationReferences;

		byte[] result = new byte[size];
		System.arraycopy(gelenSig, 0, result, 0, iSig);
		int pos = iSig;
		System.arraycopy(gelenValueSignatureTimeStamp, 0, result, pos, iValueSignatureTimeStamp);
		pos += iValueSignatureTimeStamp;
		System.arraycopy(gelenValueCompleteCertificateReferences, 0, result, pos, iValueCompleteCertificateReferences);
		pos += iValueCompleteCertificateReferences;
		System.arraycopy(gelenValueCompleteRevocationReferences, 0, result, pos, iValueCompleteRevocationReferences);

		return result;
	}    

	// delegates to SignatureTimeStampAttr
	public static Calendar toTime(EAttribute oAttribute) throws ESYAException{
		
		return  SignatureTimeStampAttr.toTime(oAttribute);
	}
	
	// decodes the XOR-obfuscated message strings
	static 
	{ 
		String tmpString[]=new String[13];
		String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int kontrol = 0; kontrol < encoded.length; kontrol++)
		{
			char tab[] = encoded[kontrol].toCharArray();
			for (int i = 0; i < tab.length; i++)
			{
				// Each message is rebuilt by XOR-ing its characters with a key that repeats every
				// five positions, where positions 3 and 4 of each cycle share a key value. The
				// default digest algorithm and the OID are set in the same block.
				tab[i] = (char) (tab[i] ^ (i % 5 == 0 ? 125 : (i % 5 == 1 ? 103 : (i % 5 == 2 ? 26 : 12))));
			}
			tmpString[kontrol]= new String(tab).intern();
		}

		stringTable = tmpString;
		defaultDigestAlg = DigestAlg.SHA256;
		OID = AttributeOIDs.id_aa_ets_escTimeStamp;
	} 
}
