// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// random bytes, from the JDK's SecureRandom. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.util;

import java.security.SecureRandom;

public class RandomUtil {

    private static final SecureRandom random = new SecureRandom();

    public static void generateRandom(byte[] out) {
        random.nextBytes(out);
    }

    public static byte[] generateRandom(int length) {
        byte[] out = new byte[length];
        random.nextBytes(out);
        return out;
    }
}
