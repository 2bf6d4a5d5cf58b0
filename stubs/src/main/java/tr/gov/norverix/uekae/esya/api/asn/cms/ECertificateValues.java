// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the certificate-values attribute (RFC 5126 5.5.1): the certificates themselves. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.CertificateValues;

public class ECertificateValues extends BaseASNWrapper<CertificateValues> {

    public ECertificateValues(CertificateValues aValues) {
        super(aValues);
    }
}
