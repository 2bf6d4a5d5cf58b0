// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// finds the certificates a signature refers to. Written from its implementations.
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface ReferencedCertificateFinder {
    List<ECertificate> find(CertificateSearchCriteria aCriteria) throws ESYAException;
}
