// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// a block padding. Written from the callers.
package gnu.crypto.pad;

public interface IPad {

    void init(int blockSize);

    /** The number of padding bytes at the end of data[offset, offset + length). */
    int unpad(byte[] data, int offset, int length) throws WrongPaddingException;
}
