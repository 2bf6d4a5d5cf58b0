// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the hash in a certificate or revocation reference (RFC 5126 OtherHash): SHA-1 alone, or an algorithm and a value.
// Written from the references that read it.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.solnero.asn1j.runtime.Asn1OctetString;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.asn.cms.OtherHash;
import tr.gov.norverix.uekae.esya.asn.cms.OtherHashAlgAndValue;

final class EOtherHash {

    static byte[] value(OtherHash aHash) {
        if (aHash.getChoiceID() == OtherHash._SHA1HASH)
            return ((Asn1OctetString) aHash.getElement()).value;
        return ((OtherHashAlgAndValue) aHash.getElement()).hashValue.value;
    }

    static int[] algorithm(OtherHash aHash) {
        if (aHash.getChoiceID() == OtherHash._SHA1HASH)
            return DigestAlg.SHA1.getOID();
        return ((OtherHashAlgAndValue) aHash.getElement()).hashAlgorithm.algorithm.value;
    }
}
