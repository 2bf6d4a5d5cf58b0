// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a symmetric cipher: block cipher, key length, mode and padding. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public class CipherAlg implements Algorithm {

    public static final CipherAlg AES128_CBC = new CipherAlg("AES128-CBC", 128, Mod.CBC, Padding.PKCS7);
    public static final CipherAlg AES256_CBC = new CipherAlg("AES256-CBC", 256, Mod.CBC, Padding.PKCS7);
    public static final CipherAlg AES128_GCM = new CipherAlg("AES128-GCM", 128, Mod.GCM, Padding.NONE);
    public static final CipherAlg AES256_GCM = new CipherAlg("AES256-GCM", 256, Mod.GCM, Padding.NONE);

    private final String name;
    private final int keyLength;
    private final Mod mod;
    private final Padding padding;

    protected CipherAlg(String name, int keyLength, Mod mod, Padding padding) {
        this.name = name;
        this.keyLength = keyLength;
        this.mod = mod;
        this.padding = padding;
    }

    public String getName() {
        return name;
    }

    /** Key length in bits. */
    public int getKeyLength() {
        return keyLength;
    }

    /** Block length in bytes (all ciphers here are AES). */
    public int getBlockSize() {
        return 16;
    }

    public Mod getMod() {
        return mod;
    }

    public Padding getPadding() {
        return padding;
    }

    @Override
    public String toString() {
        return name;
    }
}
