// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// cipher parameters holding an initialisation vector. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.params;

public class ParamsWithIV extends AlgorithmParams {

    private final byte[] iv;

    public ParamsWithIV(byte[] iv) {
        this.iv = iv;
    }

    public byte[] getIV() {
        return iv;
    }
}
