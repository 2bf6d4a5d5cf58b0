/*
 * Picks the PKCS#11 mechanism for an RSA signature algorithm name and builds the bytes to hand to
 * the token. getMechanism matches the algorithm against the mechanism codes supplied to the
 * constructor. It maps raw RSA to CKM_RSA_X_509, prefers CKM_RSA_PKCS for the plain and SHA
 * variants, and otherwise falls back to hash-inclusive mechanisms. getSignatureInput calls
 * getMechanism each time. Only when CKM_RSA_PKCS was chosen for a SHA algorithm does it hash the
 * data locally and prepend the digest prefix; otherwise the data passes through unchanged.
 */
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11Constants;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

public class Rsa_SS implements ISignatureScheme
{
    /**
     * Prefix bytes placed before the hash value when signing with CKM_RSA_PKCS, chosen through
     * getDigestPrefix.
     */
    private static byte[] sha1Prefix = new byte[]{};
    private static byte[] sha256Prefix = new byte[]{};
    private static byte[] sha384Prefix = new byte[]{};
    private static byte[] sha512Prefix = new byte[]{};

    boolean forSigning;
    String algorithm;
    /**
     * Mechanism codes the token offers, searched by _in. A null array is treated as offering
     * nothing.
     */
    long[]mechanisms;

    public Rsa_SS(String algorithm, long[] mechanisms)
    {
        this.algorithm = algorithm;
        this.mechanisms = mechanisms;
    }

    /**
     * Linear search. A null list gives false, and a repeated code changes nothing.
     */
    public static boolean _in(long mechanism, long[] mechanisms)
    {
        if (mechanisms == null) return false;

        for (int i = 0; i < mechanisms.length; i++)
        {
            if (mechanisms[i] == mechanism) return true;
        }
        return false;
    }

    /**
     * The SHA-1, SHA-256 and SHA-384 names must match exactly. Only the SHA-512 check upper-cases
     * the argument first. Any other name throws, with the name at the start of the message.
     */
    private byte[] getDigestPrefix(String digest) throws NoSuchAlgorithmException
    {
        if (digest.equals(Algorithms.DIGEST_SHA1))
            return sha1Prefix;

        if (digest.equals(Algorithms.DIGEST_SHA256))
            return sha256Prefix;

        if (digest.equals(Algorithms.DIGEST_SHA384))
            return sha384Prefix;

        if (digest.toUpperCase().equals(Algorithms.DIGEST_SHA512))
            return sha512Prefix;

        throw new NoSuchAlgorithmException(digest + messages[2]);
    }

    @Override
    public CK_MECHANISM getMechanism() throws SmartCardException
    {
        // The mechanism code is set in whichever branch matches. No parameters are attached.
        CK_MECHANISM mech = new CK_MECHANISM(0);

        // Raw RSA maps to CKM_RSA_X_509 without consulting the mechanism list.
        if (algorithm.equals(Algorithms.SIGNATURE_RSA_RAW)) {
            mech.mechanism = PKCS11Constants.CKM_RSA_X_509;
            return mech;
        }

        // For SHA-1, CKM_RSA_PKCS wins over CKM_SHA1_RSA_PKCS when the token lists both. In that
        // case the hash and prefix are computed in getSignatureInput instead of on the token.
        if (algorithm.equals(Algorithms.SIGNATURE_RSA_SHA1)
                || algorithm.equals(Algorithms.SIGNATURE_RSA_SHA256)
                || algorithm.equals(Algorithms.SIGNATURE_RSA_SHA384)
                || algorithm.equals(Algorithms.SIGNATURE_RSA_SHA512)
                || algorithm.equals(Algorithms.SIGNATURE_RSA))
        {
            if (_in(PKCS11Constants.CKM_RSA_PKCS, mechanisms)) {
                mech.mechanism = PKCS11Constants.CKM_RSA_PKCS;
                return mech;
            }
        }
        if (algorithm.equals(Algorithms.SIGNATURE_RSA_SHA1) && _in(PKCS11Constants.CKM_SHA1_RSA_PKCS, mechanisms)) {
            mech.mechanism = PKCS11Constants.CKM_SHA1_RSA_PKCS;
            return mech;
        }
        // MD5 is supported only through the code 4, and only when the token lists it.
        if (algorithm.equals(Algorithms.SIGNATURE_RSA_MD5) && _in(4L, mechanisms)) {
            mech.mechanism = 4L;
            return mech;
        }
        // No matching mechanism. The message names the algorithm and the full list offered.
        throw new SmartCardException(messages[0] + algorithm + messages[1] + Arrays.toString(mechanisms));
    }

