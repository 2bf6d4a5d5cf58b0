/*
 * Derives a password-based key by drawing bytes from a GNU Crypto PRNG. The constructor puts the
 * password, iteration count and salt into an attribute map, picks a hash name, and sizes the
 * output buffer. generateKey builds the PRNG from a name prefix plus that hash name and
 * initializes it with the map. It then fills the buffer and wraps the result, together with the
 * spec's password, salt and iteration count, in an EPBEKey.
 */
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import gnu.crypto.prng.PRNGFactory;

import java.util.HashMap;
import java.util.function.Supplier;

import javax.crypto.interfaces.PBEKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.crypto.IRandom;
import tr.gov.norverix.uekae.esya.api.common.crypto.LimitReachedException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.PBEKeySpec;
import tr.gov.norverix.uekae.esya.api.crypto.provider.core.EPBEKey;

public class PBEKeyGen {

    private PBEKeySpec keySpec;
    /**
     * Entries 3, 0 and 1 of lookupStrings serve as the map keys.
     */
    private HashMap attributes;
    private String hashAlgorithm;
    /**
     * Sized once from the spec's key length; each generateKey call refills it in place.
     */
    private byte[] derivedKey;

    public static final String DEFAULT_HASH_ALGORITHM = decode("");

    /**
     * Decoded once at class load. Index 4 is the PRNG name prefix, 2 the fallback hash name, and 5
     * and 6 the log and exception messages.
     */
    private static final String[] lookupStrings = ((Supplier<String[]>) () -> {
        String[] tmp = new String[7];
        tmp[0] = decode("");
        tmp[1] = decode("");
        tmp[2] = decode("");
        tmp[3] = decode("");
        tmp[4] = decode("");
        tmp[5] = decode("");
        tmp[6] = decode("");
        return tmp;
    }).get();

    private static Logger logger = LoggerFactory.getLogger(PBEKeyGen.class);

    // reverses the XOR masking applied to the embedded strings
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int mod = index % 5;
            // The mask cycles through five values by index modulo 5, so the same character decodes
            // differently at positions 0 and 5.
            chars[index] = (char) (chars[index] ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 34 : 35 : 21 : 69 : 64));
            index++;
        } while (length > index);
        return new String(chars).intern();
    }

    public PBEKeyGen(PBEKeySpec spec){

        attributes = new HashMap();
        this.keySpec = spec;

        attributes.put(lookupStrings[3], spec.getPassword());

        // The iteration count is stored boxed as an Integer object.
        attributes.put(lookupStrings[0],new Integer(spec.getIterationCount()));
        attributes.put(lookupStrings[1], spec.getSalt());

        DigestAlg digestAlg = keySpec.getDigestAlg();
        // The fallback hash name applies only when the spec carries no DigestAlg.
        hashAlgorithm = (digestAlg != null) ? AlgMapper.getHashName(digestAlg):
                lookupStrings[2];

        // getKeyLength is used as a byte count: a value of 16 gives a 16-byte key.
        derivedKey = new byte[spec.getKeyLength()];
    }

    public PBEKey generateKey() throws CryptoException
    {
        // A new PRNG is created and initialized on each call, so no PRNG state carries over
        // between calls.
        IRandom prng = PRNGFactory.getInstance(lookupStrings[4] + hashAlgorithm);
        prng.init(attributes);

        try {
            // A LimitReachedException means the PRNG could not supply enough bytes. It is logged
            // with its cause and rethrown as a CryptoException without that cause attached.
            prng.nextBytes(derivedKey,0,derivedKey.length);
        } catch (LimitReachedException e) {
            logger.error(lookupStrings[5],e);
            throw new CryptoException(lookupStrings[6]);
        }

        return new EPBEKey(derivedKey,keySpec.getPassword(),keySpec.getSalt(),keySpec.getIterationCount());
    }
}
