/*
 * Implements RSA OAEP padding for a PKCS#11 smart card encryption scheme. The constructor reads
 * the digest, mask function, MGF digest and label from an OAEPParameterSpec. getMechanism picks
 * the card's native OAEP mechanism when the supported list contains it, and otherwise falls back
 * to raw RSA (X.509). getResult then either passes data through unchanged for native OAEP, or runs
 * encode or decode in software around raw RSA, choosing between them by the flag set in init.
 * keyLength holds the modulus size in bytes and sets the size of every block built here.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;

import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.CK_RSA_PKCS_OAEP_PARAMS;
import sun.security.pkcs11.wrapper.PKCS11Constants;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartOp;
import tr.gov.norverix.uekae.esya.api.smartcard.util.ConstantsUtil;

public class RSAOAEP_ES implements IEncryptionScheme {

    /**
     * Direction flag set by init and read by getResult only when the raw RSA mechanism is chosen;
     * left at the Java default of false it selects decode.
     */
    boolean encrypting;


	String digestAlgorithm;
	String mgfAlgorithm;
	String mgfDigestAlgorithm;
	byte[] label;

    OAEPParameterSpec paramSpec;
    int keyLength;
	long[] mechanisms;

	public RSAOAEP_ES(OAEPParameterSpec paramSpec, int keyLength, long[] mechanisms) throws SmartCardException {
		this.paramSpec = paramSpec;
		// Converts the key size from bits to bytes, rounding up: a 2047-bit key gives (2047+7)/8 =
		// 256 bytes, the same as a 2048-bit key.
		this.keyLength = (keyLength + 7) / 8;
		this.mechanisms = mechanisms;

        // Parameters are resolved once here, so an unsupported MGF or PSource fails at
        // construction rather than during encryption.
        loadParameters();
    }

    private void loadParameters() throws SmartCardException {
        //Get digest parameter, def.: SHA-1
        digestAlgorithm = paramSpec.getDigestAlgorithm();
        if (digestAlgorithm == null)
            digestAlgorithm = Algorithms.DIGEST_SHA1;

        //Get mask generation function parameter
        AlgorithmParameterSpec mgf = null;
        mgfAlgorithm = paramSpec.getMGFAlgorithm();
        // Only a null MGF name or one equal to the table entry at index 5 is accepted, and it is
        // then replaced by entry 6; any other mask function is refused.
        if (mgfAlgorithm == null || mgfAlgorithm.equalsIgnoreCase(messages[5]))
            mgfAlgorithm = messages[6];
        else
            throw new SmartCardException(messages[7]);

        //Get MGF digest algorithm parameter, def.: SHA-1
        mgf = paramSpec.getMGFParameters();
        // Only an MGF1ParameterSpec can supply a digest name, so any other spec type is refused.
        if (mgf == null)
            mgfDigestAlgorithm = Algorithms.DIGEST_SHA1;
        else if (mgf instanceof MGF1ParameterSpec)
            mgfDigestAlgorithm = ((MGF1ParameterSpec) mgf).getDigestAlgorithm();
        else
            throw new SmartCardException(messages[8]);

        //Get label parameter, def: empty byte array
        PSource label2 = paramSpec.getPSource();
        // Only an explicit PSpecified label is usable; with a null source the label is empty, but
        // its hash still goes into every block.
        if (label2 == null)
            label = new byte[0];
        else if (label2 instanceof PSource.PSpecified)
            label = ((PSource.PSpecified) label2).getValue();
        else
            throw new SmartCardException(messages[9]);

    }

    /**
     * Recomputes the label hash with the main OAEP digest and compares it byte by byte with the
     * lHash taken from a decoded block; a digest lookup failure becomes a SmartCardException.
     */
    private boolean checkLabelHash(byte[] labelHash) throws SmartCardException {
        MessageDigest md;
        byte[] hash;
        try {
            md = MessageDigest.getInstance(digestAlgorithm);
            hash = md.digest(label);
        } catch (Exception ex) {
            throw new SmartCardException(messages[16], ex);
        }
        return Arrays.equals(hash, labelHash);
    }

    /**
     * Produces the lHash placed at the start of the data block when encoding; with the empty
     * default label this is the digest of zero bytes.
     */
    private byte[] computeLabelHash() throws SmartCardException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(digestAlgorithm);
        } catch (NoSuchAlgorithmException ex) {
            throw new SmartCardException(messages[15], ex);
        }

        return md.digest(label);
    }

    /**
     * Brings a raw RSA output to exactly keyLength bytes. Shorter input is left-padded with zeros,
     * longer input may only carry extra leading zero bytes, which are dropped, and input of equal
     * length is returned as the same array. Example with keyLength 4: {0x12,0x34} becomes
     * {0,0,0x12,0x34}, and {0,0,0x12,0x34,0x56} becomes {0,0x12,0x34,0x56}.
     */
    private byte[] padToBlockSize(byte[] message) throws SmartCardException {
        byte[] processed;

        if (message.length < keyLength) {
            processed = new byte[keyLength];
            // Right-aligns the message so its big-endian numeric value is unchanged.
            System.arraycopy(message, 0, processed, keyLength - message.length,
                    message.length);
        } else if (message.length > keyLength) {
            processed = new byte[keyLength];
            for (int i = 0; i < message.length - keyLength; i++) {
                if (message[i] != 0x00) {
                    throw new SmartCardException(messages[13]);
                }
            }
            System.arraycopy(message, message.length - keyLength, processed, 0,
                    keyLength);

        } else {
            processed = message;
        }

        return processed;
    }

    /**
     * Static variant that builds a native OAEP mechanism from a DigestAlg, using the same hash for
     * the MGF and passing no label data; it does not check whether the card supports the
     * mechanism.
     */
    public static CK_MECHANISM getMechanism(DigestAlg digestAlg) throws ESYAException {
        CK_MECHANISM mech = new CK_MECHANISM(0L);
        mech.mechanism = PKCS11Constants.CKM_RSA_PKCS_OAEP;
        CK_RSA_PKCS_OAEP_PARAMS params = new CK_RSA_PKCS_OAEP_PARAMS();
        params.hashAlg = ConstantsUtil.convertHashAlgToPKCS11Constant(digestAlg.getName());
        params.mgf = ConstantsUtil.getMGFAlgorithm(params.hashAlg);
        params.source = PKCS11Constants.CKZ_DATA_SPECIFIED;
        params.pSourceData = null;
        mech.pParameter = params;
        return mech;
    }

	/**
	 * Software OAEP decoding after raw RSA decryption. The block splits into a leading zero byte,
	 * a masked seed of HASH_LEN bytes and a masked data block of keyLength - HASH_LEN - 1 bytes.
	 * These are unmasked with MGF1 in the reverse order of encode, and each failed check throws
	 * with its own message.
	 */
	public byte[] decode(byte[] data) throws SmartCardException {
        byte[] maskedSeed;
        byte[] maskedDB;
        byte[] seedMask;
        byte[] dbMask;
        byte[] labelHash;
        byte[] message;
        byte[] decoded;

        //step b
        byte[] tmpData = padToBlockSize(data);

        //step c
        int HASH_LEN = Algorithms.getLengthofDigestAlg(digestAlgorithm);
		// The block must hold the zero byte, the seed, lHash and the 0x01 separator; with SHA-256
		// (32 bytes) keyLength must be at least 66.
		if(keyLength < 2 * HASH_LEN + 2)
			throw new SmartCardException(messages[3]);

        //step d
        if (tmpData[0] != 0x00) {
            throw new SmartCardException(messages[0]);
        }

        //step e
        maskedSeed = new byte[HASH_LEN];
        // For a 256-byte key and SHA-1 (20 bytes) this is 235 bytes, with the seed taking bytes 1
        // to 20.
        maskedDB = new byte[keyLength - HASH_LEN - 1];

        //step f
        System.arraycopy(tmpData, 1, maskedSeed, 0, HASH_LEN);
        System.arraycopy(tmpData, 1 + HASH_LEN, maskedDB, 0, maskedDB.length);

		//step g
        try
        {
            MessageDigest md = MessageDigest.getInstance(mgfDigestAlgorithm);
            MGF1 mgf = new MGF1(md);
            // The seed is unmasked first because its mask comes from maskedDB as received; dbMask
            // is then derived from the recovered seed.
            seedMask = mgf.generateMask(maskedDB, HASH_LEN);
            for(int i = 0; i < HASH_LEN; i++)
                maskedSeed[i] = (byte) (maskedSeed[i] ^ seedMask[i]);

            //step h
            md.reset();
            dbMask = mgf.generateMask(maskedSeed, keyLength - HASH_LEN - 1);
            for(int i = 0; i < keyLength - HASH_LEN - 1; i++)
                maskedDB[i] = (byte) (maskedDB[i] ^ dbMask[i]);

        }catch(Exception ex)
        {
            throw new SmartCardException(messages[1], ex);
        }

        //step i
        labelHash = new byte[HASH_LEN];
        // After unmasking, the first HASH_LEN bytes of the data block are lHash and must match the
        // configured label's hash.
        System.arraycopy(maskedDB, 0, labelHash, 0, HASH_LEN);
        if (!checkLabelHash(labelHash))
            throw new SmartCardException(messages[4]);

        //step j
        int index = HASH_LEN;
        // Scans past the padding after lHash to the first 0x01 byte; reaching the end without
        // finding one is an error.
        while(index < maskedDB.length && maskedDB[index] != 0x01) {
            index = index + 1;
        }
        if (index >= maskedDB.length || maskedDB[index] != 0x01) {
            throw new SmartCardException(messages[2]);
        }

        //step l
        message = new byte[maskedDB.length - (index + 1)];
        // Everything after the separator is the message, which is empty when 0x01 is the last
        // byte.
        System.arraycopy(maskedDB, index + 1, message, 0, message.length);
        decoded = message;

		return decoded;
	}

	/**
	 * Software OAEP encoding for use with raw RSA. It builds the data block lHash, zeros, 0x01 and
	 * the message, masks it with MGF1 of a random seed, then masks the seed with MGF1 of the
	 * masked block. The output is 0x00, maskedSeed and maskedDB, keyLength bytes in total.
	 */
	public byte[] encode(byte[] data) throws SmartCardException {
        byte[] dbMask;
        byte[] seedMask;
        byte[] padded;

        //step c
        int HASH_LEN = Algorithms.getLengthofDigestAlg(digestAlgorithm);
        // The largest message is keyLength - 2*HASH_LEN - 2 bytes: for a 256-byte key and SHA-1
        // that is 256 - 40 - 2 = 214.
        if(data.length > keyLength - 2 * HASH_LEN - 2)
        {
            throw new SmartCardException(messages[10]);
        }

        //step d
        byte[] labelHash = computeLabelHash();
		
		//step f
        byte[] PS = new byte[keyLength - HASH_LEN - 1];

        //step g
        System.arraycopy(labelHash, 0, PS, 0, HASH_LEN);
        // Array initialisation leaves zero bytes between lHash and this 0x01 as the padding
        // string; for a message of maximum length the index works out to HASH_LEN, right after
        // lHash.
        PS[PS.length - data.length - 1] = 0x01;

        System.arraycopy(data, 0, PS, PS.length - data.length, data.length);

        //step h
        byte[] seed = new byte[HASH_LEN];
        // A fresh random seed on each call makes repeated encodings of the same message differ.
        new SecureRandom().nextBytes(seed);

        //step i
        try {
            MessageDigest md = MessageDigest.getInstance(mgfDigestAlgorithm);
            MGF1 mgf = new MGF1(md);
            dbMask = mgf.generateMask(seed, keyLength - HASH_LEN - 1);
            for (int i = 0; i < keyLength - HASH_LEN - 1; i++) {
                // dbMask is overwritten in place to hold the masked data block; seedMask below
                // likewise ends up holding the masked seed.
                dbMask[i] = (byte) (PS[i] ^ dbMask[i]);
            }

            //step j
            md.reset();
            seedMask = mgf.generateMask(dbMask, HASH_LEN);
            for (int i = 0; i < HASH_LEN; i++) {
                seedMask[i] = (byte) (seed[i] ^ seedMask[i]);
            }
        } catch (Exception ex) {
            throw new SmartCardException(messages[12], ex);
        }

        //step k
		int desired = 0;
        padded = new byte[keyLength];
		// A zero leading byte keeps the encoded block, read as a big-endian integer, below the
		// modulus.
		padded[0] = (byte) (desired & 0xFF);
		System.arraycopy(seedMask, 0, padded, 1, seedMask.length);
		System.arraycopy(dbMask, 0, padded, 1 + seedMask.length, dbMask.length);

        return padded;
	}


	/**
	 * Returns data unchanged; all padding work happens in getResult.
	 */
	@Override
	public byte[] finalize(byte[] data) {
		return data;
	}

	/**
	 * Prefers native OAEP when it appears in the supported list, passing the digest, MGF digest
	 * and label to the card. Otherwise it falls back to raw RSA, leaving OAEP to encode and decode
	 * here. If neither mechanism is listed, it throws with the list in the message.
	 */
	@Override
	public CK_MECHANISM getMechanism() throws SmartCardException {
        CK_MECHANISM mech = new CK_MECHANISM(0L);

        if (SmartOp._in(PKCS11Constants.CKM_RSA_PKCS_OAEP, mechanisms)) {
            mech.mechanism = PKCS11Constants.CKM_RSA_PKCS_OAEP;
            CK_RSA_PKCS_OAEP_PARAMS params = new CK_RSA_PKCS_OAEP_PARAMS();

            try {
                // Reads the digest name from paramSpec itself rather than from the digestAlgorithm
                // field filled in loadParameters.
                params.hashAlg = ConstantsUtil.convertHashAlgToPKCS11Constant(paramSpec.getDigestAlgorithm());
                params.mgf = ConstantsUtil.getMGFAlgorithm(ConstantsUtil.convertHashAlgToPKCS11Constant(mgfDigestAlgorithm));
                params.source = PKCS11Constants.CKZ_DATA_SPECIFIED;
                // An empty label is passed to the card as null data.
                params.pSourceData = label.length == 0 ? null : label;
            } catch (ESYAException ex) {
                throw new SmartCardException(ex);
            }

            mech.pParameter = params;
        } else if (SmartOp._in(PKCS11Constants.CKM_RSA_X_509, mechanisms)) {
            mech.mechanism = PKCS11Constants.CKM_RSA_X_509;

        } else
            throw new SmartCardException(messages[17] + Arrays.toString(mechanisms));
		return mech;
	}

	/**
	 * Resolves the mechanism again, which matches the card operation's mechanism as long as the
	 * list is unchanged. With native OAEP the card has already handled the padding and data is
	 * returned as is; with raw RSA, encode or decode runs according to init's flag.
	 */
	@Override
	public byte[] getResult(byte[] data) throws SmartCardException {
        long mechValue = getMechanism().mechanism;

        byte[] retVal = null;
        if (mechValue == PKCS11Constants.CKM_RSA_X_509) {
            if (encrypting)
                retVal = encode(data);
            else
                retVal = decode(data);
        } else if (mechValue == PKCS11Constants.CKM_RSA_PKCS_OAEP)
            retVal = data;
        else {
            throw new SmartCardException(messages[14] + Arrays.toString(mechanisms));
        }

        return retVal;
	}

	/**
	 * Must be called before getResult whenever raw RSA is in use, since it sets the direction.
	 */
	@Override
	public void init(boolean encrypting) {
        this.encrypting = encrypting;

	}

    /**
     * Set once by the static initializer below.
     */
    private static final String schemeName;
    /**
     * Supplies the exception texts and the MGF name strings indexed throughout the class.
     */
    private static final String[] messages;

    static {
        // Each pass of the loop produces one string: the first goes to schemeName, then entries 0
        // through 17 are stored in order, and the pass with step 16 stores the last one and ends
        // the loop.
        String[] strings = new String[18];
        String firstString = null;
        String encoded = "";
        int step = 17;
        int index = 0;
        // decodes the XOR-protected string table
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean xorPending = length == 1;
            while (true) {
                if (xorPending) {
                    int keyPos = pos;
                    while (true) {
                        int keyIndex = keyPos % 5;
                        chars[pos] = (char) (chars[pos] ^ (keyIndex == 0 ? 18 : keyIndex == 1 ? 66 : keyIndex == 2 ? 24 : keyIndex == 3 ? 111 : 42));
                        keyPos++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyPos;
                    xorPending = false;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    switch (step) {
                        case 16:
                            strings[index] = decoded;
                            break decoding;
                        case 17:
                            firstString = decoded;
                            step = -1;
                            encoded = "";
                            continue decoding;
                        default:
                            strings[index] = decoded;
                            encoded = "";
                            step++;
                            index++;
                            continue decoding;
                    }
                }
                xorPending = true;
            }
        }
        schemeName = firstString;
        messages = strings;
    }

}
