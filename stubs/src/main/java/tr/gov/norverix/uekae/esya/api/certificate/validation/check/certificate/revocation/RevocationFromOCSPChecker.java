// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the revocation status from the OCSP responses at hand and those its finders get (by default from the responder
// the certificate names). Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.find.ocsp.OCSPResponseFinderFromAIA;

public class RevocationFromOCSPChecker extends RevocationChecker {

    public RevocationFromOCSPChecker() {
        getFinders().add(new OCSPResponseFinderFromAIA());
    }

    @Override
    public CertificateStatus check(ECertificate aCertificate, ECertificate aIssuer, CertificateStatusInfo aInfo) {
        List<EOCSPResponse> responses = new ArrayList<>(parentSystem.getUserInitialOCSPResponseSet());
        CertificateStatus status = checkOCSPResponses(responses, aCertificate, aIssuer, aInfo);
        if (status == null)
            status = checkOCSPResponses(found(EOCSPResponse.class, aCertificate, aIssuer), aCertificate, aIssuer, aInfo);
        return status;
    }
}
