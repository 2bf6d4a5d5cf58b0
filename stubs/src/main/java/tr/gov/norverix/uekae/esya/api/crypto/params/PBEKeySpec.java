// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a key made from a password (PBKDF2): password, salt (16 random bytes unless given), iteration count, digest and
// key length in bytes. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.params;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.RandomUtil;

public class PBEKeySpec extends KeySpec {

    private final char[] password;
    private final byte[] salt;
    private final int iterationCount;
    private final DigestAlg digestAlg;
    private int keyLength = 32;

    public PBEKeySpec(char[] password) {
        this(password, RandomUtil.generateRandom(16), 10000, DigestAlg.SHA256);
    }

    public PBEKeySpec(char[] password, byte[] salt, int iterationCount, DigestAlg digestAlg) {
        this.password = password;
        this.salt = salt;
        this.iterationCount = iterationCount;
        this.digestAlg = digestAlg;
    }

    public char[] getPassword() {
        return password;
    }

    public byte[] getSalt() {
        return salt;
    }

    public int getIterationCount() {
        return iterationCount;
    }

    public DigestAlg getDigestAlg() {
        return digestAlg;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public void setKeyLength(int keyLength) {
        this.keyLength = keyLength;
    }
}
