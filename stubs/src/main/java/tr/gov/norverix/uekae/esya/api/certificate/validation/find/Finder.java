// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// finds validation data (certificates, CRLs, OCSP responses) for a certificate somewhere; the system it serves gives
// it the certificates at hand. Written from its callers and subclasses.
package tr.gov.norverix.uekae.esya.api.certificate.validation.find;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.ValidationSystem;

public abstract class Finder {
    protected ValidationSystem parentSystem;

    public void setParentSystem(ValidationSystem aSystem) {
        parentSystem = aSystem;
    }

    /** What the finder finds for aCertificate, whose issuer is aIssuer. */
    public abstract List<?> find(ECertificate aCertificate, ECertificate aIssuer);
}
