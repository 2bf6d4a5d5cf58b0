// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// the TRSU post-processing of random output (PRNG uses it only for a source whose isUseTRSU() is true; none here is).
// The processing itself is not available: process() passes the bytes through unchanged, leaving nothing over.
// Written from the callers.
package gnu.crypto.util;

public class TRSUYardimci {

    private static final TRSUYardimci instance = new TRSUYardimci();

    public static TRSUYardimci getInstance() {
        return instance;
    }

    public static byte[] combine(byte[] leftover, byte[] buffer) {
        byte[] all = new byte[leftover.length + buffer.length];
        System.arraycopy(leftover, 0, all, 0, leftover.length);
        System.arraycopy(buffer, 0, all, leftover.length, buffer.length);
        return all;
    }

    public RandomSonuc process(byte[] buffer) {
        return new RandomSonuc(buffer, new byte[0]);
    }

    public static class RandomSonuc {
        private final byte[] mSonuc;
        private final byte[] mKalan;

        public RandomSonuc(byte[] mSonuc, byte[] mKalan) {
            this.mSonuc = mSonuc;
            this.mKalan = mKalan;
        }

        public byte[] getmSonuc() {
            return mSonuc;
        }

        public byte[] getmKalan() {
            return mKalan;
        }
    }
}
