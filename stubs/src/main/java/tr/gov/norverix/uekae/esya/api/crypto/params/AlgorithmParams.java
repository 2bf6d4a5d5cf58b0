// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the parameters of an algorithm of the crypto layer. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.params;

import java.security.spec.AlgorithmParameterSpec;

public class AlgorithmParams implements AlgorithmParameterSpec {
}
