/*
 * Checks the hash index attribute of `signedData` against the unsigned attributes of the signer
 * being checked, in both directions. `_check` reads the index and its digest algorithm. It then
 * hashes the DER encoding of each unsigned attribute except countersignatures and archive
 * timestamp v3, and requires each hash to be in the index. Next, `checkArchiveTimeStampHashes`
 * does the same for the v3 archive timestamps that are older than the time in `signedData`, and
 * `collectCountersignatureHashes` only records countersignature hashes. Every step adds to the
 * shared `computedHashes`, and the final loop requires each index entry to be among them.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.cms.EATSHashIndex;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SignatureTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.asn.cms.UnsignedAttributes;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class ATSHashIndexAttrChecker extends BaseChecker {

	/**
	 * Indexes 0 to 5 are used below as log text and result message text.
	 */
	private static final String[] messages = ATSHashIndexAttrChecker_messages.messages;

	protected static Logger logger = LoggerFactory.getLogger(ATSHashIndexAttrChecker.class);
	
	/**
	 * Must hold timestamp info as its encapsulated content, because `checkArchiveTimeStampHashes`
	 * reads the reference time from it.
	 */
	private ESignedData signedData = null;
	/**
	 * Filled by `_check` and both helpers in call order; the last loop of `_check` treats it as
	 * the full set of hashes the index may contain.
	 */
	private List<Asn1OctetString> computedHashes = new ArrayList<Asn1OctetString>();

	public ATSHashIndexAttrChecker(ESignedData signedData) {
		this.signedData = signedData;
	}
	
	/**
	 * Kendisinden önceki arşiv zaman damgalarının doğruluğunu arşiv zaman damgalarının indekslerindeki değerlere bakarak kontrol eder.
	 */
	private boolean checkArchiveTimeStampHashes(Signer signer, List<Asn1OctetString> unsignedAttrsHashIndex, DigestAlg hashAlgorithm) {
		
		try {
			// One buffer is reused, and `reset()` after each attribute makes every digest cover
			// only that attribute's encoding.
			Asn1DerEncodeBuffer eb = new Asn1DerEncodeBuffer();
			ETSTInfo tstInfo = new ETSTInfo(signedData.getEncapsulatedContentInfo().getContent());
			Calendar signedDataTime = tstInfo.getTime();
			for (EAttribute archiveTSAttr : signer.getSignerInfo().getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV3)) {
				// Only stamps strictly earlier than the reference time are hashed and required.
				// With a reference time of 12:00, a stamp at 11:00 is checked, while one at 12:00
				// or later is skipped and not added to `computedHashes`.
				if (signedDataTime.after(SignatureTimeStampAttr.toTime(archiveTSAttr))) {
					archiveTSAttr.getObject().encode(eb);
					Asn1OctetString hash = new Asn1OctetString(DigestUtil.digest(hashAlgorithm, eb.getMsgCopy()));
					// The hash is recorded before the membership test, so it is kept even when the
					// method returns false.
					computedHashes.add(hash);
					eb.reset();
						
					if (!unsignedAttrsHashIndex.contains(hash))
						return false;
				}
			}
		} catch (ESYAException e) {
			// A decode or encode failure counts as a mismatch; `_check` reports it as an attribute
			// not included.
			logger.warn(messages[5] ,e);
			return false;
		}
		return true;
	}
		
	/**
	 * Varsa kontrasyn bilgilerinin hashlerini hesaplar.
	 * Doğrulama aşamasında kontrasyn indekslerin doğrulanması için önce bu kontrasyn hasleri hesaplanmalı.
	 */
	private boolean collectCountersignatureHashes(Signer signer, DigestAlg hashAlgorithm) {
		try {
			List<EAttribute> countersignAttributes = signer.getSignerInfo().getUnsignedAttribute(AttributeOIDs.id_countersignature);
			Asn1DerEncodeBuffer eb = new Asn1DerEncodeBuffer();
			// These hashes are not checked against the index here. They only let index entries
			// that refer to countersignatures pass the final loop of `_check`. An empty list
			// returns true.
			for (EAttribute countersignAttr : countersignAttributes) {
				countersignAttr.getObject().encode(eb);
				Asn1OctetString hash = new Asn1OctetString(DigestUtil.digest(hashAlgorithm, eb.getMsgCopy()));
				computedHashes.add(hash);
				eb.reset();
			}
		} catch (ESYAException e) {
			logger.warn(messages[4] ,e);
			return false;
		}
		return true;
	}
	
	
	@Override
	    protected boolean _check(Signer signer, CheckerResult result)
	    {
			result.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.ATS_HASH_INDEX_ATTRIBUTE_CHECKER), ATSHashIndexAttrChecker.class);
	        EATSHashIndex atsHashIndexAttr = null;
	        try {
	        	// The index comes from the first signer info of `signedData`, not from `signer`.
	        	// If the attribute is absent, `get(0)` throws, and the catch reports failure.
	        	EAttribute indexAttr = signedData.getSignerInfo(0).getUnsignedAttribute(AttributeOIDs.id_aa_ATSHashIndex).get(0);
	        	atsHashIndexAttr = new EATSHashIndex(indexAttr.getValue(0));
	        } catch (Exception e) {
	        	logger.warn(messages[3], e);
	        	result.addMessage(new ValidationMessage(messages[2]));
	        	result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
	        	return false;
	        }
	        
	        // `contains` below compares with `Asn1OctetString.equals`.
	        List<Asn1OctetString> unsignedAttrsHashIndex = Arrays.asList(atsHashIndexAttr.getUnsignedAttrsHashIndex());
	        DigestAlg hashAlgorithm = DigestAlg.fromAlgorithmIdentifier(atsHashIndexAttr.gethashIndAlgorithm());
	        List<Attribute> unsignedAttrs = Arrays.asList(((UnsignedAttributes)signer.getSignerInfo().getUnsignedAttributes().getObject()).elements);

	        Asn1DerEncodeBuffer eb = new Asn1DerEncodeBuffer();
	        try {
		        for (Attribute unsignedAttr : unsignedAttrs) {
		        	// Null elements are skipped. Countersignatures and v3 archive stamps are left
		        	// to the two helpers so that each kind gets its own rule.
		        	if ((unsignedAttr != null) && 
		        		!unsignedAttr.type.equals(AttributeOIDs.id_countersignature) && 
		        		!unsignedAttr.type.equals(AttributeOIDs.id_aa_ets_archiveTimestampV3)) {
		        		unsignedAttr.encode(eb);
						Asn1OctetString hash = new Asn1OctetString(DigestUtil.digest(hashAlgorithm, eb.getMsgCopy()));
						computedHashes.add(hash);
						eb.reset();
					
						if (!unsignedAttrsHashIndex.contains(hash)) {
		        			result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.UNSIGNED_ATTRIBUTE_NOT_INCLUDED)));
		        			result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
		        			return false;
		        		}
		        	}
		        }
	        } catch (ESYAException e) {
				logger.warn(messages[0], e);
				result.addMessage(new ValidationMessage(messages[1]));
	        	result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
	        	return false;
	        }

			// Runs only after every other unsigned attribute has matched the index.
			if (!checkArchiveTimeStampHashes(signer, unsignedAttrsHashIndex, hashAlgorithm)) {
				result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.UNSIGNED_ATTRIBUTE_NOT_INCLUDED)));
				result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
				return false;
			}
			
			// Must run before the final loop, or index entries for countersignatures would be
			// reported as missing.
			if (!collectCountersignatureHashes(signer, hashAlgorithm)) {
				result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.UNSIGNED_ATTRIBUTE_NOT_INCLUDED)));
				result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
				return false;
			}

	        // This is the reverse direction: an index entry that matches no computed hash, such as
	        // one for an attribute the signer lacks, fails with `UNSIGNED_ATTRIBUTE_MISSING`.
	        for (Asn1OctetString unsignedAttrHashIndex : unsignedAttrsHashIndex) {
	        	if (!computedHashes.contains(unsignedAttrHashIndex)) {
	        		result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.UNSIGNED_ATTRIBUTE_MISSING)));
	        		result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
	        		return false;
	        	}
	        }
	        
	        result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.ATS_HASH_INDEX_ATTRIBUTE_CHECKER_SUCCESSFUL)));
	        result.setResultStatus(Types.CheckerResult_Status.SUCCESS);
	        return true;
	    }

}
// <editor-fold defaultstate="collapsed" desc="messages">
class ATSHashIndexAttrChecker_messages {

    /**
     * Read through `ATSHashIndexAttrChecker.messages` by index.
     */
    public static final String[] messages=new String[]{
                "ChPAfoqt/LMujBU59Oq^Q]Wm]huM[mfr>br/q4H?y}4",
                "KG?lv>Qj~kuI$LB.g/R>mi>2QUhPDRygqUvLMrY'4r]!:]f_d'=&",
                "#G7#~>-O6mh,b>.dh-oqi?tDhcf;uT!h+w&=:SHq?`Ymwd>twsP',)RtM_5",
                "EB?FoY`'6Z^Fq'%;!X6?:5lh1:RnrZ],M=dirko3M.`NH-:h_YkdhK0+hp",
                "$QF=HX$iJ]i:#G~).wPKLWJgie'ZiCJ:>KebKV%F5V%fvQM",
            "LB&Xb.3iO<!j!UHD9`Xs.43<K@D@s4/97`E+KhLXZg>\\+lF]x-b1oaiqDBiU&db]$jll&IArZ=?qINto7<"
            };
} //ATSHashIndexAttrChecker_messages
// </editor-fold>
