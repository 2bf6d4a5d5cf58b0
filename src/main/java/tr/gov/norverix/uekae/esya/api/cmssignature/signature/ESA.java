/*
 * Turns a CMS signer into an archive (ESA) signature by adding certificate and revocation values
 * and then an archive time-stamp attribute to its unsigned attributes. A new signature goes
 * through _addUnsignedAttributes. An existing BES, EPES, EST, ES-C, ES-X or ES-X-Long signature
 * goes through _convert, which picks the steps missing for its type. When Signer.fallThrough is
 * false, _convert runs only the branch for the given type; when it is true, it also runs the later
 * branches. Each path ends in addArchiveTimeStampAttribute, which builds the time-stamp over the
 * signed data and can check it right away.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteCertificateReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteRevocationReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.ValueFinderFromElsewhere;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.ArchiveTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ArchiveTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ArchiveTimeStampV2AttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ArchiveTimeStampV3AttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.BaseArchiveTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.signature.certval.ValidationInfoResolver;
import tr.gov.norverix.uekae.esya.asn.ocsp.OCSPResponse;
import tr.gov.norverix.uekae.esya.asn.ocsp.OCSPResponseStatus;
import tr.gov.norverix.uekae.esya.asn.ocsp.ResponseBytes;

/**
 * ESA (archive) signature: adds certificate/revocation values and
 * an archive time-stamp attribute to the signer info.
 */
public class ESA extends BES {

	/**
	 * Parameter keys and messages, read by index throughout the class and filled once in the
	 * static block.
	 */
	private static final String[] STRINGS;
	protected static Logger logger;

	static {
		// The table is built before the logger is set up; both are ready before any instance
		// method runs.
		String[] table = new String[14];
		table[0] = decode("");
		table[1] = decode("");
		table[2] = decode("");
		table[3] = decode("");
		table[4] = decode("");
		table[5] = decode("");
		table[6] = decode("");
		table[7] = decode("");
		table[8] = decode("");
		table[9] = decode("");
		table[10] = decode("");
		table[11] = decode("");
		table[12] = decode("");
		table[13] = decode("");
		STRINGS = table;
		logger = LoggerFactory.getLogger(ESA.class);
	}

	/**
	 * Reverses the XOR scrambling applied to the entries of the string table.
	 */
	private static String decode(String s) {
		// Each character is XORed with a key picked by its position modulo 5, so the key pattern
		// repeats every five characters; an empty input gives an empty result.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 107; break;
				case 1: key = 59; break;
				case 2: key = 127; break;
				case 3: key = 50; break;
				default: key = 29; break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		// Interning returns the shared String instance, so equal keys are the same object.
		return new String(cs).intern();
	}

    /**
     * Marks the instance as ESA after the BES constructor has run.
     */
    ESA(BaseSignedData signedData) {
		super(signedData);
		mSignatureType = ESignatureType.TYPE_ESA;
	}

    /**
     * Wraps an existing signer info and marks the instance as ESA after the BES constructor has
     * run.
     */
    ESA(BaseSignedData signedData, ESignerInfo signerInfo) {
		super(signedData, signerInfo);
		mSignatureType = ESignatureType.TYPE_ESA;
	}

	@Override
    protected void _addUnsignedAttributes(Map<String, Object> params)
			throws CMSSignatureException {

		// The BES attributes are added first; the archive time-stamp comes last, after the values
		// are in the signed data it is given.
		super._addUnsignedAttributes(params);

		Calendar currTime = Calendar.getInstance();
		// Validation data is gathered for the current clock time.
		addCertRevocationValues(params, currTime);

        addArchiveTimeStampAttribute(params);

	}

