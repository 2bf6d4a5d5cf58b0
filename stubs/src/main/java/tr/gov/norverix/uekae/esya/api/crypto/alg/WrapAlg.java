// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// key wrapping with AES (RFC 3394). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public class WrapAlg implements Algorithm {

    public static final WrapAlg AES128 = new WrapAlg("AES128-WRAP", CipherAlg.AES128_CBC);
    public static final WrapAlg AES256 = new WrapAlg("AES256-WRAP", CipherAlg.AES256_CBC);

    private final String name;
    private final CipherAlg cipherAlg;

    protected WrapAlg(String name, CipherAlg cipherAlg) {
        this.name = name;
        this.cipherAlg = cipherAlg;
    }

    public String getName() {
        return name;
    }

    public CipherAlg getCipherAlg() {
        return cipherAlg;
    }
}
