/*
 * Decides whether the revocation evidence gathered for a certificate fits the Turkish e-signature
 * profile of a signature. The profile is taken from the parameters, or from the signer info when
 * the parameter is absent. Profile P3_1 then needs at least one VALID CRL in the
 * CertificateStatusInfo given at construction, and P4_1 needs at least one VALID OCSP response.
 * For BES, EPES, EST and ESC signatures with those profiles, the matchRequired flag alone fixes
 * the outcome, and any other profile passes. reportSuccess and reportFailure write the message and
 * status and return the boolean that _check returns.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.profile.TurkishESigProfile;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class ProfileRevocationValueMatcherChecker extends BaseChecker {

    /**
     * Set once in the static block at the end of the class and used only to log an ESYAException
     * caught in _check.
     */
    protected static Logger logger;

    /**
     * Revocation data for the certificate under check, supplied by the caller; its CRL and OCSP
     * lists are searched for a VALID entry.
     */
    CertificateStatusInfo statusInfo;

    boolean matchRequired;

    /**
     * Leaves matchRequired false, so the early case for BES to ESC signatures with P3_1 or P4_1
     * succeeds.
     */
    public ProfileRevocationValueMatcherChecker(CertificateStatusInfo certStatusInfo) {
        this.statusInfo = certStatusInfo;
        this.matchRequired = false;
    }
    
    /**
     * Passing true for required makes that early case fail instead.
     */
    public ProfileRevocationValueMatcherChecker(CertificateStatusInfo certStatusInfo, boolean required) {
        this.statusInfo = certStatusInfo;
        this.matchRequired = required;
    }

    /**
     * Each helper returns a value that mirrors the status it sets, so _check can return the
     * helper's result directly.
     */
    private boolean reportSuccess(CheckerResult result) {
        result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.PROFILE_REVOCATION_VALUE_MATCHER_CHECKER_SUCCESSFUL)));
        result.setResultStatus(Types.CheckerResult_Status.SUCCESS);
        return true;
    }

    private boolean reportFailure(CheckerResult result) {
        result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.PROFILE_REVOCATION_VALUE_MATCHER_CHECKER_UNSUCCESSFUL)));
        result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
        return false;
    }

    @Override
    protected boolean _check(Signer signer, CheckerResult result) {
        result.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.PROFILE_REVOCATION_VALUE_MATCHER_CHECKER), ProfileRevocationValueMatcherChecker.class);
        try {
            // A profile passed as a parameter overrides the one recorded in the signer info.
            TurkishESigProfile sigProfile = ((TurkishESigProfile) getParameters().get(STRINGS[0]));
            if(sigProfile == null)
                sigProfile = signer.getSignerInfo().getProfile();
            ESignatureType type = signer.getType();

            {
                // for BES, EPES, EST and ESC signatures with profile P3_1 or P4_1 the flag alone decides the result
                if(type == ESignatureType.TYPE_BES || type == ESignatureType.TYPE_EPES || type == ESignatureType.TYPE_EST || type == ESignatureType.TYPE_ESC)
                {
                    // For example, an EST signature under P4_1 with matchRequired false passes
                    // without looking at statusInfo; with matchRequired true it fails.
                    if(sigProfile == TurkishESigProfile.P3_1 || sigProfile == TurkishESigProfile.P4_1)
                    {
                        return matchRequired ? reportFailure(result):reportSuccess(result);
                    }
                }
            }
            if(sigProfile == TurkishESigProfile.P3_1)
            {
                // One VALID CRL is enough; an empty list, or a list with no VALID entry, fails.
                for(CRLStatusInfo statusInfo1 : statusInfo.getCRLInfoList())
                {
                    if(statusInfo1.getCRLStatus() == CRLStatus.VALID)
                        return reportSuccess(result);
                }
                return reportFailure(result);
            } else
            if(sigProfile == TurkishESigProfile.P4_1)
            {
                // One VALID OCSP response is enough; an empty list, or a list with no VALID entry,
                // fails.
                for(OCSPResponseStatusInfo statusInfo1 : statusInfo.getOCSPResponseInfoList())
                {
                    if(statusInfo1.getOCSPResponseStatus() == OCSPResponseStatusInfo.OCSPResponseStatus.VALID)
                        return reportSuccess(result);
                }
                return reportFailure(result);
            } else
            {
                // Any other profile has no revocation rule here and passes, including null when
                // neither source gives one.
                return reportSuccess(result);
            }
        }
        catch(ESYAException ex)
        {
            // An ESYAException from reading the profile or the status lists is logged, and the
            // return after the catch turns it into a failure.
            logger.warn(STRINGS[1], ex);
        }
        return reportFailure(result);
    }

    // XORs each character with a key that repeats every five positions
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int position = 0;
        do {
            int k = position % 5;
            chars[position] = (char) (chars[position] ^ (k == 0 ? 62 : k == 1 ? 15 : k == 2 ? 34 : k == 3 ? 80 : 36));
            position++;
        } while (position < chars.length);
        return new String(chars).intern();
    }

    /**
     * Index 0 is the parameter key for the profile and index 1 is the log message for a caught
     * exception.
     */
    private static final String[] STRINGS = {decode(""), decode("")};

    static
    {
        // This runs after STRINGS is initialized, since static initializers run in textual order.
        logger = LoggerFactory.getLogger(ProfileRevocationValueMatcherChecker.class);
    }

}
