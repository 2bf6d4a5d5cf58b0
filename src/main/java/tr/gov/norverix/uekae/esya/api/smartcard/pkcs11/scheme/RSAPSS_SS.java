/*
 * Builds the PKCS#11 mechanism and the data to sign for RSA-PSS, picking the first option a card
 * supports in a fixed order. The constructor reads a PSSParameterSpec into the digest, MGF digest,
 * salt length and trailer fields. getMechanism checks the card's mechanism list for a
 * hash-with-PSS mechanism, then plain CKM_RSA_PKCS_PSS, then raw RSA (CKM_RSA_X_509).
 * getSignatureInput calls getMechanism and returns the message unchanged, its hash, or a full
 * EMSA-PSS encoding from encodePss for the card to exponentiate. The static block fills the
 * strings and mechanisms tables before any instance exists.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Random;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.CK_RSA_PKCS_PSS_PARAMS;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartOp;
import tr.gov.norverix.uekae.esya.api.smartcard.util.ConstantsUtil;

/**
 * Supports RSA PSS mechanisms.
 * Does padding if necessary.
 *
 */
public class RSAPSS_SS implements ISignatureScheme{
    //PKCS#11 mechanism codes
    private static final long CKM_RSA_X_509 = 3L;
    private static final long CKM_RSA_PKCS_PSS = 13L;
    private static final long CKM_SHA1_RSA_PKCS_PSS = 14L;
    /**
     * Decimal values of the PKCS#11 codes; for example, 67 is 0x43.
     */
    private static final long CKM_SHA256_RSA_PKCS_PSS = 67L;
    private static final long CKM_SHA384_RSA_PKCS_PSS = 68L;
    private static final long CKM_SHA512_RSA_PKCS_PSS = 69L;
    private static final long CKM_SHA224_RSA_PKCS_PSS = 71L;

    //algorithms
    private PSSParameterSpec paramSpec = null;
    /**
     * Set by initFromSpec, falling back to SHA-1 when the spec names no digest; encodePss uses it
     * for both the message hash and hLen.
     */
    private String digestName;
    private String mgfName;
    private String mgfDigestName;
    /**
     * Salt length in bytes, copied from the spec as given; encodePss reserves exactly this many
     * salt bytes in M' and DB.
     */
    private int saltLength;
    private int trailerField;

    /**
     * Key modulus size in bits; encodePss works with one bit less so the encoded integer stays
     * below the modulus.
     */
    private int modulusBits;


    //states (initialized by init method)
    private boolean initialized;

    //from card
    private long[] supportedMechanisms;

    /**
     * Parsing the spec here means an unsupported MGF or MGF parameter type fails at construction
     * rather than at signing time.
     */
    public RSAPSS_SS(PSSParameterSpec spec, int pModulusBits, long[] pSupportedMechanisms) throws SmartCardException {
        modulusBits = pModulusBits;
        paramSpec = spec;
        supportedMechanisms = pSupportedMechanisms;
        initFromSpec();
    }

    /**
     * Reflection lets this work with wrapper classes whose first public constructor takes no
     * arguments, with fields set one by one and the MGF constant derived from the hash mechanism,
     * or four arguments. Any other shape, and any reflective failure, becomes a
     * SmartCardException. In both branches the MGF hash follows the message hash.
     */
    private static CK_RSA_PKCS_PSS_PARAMS newParams(String hAlg, int saltlen) throws SmartCardException{
        try {
            Constructor c = CK_RSA_PKCS_PSS_PARAMS.class.getConstructors()[0];
            CK_RSA_PKCS_PSS_PARAMS params;
            if(c.getParameterTypes().length == 0){
                params = (CK_RSA_PKCS_PSS_PARAMS) c.newInstance();
                long hMech = ConstantsUtil.convertHashAlgToPKCS11Constant(hAlg);
                long mgfAlg = ConstantsUtil.getMGFAlgorithm(hMech);
                CK_RSA_PKCS_PSS_PARAMS.class.getField(strings[8]).set(params, hMech);
                CK_RSA_PKCS_PSS_PARAMS.class.getField(strings[1]).set(params, mgfAlg);
                CK_RSA_PKCS_PSS_PARAMS.class.getField(strings[7]).set(params, saltlen);
            }else if(c.getParameterTypes().length == 4){
                params = (CK_RSA_PKCS_PSS_PARAMS) c.newInstance(hAlg,strings[4],hAlg,saltlen);
            }else{
                throw new SmartCardException(strings[5]);
            }
            return params;
        } catch (IllegalAccessException e) {
            throw new SmartCardException(strings[2],e);
        } catch (InvocationTargetException e) {
            throw new SmartCardException(strings[9],e);
        } catch (InstantiationException e) {
            throw new SmartCardException(strings[6],e);
        } catch (NoSuchFieldException e) {
            throw new SmartCardException(strings[3],e);
        }
    }

