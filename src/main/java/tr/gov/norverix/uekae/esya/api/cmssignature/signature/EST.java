/*
 * Adds a signature time-stamp to a signer info to produce an ESIG-T signature, either while
 * signing (_addUnsignedAttributes) or when upgrading an existing BES, EPES or EST signature
 * (_convert). Both paths run addSignatureTimeStamp. It stores the signer info in the shared
 * parameter map, then builds and attaches the time-stamp attribute. Under profile P4_1 it adds
 * time-stamp certificate revocation values. It can check the new time-stamp and may then
 * revalidate the signer certificate at the signature time. The aParams map is both input and
 * output, and it is written to before the attribute reads it.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.profile.TurkishESigProfile;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SignatureTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.SignatureTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Implementation of <b>ESIG -T</b> (Timestamped ESIG) Signature Type.
 * <p/>
 *
 */
public class EST extends BES {

    // parameter keys and messages, kept XOR-masked in the class file
    private static final String[] STRINGS = {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
    };

    /**
     * Restores each string by XOR-ing every character with a key chosen by its index modulo 5, so
     * the key sequence repeats every five characters; interning makes equal results share one
     * instance.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= maskAt(i % 5);
        }
        return new String(chars).intern();
    }

    /**
     * Gives the XOR key for a position from 0 to 4, with 4 falling to the default; for example,
     * the character at index 7 uses position 2, key 33.
     */
    private static int maskAt(int position) {
        switch (position) {
            case 0:
                return 15;
            case 1:
                return 6;
            case 2:
                return 33;
            case 3:
                return 12;
            default:
                return 124;
        }
    }

    /**
     * The type is set after the superclass constructor runs, so it replaces any type assigned
     * there.
     */
    EST(BaseSignedData aSignedData) {
        super(aSignedData);
        mSignatureType = ESignatureType.TYPE_EST;
    }

    EST(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        super(aSignedData, aSignerInfo);
        mSignatureType = ESignatureType.TYPE_EST;
    }

    private void addSignatureTimeStamp(Map<String, Object> aParams) throws CMSSignatureException {

        // The signer info must be in the map before setParameters, because the attribute receives
        // its inputs only through this map; the entry stays in the caller's map afterwards.
        aParams.put(STRINGS[2], mSignerInfo);
        SignatureTimeStampAttr signatureTimeStamp = new SignatureTimeStampAttr();

        signatureTimeStamp.setParameters(aParams);
        signatureTimeStamp.setValue();
        // The attribute holds the time-stamp only after setValue, so this call order is required.
        mSignerInfo.addUnsignedAttribute(signatureTimeStamp.getAttribute());

        //add_both revocation values
        boolean addCertRevocations;
        try {
            // Only the P4_1 profile adds revocation values for the time-stamp certificate; a
            // failure reading the profile or adding the values is wrapped in a
            // CMSSignatureException.
            addCertRevocations = getSignerInfo().getProfile() == TurkishESigProfile.P4_1;
            if (addCertRevocations) {
                _addTSCertRevocationValues(signatureTimeStamp.getAttribute(), aParams, true);
            }
        } catch (ESYAException e) {
            throw new CMSSignatureException(STRINGS[5], e);
        }
        //validate
        Boolean isValidate = (Boolean) aParams.get(STRINGS[7]);
        // Checking is skipped when revocation values were just added; the checker gets a copy of
        // the map with one key removed, so the caller's parameters are left unchanged.
        if (isValidate && !addCertRevocations) {
            CheckerResult cRes = new CheckerResult();
            SignatureTimeStampAttrChecker checker = new SignatureTimeStampAttrChecker();
            Map<String, Object> params = new HashMap<String, Object>(aParams);
            params.remove(STRINGS[3]);
            checker.setParameters(params);
            boolean bsuccess = checker.check(this, cRes);
            if (!bsuccess) {
                // On failure, the checker's detailed result is logged before a localized
                // invalid-time-stamp error is thrown.
                logger.error(cRes.toString());
                throw new CMSSignatureException(CMSSignatureI18n.getMsg(E_KEYS.SIGNATURE_TIMESTAMP_INVALID));
            }
        }

        Boolean bRevalidateSignerCert = (Boolean) aParams.get(STRINGS[8]);
        // For a plain EST, the signer certificate is revalidated only when the flag is true; if
        // mSignatureType holds any other type, revalidation always runs.
        if (mSignatureType == ESignatureType.TYPE_EST && !bRevalidateSignerCert)
            return;

        // validate signer
        ECertificate signerCert = (ECertificate) aParams.get(STRINGS[4]);
        final Calendar calendar;
        try {
            // The time returned here is the reference point at which the signer certificate is
            // validated below.
            calendar = getTime();
        } catch (ESYAException e) {
            throw new CMSSignatureException(e);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(signerCert.toString());
            logger.debug(STRINGS[6] + calendar.getTime());
        }

        _validateCertificate(signerCert, aParams, calendar, true);
    }

    @Override
    protected void _addUnsignedAttributes(Map<String, Object> aParams) throws CMSSignatureException {
        addSignatureTimeStamp(aParams);
    }

    @Override
    protected void _convert(ESignatureType aSignatureType, Map<String, Object> aParams) throws CMSSignatureException {
        // Only BES, EPES and EST sources can be upgraded here; any other type raises an error
        // whose message includes that type's name.
        if (aSignatureType.equals(ESignatureType.TYPE_BES) ||
                aSignatureType.equals(ESignatureType.TYPE_EPES) ||
                aSignatureType.equals(ESignatureType.TYPE_EST)) {
            addSignatureTimeStamp(aParams);
        } else
            throw new CMSSignatureException(STRINGS[1] + aSignatureType.name() + STRINGS[0]);
    }
}
