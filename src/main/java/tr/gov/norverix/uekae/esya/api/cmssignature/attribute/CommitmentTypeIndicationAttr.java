/*
 * Represents the signed commitment-type-indication attribute. An instance holds one
 * CommitmentType, and setValue encodes its OID as a CommitmentTypeIndication. toCommitmentType
 * reads an existing attribute back to the matching enum constant.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECommitmentTypeIndication;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.NullParameterException;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.CommitmentTypeIndication;

public class CommitmentTypeIndicationAttr extends AttributeValue {

  private CommitmentType commitmentType;

  public static final Asn1ObjectIdentifier OID		 		    = AttributeOIDs.id_aa_ets_commitmentType;

	private final static String nullParameterMessage;
	// decodes the XOR-obfuscated message string
	static
	{
		char tab[] = "".toCharArray();
		for (int i = 0; i < tab.length; i++)
		{
			tab[i] = (char) (tab[i] ^ (i % 5 == 0 ? 29 : (i % 5 == 1 ? 74 : (i % 5 == 2 ? 44 : (i % 5 == 3 ? 46 : 9)))));
		}
		nullParameterMessage = new String(tab).intern();
	}
	/**
	 * Rejecting null here lets setValue read the OID without a check. The field is assigned first,
	 * but no instance is available to the caller when the check throws.
	 */
	public CommitmentTypeIndicationAttr(CommitmentType commitmentType) throws CMSSignatureException
	{
		this.commitmentType	= commitmentType;
		if (commitmentType == null) {
			throw new NullParameterException(nullParameterMessage);
		}
	}

	/**
	 * Parses attribute to return the CommitmentType it provides. 
	 */
	public static CommitmentType toCommitmentType(EAttribute attr)
	throws ESYAException
	{
		ECommitmentTypeIndication cti=null;
		try {
			// Only the first value is decoded; a decoding ESYAException is passed on unchanged.
			cti = new ECommitmentTypeIndication(attr.getValue(0));
		} 
		catch (ESYAException e) 
		{
			throw e;
		}
		// Compares the decoded OID with the enum constants in declaration order and returns the
		// first match. If none matches, an ESYAException with the unknown-commitment-type message
		// is thrown.
		for (CommitmentType ct : CommitmentType.values()) 
		{
			if (ct.getOid().equals(cti.getOid()))
				return ct;
			if (singleValueFlag) break;
		}
		throw new ESYAException(CMSSignatureI18n.getMsg(E_KEYS.UNKNOWN_COMMITMENT_TYPE));
	}

	@Override
	public Asn1ObjectIdentifier getAttributeOID() 
	{
		return OID;
	}

	@Override
	public boolean isSigned() {
		// Marks the attribute as signed, unlike the timestamp and certificate-values attributes,
		// which return false.
		return true;
	}

	@Override
	public void setValue() throws CMSSignatureException
	{
		Asn1ObjectIdentifier currentCommitmentType		= commitmentType.getOid();
		_setValue(new CommitmentTypeIndication(currentCommitmentType));
	}
}
