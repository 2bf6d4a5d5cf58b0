// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a card of one CardType through the JDK's PKCS#11 wrapper over the maker's library (absent on Android and on this
// machine: the constructor then fails with IOException). Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import static sun.security.pkcs11.wrapper.PKCS11Constants.CKF_RW_SESSION;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKF_SERIAL_SESSION;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKU_USER;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.CK_SESSION_INFO;
import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

public class SmartCard implements ISmartCard {

    private final CardType cardType;
    private final PKCS11 pkcs11;

    public SmartCard(CardType cardType) throws PKCS11Exception, IOException {
        this.cardType = cardType;
        this.pkcs11 = PKCS11.getInstance(cardType.getLibName(), "C_GetFunctionList", null, false);
    }

    public CardType getCardType() {
        return cardType;
    }

    @Override
    public long[] getMechanismList(long slotNumber) throws PKCS11Exception {
        return pkcs11.C_GetMechanismList(slotNumber);
    }

    @Override
    public long openSession(long slotNo) throws PKCS11Exception {
        return pkcs11.C_OpenSession(slotNo, CKF_SERIAL_SESSION | CKF_RW_SESSION, null, null);
    }

    public CK_SESSION_INFO getSessionInfo(long sessionHandle) throws PKCS11Exception {
        return pkcs11.C_GetSessionInfo(sessionHandle);
    }

    public byte[] getRandomData(long sessionHandle, int count) throws PKCS11Exception {
        byte[] random = new byte[count];
        pkcs11.C_GenerateRandom(sessionHandle, random);
        return random;
    }

    @Override
    public void login(long sessionHandle, String pin) throws PKCS11Exception {
        pkcs11.C_Login(sessionHandle, CKU_USER, pin.toCharArray());
    }

    @Override
    public long[] findObjects(long sessionHandle, CK_ATTRIBUTE[] template) throws PKCS11Exception {
        List<Long> found = new ArrayList<>();
        pkcs11.C_FindObjectsInit(sessionHandle, template);
        try {
            for (long[] part; (part = pkcs11.C_FindObjects(sessionHandle, 16)).length > 0; )
                for (long h : part) found.add(h);
        } finally {
            pkcs11.C_FindObjectsFinal(sessionHandle);
        }
        return found.stream().mapToLong(Long::longValue).toArray();
    }

    @Override
    public byte[] getAttributeValue(long sessionHandle, long objectHandle, long type) throws PKCS11Exception {
        CK_ATTRIBUTE[] attr = {new CK_ATTRIBUTE(type)};
        pkcs11.C_GetAttributeValue(sessionHandle, objectHandle, attr);
        return attr[0].getByteArray();
    }

    @Override
    public byte[] sign(long sessionHandle, long keyHandle, CK_MECHANISM mechanism, byte[] data) throws PKCS11Exception {
        pkcs11.C_SignInit(sessionHandle, mechanism, keyHandle);
        return pkcs11.C_Sign(sessionHandle, data);
    }

    @Override
    public byte[] decrypt(long sessionHandle, long keyHandle, CK_MECHANISM mechanism, byte[] data) throws PKCS11Exception {
        pkcs11.C_DecryptInit(sessionHandle, mechanism, keyHandle);
        byte[] out = new byte[data.length];
        int n = pkcs11.C_Decrypt(sessionHandle, 0, data, 0, data.length, 0, out, 0, out.length);
        return Arrays.copyOf(out, n);
    }
}
