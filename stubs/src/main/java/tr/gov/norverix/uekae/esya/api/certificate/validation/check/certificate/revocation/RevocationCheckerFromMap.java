// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the revocation status from the CRLs and OCSP responses a revocation map pairs with the certificate, and no others.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

public class RevocationCheckerFromMap extends RevocationChecker {
    private final RevocationInfoMap map;

    public RevocationCheckerFromMap(RevocationInfoMap aMap) {
        map = aMap;
    }

    @Override
    public CertificateStatus check(ECertificate aCertificate, ECertificate aIssuer, CertificateStatusInfo aInfo) {
        CertificateStatus status = checkCRLs(map.getCRLs(aCertificate), aCertificate, aIssuer, aInfo);
        return status != null ? status : checkOCSPResponses(map.getOCSPResponses(aCertificate), aCertificate, aIssuer, aInfo);
    }
}
