/*
 * Prepares ECDSA signing on a PKCS#11 token. getMechanism picks a token mechanism from the slot's
 * mechanism list for the requested algorithm, and getSignatureInput shapes the data to suit that
 * choice. Both depend on the algorithm and mechanism list fixed in the constructor.
 * getSignatureInput calls getMechanism itself, so the same choice drives both methods.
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
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartOp;

public class ECDSA_SS implements ISignatureScheme {
    /**
     * Message fragments for exception texts, filled once by the static block.
     */
    private static final String[] strings;

    /**
     * Mechanism codes the slot supports; getMechanism returns only a mechanism found in this list.
     */
    long[] mechanisms;
    String algorithm;
    boolean initFlag;

    public ECDSA_SS(String algorithm, long[] mechs) {
        this.algorithm = algorithm;
        mechanisms = mechs;
    }

    @Override
    public CK_MECHANISM getMechanism() throws SmartCardException {
        CK_MECHANISM pk11;
        pk11 = new CK_MECHANISM(0);
        // The hash-and-sign mechanism is chosen only for the SHA-1 algorithm, and only when the
        // token lists it; any other case falls through to raw CKM_ECDSA.
        if ( (algorithm.equals(Algorithms.SIGNATURE_ECDSA_SHA1)) &&
                (SmartOp._in(PKCS11Constants.CKM_ECDSA_SHA1, mechanisms)) ) {
            pk11.mechanism = PKCS11Constants.CKM_ECDSA_SHA1;
            return pk11;
        }
        else if ( algorithm.equals(Algorithms.SIGNATURE_ECDSA) ||
                algorithm.equals(Algorithms.SIGNATURE_ECDSA_SHA1) ||
                algorithm.equals(Algorithms.SIGNATURE_ECDSA_SHA224) ||
                algorithm.equals(Algorithms.SIGNATURE_ECDSA_SHA256) ||
                algorithm.equals(Algorithms.SIGNATURE_ECDSA_SHA384) ||
                algorithm.equals(Algorithms.SIGNATURE_ECDSA_SHA512) ) {
            // Raw CKM_ECDSA signs data the caller has already prepared, so it serves every listed
            // algorithm; for example, ECDSA-SHA256 on a token without CKM_ECDSA_SHA1 ends here.
            if (SmartOp._in(PKCS11Constants.CKM_ECDSA, mechanisms)) {
                pk11.mechanism = PKCS11Constants.CKM_ECDSA;
                return pk11;
            }
        }
        // Reached when the name is not one of these ECDSA algorithms or the token lacks the needed
        // mechanism; the message lists every mechanism the token offers.
        throw new SmartCardException(strings[2] + algorithm + strings[1] + Arrays.toString(mechanisms));
    }

    @Override
    public byte[] getSignatureInput(byte[] input) throws SmartCardException {
        //look for pk11 mechanism.
        CK_MECHANISM pk11 = getMechanism();
        if( pk11.mechanism == PKCS11Constants.CKM_ECDSA_SHA1 ) {
            //No thing to do! input is already digested.
            return input;
        }
        else if( algorithm.equals(Algorithms.SIGNATURE_ECDSA) ) {
            // Plain ECDSA names no digest, so the caller's bytes go to the raw mechanism
            // unchanged.
            return input;
        }
        else {
            String digestAlg;
            try {
                // Here the raw mechanism was chosen for a hashed algorithm, so the input is hashed
                // locally with the digest that the Algorithms mapping gives, e.g. ECDSA-SHA1 on a
                // token that offers only CKM_ECDSA.
                digestAlg = Algorithms.getDigestAlgOfSignatureAlg(algorithm);
            } catch (ESYAException e) {
                throw new SmartCardException(e);
            }
            MessageDigest md;
            try {
                md = MessageDigest.getInstance(digestAlg);
                return md.digest(input);
            } catch (NoSuchAlgorithmException e) {
                throw new SmartCardException(strings[0], e);
            }
        }
    }

    @Override
    public void init(boolean sign) {
        // Recorded only; getMechanism and getSignatureInput do not read it.
        initFlag = sign;
    }

    // Restores the obfuscated string constants.
    private static String decode(String encoded) {
        // Each character is XORed with one of five fixed keys chosen by its position modulo 5, and
        // the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 70; break;
                case 1: key = 65; break;
                case 2: key = 89; break;
                case 3: key = 109; break;
                default: key = 96; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[] { decode(""), decode(""), decode("") };
    }
}
