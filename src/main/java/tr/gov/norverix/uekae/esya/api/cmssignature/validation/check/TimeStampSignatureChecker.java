/*
 * Checks the signature of a timestamp token that is held as a CMS SignedData. It wraps the token
 * in an id-signedData ContentInfo and parses its first signer info into a Signer. It then runs a
 * crypto check, a message-digest attribute check and a signing-certificate attribute check against
 * that Signer. All three sub-checkers share one parameter map, and their results are attached to
 * the caller's CheckerResult. The overall status is SUCCESS only when no sub-checker failed. If
 * the token cannot be rebuilt into a Signer, the check fails before any sub-checker runs.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.SignatureParser;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;
import tr.gov.norverix.uekae.esya.asn.cms._cmsValues;

public class TimeStampSignatureChecker extends BaseChecker {
	/**
	 * Four strings filled by the static initializer; the slots are used below as log text and as
	 * parameter map keys.
	 */
	private static final String strings[];
	
	// Decodes the obfuscated message strings.
	static {
		// Each pass XORs every character of the current input with a key that cycles through five
		// values by position, then interns the result and stores it in the current slot. The state
		// switch moves the slot from 0 through 3 and leaves the loop after the fourth store.
		String decodedStrings[] = new String[4];
		String eString = "";
		int slot = 0;
		int state = -1;
		recurrence: for (;;) {
			String encoded = eString;
			char chars[] = encoded.toCharArray();
			char buffer[] = chars;
			int length = buffer.length;
			boolean decodePending = true;
			for (;;) {
				int pos = 0;
				int keyIndex = 0;
				if (decodePending) {
					keyIndex = 0;
					for (;;) {
						if (pos >= length)
							break;
						char ch = buffer[pos];
						int key;
						switch (keyIndex % 5) {
						default:
							key = 8;
							break;
						case 0:
							key = 83;
							break;
						case 1:
							key = 1;
							break;
						case 2:
							key = 93;
							break;
						case 3:
							key = 68;
							break;
						}
						buffer[pos] = (char) (ch ^ key);
						keyIndex++;
						pos++;
						if (length == 0)
							break;
					}
					decodePending = false;
					continue;
				}
				break;
			}
			String decoded = new String(buffer).intern();
			switch (state) {
			default:
				decodedStrings[slot] = decoded;
				state = 0;
				slot = 1;
				eString = "";
				continue recurrence;
			case 0:
				decodedStrings[slot] = decoded;
				state = 1;
				slot = 2;
				eString = "";
				continue recurrence;
			case 1:
				decodedStrings[slot] = decoded;
				state = 2;
				slot = 3;
				eString = "";
				continue recurrence;
			case 2:
				decodedStrings[slot] = decoded;
				break;
			}
			break;
		}
		strings = decodedStrings;
		// The logger is assigned in the same initializer, so it is set before any instance can
		// reach the warning in the catch block.
		logger = LoggerFactory.getLogger(TimeStampSignatureChecker.class);
	}

    protected static Logger logger;

	/**
	 * The timestamp token under check; its first signer info and its certificate list are the only
	 * parts read.
	 */
	private ESignedData signedData = null;
	public TimeStampSignatureChecker(ESignedData signedData) {
		this.signedData = signedData;
	}

	@Override
	protected boolean _check(Signer signer, CheckerResult result){
		int flowFlag = CheckerResult.flowFlag;
		result.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.TIMESTAMP_SIGNATURE_CHECKER), TimeStampSignatureChecker.class);
		// The sub-checkers run in the order they are added to the list, each against the Signer
		// rebuilt from the token.
		Checker cryptoChecker = new CryptoChecker();
		Checker messageDigestChecker = new MessageDigestAttrChecker();
		Checker signCertChecker = new SigningCertificateAttrChecker();
		List<Checker> checkerList = new ArrayList<Checker>();
		checkerList.add(cryptoChecker);
		checkerList.add(messageDigestChecker);
		checkerList.add(signCertChecker);
		// Only signer info 0 is examined.
		ESignerInfo signerInfo = signedData.getSignerInfo(0);
        
        Signer embeddedSigner;

		try {
            ESignatureType signatureType = SignatureParser.parse(signerInfo, false);
            
            // The token is re-encoded and wrapped as id-signedData content so that BaseSignedData
            // can load it. The type parsed from the signer info decides which Signer createSigner
            // builds.
            EContentInfo signedContent = new EContentInfo(new ContentInfo());
            signedContent.setContentType(new Asn1ObjectIdentifier(_cmsValues.id_signedData));
            signedContent.setContent(signedData.getEncoded());
            embeddedSigner = ESignatureType.createSigner(signatureType, new BaseSignedData(signedContent), signerInfo);
        }
		catch(Exception e){
			// A failure in parsing, encoding or Signer creation marks the whole check UNSUCCESS,
			// and no sub-checker result is recorded.
			logger.warn(strings[2], e);
			result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_SIGNATURE_CHECKER_UNSUCCESSFUL)));
        	result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
			return false;
		}
        // Every sub-checker receives the same map, holding the token under one key and a
        // certificate under another. The certificate is the one the Signer reports, or the token's
        // first embedded certificate when the Signer reports none; the two cases use different
        // keys.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put(strings[1], signedData);
        ECertificate signerCertificate = embeddedSigner.getSignerCertificate();
        if(signerCertificate != null)
            parameters.put(strings[3], signerCertificate);
        else
            parameters.put(strings[0], signedData.getCertificates().get(0));

		boolean status = true;
		for(Checker checker : checkerList){
			checker.setParameters(parameters);
			CheckerResult checkerResult = new CheckerResult();
			boolean checkStatus = checker.check(embeddedSigner, checkerResult);
			// Status stays false once any sub-checker fails. For example, results true, false,
			// true leave it false, while all three sub-results are still attached.
			if(!status || !checkStatus) status = false;
			result.addCheckerResult(checkerResult);
            if(flowFlag != 0)
                break;
		}
		// Sub-results are kept either way; only the closing message and the status differ.
		if(!status){
			result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_SIGNATURE_CHECKER_UNSUCCESSFUL)));
			result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
			return status;
		}
		result.setResultStatus(Types.CheckerResult_Status.SUCCESS);
		result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_SIGNATURE_CHECKER_SUCCESSFUL)));
		return status;
	}
}
