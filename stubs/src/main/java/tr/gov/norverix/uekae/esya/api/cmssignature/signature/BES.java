// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the CAdES-BES signer (RFC 5126 4.3.1), base of the other signature types: it digests the content, puts the content
// type, message digest and signing certificate with the caller's attributes in the signed attributes, and has the
// BaseSigner sign their DER encoding. Written from its callers and subclasses.
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.ValidationSystem;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.NullParameterException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SignatureTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SigningTimeAttr;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.IAttribute;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.asn.cms.CMSVersion;
import tr.gov.norverix.uekae.esya.asn.cms.ESSCertID;
import tr.gov.norverix.uekae.esya.asn.cms.ESSCertIDv2;
import tr.gov.norverix.uekae.esya.asn.cms.IssuerAndSerialNumber;
import tr.gov.norverix.uekae.esya.asn.cms.IssuerSerial;
import tr.gov.norverix.uekae.esya.asn.cms.SignedAttributes;
import tr.gov.norverix.uekae.esya.asn.cms.SignerIdentifier;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;
import tr.gov.norverix.uekae.esya.asn.cms.SigningCertificate;
import tr.gov.norverix.uekae.esya.asn.cms.SigningCertificateV2;
import tr.gov.norverix.uekae.esya.asn.cms._SeqOfESSCertID;
import tr.gov.norverix.uekae.esya.asn.cms._SeqOfESSCertIDv2;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class BES extends Signer {

    /** DER of NULL: the parameters of the RSA PKCS#1 v1.5 signature algorithms. */
    private static final byte[] NULL_PARAMETERS = {5, 0};

    protected Logger logger = LoggerFactory.getLogger(getClass());
    protected BaseSignedData mSignedData;
    protected ESignerInfo mSignerInfo;
    protected ESignatureType mSignatureType = ESignatureType.TYPE_BES;

    BES(BaseSignedData aSignedData) {
        mSignedData = aSignedData;
    }

    BES(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        this(aSignedData);
        mSignerInfo = aSignerInfo;
    }

    /** Makes the SignerInfo of aCertificate's holder over the content of the SignedData and adds it there. */
    void sign(ISignable aContent, ECertificate aCertificate, BaseSigner aSigner, List<IAttribute> aOptionalAttributes,
              Map<String, Object> aParameters) throws CMSSignatureException {
        if (aParameters == null || !Boolean.FALSE.equals(aParameters.get(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING)))
            _validateCertificate(aCertificate, aParameters == null ? Map.of() : aParameters, Calendar.getInstance(), false);
        SignatureAlg signatureAlg = SignatureAlg.fromName(aSigner.getSignatureAlgorithmStr());
        if (signatureAlg == null || signatureAlg.getDigestAlg() == null)
            throw new CMSSignatureException("Desteklenmeyen imza algoritması: " + aSigner.getSignatureAlgorithmStr());
        DigestAlg digestAlg = signatureAlg.getDigestAlg();

        SignerInfo signerInfo = new SignerInfo();
        signerInfo.version = new CMSVersion(CMSVersion.v1);
        signerInfo.sid = new SignerIdentifier(SignerIdentifier._ISSUERANDSERIALNUMBER, new IssuerAndSerialNumber(
                aCertificate.getIssuer().getObject(), new Asn1BigInteger(aCertificate.getSerialNumber())));
        signerInfo.digestAlgorithm = new AlgorithmIdentifier(digestAlg.getOID());
        signerInfo.signatureAlgorithm = signatureAlg.name().startsWith("RSA")
                ? new AlgorithmIdentifier(signatureAlg.getOID(), new Asn1OpenType(NULL_PARAMETERS))
                : new AlgorithmIdentifier(signatureAlg.getOID());
        mSignerInfo = new ESignerInfo(signerInfo);

        try {
            mSignerInfo.addSignedAttribute(attribute(AttributeOIDs.id_contentType,
                    mSignedData.getSignedData().getEncapsulatedContentInfo().getContentType()));
            mSignerInfo.addSignedAttribute(attribute(AttributeOIDs.id_messageDigest,
                    new Asn1OctetString(aContent.getMessageDigest(digestAlg))));
            mSignerInfo.addSignedAttribute(signingCertificate(aCertificate, digestAlg));
        } catch (IOException | CryptoException e) {
            throw new CMSSignatureException("İmzalanacak içeriğin özeti alınamadı", e);
        }
        for (IAttribute optional : aOptionalAttributes)
            if (optional.isSigned())
                mSignerInfo.addSignedAttribute(value(optional, aParameters));

        // The signature covers the DER of the signed attributes, whose SET OF puts them in order of their encodings;
        // the SignerInfo keeps them in that order so that its [0] form holds the same bytes.
        byte[] toBeSigned = mSignerInfo.getSignedAttributes().getEncoded();
        try {
            signerInfo.signedAttrs = new SignedAttributes();
            signerInfo.signedAttrs.decode(new Asn1DerDecodeBuffer(toBeSigned), true, 0);
            signerInfo.signature = new Asn1OctetString(aSigner.sign(toBeSigned));
        } catch (IOException | ESYAException e) {
            throw new CMSSignatureException("İmza değeri oluşturulamadı", e);
        }

        for (IAttribute optional : aOptionalAttributes)
            if (!optional.isSigned())
                mSignerInfo.addUnsignedAttribute(value(optional, aParameters));
        _addUnsignedAttributes(aParameters);

        mSignedData.getSignedData().addDigestAlgorithm(signerInfo.digestAlgorithm);
        mSignedData.getSignedData().addCertificate(aCertificate);
        mSignedData.getSignedData().addSignerInfo(mSignerInfo);
        logger.debug("BES imzası eklendi: {}", aCertificate);
    }

    private static EAttribute value(IAttribute aAttribute, Map<String, Object> aParameters) throws CMSSignatureException {
        aAttribute.setParameters(aParameters);
        aAttribute.setValue();
        return aAttribute.getAttribute();
    }

    private static EAttribute attribute(Asn1ObjectIdentifier aType, Asn1Type aValue) {
        EAttribute attribute = new EAttribute(new Attribute());
        attribute.setType(aType);
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        aValue.encode(buffer, true);
        attribute.addValue(buffer.getMsgCopy());
        return attribute;
    }

    /** ESS signing certificate (RFC 2634) for SHA-1, signing certificate v2 (RFC 5035) for the other digests. */
    private static EAttribute signingCertificate(ECertificate aCertificate, DigestAlg aDigestAlg) throws CryptoException {
        byte[] certHash = DigestUtil.digest(aDigestAlg, aCertificate.getEncoded());
        GeneralName issuer = new GeneralName();
        issuer.set_directoryName(aCertificate.getIssuer().getObject());
        IssuerSerial issuerSerial = new IssuerSerial(new GeneralNames(new GeneralName[]{issuer}),
                new Asn1BigInteger(aCertificate.getSerialNumber()));
        if (aDigestAlg == DigestAlg.SHA1)
            return attribute(AttributeOIDs.id_aa_signingCertificate, new SigningCertificate(
                    new _SeqOfESSCertID(new ESSCertID[]{new ESSCertID(certHash, issuerSerial)})));
        // SHA-256 is the default hash algorithm of ESSCertIDv2 and is left out of its DER.
        AlgorithmIdentifier hashAlgorithm = aDigestAlg == DigestAlg.SHA256 ? null : new AlgorithmIdentifier(aDigestAlg.getOID());
        return attribute(AttributeOIDs.id_aa_signingCertificateV2, new SigningCertificateV2(
                new _SeqOfESSCertIDv2(new ESSCertIDv2[]{new ESSCertIDv2(hashAlgorithm, certHash, issuerSerial)})));
    }

    @Override
    public ESignerInfo getSignerInfo() {
        return mSignerInfo;
    }

    @Override
    public ESignatureType getType() {
        return mSignatureType;
    }

    @Override
    public ESignedData getSignedData() {
        return mSignedData.getSignedData();
    }

    @Override
    public ECertificate getSignerCertificate() {
        SignerIdentifier sid = mSignerInfo.getObject().sid;
        for (ECertificate certificate : getSignedData().getCertificates()) {
            if (sid.getChoiceID() == SignerIdentifier._ISSUERANDSERIALNUMBER) {
                IssuerAndSerialNumber id = (IssuerAndSerialNumber) sid.getElement();
                if (id.serialNumber.value.equals(certificate.getSerialNumber())
                        && new EName(id.issuer).stringValue().equals(certificate.getIssuer().stringValue()))
                    return certificate;
            } else if (certificate.getExtensions() != null && certificate.getExtensions().getSubjectKeyIdentifier() != null
                    && Arrays.equals(((Asn1OctetString) sid.getElement()).value,
                    certificate.getExtensions().getSubjectKeyIdentifier().getValue()))
                return certificate;
        }
        return null;
    }

    @Override
    public List<EAttribute> getSignedAttribute(Asn1ObjectIdentifier aType) {
        return mSignerInfo.getSignedAttribute(aType);
    }

    @Override
    public List<EAttribute> getUnsignedAttribute(Asn1ObjectIdentifier aType) {
        return mSignerInfo.getUnsignedAttribute(aType);
    }

    @Override
    public boolean isTurkishProfile() {
        return mSignerInfo.getProfile() != null;
    }

    /** When the signature was made: its signature time-stamp if it has one, else its signing time; null if neither. */
    public Calendar getTime() throws ESYAException {
        List<EAttribute> stamps = getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken);
        if (!stamps.isEmpty())
            return SignatureTimeStampAttr.toTime(stamps.get(0));
        List<EAttribute> times = getSignedAttribute(AttributeOIDs.id_signingTime);
        return times.isEmpty() ? null : SigningTimeAttr.toTime(times.get(0));
    }

    /** Adds the unsigned attributes of the signature type to a new signer; a BES signer has none. */
    protected void _addUnsignedAttributes(Map<String, Object> aParameters) throws CMSSignatureException {
    }

    /** Makes a signer of another type into one of this type; a BES signer is the type every other one extends. */
    protected void _convert(ESignatureType aType, Map<String, Object> aParameters) throws CMSSignatureException {
        throw new CMSSignatureException(aType.name() + " türündeki imza BES imzaya çevrilemez");
    }

    protected boolean _checkIfSignerIsESAV3() {
        return !getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV3).isEmpty();
    }

    /** Validates the certificate at that time against the policy in the parameters; refuses if it is not valid. */
    protected void _validateCertificate(ECertificate aCertificate, Map<String, Object> aParameters, Calendar aTime,
                                        boolean aTimePast) throws CMSSignatureException {
        ValidationPolicy policy = (ValidationPolicy) aParameters.get(EParameters.P_CERT_VALIDATION_POLICY);
        if (policy == null)
            throw new NullParameterException("Sertifika doğrulama politikası verilmedi");
        ValidationSystem system = CertificateValidation.createValidationSystem(policy);
        system.setBaseValidationTime(aTime);
        CertificateStatusInfo status = CertificateValidation.validateCertificate(system, aCertificate, aTimePast);
        if (status.getCertificateStatus() != CertificateStatus.VALID)
            throw new CMSSignatureException(status.getDetailedMessage());
    }

    /** Adds the certificates and revocation data of the authorities of the signer's time-stamps of that type. */
    protected void _addTSCertRevocationValues(Map<String, Object> aParameters, Asn1ObjectIdentifier aType,
                                              boolean aToSignedData) throws CMSSignatureException {
        for (EAttribute attribute : getUnsignedAttribute(aType))
            _addTSCertRevocationValues(attribute, aParameters, aToSignedData);
    }

    /** aToSignedData: the values go to the SignedData; otherwise they are not added. */
    protected void _addTSCertRevocationValues(EAttribute aTimeStamp, Map<String, Object> aParameters,
                                              boolean aToSignedData) throws CMSSignatureException {
        if (!aToSignedData)
            return;
        try {
            ESignedData token = new ESignedData(new EContentInfo(aTimeStamp.getValue(0)).getContent());
            CertRevocationInfoFinder finder = new CertRevocationInfoFinder(true);
            _addCertRevocationValuesToSignedData(finder.validateCertificate(token.getCertificates().get(0), aParameters,
                    SignatureTimeStampAttr.toTime(aTimeStamp)));
        } catch (ESYAException e) {
            throw new CMSSignatureException("Zaman damgası sertifikasının doğrulama verisi eklenemedi", e);
        }
    }

    protected void _addCertRevocationValuesToSignedData(List<CertRevocationInfoFinder.CertRevocationInfo> aInfos) {
        for (CertRevocationInfoFinder.CertRevocationInfo info : aInfos)
            _addCertRevocationValuesToSignedData(List.of(info.getCertificate()), info.getCRLs(), info.getOCSPResponses());
    }

    protected void _addCertRevocationValuesToSignedData(List<ECertificate> aCertificates, List<ECRL> aCRLs,
                                                        List<EOCSPResponse> aResponses) {
        for (ECertificate certificate : aCertificates)
            getSignedData().addCertificate(certificate);
        for (ECRL crl : aCRLs)
            getSignedData().addCRL(crl);
        for (EOCSPResponse response : aResponses)
            getSignedData().addOCSPResponse(response);
    }
}
