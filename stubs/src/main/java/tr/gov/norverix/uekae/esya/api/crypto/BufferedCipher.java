// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the cipher that Crypto hands out, holding the provider's cipher. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto;

public class BufferedCipher {

    private final Cipher internalCipher;

    public BufferedCipher(Cipher internalCipher) {
        this.internalCipher = internalCipher;
    }

    public Cipher getInternalCipher() {
        return internalCipher;
    }
}
