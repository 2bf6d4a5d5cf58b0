// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// message digests, by the JDK's MessageDigest. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.UnknownElement;

public class DigestUtil {

    public static byte[] digest(DigestAlg digestAlg, byte[] data) throws CryptoException {
        if (digestAlg == null)
            throw new UnknownElement("Özet algoritması belirtilmedi");
        try {
            return MessageDigest.getInstance(digestAlg.getName()).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new UnknownElement("Özet algoritması bilinmiyor: " + digestAlg.getName());
        }
    }
}
