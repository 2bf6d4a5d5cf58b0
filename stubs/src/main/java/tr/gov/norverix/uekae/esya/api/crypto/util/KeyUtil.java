// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// key lengths of the ciphers. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.util;

import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;

public class KeyUtil {

    /** Key length in bits. */
    public static int getKeyLength(CipherAlg cipherAlg) {
        return cipherAlg.getKeyLength();
    }
}
