// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the role attribute value of a certificate's subject directory attributes. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.RoleSyntax;

public class ERoleSyntax extends BaseASNWrapper<RoleSyntax> {

    public ERoleSyntax(byte[] aBytes) throws ESYAException {
        super(aBytes, new RoleSyntax());
    }
}
