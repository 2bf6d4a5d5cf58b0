// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the revocation-values attribute (RFC 5126 5.5.2): the CRLs and OCSP responses themselves. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.RevocationValues;

public class ERevocationValues extends BaseASNWrapper<RevocationValues> {

    public ERevocationValues(RevocationValues aValues) {
        super(aValues);
    }
}
