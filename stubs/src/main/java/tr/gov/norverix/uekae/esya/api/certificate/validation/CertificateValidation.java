// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// validates a certificate against a policy: it builds the chain up to a trusted certificate, checks each signature
// and validity period at the validation time and, as the policy asks, the revocation status of each certificate.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation.RevocationChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation.RevocationFromCRLChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation.RevocationFromOCSPChecker;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;

public class CertificateValidation {
    private static final int MAX_CHAIN = 10;

    /** A validation under the policy; its revocation checkers read CRLs and then OCSP responses. */
    public static ValidationSystem createValidationSystem(ValidationPolicy aPolicy) {
        ValidationSystem system = new ValidationSystem(aPolicy);
        if (aPolicy.isRevocationCheck()) {
            system.getCheckSystem().getRevocationCheckers().add(new RevocationFromCRLChecker());
            system.getCheckSystem().getRevocationCheckers().add(new RevocationFromOCSPChecker());
        }
        for (RevocationChecker checker : system.getCheckSystem().getRevocationCheckers())
            checker.setParentSystem(system);
        return system;
    }

    /** aTimePast: the validation is made later than the signature allows, so revocation data must be newer. */
    public static CertificateStatusInfo validateCertificate(ValidationSystem aSystem, ECertificate aCertificate,
                                                            boolean aTimePast) {
        aSystem.setTimePast(aTimePast);
        aSystem.getFindSystem().findTrustedCertificates();
        Calendar time = aSystem.getBaseValidationTime() != null ? aSystem.getBaseValidationTime() : Calendar.getInstance();
        CertificateStatusInfo info = new CertificateStatusInfo(aCertificate);
        ECertificate current = aCertificate;
        info.getChain().add(current);
        for (int depth = 0; depth < MAX_CHAIN; depth++) {
            if (contains(aSystem.getValidCertificateSet(), current))
                return status(info, CertificateStatus.VALID, current + " geçerli kabul edildi");
            if (time.before(current.getNotBefore()))
                return status(info, CertificateStatus.NOT_YET_VALID, current.toString());
            if (time.after(current.getNotAfter()))
                return status(info, CertificateStatus.EXPIRED, current.toString());
            if (contains(aSystem.getFindSystem().getTrustedCertificates(), current))
                return status(info, CertificateStatus.VALID, current + " güvenilir");
            List<ECertificate> candidates = aSystem.getFindSystem().findIssuerCandidates(current);
            if (candidates.isEmpty())
                return status(info, CertificateStatus.NO_TRUSTED_CERT_FOUND, current.toString());
            ECertificate issuer = signer(current, candidates);
            if (issuer == null)
                return status(info, CertificateStatus.CERTIFICATE_SIGNATURE_INVALID, current.toString());
            if (!aSystem.getCheckSystem().getRevocationCheckers().isEmpty()) {
                CertificateStatus revocation = null;
                for (RevocationChecker checker : aSystem.getCheckSystem().getRevocationCheckers()) {
                    revocation = checker.check(current, issuer, info);
                    if (revocation != null)
                        break;
                }
                if (revocation == null)
                    return status(info, CertificateStatus.REVOCATION_CHECK_FAILURE, current.toString());
                if (revocation != CertificateStatus.VALID)
                    return status(info, revocation, current.toString());
            }
            current = issuer;
            info.getChain().add(current);
        }
        return status(info, CertificateStatus.NO_TRUSTED_CERT_FOUND, "zincir çok uzun");
    }

    private static CertificateStatusInfo status(CertificateStatusInfo aInfo, CertificateStatus aStatus, String aDetail) {
        aInfo.setCertificateStatus(aStatus, aDetail);
        return aInfo;
    }

    private static boolean contains(List<ECertificate> aCertificates, ECertificate aCertificate) {
        for (ECertificate certificate : aCertificates)
            if (Arrays.equals(certificate.getEncoded(), aCertificate.getEncoded()))
                return true;
        return false;
    }

    /** The candidate whose key verifies the certificate's signature; null if none does. */
    private static ECertificate signer(ECertificate aCertificate, List<ECertificate> aCandidates) {
        for (ECertificate candidate : aCandidates) {
            try {
                aCertificate.asX509Certificate().verify(candidate.asX509Certificate().getPublicKey());
                return candidate;
            } catch (Exception e) {
                // not signed by this one
            }
        }
        return null;
    }
}