	/**
	 * Upgrades a signature of the given type to ESA by adding the missing
	 * validation data and an archive time-stamp.
	 */
	@Override
    protected void _convert(ESignatureType signatureType,
            Map<String, Object> params) throws CMSSignatureException {

		// Read once before any attribute is added, so every branch sees the same answer.
		boolean hasESAv2 = mSignedData.checkIfAnyESAv2Exist();
		params.put(STRINGS[9], mSignerInfo);

		if (signatureType == ESignatureType.TYPE_BES
				|| signatureType == ESignatureType.TYPE_EPES) {

			// If ESAv2 stamps already exist, the signer is first raised to ES-X-Long and its
			// signature time-stamp validation values are added before the archive stamp.
			params.put(STRINGS[10], true);
			if(hasESAv2){
			ESXLong esx = new ESXLong(mSignedData, mSignerInfo);
			esx._convert(signatureType, params);

                addArchiveTimeStampAttributes(params, AttributeOIDs.id_aa_signatureTimeStampToken);

                if (!Signer.fallThrough)
                    return;
            }

            Calendar currTime = Calendar.getInstance();
            addCertRevocationValues(params, currTime);

            addArchiveTimeStampAttribute(params);

            if (!Signer.fallThrough)
                return;
		}

		if (signatureType == ESignatureType.TYPE_EST) {

			if(hasESAv2){
				 ESXLong esx2 = new ESXLong(mSignedData, mSignerInfo);
				esx2._convert(signatureType, params);
			}
			// Without ESAv2 stamps, or when falling through, the values are found for the time
			// returned by getTime() instead of the current clock, and its ESYAException is
			// wrapped.
			if (!hasESAv2 || Signer.fallThrough) {
                Calendar currTimex = null;
                try {
                    currTimex = getTime();
                } catch (ESYAException e) {
                    throw new CMSSignatureException(e);
                }
                addCertRevocationValues(params, currTimex);
            }
            addArchiveTimeStampAttributes(params, AttributeOIDs.id_aa_signatureTimeStampToken);
            if (!Signer.fallThrough)
                return;
		}

		if( signatureType == ESignatureType.TYPE_ESXLong
			|| signatureType == ESignatureType.TYPE_ESXLong_Type1
			|| signatureType == ESignatureType.TYPE_ESXLong_Type2
			|| signatureType == ESignatureType.TYPE_ESA) {

            // Maps the current form to the time-stamp attribute whose TSA validation values must
            // be added, e.g. TYPE_ESXLong_Type2 gives id_aa_ets_certCRLTimestamp.
            Asn1ObjectIdentifier id_aa_ets_escTimeStampX = null;
            switch(signatureType){
                case TYPE_ESXLong_Type1:id_aa_ets_escTimeStampX = AttributeOIDs.id_aa_ets_escTimeStamp;break;
                case TYPE_ESXLong_Type2:id_aa_ets_escTimeStampX = AttributeOIDs.id_aa_ets_certCRLTimestamp;break;
                case TYPE_ESXLong:id_aa_ets_escTimeStampX = AttributeOIDs.id_aa_signatureTimeStampToken;break;
                case TYPE_ESA:id_aa_ets_escTimeStampX = AttributeOIDs.id_aa_ets_archiveTimestampV2;break;
            }
            // An ESA signer gets the V3 archive time-stamp OID when _checkIfSignerIsESAV3 is true,
            // and V2 otherwise.
            if(id_aa_ets_escTimeStampX == AttributeOIDs.id_aa_ets_archiveTimestampV2) {
            	if(_checkIfSignerIsESAV3())
            		id_aa_ets_escTimeStampX = AttributeOIDs.id_aa_ets_archiveTimestampV3;
            }

			addArchiveTimeStampAttributes(params, id_aa_ets_escTimeStampX);
            if (!Signer.fallThrough)
                return;
		}

		if (signatureType == ESignatureType.TYPE_ESC
                || signatureType == ESignatureType.TYPE_ESX_Type1
                || signatureType == ESignatureType.TYPE_ESX_Type2) {

			try {
				// ES-C and ES-X forms hold only references, so the referenced values are fetched
				// first; any failure is logged and rethrown as CMSSignatureException.
				addValidationValues(params);
			}
			catch (Exception ex) {
				logger.error(STRINGS[11], ex);
				throw new CMSSignatureException(ex);
			}

			if (signatureType == ESignatureType.TYPE_ESC) {

				addArchiveTimeStampAttributes(params, AttributeOIDs.id_aa_signatureTimeStampToken);
                if (!Signer.fallThrough)
                    return;
			}

            if (signatureType == ESignatureType.TYPE_ESX_Type1) {

                addArchiveTimeStampAttributes(params, AttributeOIDs.id_aa_ets_escTimeStamp);

				if (!Signer.fallThrough)
					return;
			}
            if (signatureType == ESignatureType.TYPE_ESX_Type2) {

            	 addArchiveTimeStampAttributes(params, AttributeOIDs.id_aa_ets_certCRLTimestamp);

            }
		}
	}

	/**
	 * Adds the validation values for the time-stamp identified by oid, then the archive stamp, so
	 * the stamp is computed with those values present.
	 */
	private void addArchiveTimeStampAttributes (Map<String,Object> params, Asn1ObjectIdentifier oid) throws CMSSignatureException {
		_addTSCertRevocationValues(params, oid, mSignedData.checkIfAnyESAv2Exist());
		addArchiveTimeStampAttribute(params);
	}

	private void addCertRevocationValues(Map<String,Object> params, Calendar time) throws CMSSignatureException {
		// Given cert/revocation infos are used as they are; otherwise they are found by validating the signer certificate
		Object certRevInfosParam = params.get(STRINGS[7]);
		List certRevInfos;
		if(certRevInfosParam!=null){
			try{
				certRevInfos =(List)certRevInfosParam;
			}catch(ClassCastException ex ){
				throw new CMSSignatureException(STRINGS[6],ex);
			}
		}else{

		ECertificate signerECert = (ECertificate) params.get(STRINGS[8]);

		CertRevocationInfoFinder finder = new CertRevocationInfoFinder(true);
		// Validates the signer certificate from params at the given time and turns the validation
		// result into the certificate and revocation list to embed.
		certRevInfos = finder.getCertRevRefs(finder.validateCertificate(signerECert, params, time));
		params.put(STRINGS[5], certRevInfosParam);
		}
		_addCertRevocationValuesToSignedData(certRevInfos);
	}

