/*
 * Validates a CMS signer's certificate at a chosen time and, for Turkish-profile signatures or
 * when a profile parameter is present, runs a further profile revocation-value check on a VALID
 * outcome. _check picks the signing time through getSigningTime, derives flags from the parameter
 * map, and hands off to checkCertificateAtTime. That method reads policies and the certificate,
 * CRL and OCSP sets from the parameters, works out a revocation time window, builds a
 * ValidationSystem and calls CertificateValidation.validateCertificate. When useRevocationMap is
 * set, buildRevocationInfoMap replaces the system's revocation checkers with one map-backed
 * checker fed from the signer's complete certificate and revocation references. The signer and
 * useRevocationMap fields are written by _check and shared by every later call on the same
 * instance.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteCertificateReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECompleteRevocationReferences;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECrlOcspRef;
import tr.gov.norverix.uekae.esya.api.asn.cms.ECrlValidatedID;
import tr.gov.norverix.uekae.esya.api.asn.cms.EOcspResponsesID;
import tr.gov.norverix.uekae.esya.api.asn.cms.EOtherCertID;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EResponderID;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.ValidationSystem;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation.RevocationChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation.RevocationCheckerFromMap;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation.RevocationFromOCSPChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation.RevocationInfoMap;
import tr.gov.norverix.uekae.esya.api.certificate.validation.find.Finder;
import tr.gov.norverix.uekae.esya.api.certificate.validation.find.ocsp.OCSPResponseFinderFromAIA;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureUtil;
import tr.gov.norverix.uekae.esya.api.cmssignature.NullParameterException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SignatureTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertValidationPolicies;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertificateSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.OCSPSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.ValidationInfoResolver;
import tr.gov.norverix.uekae.esya.asn.cms.CrlValidatedID;
import tr.gov.norverix.uekae.esya.asn.cms.OcspResponsesID;
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.Time;

public class CertificateChecker
        extends BaseChecker {
    /**
     * Table of parameter keys and log texts, filled once by the static block and read only by
     * index.
     */
    private static final String[] STRINGS;
    /**
     * Signer of the current check, stored by _check; buildRevocationInfoMap reads its signer info,
     * so a map-based run needs _check to have stored a signer first.
     */
    private Signer signer;
    /**
     * When true, revocation data comes only from a map built from the signer's reference
     * attributes, not from finders or the initial CRL and OCSP sets; _check may overwrite it for
     * signature types other than BES, EPES and EST.
     */
    private boolean useRevocationMap = false;

    static {
        // each character is XOR-ed with a key chosen by its position modulo 5
        char[] key = {59, 20, 22, 16, 30};
        // Position in this array is the index used to read STRINGS everywhere in the class.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                // j % 5 cycles through the five key characters, so the sixth character (j = 5)
                // uses key[0] again.
                chars[j] = (char) (chars[j] ^ key[j % 5]);
            }
            // intern returns the canonical instance, so each decoded string equals any identical
            // literal by reference too.
            STRINGS[i] = new String(chars).intern();
        }
    }

    /**
     * Leaves useRevocationMap false, so revocation data is gathered through the policy's finders
     * unless _check switches the flag.
     */
    public CertificateChecker() {
    }

    /**
     * Lets the caller force map-based revocation checking; _check can still overwrite this for
     * signature types other than BES, EPES and EST.
     */
    public CertificateChecker(boolean useRevocationMap) {
        this.useRevocationMap = useRevocationMap;
    }

    /**
     * When the parameter map contains the key STRINGS[47], the Calendar stored under STRINGS[46]
     * is returned as is; otherwise a new Calendar for the current moment is created.
     */
    private Calendar getValidationTime() {
        if (getParameters().containsKey(STRINGS[47])) {
            return (Calendar) getParameters().get(STRINGS[46]);
        }

        return Calendar.getInstance();
    }

    /**
     * Returns time1 only when it is strictly after time2, so equal times yield time2; neither
     * argument may be null.
     */
    private Calendar getLaterTime(Calendar time1, Calendar time2) {
        if (time1.after(time2)) {
            return time1;
        }
        return time2;
    }

    /**
     * Picks the signing time in priority order: signature timestamp, archive timestamp v3 when its
     * flag is TRUE, the signing-time attribute when enabled, two optional Calendar parameters,
     * then the validation time; any exception is wrapped in a CMSSignatureException.
     */
    private Calendar getSigningTime(ESignerInfo aSignerInfo)
            throws CMSSignatureException {

        try {
            List<EAttribute> attrList;

            // If SignatureTimeStamp attribute exists in UnsignedAttribute,
            // this is the first choice for SigningTime
            attrList = aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken);
            if (attrList.size() > 0) {
                EAttribute timeStampAttr = attrList.get(0);
                return SignatureTimeStampAttr.toTime(timeStampAttr);
            }

            // Reached only without a signature timestamp; get(0) expects an archive timestamp v3
            // attribute, and if none exists the index error is caught below and wrapped.
            if (Boolean.TRUE.equals(getParameters().get(STRINGS[0]))) {
                attrList =
                        aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV3);
                return SignatureTimeStampAttr.toTime(attrList.get(0));
            }

            // Stays false unless the parameter map contains the key STRINGS[7], in which case the
            // Boolean under STRINGS[1] decides.
            Boolean useSigningTime = false;
            if (getParameters().containsKey(STRINGS[7]))
                useSigningTime =
                        (Boolean) getParameters().get(STRINGS[1]);

            if (useSigningTime) {
                // Otherwise, SigningTime should be obtained from the
                // SigningTime attribute
                attrList = aSignerInfo.getSignedAttribute(AttributeOIDs.id_signingTime);
                if (attrList.size() > 0) {
                    EAttribute signingTimeattribute = attrList.get(0);
                    Time time = new Time();
                    // The attribute's first value is DER-decoded into an ASN.1 Time and converted;
                    // a null conversion is thrown as an error instead of falling through to the
                    // later sources.
                    time.decode(new Asn1DerDecodeBuffer(signingTimeattribute.getValue(0)));
                    Calendar cal = UtilTime.timeToCalendar(time);
                    if (cal != null) {
                        return cal;
                    } else {
                        throw new CMSSignatureException(STRINGS[2]);
                    }
                } else if (getParameters().containsKey(STRINGS[10])) {
                    Calendar signingTimeParameter = (Calendar) getParameters().get(STRINGS[8]);
                    if (signingTimeParameter != null) {
                        return signingTimeParameter;
                    }
                }
            }

            // Otherwise, a time given as parameter is used, if there is one.
            if (getParameters().containsKey(STRINGS[3])) {
                Calendar resultTime = (Calendar) getParameters().get(STRINGS[4]);
                if (resultTime != null) {
                    return resultTime;
                }
            }

            // Consulted only when the previous parameter is absent or null, and before falling
            // back to the validation time.
            if (getParameters().containsKey(STRINGS[6])) {
                Calendar resultTime = (Calendar) getParameters().get(STRINGS[9]);
                if (resultTime != null) {
                    return resultTime;
                }
            }

            // Otherwise, the validation time is returned.
            return getValidationTime();

        } catch (Exception e) {
            // Every failure, including a ClassCastException from a mistyped parameter, leaves as
            // CMSSignatureException, which the catch in _check turns into a failed result.
            throw new CMSSignatureException(STRINGS[5], e);
        }
    }

    /**
     * Maps certificates to the CRLs and OCSP responses named in the signer's complete revocation
     * references. Entry 0 of those references belongs to signCert; entry i > 0 belongs to the
     * certificate named by certificate reference i - 1. Each reference is looked up by a
     * ValidationInfoResolver fed with all the given sets.
     */
    private RevocationInfoMap buildRevocationInfoMap(ECertificate signCert,
                                                     List<ECertificate> userInitialCertificateSet, List<ECertificate> finderInitialCertificateSet,
                                                     List<ECRL> userInitialCRLSet, List<EOCSPResponse> userInitialOCSPResponseSet) throws ESYAException {
        RevocationInfoMap revocationInfoMap = new RevocationInfoMap();
        ValidationInfoResolver resolver = new ValidationInfoResolver();
        // A resolver given under STRINGS[50] is reused and extended with the sets below, so those
        // certificates, CRLs and OCSP responses stay in that shared object after this method
        // returns.
        ValidationInfoResolver tmpResolver = (ValidationInfoResolver) getParameters().get(STRINGS[50]);
        if (tmpResolver != null) {
            resolver = tmpResolver;
        }

        resolver.addCertificates(finderInitialCertificateSet);
        resolver.addCertificates(userInitialCertificateSet);
        resolver.addCRLs(userInitialCRLSet);
        resolver.addOCSPResponses(userInitialOCSPResponseSet);

        ECompleteCertificateReferences completeCertificateReferences =
                signer.getSignerInfo().getCompleteCertificateReferences();
        ECompleteRevocationReferences completeRevocationReferences =
                signer.getSignerInfo().getCompleteRevocationReferences();

        // One more revocation reference than certificate references is expected, because the
        // signing certificate has none of its own; for example 2 certificate references pair with
        // 3 revocation references. A mismatch is only logged and processing continues.
        if (completeCertificateReferences.getCount() != completeRevocationReferences.getCount() - 1) {
            logger.error(STRINGS[49]);
        }

        EOtherCertID[] otherCertIDs = completeCertificateReferences.getCertIDs();
        ECrlOcspRef[] crlOcspRefs = completeRevocationReferences.getCrlOcspRefs();

        for (int i = 0; i < crlOcspRefs.length; i++) {
            // Set when at least one CRL or OCSP response for this entry is resolved; it only
            // affects the log message for non-self-issued certificates.
            boolean validationInfoAdded = false;
            ECrlOcspRef tmpCrlOcspRef = crlOcspRefs[i];

            ECrlValidatedID[] ecrlValidatedID = tmpCrlOcspRef.getCRLIds();
            EOcspResponsesID[] eocspResponsesID = tmpCrlOcspRef.getOcspResponseIds();

            List<ECRL> crlList = new ArrayList<ECRL>();
            List<EOCSPResponse> ocspList = new ArrayList<EOCSPResponse>();

            if (ecrlValidatedID != null) {
                for (ECrlValidatedID tmpCrlID : ecrlValidatedID) {
                    CRLSearchCriteria crlSC = new CRLSearchCriteria();
                    crlSC.setDigestValue(tmpCrlID.getDigestValue());
                    crlSC.setDigestAlg(DigestAlg.fromOID(tmpCrlID.getDigestAlg()));
                    // Issuer, issue time and CRL number join the criteria only when the reference
                    // carries a CRL identifier; otherwise matching relies on the digest alone.
                    if (((CrlValidatedID) tmpCrlID.getObject()).crlIdentifier != null) {
                        crlSC.setIssuer(tmpCrlID.getCrlissuer().stringValue());
                        crlSC.setIssueTime(tmpCrlID.getCrlIssuedTime().getTime());
                        crlSC.setNumber(tmpCrlID.getCrlNumber());
                    }
                    // Only the first match for each reference is kept; a null or empty result adds
                    // nothing for that reference.
                    List<ECRL> matchedCRLList = resolver.resolve(crlSC);
                    if (matchedCRLList != null) {
                        if (matchedCRLList.size() > 0) {
                            crlList.add(matchedCRLList.get(0));
                            validationInfoAdded = true;
                        }
                    }
                }
            }

            if (eocspResponsesID != null) {
                for (EOcspResponsesID tmpOcspID : eocspResponsesID) {
                    OCSPSearchCriteria ocspSC = new OCSPSearchCriteria();
                    // Digest criteria are set only when the reference holds a response hash;
                    // responder ID and producedAt are always set.
                    if (((OcspResponsesID) tmpOcspID.getObject()).ocspRepHash != null) {
                        ocspSC.setDigestValue(tmpOcspID.getDigestValue());
                        ocspSC.setDigestAlg(DigestAlg.fromOID(tmpOcspID.getDigestAlg()));
                    }
                    EResponderID tmpResponderId = tmpOcspID.getOcspResponderID();
                    // type 2: responder identified by its key
                    if (tmpResponderId.getType() == 2) {
                        ocspSC.setOCSPResponderIDByKey(tmpResponderId.getResponderIdByKey());
                    } else {
                        // Any responder ID type other than 2 is read as a name and matched by its
                        // string form.
                        ocspSC.setOCSPResponderIDByName(tmpResponderId.getResponderIdByName().stringValue());
                    }
                    ocspSC.setProducedAt(tmpOcspID.getProducedAt().getTime());
                    List<EOCSPResponse> matchedOCSPList = resolver.resolve(ocspSC);
                    if (matchedOCSPList != null) {
                        if (matchedOCSPList.size() > 0) {
                            ocspList.add(matchedOCSPList.get(0));
                            validationInfoAdded = true;
                        }
                    }
                }
            }

            // Entry 0 applies to the signing certificate itself; later entries look up their
            // certificate by digest and issuer-serial from the previous certificate reference.
            ECertificate cert = signCert;
            boolean isResolverContainCert = false;
            if (i > 0) {
                EOtherCertID tmpOtherCertID = otherCertIDs[i - 1];
                CertificateSearchCriteria certSC = new CertificateSearchCriteria();
                certSC.setDigestValue(tmpOtherCertID.getDigestValue());
                certSC.setDigestAlg(DigestAlg.fromOID(tmpOtherCertID.getDigestAlg()));
                certSC.setSerial(tmpOtherCertID.getIssuerSerial());


                List<ECertificate> certificates = resolver.resolve(certSC);

                // With no match, cert stays signCert and isResolverContainCert stays false, so the
                // revocation data found for this entry is left out of the map instead of being
                // attached to the signing certificate.
                if (certificates.size() == 0) {
                    logger.error(STRINGS[51] + certSC);

                } else {
                    cert = certificates.get(0);
                    isResolverContainCert = true;
                }
            }

            // Self-issued certificates get only an info log; other certificates without any
            // resolved revocation data are logged as errors, but the map is still built.
            if (cert.isSelfIssued()) {
                logger.info(STRINGS[52] + cert.getSubject().getCommonNameAttribute());
            } else {
                if (!validationInfoAdded) {
                    logger.error(STRINGS[48] + cert);
                }
            }

            // Revocation data is attached only to the signing certificate or to a certificate that
            // was actually resolved.
            if (i == 0 || isResolverContainCert) {
                for (ECRL tmpCRL : crlList) {
                    revocationInfoMap.appendCRL(cert, tmpCRL);
                }
                for (EOCSPResponse tmpOCSP : ocspList) {
                    revocationInfoMap.appendOCSPResponse(cert, tmpOCSP);
                }
            }
        }

        return revocationInfoMap;
    }

    @Override
    protected boolean _check(Signer signer, CheckerResult result) {
        result.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.CERTIFICATE_VALIDATION_CHECKER),
                CertificateChecker.class);

        try {
            // Stored before validation because buildRevocationInfoMap reads the signer info from
            // this field.
            this.signer = signer;

            ECertificate signerToValidate = signer.getSignerCertificate();

            Calendar signingTime = getSigningTime(signer.getSignerInfo());

            boolean includeTrustedCerts = Boolean.TRUE.equals(getParameters().get(STRINGS[44]));
            boolean ignoreVerificationTime = Boolean.TRUE.equals(getParameters().get(STRINGS[45]));
            // For signature types other than BES, EPES and EST, the flag under STRINGS[42] decides
            // whether verification time is ignored. Unless STRINGS[40] is TRUE, useRevocationMap
            // also takes that value, overwriting the constructor setting for this and later calls
            // on the instance.
            if (ignoreVerificationTime == false) {
                if (!((signer.getType() == ESignatureType.TYPE_BES) || (signer.getType() == ESignatureType.TYPE_EPES) || (signer.getType() == ESignatureType.TYPE_EST))) {
                    // this value is also passed on as the last argument below
                    ignoreVerificationTime = Boolean.TRUE.equals(getParameters().get(STRINGS[42]));
                    if (Boolean.TRUE.equals(getParameters().get(STRINGS[40])) == false) {
                        useRevocationMap = ignoreVerificationTime;
                    }
                }
            }

            // The same flag is passed as both ignoreVerificationTime and ignoreTimeInfo, so when
            // it is true the finders are also emptied.
            boolean overallResult = checkCertificateAtTime(signerToValidate, result, signingTime, includeTrustedCerts, ignoreVerificationTime, ignoreVerificationTime);

            // checkCertificateAtTime sets this object only after validation has run; an early
            // failure leaves it unset, which skips the profile check below.
            CertificateCheckerResultObject certificateCheckerResultObject =
                    (CertificateCheckerResultObject) result.getResultObject();

            List<Checker> checkerList = new ArrayList<Checker>();

            // If neither the signature is Turkish Profile,
            // nor the profile parameter is given,
            // the Profile Checking condition is not executed.
            if (signer.isTurkishProfile() || getParameters().containsKey(STRINGS[41])) {
                // If the signing certificate revocation status is valid,
                // then the profile checking condition is executed.
                if (certificateCheckerResultObject != null) {
                    if (certificateCheckerResultObject.getCertStatusInfo().getCertificateStatus() ==
                            CertificateStatus.VALID) {

                        // Unless a parameter turns it off,
                        // the profile checking condition is called.
                        if (!Boolean.TRUE.equals(getParameters().get(STRINGS[43]))) {

                            ProfileRevocationValueMatcherChecker profileRevocationValueMatcherChecker =
                                    new ProfileRevocationValueMatcherChecker(certificateCheckerResultObject.getCertStatusInfo());
                            checkerList.add(profileRevocationValueMatcherChecker);
                        }
                    }
                }
            }

            // Each extra checker gets the same parameters and its own CheckerResult nested into
            // result; for example a true certificate check and a false profile check give
            // overallResult false.
            for (Checker checker : checkerList) {
                CheckerResult checkerResult = new CheckerResult();
                checker.setParameters(getParameters());
                boolean checkerExecutionResult = checker.check(signer, checkerResult);
                if (overallResult && checkerExecutionResult) {
                    overallResult = true;
                } else {
                    overallResult = false;
                }
                result.addCheckerResult(checkerResult);
            }

            // Only failure sets the status here; the SUCCESS status set by checkCertificateAtTime
            // stays otherwise.
            if (!overallResult) {
                result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
            }
            return overallResult;
        } catch (Exception e) {
            result.addMessage(new ValidationMessage(CMSSignatureI18n
                    .getMsg(E_KEYS.SIGNATURE_POLICY_VALUE_NOT_FOUND), e));
            return false;
        }
    }

    /**
     * Same as the full overload with includeTrustedCerts false, so trusted certificates are not
     * attached to the status info.
     */
    public boolean checkCertificateAtTime(ECertificate signerCert, CheckerResult result, Calendar signingTime,
                                          boolean ignoreVerificationTime, boolean ignoreTimeInfo) {
        return checkCertificateAtTime(signerCert, result, signingTime, false, ignoreVerificationTime, ignoreTimeInfo);
    }

    /**
     * Validates signerToValidate with policies and data taken from the parameters and stores a
     * CertificateCheckerResultObject in result. Returns true only when the status is VALID; a
     * missing or mistyped parameter or a validation error adds a message and returns false.
     */
    public boolean checkCertificateAtTime(ECertificate signerToValidate, CheckerResult result,
                                          Calendar signingTime, boolean includeTrustedCerts, boolean ignoreVerificationTime, boolean ignoreTimeInfo) {
        CertValidationPolicies certValidationPolicies = null;

        Object certValidationPoliciesObj = getParameters().get(STRINGS[27]);
        Object certValidationPoliciesObjInternal = getParameters().get(STRINGS[20]);
        if (certValidationPoliciesObj == null && certValidationPoliciesObjInternal == null) {
            // one of the two policy parameters must be given
            result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(
                    E_KEYS._0_MISSING_PARAMETER, STRINGS[17]), new NullParameterException()));
            return false;
        }

        // The internal policies object takes precedence; a single ValidationPolicy is used only
        // when it is absent, and it is registered under a null key.
        if (certValidationPoliciesObjInternal != null) {
            try {
                certValidationPolicies = (CertValidationPolicies) certValidationPoliciesObjInternal;
            } catch (ClassCastException e) {
                result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(
                        E_KEYS._0_WRONG_PARAMETER_TYPE_1_, STRINGS[15],
                        STRINGS[37]), e));
                return false;
            }
            logger.info(STRINGS[18]);
        } else {
            try {
                ValidationPolicy policy = (ValidationPolicy) certValidationPoliciesObj;
                certValidationPolicies = new CertValidationPolicies();
                certValidationPolicies.register(null, policy);
            } catch (ClassCastException e) {
                result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(
                        E_KEYS._0_WRONG_PARAMETER_TYPE_1_, STRINGS[29],
                        STRINGS[13]), e));
                return false;
            }
        }

        Object finderInitialCertificateSetObj =
                getParameters().get(STRINGS[14]);
        List<ECertificate> finderInitialCertificateSet =
                new ArrayList<ECertificate>();

        if (finderInitialCertificateSetObj != null) {
            try {
                // Because of type erasure this cast only checks that the object is a List; wrong
                // element types are not caught here and surface later when elements are used.
                finderInitialCertificateSet =
                        (List<ECertificate>) finderInitialCertificateSetObj;
            } catch (ClassCastException e) {
                result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(
                        E_KEYS._0_WRONG_PARAMETER_TYPE_1_, STRINGS[16],
                        STRINGS[30]), e));

                return false;
            }
        }

        Object finderInitialCRLSetObj =
                getParameters().get(STRINGS[33]);
        List<ECRL> finderInitialCRLSet = new ArrayList<ECRL>();

        if (finderInitialCRLSetObj != null) {
            try {
                finderInitialCRLSet = (List<ECRL>) finderInitialCRLSetObj;
            } catch (ClassCastException e) {
                result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(
                        E_KEYS._0_WRONG_PARAMETER_TYPE_1_, STRINGS[34],
                        STRINGS[39]), e));

                return false;
            }
        }

        Object userInitialOCSPResponseSetObj =
                getParameters().get(STRINGS[19]);
        List<EBasicOCSPResponse> userInitialOCSPResponseSet =
                new ArrayList<EBasicOCSPResponse>();
        List<EOCSPResponse> ocspResponseSet = new ArrayList<EOCSPResponse>();

        if (userInitialOCSPResponseSetObj != null) {
            try {
                userInitialOCSPResponseSet =
                        (List<EBasicOCSPResponse>) userInitialOCSPResponseSetObj;
            } catch (ClassCastException e) {
                result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(
                        E_KEYS._0_WRONG_PARAMETER_TYPE_1_,
                        STRINGS[31], STRINGS[11]), e));

                return false;
            }

        }
        // Basic OCSP responses are wrapped as full OCSP responses, the form that the validation
        // system and the revocation map take.
        for (EBasicOCSPResponse ocspResponse : userInitialOCSPResponseSet) {
            ocspResponseSet.add(CMSSignatureUtil.convertBasicOCSPRespToOCSPResp(ocspResponse));
        }


        Object userInitialCertificateSetObj =
                getParameters().get(STRINGS[32]);
        // These certificates later become the valid-certificate set, kept apart from the finder's
        // initial certificate set.
        List<ECertificate> userInitialCertificateSet = new ArrayList<ECertificate>();

        if (userInitialCertificateSetObj != null) {
            try {
                userInitialCertificateSet = (List<ECertificate>) userInitialCertificateSetObj;
            } catch (ClassCastException e) {
                result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(
                        E_KEYS._0_WRONG_PARAMETER_TYPE_1_,
                        STRINGS[28], STRINGS[35]), e));
                return false;
            }
        }


        Calendar lastValidationTime = getValidationTime();

        // Both tolerances are in seconds; signatureValidationTolerance is unboxed directly, so
        // that parameter must be present.
        Long signatureValidationTolerance = (Long) getParameters().get(STRINGS[21]);
        Long certificateStatusTolerance = (Long) getParameters().get(STRINGS[22]);

        // Cloned so signingTime itself stays unchanged. Example: signing at 10:00:00 with a
        // tolerance of 3600 gives an upper limit of 11:00:00, so a validation time of 11:30 makes
        // isTimePast true.
        Calendar paramTimeUpperLimit = (Calendar) signingTime.clone();
        paramTimeUpperLimit.add(
                Calendar.SECOND,
                signatureValidationTolerance.intValue());

        boolean isTimePast = false;
        if (lastValidationTime.after(paramTimeUpperLimit)) {
            isTimePast = true;
        }

        // Ignoring the verification time cancels the lateness computed above, whatever the
        // validation time.
        if (ignoreVerificationTime) {
            isTimePast = false;
        }
        Calendar lastRevocationTime;

        // Example: signing at 10:00 with a status tolerance of 86400 gives 10:00 the next day; if
        // notAfter is 18:00 the same day and the upper limit is 11:00, that is later than
        // notAfter, so it becomes getLaterTime(18:00, 11:00) = 18:00. Without a tolerance the
        // later of notAfter and the upper limit is used directly.
        if (certificateStatusTolerance != null) {
            lastRevocationTime = (Calendar) (signingTime.clone());
            lastRevocationTime.add(Calendar.SECOND,
                    certificateStatusTolerance.intValue());
            if (lastRevocationTime.after(signerToValidate.getNotAfter())) {
                lastRevocationTime = getLaterTime(signerToValidate.getNotAfter(), paramTimeUpperLimit);
            }
        } else {
            lastRevocationTime = getLaterTime(signerToValidate.getNotAfter(), paramTimeUpperLimit);

        }

        // add certificates and crls from ValidationInfoResolver object
        ValidationInfoResolver resolver =
                (ValidationInfoResolver) getParameters().get(STRINGS[23]);

        // The lists may be the very objects stored in the parameters, since they were only cast,
        // so these appends also change those parameter lists; with the map in use nothing is
        // appended.
        if (resolver != null) {
            try{
            if (useRevocationMap == false) {
                finderInitialCertificateSet.addAll(resolver.getInitialCertificates());
                finderInitialCRLSet.addAll(resolver.getInitialCRLs());
                ocspResponseSet.addAll(resolver.getInitialOCSPResponses());
            }
            }catch(ClassCastException e){
                throw e;
            }
        }

        ValidationSystem validationSystem;
        try {
            // The policy is chosen for this particular certificate from the registered policies.
            validationSystem = CertificateValidation.createValidationSystem(
                    certValidationPolicies.getPolicyFor(signerToValidate));

            // clear finders if requested
            if (ignoreTimeInfo) {
                // Emptying the certificate, CRL and OCSP finders of the find system and of each
                // revocation checker leaves only supplied data for validation.
                validationSystem.getFindSystem().getCertificateFinders().clear();
                validationSystem.getFindSystem().getCRLFinders().clear();
                validationSystem.getFindSystem().getOCSPResponseFinders().clear();

                List<RevocationChecker> checkers = validationSystem.getCheckSystem().getRevocationCheckers();
                for (RevocationChecker checker : checkers) {
                    // Removing a list's own contents from itself empties it.
                    checker.getFinders().removeAll(checker.getFinders());
                }
            }

            // set RevocationChecker for map
            if (useRevocationMap) {
                // Trusted certificates are loaded first because they are passed to
                // buildRevocationInfoMap as the user certificate set.
                validationSystem.getFindSystem().findTrustedCertificates();
                try {
                    RevocationInfoMap revocationInfoMap = buildRevocationInfoMap(signerToValidate,
                            validationSystem.getFindSystem().getTrustedCertificates(), finderInitialCertificateSet,
                            finderInitialCRLSet, ocspResponseSet);
                    List<RevocationChecker> revocationCheckerList = new ArrayList<RevocationChecker>();
                    // Replaces all revocation checkers with one map-backed checker, linked to this
                    // validation system as its parent.
                    RevocationChecker checker = new RevocationCheckerFromMap(revocationInfoMap);
                    checker.setParentSystem(validationSystem);
                    revocationCheckerList.add(checker);
                    validationSystem.getCheckSystem().setRevocationCheckers(revocationCheckerList);
                } catch (Exception e) {
                    logger.debug(STRINGS[24], e);
                    result.addMessage(new ValidationMessage(
                            CMSSignatureI18n.getMsg(E_KEYS.CERTIFICATE_REVOCATION_MAP_INCOMPLETE)));
                    result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
                    return false;
                }
            }
        } catch (ESYAException e) {
            result.addMessage(new ValidationMessage(STRINGS[36], e));
            return false;
        }

        CertificateStatusInfo certStatusInfo;
        try {
            // Validation is anchored at the signing time, and revocation data is accepted up to
            // lastRevocationTime.
            validationSystem.setBaseValidationTime(signingTime);
            validationSystem.setLastRevocationTime(lastRevocationTime);
            validationSystem.setUserInitialCertificateSet(finderInitialCertificateSet);
            // CRLs and OCSP responses are not added when the map is used
            if (useRevocationMap == false) {
                validationSystem.setUserInitialCRLSet(finderInitialCRLSet);
                validationSystem.setUserInitialOCSPResponseSet(ocspResponseSet);
            }

            // certificates to be taken as valid
            validationSystem.setValidCertificateSet(userInitialCertificateSet);
            // An optional DigestAlg is set on every AIA OCSP finder of each OCSP revocation
            // checker; a value of another type throws ClassCastException, caught below as a failed
            // validation.
            Object ocspDigestAlgParam = getParameters().get(STRINGS[12]);
            if (ocspDigestAlgParam != null) {
                for (RevocationChecker checker : validationSystem.getCheckSystem().getRevocationCheckers()) {
                    if (checker instanceof RevocationFromOCSPChecker) {
                        for (Finder finder : checker.getFinders()) {
                            if (finder instanceof OCSPResponseFinderFromAIA) {
                                ((OCSPResponseFinderFromAIA) finder).setDigestAlgForOcspFinder((DigestAlg) ocspDigestAlgParam);
                            }
                        }
                    }
                }
            }


            // isTimePast tells the validation whether the validation time lies beyond the signing
            // time plus its tolerance.
            certStatusInfo =
                    CertificateValidation.validateCertificate(validationSystem,
                            signerToValidate, isTimePast);
            // Trusted certificates are attached only when requested, using those the find system
            // already loaded.
            if (includeTrustedCerts) {
                certStatusInfo.setTrustedCertificates(validationSystem.getFindSystem().getTrustedCertificates());
            }

            // Stored before the status test so _check can read the status even when it is not
            // VALID.
            result.setResultObject(new CertificateCheckerResultObject(certStatusInfo, signingTime));
        } catch (Exception e) {
            logger.debug(STRINGS[38], e);
            result.addMessage(new ValidationMessage(
                    CMSSignatureI18n
                            .getMsg(E_KEYS.CERTIFICATE_VALIDATION_UNSUCCESSFUL),
                    e));
            result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
            return false;
        }

        // Both branches add the detailed message; only VALID yields SUCCESS and true, and every
        // other status gives UNSUCCESS and false.
        if (certStatusInfo.getCertificateStatus() == CertificateStatus.VALID) {
            logger
                    .debug(STRINGS[25]);
            result.addMessage(new ValidationMessage(certStatusInfo
                    .getDetailedMessage()));
            result.setResultStatus(Types.CheckerResult_Status.SUCCESS);
            return true;
        } else {
            logger.debug(STRINGS[26]
                    + certStatusInfo.getDetailedMessage());
            result.addMessage(new ValidationMessage(certStatusInfo
                    .getDetailedMessage()));
            result.setResultStatus(Types.CheckerResult_Status.UNSUCCESS);
            return false;
        }
    }
}
