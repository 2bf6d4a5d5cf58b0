// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the certificates, CRLs and OCSP responses at hand for a validation, and the look-up of the ones a signature refers
// to among them. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.signature.certval.match.CRLCriteriaMatcher;
import tr.gov.norverix.uekae.esya.api.signature.certval.match.CertificateCriteriaMatcher;
import tr.gov.norverix.uekae.esya.api.signature.certval.match.OCSPResponseCriteriaMatcher;

public class ValidationInfoResolver {
    private final List<ECertificate> certificates = new ArrayList<>();
    private final List<ECRL> crls = new ArrayList<>();
    private final List<EOCSPResponse> ocspResponses = new ArrayList<>();

    public void addCertificates(List<ECertificate> aCertificates) { if (aCertificates != null) certificates.addAll(aCertificates); }
    public void addCRLs(List<ECRL> aCRLs) { if (aCRLs != null) crls.addAll(aCRLs); }
    public void addOCSPResponses(List<EOCSPResponse> aResponses) { if (aResponses != null) ocspResponses.addAll(aResponses); }
    public List<ECertificate> getInitialCertificates() { return certificates; }
    public List<ECRL> getInitialCRLs() { return crls; }
    public List<EOCSPResponse> getInitialOCSPResponses() { return ocspResponses; }

    public List<ECertificate> resolve(CertificateSearchCriteria aCriteria) {
        List<ECertificate> found = new ArrayList<>();
        CertificateCriteriaMatcher matcher = new CertificateCriteriaMatcher();
        for (ECertificate certificate : certificates)
            if (matcher.match(aCriteria, certificate))
                found.add(certificate);
        return found;
    }

    public List<ECRL> resolve(CRLSearchCriteria aCriteria) {
        List<ECRL> found = new ArrayList<>();
        CRLCriteriaMatcher matcher = new CRLCriteriaMatcher();
        for (ECRL crl : crls)
            if (matcher.match(aCriteria, crl))
                found.add(crl);
        return found;
    }

    public List<EOCSPResponse> resolve(OCSPSearchCriteria aCriteria) {
        List<EOCSPResponse> found = new ArrayList<>();
        OCSPResponseCriteriaMatcher matcher = new OCSPResponseCriteriaMatcher();
        for (EOCSPResponse response : ocspResponses)
            if (matcher.match(aCriteria, response))
                found.add(response);
        return found;
    }
}