    @Override
    public byte[] getSignatureInput(byte[] data) throws SmartCardException
    {
        // Any SmartCardException from getMechanism propagates unchanged. The mechanism is
        // recomputed on each call, so it follows the current algorithm and list.
        CK_MECHANISM mech = getMechanism();

        /*
        * We have three options at this stage:
        * 1- Use CKM_RSA_X_509 for SIGNATURE_RSA_RAW signature algorithm,
        * 2- Use CKM_SHA1_RSA_PKCS or mechanism 4
        *    for SIGNATURE_RSA_SHA1 or SIGNATURE_RSA_MD5 signature algorithms.
        * 3- Use CKM_RSA_PKCS for SIGNATURE_RSA, SIGNATURE_RSA_SHA1, SIGNATURE_RSA_SHA256, SIGNATURE_RSA_SHA384
        *    or SIGNATURE_RSA_SHA512 signature algorithms.
        */
        if (mech.mechanism == PKCS11Constants.CKM_SHA1_RSA_PKCS ||
            mech.mechanism == 4L)
        {
            /*
            * Option 2: Do nothing.
            */
            return data;
        }
        else if (mech.mechanism == PKCS11Constants.CKM_RSA_PKCS)
        {
            // SIGNATURE_RSA_RAW always resolves to CKM_RSA_X_509 in getMechanism, so in practice
            // plain SIGNATURE_RSA is what reaches this branch. Its data is passed through as
            // already prepared by the caller.
            if (algorithm.equals(Algorithms.SIGNATURE_RSA) || algorithm.equals(Algorithms.SIGNATURE_RSA_RAW))
            {
                /*
                * Option 3: Do nothing.
                */
                return data;
            }
            else
            {
                // Declared outside the try so the NoSuchAlgorithmException message can include the
                // digest name. It stays null if the lookup itself throws.
                String digest = null;
                try
                {
                    digest = Algorithms.getDigestAlgOfSignatureAlg(algorithm);
                    MessageDigest messageDigest = MessageDigest.getInstance(digest);
                    byte[] digestPrefix = this.getDigestPrefix(digest);
                    // Builds toSign as prefix followed by hash. For example, SHA-256 places 32
                    // hash bytes right after its prefix.
                    byte[] digestedData = messageDigest.digest(data);
                    byte[] toSign = new byte[digestPrefix.length + digestedData.length];
                    System.arraycopy(digestPrefix, 0, toSign, 0, digestPrefix.length);
                    System.arraycopy(digestedData, 0, toSign, digestPrefix.length, digestedData.length);
                    return toSign;
                }
                catch (NoSuchAlgorithmException e)
                {
                    throw new SmartCardException(digest + messages[3], e);
                }
                catch (ESYAException e)
                {
                    // ESYAException comes from getDigestAlgOfSignatureAlg when the signature
                    // algorithm has no known digest.
                    throw new SmartCardException(messages[4], e);
                }
            }
        }
        else if (mech.mechanism == PKCS11Constants.CKM_RSA_X_509)
        {
            /*
            * Option 1: Do nothing.
            */
            return data;
        }
        return null;
    }

    @Override
    public void init(boolean forSigning)
    {
        // Records whether the scheme is set up for signing.
        this.forSigning = forSigning;
    }


    /**
     * Exception texts chosen by index: 0 and 1 surround the algorithm name and mechanism list, 2
     * follows an unknown digest name in getDigestPrefix, 3 follows the digest name on lookup
     * failure, and 4 is used for digest-name resolution errors.
     */
    private static final String[] messages;

    // Decodes the obfuscated message strings.
    static
    {
        String[] decoded = new String[5];
        String encoded = "";
        int state = -1;
        int slot = 0;
        outer:
        while (true)
        {
            char[] chars = encoded.toCharArray();
            int length;
            int charCount = length = chars.length;
            int pos = 0;
            int xorPending;
            if (charCount <= 1)
                xorPending = 1;
            else
                xorPending = 0;
            while (true)
            {
                if (xorPending != 0)
                {
                    int keyIndex = pos;
                    while (true)
                    {
                        char c = chars[pos];
                        int keyPos = keyIndex % 5;
                        chars[pos] = (char) (c ^ (keyPos != 0 ? keyPos != 1 ? keyPos != 2 ? keyPos != 3 ? 14 : 84 : 107 : 25 : 56));
                        keyIndex++;
                        if (length != 0)
                            break;
                        pos = length;
                    }
                    pos = keyIndex;
                    xorPending = 0;
                    continue;
                }
                if (length <= pos)
                {
                    String text = new String(chars).intern();
                    if (state != 0)
                    {
                        if (state != 1)
                        {
                            if (state != 2)
                            {
                                if (state == 3)
                                {
                                    decoded[slot] = text;
                                    messages = decoded;
                                    break outer;
                                }
                                decoded[slot] = text;
                                encoded = "";
                                state = 0;
                                slot = 1;
                            }
                            else
                            {
                                decoded[slot] = text;
                                slot = 4;
                                encoded = "";
                                state = 3;
                            }
                        }
                        else
                        {
                            decoded[slot] = text;
                            encoded = "";
                            state = 2;
                            slot = 3;
                        }
                    }
                    else
                    {
                        decoded[slot] = text;
                        encoded = "";
                        state = 1;
                        slot = 2;
                    }
                    break;
                }
                xorPending = 1;
            }
        }
    }

}
