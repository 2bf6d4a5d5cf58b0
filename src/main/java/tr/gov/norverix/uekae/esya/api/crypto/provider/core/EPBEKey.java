/*
 * Holds a password, salt, iteration count and encoded bytes as a PBEKey, returning each exactly as
 * passed to the constructor; the algorithm name is shared by every instance and built once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.core;

import javax.crypto.interfaces.PBEKey;

public class EPBEKey implements PBEKey {

    private static final String algorithm;
    private char[] password;
    private byte[] salt;
    private int iterationCount;
    private byte[] encoded;

    public char[] getPassword() {
        return password;
    }

    public byte[] getSalt() {
        return salt;
    }

    public int getIterationCount() {
        return iterationCount;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getEncoded() {
        return encoded;
    }

    public String getFormat() {
        return null;
    }

    public EPBEKey(byte[] encoded, char[] password, byte[] salt, int iterationCount) {
        this.encoded = encoded;
        this.password = password;
        this.salt = salt;
        this.iterationCount = iterationCount;
    }


    // decodes the algorithm name
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each char is XORed with a key picked by its index mod 5, e.g. index 6 gives 6 % 5 =
            // 1 and key 9.
            chars[i] = (char) (chars[i] ^ (i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 68 : 23 : 54 : 9 : 12));
        }
        algorithm = new String(chars).intern();
    }
}
