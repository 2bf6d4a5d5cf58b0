// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a wrapper that can be written as a certificate extension. Written from its implementers.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface ExtensionType {

    EExtension toExtension(boolean aCritical) throws ESYAException;
}
