// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// where a validation finds certificates, CRLs and OCSP responses: the trusted certificates of the policy, the ones the
// caller gave and those its finders find. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.find.Finder;

public class FindSystem {
    private final ValidationSystem system;
    private final List<Finder> certificateFinders = new ArrayList<>();
    private final List<Finder> crlFinders = new ArrayList<>();
    private final List<Finder> ocspResponseFinders = new ArrayList<>();
    private final List<ECertificate> trustedCertificates = new ArrayList<>();

    FindSystem(ValidationSystem aSystem) {
        system = aSystem;
    }

    public List<Finder> getCertificateFinders() { return certificateFinders; }
    public List<Finder> getCRLFinders() { return crlFinders; }
    public List<Finder> getOCSPResponseFinders() { return ocspResponseFinders; }

    /** Takes the trusted certificates of the policy. */
    public void findTrustedCertificates() {
        trustedCertificates.clear();
        trustedCertificates.addAll(system.getPolicy().getTrustedCertificates());
    }

    public List<ECertificate> getTrustedCertificates() { return trustedCertificates; }

    /** The certificates whose subject is the issuer of aCertificate, among all at hand. */
    public List<ECertificate> findIssuerCandidates(ECertificate aCertificate) {
        List<ECertificate> all = new ArrayList<>(trustedCertificates);
        all.addAll(system.getUserInitialCertificateSet());
        all.addAll(system.getValidCertificateSet());
        for (Finder finder : certificateFinders)
            for (Object found : finder.find(aCertificate, null))
                if (found instanceof ECertificate)
                    all.add((ECertificate) found);
        String issuer = aCertificate.getIssuer().stringValue();
        List<ECertificate> candidates = new ArrayList<>();
        for (ECertificate candidate : all)
            if (candidate.getSubject().stringValue().equals(issuer))
                candidates.add(candidate);
        return candidates;
    }
}
