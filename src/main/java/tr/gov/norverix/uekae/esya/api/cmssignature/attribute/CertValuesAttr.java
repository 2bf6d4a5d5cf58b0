/*
 * Builds the certificate-values unsigned attribute in one of two ways. The first uses a list
 * supplied in the parameter map. When no list is given, it reads the signer info's
 * complete-certificate-references attribute and looks the referenced certificates up through a
 * ValidationInfoResolver. Either way, _setValue DER-encodes the resulting CertificateValues into
 * the attribute.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteCertificateReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.ValueFinderFromElsewhere;
import tr.gov.norverix.uekae.esya.api.signature.certval.ValidationInfoResolver;
import tr.gov.norverix.uekae.esya.asn.cms.CertificateValues;

public class CertValuesAttr extends AttributeValue
{
    private static final String[] stringTable;
    public static final Asn1ObjectIdentifier OID;

    public CertValuesAttr()
	{
		super();
		
	}

    @Override
    public Asn1ObjectIdentifier getAttributeOID()
    {
		return OID;
    }

    @Override
    public boolean isSigned()
    {
		return false;
	}

	@Override
	public void setValue() throws CMSSignatureException 
    {
        final Object oValidationInfoResolver = this.mAttParams.get(stringTable[3]);
        CertificateValues certificateValues;
        if (oValidationInfoResolver != null)
        {
            List l;
        	try
        	{
                // A value of the wrong type under this key is reported as a CMSSignatureException
                // rather than a ClassCastException.
                l = (List)oValidationInfoResolver;
			}
            catch (final ClassCastException e)
            {
                throw new CMSSignatureException(stringTable[1], e);
			}
            certificateValues = AttributeUtil.createCertificateValues(l);
        }
        else
        {		
			// This branch expects the signer info and resolver parameters to be present. Only the
			// first value of the first references attribute is decoded.
			List<EAttribute> eAttrCompleteCertificateReferences = ((ESignerInfo)this.mAttParams.get(stringTable[4])).
				getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs);	
			if (!(eAttrCompleteCertificateReferences.isEmpty()))
			{
				final ECompleteCertificateReferences completeCertRefs;
				try
				{
					completeCertRefs = new ECompleteCertificateReferences(eAttrCompleteCertificateReferences.get(0).getValue(0));
				}
				catch (Exception ex)
				{
					throw new CMSSignatureException(stringTable[5], ex);
				}
				final ValidationInfoResolver validationInfoResolver = (ValidationInfoResolver)this.mAttParams.get(stringTable[0]);
				// findCertValues looks up the certificates named by the references through the
				// resolver, and getObject unwraps the result so _setValue can encode it.
				certificateValues = new ValueFinderFromElsewhere(validationInfoResolver).findCertValues(completeCertRefs).getObject();
			}
			else
			{
				// With neither a list nor a references attribute there is nothing to build the
				// values from, so this is an error.
				throw new CMSSignatureException(stringTable[2]);
			}
		}
        _setValue(certificateValues);	
    }
    
	// decodes the XOR-obfuscated message strings
	static 
	{ 
		String tmpString[]=new String[6];
		String encoded[] = { "", "", "", "", "", "" };
		for (int kontrol = 0; kontrol < encoded.length; kontrol++)
		{
			char tab[] = encoded[kontrol].toCharArray();
			for (int i = 0; i < tab.length; i++)
			{
				tab[i] = (char) (tab[i] ^ (i % 5 == 0 ? 101 : (i % 5 == 1 ? 31 : (i % 5 == 2 ? 91 : (i % 5 == 3 ? 49 : 17)))));
			}
			tmpString[kontrol]= new String(tab).intern();
		}

		stringTable = tmpString;
		OID = AttributeOIDs.id_aa_ets_certValues;
	} 
}
