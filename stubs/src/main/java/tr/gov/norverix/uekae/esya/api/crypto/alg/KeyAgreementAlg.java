// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a key agreement: the agreement primitive and the digest of the key derivation (X9.63 KDF) applied to its secret.
// Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public class KeyAgreementAlg implements Algorithm {

    private final AgreementAlg agreementAlg;
    private final DigestAlg derivationFunctionAlg;

    public KeyAgreementAlg(AgreementAlg agreementAlg, DigestAlg derivationFunctionAlg) {
        this.agreementAlg = agreementAlg;
        this.derivationFunctionAlg = derivationFunctionAlg;
    }

    public AgreementAlg getAgreementAlg() {
        return agreementAlg;
    }

    public DigestAlg getDerivationFunctionAlg() {
        return derivationFunctionAlg;
    }

    public String getName() {
        return agreementAlg + "-KDF-" + derivationFunctionAlg.getName();
    }
}
