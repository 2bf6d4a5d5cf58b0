// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// operations with a key on a PKCS#11 token: signing with the private key of the certificate of a serial number
// (the signature scheme of the algorithm prepares the input), decrypting with the private key of a label (the
// encryption scheme of the algorithm undoes the padding). Written from the callers and the schemes beside it.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

import static sun.security.pkcs11.wrapper.PKCS11Constants.CKA_CLASS;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKA_ID;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKA_LABEL;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKA_MODULUS;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKA_SERIAL_NUMBER;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKO_CERTIFICATE;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKO_PRIVATE_KEY;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.PSSParameterSpec;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.smartcard.keyfinder.KeyFinder;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme.ECDSA_SS;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme.EncryptionSchemeFactory;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme.IEncryptionScheme;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme.ISignatureScheme;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme.RSAPSS_SS;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme.Rsa_SS;

public class SmartOp {

    private final ISmartCard smartCard;
    private final long slotId;
    private final long sessionId;

    /** Opens a session on the slot of a card of that type and logs in with the PIN. */
    public SmartOp(long slotId, CardType cardType, String pin) throws PKCS11Exception, IOException {
        this.smartCard = new SmartCard(cardType);
        this.slotId = slotId;
        this.sessionId = smartCard.openSession(slotId);
        smartCard.login(sessionId, pin);
    }

    public static boolean _in(long mechanism, long[] mechanisms) {
        if (mechanisms == null) return false;
        for (long m : mechanisms)
            if (m == mechanism) return true;
        return false;
    }

    public byte[] decrypt(String keyLabel, byte[] data, String cipherAlgorithm, AlgorithmParameterSpec algorithmParams)
            throws SmartCardException, PKCS11Exception {
        return decrypt(smartCard, sessionId, slotId, keyLabel, data, cipherAlgorithm, algorithmParams);
    }

    public static byte[] decrypt(ISmartCard smartCard, long sessionId, long slotId, String keyLabel, byte[] data,
                                 String cipherAlgorithm, AlgorithmParameterSpec algorithmParams)
            throws SmartCardException, PKCS11Exception {
        long key = first(smartCard.findObjects(sessionId, new CK_ATTRIBUTE[]{
                new CK_ATTRIBUTE(CKA_CLASS, CKO_PRIVATE_KEY), new CK_ATTRIBUTE(CKA_LABEL, keyLabel.toCharArray())}),
                "Etiketli anahtar kartta yok: " + keyLabel);
        KeyFinder keyFinder = new KeyFinder(smartCard, sessionId, key);
        IEncryptionScheme scheme = EncryptionSchemeFactory.getEncryptionScheme(false, cipherAlgorithm, algorithmParams,
                smartCard, slotId, keyFinder);
        return scheme.getResult(smartCard.decrypt(sessionId, key, scheme.getMechanism(), data));
    }

    public static byte[] sign(ISmartCard mAkilliKart, long mSessionID, long mSlotID, byte[] mSertifikaSeriNo, byte[] data,
                              String mSigningAlg, AlgorithmParameterSpec mParams) throws SmartCardException, PKCS11Exception {
        byte[] serial = new BigInteger(mSertifikaSeriNo).toByteArray();
        byte[] derSerial = new byte[serial.length + 2];
        derSerial[0] = 0x02;
        derSerial[1] = (byte) serial.length;
        System.arraycopy(serial, 0, derSerial, 2, serial.length);
        long cert = first(mAkilliKart.findObjects(mSessionID, new CK_ATTRIBUTE[]{
                new CK_ATTRIBUTE(CKA_CLASS, CKO_CERTIFICATE), new CK_ATTRIBUTE(CKA_SERIAL_NUMBER, derSerial)}),
                "Seri numaralı sertifika kartta yok");
        byte[] id = mAkilliKart.getAttributeValue(mSessionID, cert, CKA_ID);
        long key = first(mAkilliKart.findObjects(mSessionID, new CK_ATTRIBUTE[]{
                new CK_ATTRIBUTE(CKA_CLASS, CKO_PRIVATE_KEY), new CK_ATTRIBUTE(CKA_ID, id)}),
                "Sertifikanın özel anahtarı kartta yok");
        long[] mechanisms = mAkilliKart.getMechanismList(mSlotID);
        ISignatureScheme scheme;
        if (mParams instanceof PSSParameterSpec) {
            int bits = new BigInteger(1, mAkilliKart.getAttributeValue(mSessionID, key, CKA_MODULUS)).bitLength();
            scheme = new RSAPSS_SS((PSSParameterSpec) mParams, bits, mechanisms);
        } else if (mSigningAlg.startsWith("ECDSA")) {
            scheme = new ECDSA_SS(mSigningAlg, mechanisms);
        } else {
            scheme = new Rsa_SS(mSigningAlg, mechanisms);
        }
        scheme.init(true);
        return mAkilliKart.sign(mSessionID, key, scheme.getMechanism(), scheme.getSignatureInput(data));
    }

    private static long first(long[] handles, String notFound) throws SmartCardException {
        if (handles.length == 0) throw new SmartCardException(notFound);
        return handles[0];
    }
}
