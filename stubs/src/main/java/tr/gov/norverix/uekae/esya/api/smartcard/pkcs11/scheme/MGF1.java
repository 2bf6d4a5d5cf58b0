// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the mask generation function MGF1 of PKCS#1 over the given digest. Written from the callers (OAEP, PSS).
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import java.security.DigestException;
import java.security.MessageDigest;

public class MGF1 {

    private final MessageDigest md;

    public MGF1(MessageDigest md) {
        this.md = md;
    }

    public byte[] generateMask(byte[] seed, int maskLen) throws DigestException {
        byte[] mask = new byte[maskLen];
        int hLen = md.getDigestLength();
        byte[] block = new byte[hLen];
        for (int counter = 0, pos = 0; pos < maskLen; counter++, pos += hLen) {
            md.reset();
            md.update(seed);
            md.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            md.digest(block, 0, hLen);
            System.arraycopy(block, 0, mask, pos, Math.min(hLen, maskLen - pos));
        }
        return mask;
    }
}
