// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// validates a certificate against the policy in the parameters and gives, for it and each CA certificate above it,
// the CRLs and OCSP responses that showed its status: what the references and values attributes are made of.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.ValidationSystem;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.EParameters;

public class CertRevocationInfoFinder {

    /** A certificate of the chain with the revocation data that showed its status. */
    public static class CertRevocationInfo {
        private final ECertificate certificate;
        private final List<ECRL> crls = new ArrayList<>();
        private final List<EOCSPResponse> ocspResponses = new ArrayList<>();

        public CertRevocationInfo(ECertificate aCertificate) {
            certificate = aCertificate;
        }

        public ECertificate getCertificate() { return certificate; }
        public List<ECRL> getCRLs() { return crls; }
        public List<EOCSPResponse> getOCSPResponses() { return ocspResponses; }
    }

    private final boolean includeTrusted;

    /** aIncludeTrusted: the trusted certificate ending the chain is given too. */
    public CertRevocationInfoFinder(boolean aIncludeTrusted) {
        includeTrusted = aIncludeTrusted;
    }

    public List<CertRevocationInfo> validateCertificate(ECertificate aCertificate, Map<String, Object> aParams,
                                                        Calendar aTime) throws CMSSignatureException {
        ValidationPolicy policy = (ValidationPolicy) aParams.get(EParameters.P_CERT_VALIDATION_POLICY);
        if (policy == null)
            throw new NullParameterException("Sertifika doğrulama politikası verilmedi");
        ValidationSystem system = CertificateValidation.createValidationSystem(policy);
        system.setBaseValidationTime(aTime);
        CertificateStatusInfo status = CertificateValidation.validateCertificate(system, aCertificate, false);
        if (status.getCertificateStatus() != CertificateStatus.VALID)
            throw new CMSSignatureException(status.getDetailedMessage());
        List<CertRevocationInfo> infos = new ArrayList<>();
        List<ECertificate> chain = status.getChain();
        for (int i = 0; i < chain.size(); i++) {
            boolean trusted = i == chain.size() - 1 && chain.size() > 1;
            if (trusted && !includeTrusted)
                continue;
            CertRevocationInfo info = new CertRevocationInfo(chain.get(i));
            String issuer = chain.get(i).getIssuer().stringValue();
            for (CRLStatusInfo crl : status.getCRLInfoList())
                if (crl.getCRL().getIssuer().stringValue().equals(issuer) && !info.crls.contains(crl.getCRL()))
                    info.crls.add(crl.getCRL());
            if (i + 1 < chain.size())
                for (OCSPResponseStatusInfo ocsp : status.getOCSPResponseInfoList()) {
                    EBasicOCSPResponse basic = ocsp.getOCSPResponse().getBasicOCSPResponse();
                    if (basic != null && ocsp.getOCSPResponseStatus() == OCSPResponseStatusInfo.OCSPResponseStatus.VALID
                            && !info.ocspResponses.contains(ocsp.getOCSPResponse()))
                        info.ocspResponses.add(ocsp.getOCSPResponse());
                }
            infos.add(info);
        }
        return infos;
    }

    /** The infos the references are made of: the signer's and its CAs' (a trusted root needs no revocation data). */
    public List<CertRevocationInfo> getCertRevRefs(List<CertRevocationInfo> aInfos) {
        List<CertRevocationInfo> refs = new ArrayList<>();
        for (CertRevocationInfo info : aInfos)
            if (!info.getCertificate().isSelfIssued())
                refs.add(info);
        return refs;
    }
}
