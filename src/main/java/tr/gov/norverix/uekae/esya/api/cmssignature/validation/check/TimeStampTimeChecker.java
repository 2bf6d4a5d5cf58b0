/*
 * Checks that timestamps already present in the signer's unsigned attributes carry times no later
 * than the time in this timestamp token. The reference time is read from the TSTInfo inside the
 * token given to the constructor. The constructor's type value selects which attributes are
 * compared. ESC and ES_REFS compare the signature timestamps and require at least one. ESA and
 * ESAv3 compare signature, ESC and cert-CRL timestamps when present, and only ESA requires a
 * signature timestamp. Each failing comparison adds its own message.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class TimeStampTimeChecker extends BaseChecker {
	/**
	 * Four message fragments; slots 3 and 2, or 0 and 1, surround the attribute OID in the
	 * exception text for a missing signature timestamp.
	 */
	private static final String strings[];
	
	// Decodes the obfuscated message strings.
	static {
		// Each pass XORs the input's characters with a five-value key cycle chosen by position,
		// then interns the result into slots 0 to 3 in order.
		String decodedStrings[] = new String[4];
		String eString = "";
		int slot = 0;
		int state = -1;
		recurrence: do {
			String encoded = eString;
			char chars[] = encoded.toCharArray();
			char buffer[] = chars;
			int length = buffer.length;
			boolean decodePending = true;
			do {
				int pos = 0;
				int keyIndex = 0;
				if (!decodePending)
					break;
				keyIndex = 0;
				do {
					if (pos >= length)
						break;
					char ch = buffer[pos];
					int key;
					switch (keyIndex % 5) {
					default:
						key = 76;
						break;
					case 0:
						key = 40;
						break;
					case 1:
						key = 22;
						break;
					case 2:
						key = 76;
						break;
					case 3:
						key = 124;
						break;
					}
					buffer[pos] = (char) (ch ^ key);
					keyIndex++;
					pos++;
				} while (true);
				decodePending = false;
			} while (true);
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
		} while (true);
		strings = decodedStrings;
	}

	/**
	 * Values other than ESC, ES_REFS, ESA and ESAv3, including null, compare nothing, so the check
	 * succeeds once the token time has been read.
	 */
	private Types.TS_Type tsType = null;
	/**
	 * Token whose TSTInfo time is the reference for every comparison.
	 */
	private ESignedData signedData = null;
	public TimeStampTimeChecker(Types.TS_Type tsType, ESignedData signedData) {
		this.tsType = tsType;
		this.signedData = signedData;
	}

	/**
	 * Gathers one time per attribute first, then returns false on the first one later than time.
	 * Decoding errors are thrown to the caller rather than counted as a failed comparison.
	 */
	private boolean allTimeStampsBefore(Calendar time, List<EAttribute> attributes) throws ESYAException {
        int flowFlag = CheckerResult.flowFlag;
		List<Calendar> timeStamps = new ArrayList<Calendar>();
		for(EAttribute attribute : attributes){
			// Only value 0 of each attribute is read; it must decode as a ContentInfo holding a
			// SignedData whose encapsulated content is a TSTInfo.
			EContentInfo timeStampObject = new EContentInfo(attribute.getValue(0));

			ESignedData timeStamp = new ESignedData(timeStampObject.getContent());

			ETSTInfo tstInfo = new ETSTInfo(timeStamp.getEncapsulatedContentInfo().getContent());

			timeStamps.add(tstInfo.getTime());
            if(flowFlag != 0)
                break;
        }
		for(Calendar ts : timeStamps){
			// Calendar.after is strict, so equal times pass. With time at 10:00, stamps at 09:00
			// and 10:00 give true and a stamp at 10:01 gives false; an empty list gives true.
			if(ts.after(time)) return false;
            if(flowFlag != 0)
                break;
        }
		return true;
	}

	@Override
	protected boolean _check(Signer signer, CheckerResult result) {
		result.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.TIMESTAMP_TIME_CHECKER), TimeStampTimeChecker.class);

        Calendar signTime;
        try {
            // If the content does not decode as a TSTInfo, the check stops with a time-error
            // message and no comparison runs.
            ETSTInfo tstInfo =new ETSTInfo(signedData.getEncapsulatedContentInfo().getContent());
            signTime = tstInfo.getTime();
        } catch (Exception e) {
            result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_TIME_CHECKER_TIME_ERROR), e));
            return false;
        }

		try{
			// For these types a missing signature timestamp throws, and the catch below reports it
			// as a comparison error.
			if(tsType == Types.TS_Type.ESC || tsType == Types.TS_Type.ES_REFS){
				List<EAttribute> signatureTimeStampTokenAttributes = signer.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken);
				if(signatureTimeStampTokenAttributes.isEmpty()){
					throw new ESYAException(strings[3] + AttributeOIDs.id_aa_signatureTimeStampToken + strings[2]);
				}
				if(!allTimeStampsBefore(signTime, signatureTimeStampTokenAttributes)){
					result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_TIME_CHECKER_UNSUCCESSFUL)));
					return false;
				}
			}
			if(tsType == Types.TS_Type.ESA || tsType == Types.TS_Type.ESAv3){
				List<EAttribute> signatureTimeStampAttributes = signer.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken);
				// ESAv3 tolerates a missing signature timestamp; for both archive types, absent
				// ESC and cert-CRL timestamps are simply skipped.
				if(signatureTimeStampAttributes.isEmpty() && tsType == Types.TS_Type.ESA)
					throw new ESYAException(strings[0] + AttributeOIDs.id_aa_signatureTimeStampToken + strings[1]);
				if(!signatureTimeStampAttributes.isEmpty() && !allTimeStampsBefore(signTime, signatureTimeStampAttributes)){
					result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_TIME_CHECKER_ARCHIVE_BEFORE_EST)));
					return false;
				}

				List<EAttribute> escTimeStampAttributes = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_escTimeStamp);
				if(!escTimeStampAttributes.isEmpty() && !allTimeStampsBefore(signTime, escTimeStampAttributes)){
					result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_TIME_CHECKER_ARCHIVE_BEFORE_ESC)));
					return false;
				}

				List<EAttribute> certsCRLsAttributes = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certCRLTimestamp);
				if(!certsCRLsAttributes.isEmpty() && !allTimeStampsBefore(signTime, certsCRLsAttributes)){
					result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_TIME_CHECKER_ARCHIVE_BEFORE_REFS)));
					return false;
				}

			}

		} catch (Exception e) {
			// Both the missing-attribute exceptions and decoding failures raised in
			// allTimeStampsBefore end here.
			result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_TIME_CHECKER_COMPARISON_ERROR), e));
			return false;
		}
		// Reached when every applicable comparison held or when none applied.
		result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.TS_TIME_CHECKER_SUCCESSFUL)));
		result.setResultStatus(Types.CheckerResult_Status.SUCCESS);
		return true;
	}
}
