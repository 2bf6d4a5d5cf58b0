/*
 * Validates every archive timestamp attribute (`id_aa_ets_archiveTimestamp`) on a signer. `_check`
 * fetches the attributes, reports `NOTFOUND` when there are none, and runs `checkOneTimeStampAttr`
 * on each. `checkOneTimeStampAttr` decodes the attribute into timestamp signed data and runs four
 * timestamp checkers on it, each sharing this checker's parameters and writing into its own
 * sub-result under the caller's result.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

public class ArchiveTimeStampAttrChecker extends BaseArchiveTimeStampAttrChecker
{
	@Override
    protected boolean _check(Signer signer, CheckerResult result)
    {
        result.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TIMESTAMP_ATTRIBUTE_CHECKER), ArchiveTimeStampAttrChecker.class);
		
		List<EAttribute> tstAttributes = null;
		try {
			tstAttributes = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestamp);
			if (tstAttributes.isEmpty()) {
				result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.NO_ARCHIVE_TSA_IN_SIGNEDDATA)));
				// No attribute counts as `NOTFOUND` rather than `UNSUCCESS`, yet the method still
				// returns false.
				result.setResultStatus(Types.CheckerResult_Status.NOTFOUND);
				return false;
			}
		} catch (Exception e) {
			// Only a message is added on this path; the result status is not set here.
			result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TSA_DECODE_ERROR), e));
			return false;
		}

		boolean returnValue = true;
		// `&=` does not short-circuit, so every attribute is checked even after a failure. For
		// example, results true, false, true give false.
		for (EAttribute tstAttribute : tstAttributes)
			returnValue &= checkOneTimeStampAttr(tstAttribute, signer, result);

		if (!returnValue) {
			// Only the failure message is added here; the sub-results from each attribute are
			// already attached to `result`.
			result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TSA_CHECK_UNSUCCESSFUL)));
			return false;
		}

		result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TSA_CHECK_SUCCESSFUL)));
		result.setResultStatus(Types.CheckerResult_Status.SUCCESS);
		return returnValue;
    }
	
	@Override
	public boolean checkOneTimeStampAttr(EAttribute tstAttribute, Signer signer, CheckerResult result) {
		List<Checker> checkers = new ArrayList<Checker>();
		ESignedData tstSignedData = null;
		try {
			// Only the first attribute value is decoded, as content info wrapping signed data.
			EContentInfo contentInfo = new EContentInfo(tstAttribute.getValue(0));
			tstSignedData = new ESignedData(contentInfo.getContent());
		} catch (Exception e) {
			result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TSA_CHECK_UNSUCCESSFUL), e));
			return false;
		}
		
		Checker sigChecker = new TimeStampSignatureChecker(tstSignedData);
		// The `ESA` type is passed to both the time checker and the message digest checker.
		Checker timeChecker = new TimeStampTimeChecker(Types.TS_Type.ESA, tstSignedData);
		Checker mesDigChecker = new TimeStampMessageDigestChecker(Types.TS_Type.ESA, tstSignedData);
		Checker certChecker = new TimeStampCertificateChecker(tstSignedData);
		
		checkers.add(sigChecker);
		checkers.add(timeChecker);
		checkers.add(mesDigChecker);
		checkers.add(certChecker);
		
		boolean returnValue = true;
		for (Checker checker : checkers) {
			CheckerResult tempResult = new CheckerResult();
			// Each sub-checker gets this checker's parameters before it runs.
			checker.setParameters(getParameters());
			// All four checkers run whatever the earlier outcomes, and every sub-result is
			// attached to `result`.
			returnValue &= checker.check(signer, tempResult);
			result.addCheckerResult(tempResult);
		}
		return returnValue;
	}
}
