// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the complete-certificate-references attribute (RFC 5126 5.4.1): references to the CA certificates. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.CompleteCertificateRefs;

public class ECompleteCertificateReferences extends BaseASNWrapper<CompleteCertificateRefs> {

    public ECompleteCertificateReferences(CompleteCertificateRefs aRefs) {
        super(aRefs);
    }

    public ECompleteCertificateReferences(byte[] aBytes) throws ESYAException {
        super(aBytes, new CompleteCertificateRefs());
    }

    public int getCount() {
        return mObject.elements.length;
    }

    public EOtherCertID[] getCertIDs() {
        EOtherCertID[] ids = new EOtherCertID[getCount()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = new EOtherCertID(mObject.elements[i]);
        return ids;
    }
}
