// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// GCM parameters: the nonce (IV) and the authentication tag, which encryption sets and decryption checks.
// Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.params;

public class ParamsWithGCMSpec extends AlgorithmParams {

    private final byte[] iv;
    private byte[] tag;

    public ParamsWithGCMSpec(byte[] iv) {
        this(iv, null);
    }

    public ParamsWithGCMSpec(byte[] iv, byte[] tag) {
        this.iv = iv;
        this.tag = tag;
    }

    public byte[] getIV() {
        return iv;
    }

    public byte[] getTag() {
        return tag;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }
}
