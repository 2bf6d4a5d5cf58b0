// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// random sources by name: a name ending in a digest name (e.g. "...SHA-256") is PBKDF2 with HMAC of that digest,
// set up with the password (char[]), salt (byte[]) and iteration count (Integer) among its attributes; any other name
// is the JDK's SecureRandom. Written from the callers.
package gnu.crypto.prng;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import tr.gov.norverix.uekae.esya.api.common.crypto.IRandom;
import tr.gov.norverix.uekae.esya.api.common.crypto.LimitReachedException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public class PRNGFactory {

    public static IRandom getInstance(String name) {
        for (DigestAlg digest : DigestAlg.values())
            if (name != null && name.toUpperCase().endsWith(digest.getName()))
                return new PBKDF2(digest);
        return new JDKRandom();
    }

    private static class JDKRandom implements IRandom {
        private final SecureRandom random = new SecureRandom();

        public void init(HashMap attributes) {
        }

        public void nextBytes(byte[] out, int offset, int length) {
            byte[] bytes = new byte[length];
            random.nextBytes(bytes);
            System.arraycopy(bytes, 0, out, offset, length);
        }

        public boolean isUseTRSU() {
            return false;
        }
    }

    private static class PBKDF2 implements IRandom {
        private final DigestAlg digest;
        private char[] password;
        private byte[] salt;
        private Integer iterations;
        private int position;

        PBKDF2(DigestAlg digest) {
            this.digest = digest;
        }

        public void init(HashMap attributes) {
            for (Object value : attributes.values()) {
                if (value instanceof char[]) password = (char[]) value;
                else if (value instanceof byte[]) salt = (byte[]) value;
                else if (value instanceof Integer) iterations = (Integer) value;
            }
            if (password == null || salt == null || iterations == null)
                throw new IllegalArgumentException("PBKDF2 için parola, tuz ve tekrar sayısı gerekir");
            position = 0;
        }

        /** The next bytes of the derived key stream. */
        public void nextBytes(byte[] out, int offset, int length) throws LimitReachedException {
            try {
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmac" + digest.getName().replace("-", ""));
                byte[] stream = factory.generateSecret(new PBEKeySpec(password, salt, iterations, (position + length) * 8)).getEncoded();
                System.arraycopy(stream, position, out, offset, length);
                Arrays.fill(stream, (byte) 0);
                position += length;
            } catch (GeneralSecurityException e) {
                throw new LimitReachedException(e.getMessage());
            }
        }

        public boolean isUseTRSU() {
            return false;
        }
    }
}
