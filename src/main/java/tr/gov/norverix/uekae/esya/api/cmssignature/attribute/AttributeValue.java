/*
 * Gives CMS signature attributes a common base. The constructor creates an empty attribute typed
 * with the subclass's OID. Subclasses read their inputs from the parameter map and pass ASN.1
 * values to _setValue, which DER-encodes them into the wrapped attribute that getAttribute
 * returns. setParameters has to run before a subclass's setValue. singleValueFlag is static, so
 * one change to it affects every instance at once.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Type;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

//The Base class implements the IAttribute inteface.             	
public abstract class AttributeValue implements IAttribute 
{
	private EAttribute wrappedAttribute;
	protected Map<String, Object> mAttParams;
	protected Logger logger;
	public static boolean singleValueFlag;
	
	public AttributeValue()
	{
	    this.mAttParams = new HashMap<String, Object>();
		logger=LoggerFactory.getLogger(this.getClass());
		// getAttributeOID is an overridable call that runs while the subclass is still being
		// constructed, so it must not depend on subclass instance fields; the subclasses here
		// return a static OID.
		wrappedAttribute = new EAttribute(new Attribute());
        wrappedAttribute.setType(getAttributeOID());	    
	}
	
    protected void _setValue(Asn1Type attrValue) throws CMSSignatureException
    {
        _setValue(new Asn1Type[]{attrValue});
    }
	
	/**
	 * Each value gets a fresh buffer. Values added before a failing encode stay in the attribute,
	 * and an empty argument adds nothing.
	 */
	protected void _setValue(Asn1Type... attrValues) throws CMSSignatureException
	{		
		for (Asn1Type attrValue:attrValues) 
		{
            Asn1DerEncodeBuffer derEncBuffer=new Asn1DerEncodeBuffer();
            try {
				attrValue.encode(derEncBuffer);
			} catch (Asn1Exception e) {
				throw new CMSSignatureException(encodeErrorMessage,e);
			}
			wrappedAttribute.addValue(derEncBuffer.getMsgCopy());		
			// when the flag is set only the first value is added
			if(singleValueFlag) break;
		}
	}

	@Override
	public EAttribute getAttribute()
	{
		return wrappedAttribute;
	}

	@Override
	public void setParameters(Map<String, Object> attParams)
	{
		// Keeps the caller's map itself, so later changes to it are seen by setValue.
		mAttParams = attParams;
	}

    private final static String encodeErrorMessage;
    // decodes the XOR-obfuscated message string
    static
    {
		char tab[] = "".toCharArray();
		for (int i = 0; i < tab.length; i++)
		{
			tab[i] = (char) (tab[i] ^ (i % 5 == 0 ? 102 : (i % 5 == 1 ? 60 : (i % 5 == 2 ? 73 : (i % 5 == 3 ? 22 : 31)))));
		}
		encodeErrorMessage = new String(tab).intern();
    }
}