	/**
	 * Picks the checker class matching the archive time-stamp OID the attribute was built with; an
	 * OID matching none of the three ends in IllegalArgumentException.
	 */
	private BaseArchiveTimeStampAttrChecker createArchiveTimeStampChecker(
			Asn1ObjectIdentifier archiveTimeStampOID) {

		BaseArchiveTimeStampAttrChecker tsaChecker = null;

		if (archiveTimeStampOID.equals(AttributeOIDs.id_aa_ets_archiveTimestamp)) {
			tsaChecker = new ArchiveTimeStampAttrChecker();
            if (!Signer.fallThrough)
                return tsaChecker;
        }

		if (archiveTimeStampOID.equals(AttributeOIDs.id_aa_ets_archiveTimestampV2)) {
			tsaChecker = new ArchiveTimeStampV2AttrChecker();
            if (!Signer.fallThrough)
                return tsaChecker;
        }

		if (archiveTimeStampOID.equals(AttributeOIDs.id_aa_ets_archiveTimestampV3)) {
			tsaChecker = new ArchiveTimeStampV3AttrChecker();
            if (!Signer.fallThrough)
                return tsaChecker;
        }

		throw new IllegalArgumentException(STRINGS[12]);
	}

	private void addArchiveTimeStampAttribute (Map<String,Object> params) throws CMSSignatureException {
		// The attribute reads the signed data and this signer info from params, so both are set
		// before setParameters.
		params.put(STRINGS[0], mSignedData.getSignedData());
		params.put(STRINGS[2], mSignerInfo);

		ArchiveTimeStampAttr tstAttr = new ArchiveTimeStampAttr();
		tstAttr.setParameters(params);
		tstAttr.setValue();

		// The attribute is added to the signer before the check, so a failed check throws after
		// the attribute is already attached.
		mSignerInfo.addUnsignedAttribute(tstAttr.getAttribute());

		byte[] calculatedMD = tstAttr.getCalculatedMessageDigest();

		// When this flag is true, the new stamp is validated right away with the checker for its
		// OID.
		if ((Boolean) params.get(STRINGS[3])) {

			BaseArchiveTimeStampAttrChecker bates = createArchiveTimeStampChecker(tstAttr.getAttributeOID());

			// The checker works on a copy, so the key removal and the added digest do not leak
			// into the caller's params.
			Map<String,Object> checkParams = new HashMap<String, Object>(params);
			checkParams.remove(STRINGS[4]);

			// The digest computed while building the stamp is passed on, so the checker can
			// compare against it.
			checkParams.put(STRINGS[1], calculatedMD);

			bates.setParameters(checkParams);

			CheckerResult result = new CheckerResult();

			// A failed check logs the checker's details and throws the localized archive
			// time-stamp invalid error.
			if (!bates.checkOneTimeStampAttr(tstAttr.getAttribute(),this,result)) {
				logger.error(result.toString());
				throw new CMSSignatureException(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TIMESTAMP_INVALID));
			}

		}
	}
		/**
		 * Finds the certificate and revocation values referenced by the signer's
		 * certificate and revocation references and adds them to the signed data.
		 *
		 * @param params
		 * @throws ESYAException
		 */
	private void addValidationValues(Map<String, Object> params)
		throws ESYAException {

			try {
				// Only the first value of the first certificateRefs attribute is read; if the
				// attribute is absent the error is wrapped in ESYAException.
				List<EAttribute> list = mSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs);

				ECompleteCertificateReferences completeCertRefs = new ECompleteCertificateReferences(list.get(0).getValue(0));

				// The resolver supplied in params is where ValueFinderFromElsewhere looks up the
				// referenced certificates and revocation data.
				ValidationInfoResolver vivf = (ValidationInfoResolver) params.get(STRINGS[13]);

				ValueFinderFromElsewhere vffe = new ValueFinderFromElsewhere(vivf);
				vffe.findCertValues(completeCertRefs).getObject();

				list = mSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs);
				// Revocation references are read the same way, from the first revocationRefs
				// attribute.
				ECompleteRevocationReferences completeRevRefs = new ECompleteRevocationReferences(list.get(0).getValue(0));

				vffe.findRevocationValues(completeRevRefs).getObject();

				List<EOCSPResponse> ocsps = new ArrayList<EOCSPResponse>();
				for(EBasicOCSPResponse basicOCSPResponse : vffe.getOCSPs()) {

					// Each basic OCSP response is wrapped in a full OCSPResponse with successful
					// status, its response bytes typed with the basic OCSP response OID.
					OCSPResponse ocspResp = new OCSPResponse(
							OCSPResponseStatus.successful(),
							new ResponseBytes(new int[] {1,3,6,1,5,5,7,48,1,1},
									basicOCSPResponse.getEncoded()));

					ocsps.add(new EOCSPResponse(ocspResp));
                    if (Signer.fallThrough)
                        break;
                }

				// Found certificates, CRLs and wrapped OCSP responses are written to the signed
				// data together.
				_addCertRevocationValuesToSignedData(vffe.getCertificates(),
                		vffe.getCRLs(),ocsps);
			}
			catch (Exception ex) {
				// Every failure, including a checked or runtime one from the lookups, surfaces as
				// ESYAException.
				throw new ESYAException(ex);
			}
	}
}
