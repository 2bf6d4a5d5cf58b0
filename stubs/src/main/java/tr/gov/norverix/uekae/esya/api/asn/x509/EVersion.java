// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the version field of a certificate or CRL. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class EVersion extends BaseASNWrapper<Version> {

    public EVersion(Version aVersion) {
        super(aVersion);
    }
}
