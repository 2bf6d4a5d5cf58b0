// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// the paddings by name: PKCS#7 ("PKCS5Padding", "PKCS7") and none ("NoPadding"). Written from the callers.
package gnu.crypto.pad;

public class PadFactory {

    /** The padding, or null for an unknown name. */
    public static IPad getInstance(String name) {
        if ("NoPadding".equalsIgnoreCase(name))
            return new Pad(false);
        if ("PKCS5Padding".equalsIgnoreCase(name) || "PKCS7".equalsIgnoreCase(name))
            return new Pad(true);
        return null;
    }

    private static class Pad implements IPad {
        private final boolean pkcs7;
        private int blockSize;

        Pad(boolean pkcs7) {
            this.pkcs7 = pkcs7;
        }

        public void init(int blockSize) {
            this.blockSize = blockSize;
        }

        public int unpad(byte[] data, int offset, int length) throws WrongPaddingException {
            if (!pkcs7)
                return 0;
            int n = length == 0 ? 0 : data[offset + length - 1] & 0xff;
            if (n == 0 || n > blockSize || n > length)
                throw new WrongPaddingException("Dolgu hatalı");
            for (int i = offset + length - n; i < offset + length; i++)
                if ((data[i] & 0xff) != n)
                    throw new WrongPaddingException("Dolgu hatalı");
            return n;
        }
    }
}
