// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a certificate is validated against: the trusted (root) certificates a chain must end in, and whether the
// revocation status of each certificate in the chain must be found. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.policy;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

public class ValidationPolicy {
    private final List<ECertificate> trustedCertificates = new ArrayList<>();
    private boolean revocationCheck = true;

    public void addTrustedCertificate(ECertificate aCertificate) {
        trustedCertificates.add(aCertificate);
    }

    public List<ECertificate> getTrustedCertificates() {
        return trustedCertificates;
    }

    public boolean isRevocationCheck() {
        return revocationCheck;
    }

    public void setRevocationCheck(boolean aCheck) {
        revocationCheck = aCheck;
    }
}
