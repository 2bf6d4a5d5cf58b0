// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a key found on a PKCS#11 token, and its length in bits (from its modulus). Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.keyfinder;

import static sun.security.pkcs11.wrapper.PKCS11Constants.CKA_MODULUS;

import java.math.BigInteger;

import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.ISmartCard;

public class KeyFinder {

    private final int keyLength;

    public KeyFinder(ISmartCard smartCard, long sessionHandle, long keyHandle) throws PKCS11Exception {
        keyLength = new BigInteger(1, smartCard.getAttributeValue(sessionHandle, keyHandle, CKA_MODULUS)).bitLength();
    }

    public int getKeyLength() {
        return keyLength;
    }
}