    /**
     * Only the digest name and the salt length reach the card; the spec's MGF digest and trailer
     * field are not passed on.
     */
    private CK_RSA_PKCS_PSS_PARAMS paramsFromSpec(PSSParameterSpec spec) throws SmartCardException {
        return newParams(spec.getDigestAlgorithm(),spec.getSaltLength());
    }

    /**
     * A null digest, or null MGF parameters, defaults to SHA-1. An MGF name that is neither null
     * nor the single accepted name throws, and so do MGF parameters of any type other than
     * MGF1ParameterSpec.
     */
    private void initFromSpec() throws SmartCardException{
        String w;

        w = paramSpec.getDigestAlgorithm();
        digestName = (w == null) ? Algorithms.DIGEST_SHA1 : w;

        w = paramSpec.getMGFAlgorithm();
        if ((w == null) || w.equalsIgnoreCase(strings[19])) {
            mgfName = strings[16];
        } else {
            throw new SmartCardException(strings[18]);
        }

        AlgorithmParameterSpec mgfSpec = paramSpec.getMGFParameters();
        if (mgfSpec == null) {
            mgfDigestName = Algorithms.DIGEST_SHA1;
        } else if (mgfSpec instanceof MGF1ParameterSpec) {
            MGF1ParameterSpec specMGF1 = (MGF1ParameterSpec) mgfSpec;
            mgfDigestName = specMGF1.getDigestAlgorithm();
        } else {
            throw new SmartCardException(strings[17]);
        }

        saltLength = paramSpec.getSaltLength();
        trailerField = paramSpec.getTrailerField();
    }

