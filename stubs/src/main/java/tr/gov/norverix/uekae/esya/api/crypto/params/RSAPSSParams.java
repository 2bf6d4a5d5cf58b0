// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// RSA-PSS parameters: digest, MGF1 with the same digest, salt as long as the digest. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.params;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public class RSAPSSParams extends AlgorithmParams {

    private final DigestAlg digestAlg;

    public RSAPSSParams(DigestAlg digestAlg) {
        this.digestAlg = digestAlg;
    }

    public AlgorithmParameterSpec toPSSParameterSpec() {
        return new PSSParameterSpec(digestAlg.getName(), "MGF1", new MGF1ParameterSpec(digestAlg.getName()),
                digestAlg.getDigestLength(), PSSParameterSpec.TRAILER_FIELD_BC);
    }
}
