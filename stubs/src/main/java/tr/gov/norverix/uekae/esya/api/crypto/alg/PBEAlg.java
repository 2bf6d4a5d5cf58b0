// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// password-based encryption: a cipher keyed from a password with a digest. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public class PBEAlg extends CipherAlg {

    public static final PBEAlg PBE_AES256_SHA256 = new PBEAlg("PBE-AES256-SHA256", CipherAlg.AES256_CBC, DigestAlg.SHA256);

    private final CipherAlg cipherAlg;
    private final DigestAlg digestAlg;

    protected PBEAlg(String name, CipherAlg cipherAlg, DigestAlg digestAlg) {
        super(name, cipherAlg.getKeyLength(), cipherAlg.getMod(), cipherAlg.getPadding());
        this.cipherAlg = cipherAlg;
        this.digestAlg = digestAlg;
    }

    public CipherAlg getCipherAlg() {
        return cipherAlg;
    }

    public DigestAlg getDigestAlg() {
        return digestAlg;
    }
}
