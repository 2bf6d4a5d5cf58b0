// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a token reached through PKCS#11: the calls that SmartOp, the signers and the encryption schemes make.
// Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11Exception;

public interface ISmartCard {

    long[] getMechanismList(long slotNumber) throws PKCS11Exception;

    long openSession(long slotNo) throws PKCS11Exception;

    void login(long sessionHandle, String pin) throws PKCS11Exception;

    long[] findObjects(long sessionHandle, CK_ATTRIBUTE[] template) throws PKCS11Exception;

    byte[] getAttributeValue(long sessionHandle, long objectHandle, long type) throws PKCS11Exception;

    byte[] sign(long sessionHandle, long keyHandle, CK_MECHANISM mechanism, byte[] data) throws PKCS11Exception;

    byte[] decrypt(long sessionHandle, long keyHandle, CK_MECHANISM mechanism, byte[] data) throws PKCS11Exception;
}