    /**
     * Checks the static table, which holds only the five hash-with-PSS codes, not the card's list;
     * getSignatureInput uses it to tell combined mechanisms from the raw ones.
     */
    private boolean isSupported(long m) {
        try {
            return SmartOp._in(m, mechanisms);
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    private byte[] encodePss(byte[] message) throws SmartCardException {
        try{
            // Example: a 2048-bit key gives emBits 2047 and emLen 256.
            final int emBits = modulusBits - 1;
            final int hLen;
            final int sLen;
            final byte[] em, seed;
            hLen = Algorithms.getLengthofDigestAlg(digestName);
            final int hBits = hLen * 8;
            sLen = saltLength;


            // Space is needed for the hash, the salt, the 0x01 separator and the 0xBC trailer.
            // With SHA-256 and a 32-byte salt: 256 + 256 + 9 = 521, which is at most 2047, so the
            // check passes.
            if (emBits < (hBits + sLen * 8 + 9)) {
                throw new IllegalArgumentException(strings[11]);
            }

            final int emLen = (emBits + 7) / 8;
            if (emLen < (hLen + sLen + 2)) {
                throw new SmartCardException(strings[12]);
            }

            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance(digestName);
            } catch (NoSuchAlgorithmException ex) {
                throw new SmartCardException(strings[13],ex);
            }
            final byte[] mHash = digest.digest(message);
            final byte[] salt;
            final Random random = new SecureRandom();
            salt = new byte[saltLength];
            // A fresh random salt on each call means two signatures of the same message differ.
            random.nextBytes(salt);

            // M' is eight zero bytes, then mHash, then the salt; new arrays are zero-filled, so
            // the prefix needs no write.
            final int mPrime_size = 8 + hLen + sLen;
            final byte[] mPrime = new byte[mPrime_size];
            //first 8 bytes is 0 (current boundary = 8 = 8 bytes)
            System.arraycopy(mHash,0,mPrime,8,hLen);//current boundary = 8+hLen
            System.arraycopy(salt,0,mPrime,8+hLen,sLen);//current boundary = 8+hLen+sLen

            digest.reset();
            // The seed is H = Hash(M'). It is both the MGF input and the block placed just before
            // the trailer.
            seed = digest.digest(mPrime);

            // DB is zero padding, then 0x01, then the salt. Example: 256 - 32 - 1 = 223 bytes,
            // with 0x01 at index 190 and the salt at 191 to 222.
            final int db_size = emLen - hLen - 1;
            final byte[] db = new byte[db_size];
            db[db_size - sLen - 1] =  0x01;
            System.arraycopy(salt,0,db,db_size-sLen,sLen);

            digest.reset();

            byte[] mgfOutput;
            try {
                final MessageDigest mgfDigest;
                // Reusing the instance is possible because reset was called above.
                if(!digestName.equals(mgfDigestName)) {
                    mgfDigest = MessageDigest.getInstance(mgfDigestName);
                } else {
                    // re-use existing instance
                    mgfDigest = digest;
                }
                final MGF1 mgf = new MGF1(mgfDigest);
                // MGF1 stretches H to db_size bytes, and the XOR below turns the result into
                // maskedDB in place.
                mgfOutput = mgf.generateMask(seed, db_size);

                for (int i = 0; i < db_size; i++) {
                    mgfOutput[i] = (byte) (db[i] ^ mgfOutput[i]);
                }

            } catch (Exception ex) {
                throw new SmartCardException(strings[14],ex);
            }
            // em values computed here

            // now check remaining bits of MSB, clear them, if necessary
            final int MSB_REMAIN_BITS = 8 * emLen - emBits;
            // Clears the bits above emBits in the first byte. For 2048 bits that is one bit, a
            // mask of 0x7F; when emBits is a multiple of 8 the shift is zero and the byte is kept.
            mgfOutput[0] &= (0xFF >>> MSB_REMAIN_BITS);


            // now combine mgfOutput and h
            em = new byte[emLen];
            // Layout for the example is maskedDB in bytes 0 to 222, H in 223 to 254, and 0xBC at
            // 255.
            System.arraycopy(mgfOutput,0,em,0,mgfOutput.length);
            System.arraycopy(seed,0,em,mgfOutput.length,seed.length);
            em[emLen-1] = (byte)0xBC;
            return em;
        }catch(Throwable t){
            // Rethrows unchanged, so the IllegalArgumentException from the length check reaches
            // callers unwrapped.
            throw uncheckedCast(t);
        }
    }

    /**
     * Only SHA-1, SHA-224, SHA-256, SHA-384 and SHA-512 map to a mechanism; the parameters set the
     * salt length to the digest length.
     */
    public static CK_MECHANISM getDefaultMechanismForPSS(DigestAlg alg) throws SmartCardException {
        final CK_MECHANISM mechanism = new CK_MECHANISM(0);
        if(alg.equals(DigestAlg.SHA1)){
            mechanism.mechanism = CKM_SHA1_RSA_PKCS_PSS;
        }else if(alg.equals(DigestAlg.SHA224)){
            mechanism.mechanism = CKM_SHA224_RSA_PKCS_PSS;
        }else if(alg.equals(DigestAlg.SHA256)){
            mechanism.mechanism = CKM_SHA256_RSA_PKCS_PSS;
        }else if(alg.equals(DigestAlg.SHA384)){
            mechanism.mechanism = CKM_SHA384_RSA_PKCS_PSS;
        }else if(alg.equals(DigestAlg.SHA512)){
            mechanism.mechanism = CKM_SHA512_RSA_PKCS_PSS;
        }else{
            throw new SmartCardException(strings[15]+alg);
        }

        mechanism.pParameter = newParams(alg.getName(),alg.getDigestLength());
        return mechanism;
    }

    @Override
    public CK_MECHANISM getMechanism() throws SmartCardException {
        CK_MECHANISM M = new CK_MECHANISM(0);
        // Computed first, so a digest outside the five supported ones throws even if the card
        // offers raw mechanisms. Its parameters are discarded below and rebuilt from the spec, so
        // the spec's salt length wins.
        CK_MECHANISM defaults = getDefaultMechanismForPSS(DigestAlg.fromName(paramSpec.getDigestAlgorithm()));
        if(SmartOp._in(defaults.mechanism, supportedMechanisms)){//check first Md(SHA1,256,..)withRSAPSS
            M.mechanism = defaults.mechanism;
            M.pParameter = paramsFromSpec(paramSpec);
        }else if(SmartOp._in(CKM_RSA_PKCS_PSS, supportedMechanisms)){//check CKM_RSA_PKCS_PSS
            M.mechanism = CKM_RSA_PKCS_PSS;
            M.pParameter = paramsFromSpec(paramSpec);
        }else if(SmartOp._in(CKM_RSA_X_509, supportedMechanisms)){//check  CKM_RSA_X_509
            // Raw RSA takes no parameters, because the padding is done on the host.
            M.mechanism = CKM_RSA_X_509;
        }else {//we got nothing
            throw new SmartCardException(strings[0]);
        }
        return M;
    }

    /**
     * Returns encoding required for this signature scheme.
     * @param message Must NOT be hashed as hash value is often needed not message.
     * @return encoded signature input appropriate for encoding.
     * @throws SmartCardException
     */
    @Override
    public byte[] getSignatureInput(byte[] message) throws SmartCardException , PKCS11Exception{
        // Combined mechanisms hash on the card, so they get the raw message. CKM_RSA_PKCS_PSS
        // expects the hash alone, and CKM_RSA_X_509 needs the complete encoded block.
        final CK_MECHANISM mechanism = getMechanism();

        if(isSupported(mechanism.mechanism)){//CKM_XXX_RSA_PKSC_PSS
            return message;
        } else if(mechanism.mechanism == CKM_RSA_PKCS_PSS) {//CKM_RSA_PKCS_PSS
            try {
                return MessageDigest.getInstance(paramSpec.getDigestAlgorithm()).digest(message);
            } catch (NoSuchAlgorithmException ex) {
                throw new SmartCardException(ex);
            }
        } else if(mechanism.mechanism == CKM_RSA_X_509) {//CKM_RSA_X_509
            return encodePss(message);
        }else{
            throw new SmartCardException(strings[10]);
        }
    }

    @Override
    public void init(boolean publicKey) {
        initialized = publicKey;
    }

    // rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException uncheckedCast(Throwable thrown) throws T {
        // Erasure makes this cast unchecked at runtime, so the original throwable, checked or not,
        // propagates. The return type lets callers write throw uncheckedCast(t).
        throw (T) thrown;
    }

    private static final String label;
    private static final String[] strings;
    /**
     * Read by isSupported.
     */
    private static long[] mechanisms;
    static{
        label = decode("");
        // Callers index entries 0 to 19 directly, so the size and the order must stay in step with
        // those uses.
        String[] decoded = new String[20];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        decoded[11] = decode("");
        decoded[12] = decode("");
        decoded[13] = decode("");
        decoded[14] = decode("");
        decoded[15] = decode("");
        decoded[16] = decode("");
        decoded[17] = decode("");
        decoded[18] = decode("");
        decoded[19] = decode("");
        strings = decoded;
        // CKM_RSA_PKCS_PSS and CKM_RSA_X_509 are left out, so isSupported returns false for them
        // and getSignatureInput falls through to its later branches.
        mechanisms = new long[]{CKM_SHA1_RSA_PKCS_PSS, CKM_SHA224_RSA_PKCS_PSS, CKM_SHA256_RSA_PKCS_PSS, CKM_SHA384_RSA_PKCS_PSS, CKM_SHA512_RSA_PKCS_PSS};
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded){
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            char key;
            // The key repeats by position mod 5, so positions 0 and 5 share a key. XOR is its own
            // inverse, so applying this twice returns the input.
            switch (pos % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

}
