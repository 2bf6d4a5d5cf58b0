// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the commitment-type indication attribute value. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.CommitmentTypeIndication;

public class ECommitmentTypeIndication extends BaseASNWrapper<CommitmentTypeIndication> {

    public ECommitmentTypeIndication(byte[] aBytes) throws ESYAException {
        super(aBytes, new CommitmentTypeIndication());
    }

    public Asn1ObjectIdentifier getOid() {
        return mObject.commitmentTypeId;
    }
}
