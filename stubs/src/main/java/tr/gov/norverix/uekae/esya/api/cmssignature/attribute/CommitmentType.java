// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the commitment types of RFC 5126 (5.11.1) a signer can indicate. Written from the callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

public enum CommitmentType {
    PROOF_OF_ORIGIN(1),
    PROOF_OF_RECEIPT(2),
    PROOF_OF_DELIVERY(3),
    PROOF_OF_SENDER(4),
    PROOF_OF_APPROVAL(5),
    PROOF_OF_CREATION(6);

    private final Asn1ObjectIdentifier oid;

    CommitmentType(int id) {
        oid = new Asn1ObjectIdentifier(new int[]{1, 2, 840, 113549, 1, 9, 16, 6, id});
    }

    public Asn1ObjectIdentifier getOid() {
        return oid;
    }
}
