// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the complete-revocation-references attribute (RFC 5126 5.4.2): for the signer and each CA, references to the
// CRLs and OCSP responses that show its status. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.CompleteRevocationRefs;

public class ECompleteRevocationReferences extends BaseASNWrapper<CompleteRevocationRefs> {

    public ECompleteRevocationReferences(CompleteRevocationRefs aRefs) {
        super(aRefs);
    }

    public ECompleteRevocationReferences(byte[] aBytes) throws ESYAException {
        super(aBytes, new CompleteRevocationRefs());
    }

    public int getCount() {
        return mObject.elements.length;
    }

    public ECrlOcspRef[] getCrlOcspRefs() {
        ECrlOcspRef[] refs = new ECrlOcspRef[getCount()];
        for (int i = 0; i < refs.length; i++)
            refs[i] = new ECrlOcspRef(mObject.elements[i]);
        return refs;
    }
}
