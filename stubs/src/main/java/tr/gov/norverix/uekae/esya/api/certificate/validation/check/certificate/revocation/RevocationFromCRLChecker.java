// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the revocation status from the CRLs at hand and those its finders find. Written as the sibling of
// RevocationFromOCSPChecker.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

public class RevocationFromCRLChecker extends RevocationChecker {

    @Override
    public CertificateStatus check(ECertificate aCertificate, ECertificate aIssuer, CertificateStatusInfo aInfo) {
        List<ECRL> crls = new ArrayList<>(parentSystem.getUserInitialCRLSet());
        crls.addAll(found(ECRL.class, aCertificate, aIssuer));
        return checkCRLs(crls, aCertificate, aIssuer, aInfo);
    }
}
