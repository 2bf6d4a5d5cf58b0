// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what makes the signature value (on the card). Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.crypto;

import java.security.spec.AlgorithmParameterSpec;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface BaseSigner {

    byte[] sign(byte[] data) throws ESYAException;

    String getSignatureAlgorithmStr();

    AlgorithmParameterSpec getAlgorithmParameterSpec();
}
