/*
 * Decrypts data with a GNU crypto block cipher whose padding, cipher and mode are chosen from a
 * CipherAlg when the object is built. A caller first calls init with a key and parameters, which
 * loads the mode through an attribute map, then feeds whole blocks to process and ends with
 * doFinal. For GCM, doFinal runs the data through the mode, computes the authentication tag and
 * compares it with the tag carried in the parameters, failing on a mismatch. For other modes,
 * doFinal processes the last blocks, strips padding and resets the mode. The raw key bytes and
 * parameters are kept so reset can load the mode again.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import gnu.crypto.mode.GCM;
import gnu.crypto.mode.IMode;
import gnu.crypto.mode.ModeFactory;
import gnu.crypto.pad.IPad;
import gnu.crypto.pad.PadFactory;
import gnu.crypto.pad.WrongPaddingException;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;

import tr.gov.norverix.uekae.esya.api.common.bundle.GenelDil;
import tr.gov.norverix.uekae.esya.api.common.util.ByteUtil;
import tr.gov.norverix.uekae.esya.api.crypto.Cipher;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.AlreadyInitializedException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithGCMSpec;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithIV;

public class GNUDecryptor extends Cipher {

    // Decodes the XOR-masked string table at class load time.
    static {
        // Seven slots are filled in order: stage starts at -1, so the first value lands in slot 0
        // through the default branch, stages 0 to 4 fill slots 1 to 5, and stage 5 fills slot 6
        // and publishes the array.
        String[] decoded = new String[7];
        String encoded = "";
        int stage = -1;
        int slot = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean xorPending = length <= 1;
            while (true) {
                if (xorPending) {
                    int index = pos;
                    while (true) {
                        char ch = chars[pos];
                        int keyIndex = index % 5;
                        // Each character is XORed with one of five key values, picked by its
                        // running position modulo 5.
                        chars[pos] = (char) ((keyIndex != 0 ? (keyIndex != 1 ? (keyIndex != 2 ? (keyIndex != 3 ? 7 : 32) : 123) : 23) : 102) ^ ch);
                        index++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = index;
                    xorPending = false;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        default: {
                            decoded[slot] = value;
                            encoded = "";
                            stage = 0;
                            slot = 1;
                            break;
                        }
                        case 4: {
                            decoded[slot] = value;
                            encoded = "";
                            stage = 5;
                            slot = 6;
                            break;
                        }
                        case 5: {
                            decoded[slot] = value;
                            strings = decoded;
                            break decode;
                        }
                        case 2: {
                            decoded[slot] = value;
                            encoded = "";
                            stage = 3;
                            slot = 4;
                            break;
                        }
                        case 3: {
                            decoded[slot] = value;
                            encoded = "";
                            stage = 4;
                            slot = 5;
                            break;
                        }
                        case 1: {
                            decoded[slot] = value;
                            encoded = "";
                            stage = 2;
                            slot = 3;
                            break;
                        }
                        case 0: {
                            decoded[slot] = value;
                            encoded = "";
                            stage = 1;
                            slot = 2;
                        }
                    }
                    break;
                }
                xorPending = true;
            }
        }
    }

    /**
     * Assigned once by the static block; entries 0 and 1 are exception messages and entries 2 to 6
     * are keys in the mode's attribute map.
     */
    private static final String[] strings;

    private final CipherAlg algorithm;
    private final IPad padding;
    private final IMode mode;
    /**
     * Holds the encoded key taken in init(Key), and is overwritten by doFinal once decryption
     * ends.
     */
    private byte[] keyCopy = null;
    /**
     * Bytes actually handed to the mode, kept so reset can load it again; after init(Key) this is
     * a clone, so wiping keyCopy leaves it intact.
     */
    private byte[] key;
    private AlgorithmParams params;

    /**
     * Padding and mode are built from names that AlgMapper derives from the algorithm; an
     * unsupported block size from ModeFactory is reported as an ArgErrorException naming the
     * cipher and the size, and a null mode is rejected too.
     */
    public GNUDecryptor(CipherAlg algorithm) throws CryptoException {
        this.algorithm = algorithm;
        String padAlg = AlgMapper.getPadName(algorithm.getPadding());
        String cipherName = AlgMapper.getCipherName(algorithm);
        String modeName = AlgMapper.getModeName(algorithm.getMod());
        this.padding = PadFactory.getInstance (padAlg);
        this.padding.init(algorithm.getBlockSize());
        try {
            this.mode = ModeFactory.getInstance(modeName, cipherName, algorithm.getBlockSize());
        } catch (IllegalArgumentException ex) {
            throw new ArgErrorException(GenelDil.mesaj(GenelDil.BLOKUZUNLUGU_0_ALGI_1_DESTEKLEMIYOR, new String[]{cipherName, algorithm.getBlockSize() + ""}), ex);
        }
        if (this.mode == null)
            throw new ArgErrorException();
    }

    /**
     * Relies on generic erasure so any caught Throwable, checked or not, leaves the method
     * unchanged and unwrapped; the return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public byte[] doFinal(byte[] data) throws CryptoException {
        try {
            boolean enabled = GNUKeyFactory.enabled;
            byte[] result = new byte[]{};
            boolean isGcm = this.mode instanceof GCM;
            if (isGcm) {
                // Data that is null, empty, or exactly one all-zero block of the mode's current
                // size is not fed to GCM, but the tag is still computed below.
                if (data != null && data.length != 0 && (data.length != this.mode.currentBlockSize() || !ByteUtil.isAllZero(data))) {
                    int blockSize = this.algorithm.getBlockSize();
                    int blockCount = data.length / blockSize;
                    if (blockCount > 0) {
                        // With a 16-byte block and 40 bytes of data, blockCount is 2, so the first
                        // 32 bytes go through process and the 8-byte tail is updated separately
                        // and appended.
                        int fullLength = blockCount * blockSize;
                        result = this.process(data, 0, fullLength);
                        int remaining = data.length - fullLength;
                        byte[] combined = result;
                        if (remaining > 0) {
                            byte[] tail = new byte[remaining];
                            this.mode.update(data, fullLength, tail, 0);
                            combined = ByteUtil.concatAll(result, tail);
                        }
                        result = combined;
                        if (enabled) {
                            result = new byte[data.length];
                            this.mode.update(data, 0, result, 0);
                        }
                    } else {
                        result = new byte[data.length];
                        this.mode.update(data, 0, result, 0);
                    }
                }
                byte[] computedTag = ((GCM) this.mode).doFinal();
                byte[] expectedTag = ((ParamsWithGCMSpec) this.params).getTag();
                // MessageDigest.isEqual compares without stopping at the first differing byte; a
                // missing expected tag counts as a failure.
                if (expectedTag == null || !MessageDigest.isEqual(Arrays.copyOfRange(computedTag, 0, computedTag.length), expectedTag))
                    throw new CryptoException(strings[1]);
            }
            if (!isGcm || enabled) {
                // process requires the length to be a multiple of the block size, so unpadded
                // ciphertext fails here before unpadding.
                data = this.process(data);
                int padLength;
                if (data != null && data.length > 0) {
                    try {
                        // unpad returns the count of pad bytes; with 32 decrypted bytes and 5 pad
                        // bytes the result is the first 27 bytes.
                        padLength = this.padding.unpad(data, 0, data.length);
                    }
                    catch (WrongPaddingException ex) {
                        throw new ArgErrorException(GenelDil.mesaj(GenelDil.PADDING_HATALI), ex);
                    }
                } else {
                    padLength = 0;
                }
                int plainLength = data.length - padLength;
                result = new byte[plainLength];
                System.arraycopy(data, 0, result, 0, plainLength);
                // The mode is reset after a non-GCM decryption, so it must be loaded through init
                // or reset before it is used again.
                this.mode.reset();
            }
            data = this.keyCopy;
            if (data != null) {
                // Overwrites the caller-derived key copy with a fixed byte so it does not stay in
                // memory after decryption.
                Arrays.fill(data, (byte)204);
            }

            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public int getBlockSize() {
        return this.algorithm.getBlockSize();
    }

    public CipherAlg getCipherAlgorithm() {
        return this.algorithm;
    }

    public void init(Key key, AlgorithmParams algorithmParams) throws CryptoException {
        // getEncoded supplies the key bytes; the clone goes to the mode so the stored copy can be
        // wiped without touching it.
        this.keyCopy = key.getEncoded();
        this.init(this.keyCopy.clone(), algorithmParams);
    }

    public void init(byte[] keyBytes, AlgorithmParams algorithmParams) throws CryptoException {
        this.key = keyBytes;
        this.params = algorithmParams;
        int blockSize = this.algorithm.getBlockSize();
        byte[] iv = null;
        // GCM parameters are checked first; any other parameters that carry no IV leave iv null.
        if (algorithmParams instanceof ParamsWithGCMSpec) {
            iv = ((ParamsWithGCMSpec) algorithmParams).getIV();
        } else if (algorithmParams instanceof ParamsWithIV)
            iv = ((ParamsWithIV)algorithmParams).getIV();

        // The map passes key bytes, block size, a fixed integer 2, the IV and the full parameters
        // to the mode under the keys held in strings.
        HashMap hashtable = new HashMap();
        hashtable.put(strings[4], keyBytes);
        hashtable.put(strings[5], blockSize);
        hashtable.put(strings[2], 2);
        hashtable.put(strings[6], iv);
        hashtable.put(strings[3], algorithmParams);
        try {
            this.mode.init(hashtable);
        }
        catch (IllegalStateException ex) {
            throw new AlreadyInitializedException(ex);
        }
        catch (InvalidKeyException ex) {
            throw new ArgErrorException(GenelDil.mesaj(GenelDil.ANAHTAR_HATALI), ex);
        }
    }

    @Override
    public boolean isEncryptor() {
        return false;
    }

    public byte[] process(byte[] data) throws CryptoException {
        return this.process(data, 0, data.length);
    }

    /**
     * Processes the range one block at a time through scratch buffers, writing each result at the
     * same position in an output array of equal length; 48 bytes with 16-byte blocks make three
     * update calls.
     */
    public byte[] process(byte[] data, int offset, int length) throws CryptoException {
        boolean enabled = GNUKeyFactory.enabled;
        int blockSize = this.algorithm.getBlockSize();
        try {
            // A length that is not a whole number of blocks is rejected with the message in
            // strings[0].
            if (length % blockSize != 0)
                throw new CryptoException(strings[0]);
        }
        catch (CryptoException cryptoException) {
            throw cryptoException;
        }
        byte[] output = new byte[length];
        length /= blockSize;
        byte[] inBlock = new byte[blockSize];
        byte[] outBlock = new byte[blockSize];
        int blockIndex = 0;
        while (blockIndex < length) {
            System.arraycopy(data, offset + blockIndex * blockSize, inBlock, 0, blockSize);
            this.mode.update(inBlock, 0, outBlock, 0);
            System.arraycopy(outBlock, 0, output, blockIndex * blockSize, blockSize);
            blockIndex++;
            if (enabled) break;
        }
        return output;
    }

    public void reset() throws CryptoException {
        // Clears the mode's state and then loads it again with the saved key and parameters, so
        // init must have been called before.
        this.mode.reset();
        this.init(this.key, this.params);
    }
}
