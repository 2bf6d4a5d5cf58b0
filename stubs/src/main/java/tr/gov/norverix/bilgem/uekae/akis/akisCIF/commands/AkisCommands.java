// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the concrete AKIS command set that AbstractAkisCommands leaves to its version classes, for a card in its operation
// phase, plain (no secure messaging: the app turns it off). File selection, reading and writing, PIN verification,
// change and unblocking, GET/PUT DATA, MSE and PSO (signing with a key on the card), public keys read as security
// data objects. The personalisation commands (create, delete, key writing, activation), secure messaging and
// device authentication are not commands of this version: they throw UnsupportedVersionException (or, where the
// abstract method does not allow it, AkisException 6A81 "function not supported").
// Written from AbstractAkisCommands, its callers and the files beside it.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.commands;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.smartcardio.CardException;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.AkisException;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.CardErrorCodes;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.UnsupportedVersionException;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.Algorithm;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.AkisKey;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.AuthenticationType;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.FCI;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.FileAccessRules;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.FileLevel;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.FileTypes;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.GetDataModes;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.KeyType;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.P1P2;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.RSAKey;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.RSAKeyFields;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.Version;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;

public class AkisCommands extends AbstractAkisCommands {

    /** The user PIN and its unblocking PUK of the MF; a DF's own ones have bit 8 of the reference set. */
    public static final byte KULLANICI_PIN = 0x01, PUK = 0x02;
    private static final byte[] MF = {0x3F, 0x00};

    public AkisCommands(ICommandTransmitter channel, Version version) {
        super(channel, version);
        phaseBytePosition = 6;      // memory record: free memory (4), highest key id, key count, phase
    }

    private static byte[] apdu(int cla, int ins, int p1, int p2, byte[] data, boolean le) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(cla);
        b.write(ins);
        b.write(p1);
        b.write(p2);
        if (data != null && data.length > 0) {
            b.write(data.length);
            b.write(data, 0, data.length);
        }
        if (le) b.write(0);
        return b.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static UnsupportedVersionException unsupported() {
        return new UnsupportedVersionException();
    }

    // --- selection

    private FCI select(int p1, byte[] data) throws AkisException, CardException {
        lastFCI = new FCI(sendCommand(apdu(0x00, 0xA4, p1, 0x00, data, true)).getData());
        return lastFCI;
    }

    @Override
    public FCI selectMF() throws AkisException, CardException {
        return select(0x00, MF);
    }

    @Override
    public FCI selectFileUnderMF(byte[] fidBytes) throws AkisException, CardException {
        selectMF();
        return select(0x00, fidBytes);
    }

    @Override
    public FCI selectEFUnderDF(byte[] efFID) throws AkisException, CardException {
        return select(0x02, efFID);
    }

    @Override
    public FCI selectChildDF(byte[] childDFName) throws AkisException, CardException {
        return select(0x04, childDFName);
    }

    @Override
    public FCI selectDFByName(byte[] mscPath) throws AkisException, CardException {
        return select(0x04, mscPath);
    }

    @Override
    public FCI selectParentDF() throws AkisException, CardException {
        return select(0x03, null);
    }

    @Override
    public FCI selectFromMFByPath(byte[] pathBytes) throws AkisException, CardException {
        return select(0x08, pathBytes);
    }

    @Override
    public FCI selectFromDFByPath(byte[] path) throws AkisException, CardException {
        return select(0x09, path);
    }

    // --- files

    @Override
    public byte[] readFileBySelectingUnderActiveDF(byte[] fid) throws AkisException, CardException {
        int length = selectEFUnderDF(fid).getFileLength();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (out.size() < length) {
            int n = Math.min(MAX_IO_READ_DATALEN, length - out.size());
            byte[] cmd = apdu(0x00, 0xB0, out.size() >> 8, out.size() & 0xFF, null, false);
            byte[] part = sendCommand(concat(cmd, new byte[]{(byte) n})).getData();
            if (part.length == 0) break;
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    @Override
    public void updateBinaryFile(byte[] data) throws AkisException, CardException {
        for (int off = 0; off < data.length; off += MAX_IO_DATALEN) {
            byte[] part = Arrays.copyOfRange(data, off, Math.min(data.length, off + MAX_IO_DATALEN));
            sendCommand(apdu(0x00, 0xD6, off >> 8, off & 0xFF, part, false));
        }
    }

    // --- PINs

    @Override
    public void verify(byte pinID, byte[] pin, boolean isMFPin) throws AkisException, CardException {
        sendCommand(apdu(0x00, 0x20, 0x00, isMFPin ? pinID : pinID | 0x80, pin, false));
    }

    /** The user PIN of the MF, sent plain whichever way it was made. */
    @Override
    public void verify(byte[] pin, boolean plainCreatePin) throws AkisException, CardException {
        verify(KULLANICI_PIN, pin, true);
    }

    @Override
    public void changeMFPIN(byte[] pass, byte[] newPass) throws AkisException, CardException {
        sendCommand(apdu(0x00, 0x24, 0x00, KULLANICI_PIN, concat(pass, newPass), false));
    }

    /** The new PIN is given twice; a mismatch is refused before anything is sent. */
    @Override
    public void changeDFPIN(byte[] DFname, byte[] newPass, byte[] newPass2) throws AkisException, CardException {
        if (!Arrays.equals(newPass, newPass2))
            throw new AkisException(CardErrorCodes.KOMUT_VERI_ALANINDAKI_PARAMETRELER_HATALI);
        selectDFByName(DFname);
        sendCommand(apdu(0x00, 0x24, 0x01, KULLANICI_PIN | 0x80, newPass, false));
    }

    @Override
    public void changeDFPUK(byte[] DFname, byte[] pass, byte[] newPass) throws AkisException, CardException {
        selectDFByName(DFname);
        sendCommand(apdu(0x00, 0x24, 0x00, PUK | 0x80, concat(pass, newPass), false));
    }

    @Override
    public void changeMFPUK(byte[] unBlockPUK, byte[] pass, byte[] Lifecycle) throws UnsupportedVersionException {
        throw unsupported();
    }

    @Override
    public void unlockMFPIN(byte[] unBlockPUK, byte[] nCHV) throws AkisException, CardException {
        sendCommand(apdu(0x00, 0x2C, 0x00, KULLANICI_PIN, concat(unBlockPUK, nCHV), false));
    }

    @Override
    public void unlockDFPIN(byte[] DFName, byte[] unblockCHV, byte[] nCHV) throws AkisException, CardException {
        selectDFByName(DFName);
        sendCommand(apdu(0x00, 0x2C, 0x00, KULLANICI_PIN | 0x80, concat(unblockCHV, nCHV), false));
    }

    @Override
    public void verifyWithPinPad(byte P2, boolean plainPin) throws UnsupportedVersionException {
        throw unsupported();
    }

    // --- data

    @Override
    public byte[] getChallenge(int rndByteCOunt) throws AkisException, CardException {
        return sendCommand(concat(apdu(0x00, 0x84, 0x00, 0x00, null, false), new byte[]{(byte) rndByteCOunt})).getData();
    }

    @Override
    public byte[] getData(byte p1P2) throws AkisException, CardException {
        return sendCommand(apdu(0x00, 0xCA, 0x01, p1P2, null, true)).getData();
    }

    @Override
    public void putData(P1P2 parameter, byte[] data) throws CardException {
        sendCommand(apdu(0x00, 0xDA, parameter.getp1(), parameter.getp2(), data, false));
    }

    private byte[] memory() throws AkisException, CardException {
        byte[] m = getData(GetDataModes.memory);
        if (m.length < 7) throw new AkisException(CardErrorCodes.UYUMSUZ_VERI);
        return m;
    }

    @Override
    public int getEmptyMemory() throws AkisException, CardException {
        byte[] m = memory();
        return ((m[0] & 0xFF) << 24) | ((m[1] & 0xFF) << 16) | ((m[2] & 0xFF) << 8) | (m[3] & 0xFF);
    }

    @Override
    public int getMaxKeyID() throws AkisException, CardException {
        return memory()[4] & 0xFF;
    }

    @Override
    protected byte[] getSerialGetData() throws AkisException, CardException {
        return getData(GetDataModes.serial);
    }

    @Override
    protected byte[] getSerialGetDataForActivation() throws AkisException, CardException {
        return getData(GetDataModes.serial);
    }

    // --- keys and signing

    /** The public RSA key object BF A0 keyID, asked for by an extended header list (GET DATA 3F FF). */
    @Override
    public RSAKey readPublicKey(byte keyID) throws AkisException, CardException {
        byte[] list = {0x4D, 0x04, (byte) 0xBF, (byte) 0xA0, keyID, 0x00};
        RSAKey key = new RSAKey();
        key.CreateKeyFromSDO(sendCommand(apdu(0x00, 0xCB, 0x3F, 0xFF, list, true)).getData());
        return key;
    }

    @Override
    public byte[] getModulus(byte certPublicKey) throws AkisException, CardException {
        return readPublicKey(certPublicKey).getModulus();
    }

    @Override
    public byte[] getPublicExponent(byte certPublicKey) throws AkisException, CardException {
        return readPublicKey(certPublicKey).getPublicExponent();
    }

    /** The key pairs on the card: each id up to the highest whose public key the card gives. */
    @Override
    public AkisKey[] getKeyInfos() throws AkisException, CardException {
        List<AkisKey> keys = new ArrayList<>();
        for (int id = 1; id <= getMaxKeyID(); id++) {
            try {
                readPublicKey((byte) id);
                keys.add(new AkisKey((byte) id, KeyType.PRIVATE_RSA));
            } catch (AkisException e) {
                if (e.getErrorCode() != CardErrorCodes.BASVURULAN_VERI_YOK) throw e;
            }
        }
        return keys.toArray(new AkisKey[0]);
    }

    @Override
    public void mseSet(byte p1, byte p2, byte[] asn1_data) throws AkisException, CardException {
        sendCommand(apdu(0x00, 0x22, p1, p2, asn1_data, false));
    }

    @Override
    public byte[] pso(P1P2 dataType, byte[] content) throws AkisException, CardException {
        return sendCommand(apdu(0x00, 0x2A, dataType.getp1(), dataType.getp2(), content, true)).getData();
    }

    /** Signs a DigestInfo with the private key keyLoc (PKCS#1 v1.5 on the card): MSE SET DST, then PSO CDS. */
    @Override
    public byte[] sign(byte[] hashid, byte keyLoc) throws AkisException, CardException {
        mseSet((byte) 0x41, (byte) 0xB6, new byte[]{(byte) 0x84, 0x01, keyLoc});
        return pso(pso_param.computeDigitalSignature, hashid);
    }

    // --- not commands of this version

    @Override
    public void activate(byte[] activationPass) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void verifyInit(byte[] activationCode) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void verifyPerso(byte[] activationCode) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void createBinaryEFbySFI(byte[] fid, byte sfi, FileTypes.FileType dosyaTipi, FileAccessRules.FileAccessRule erisimKurali)
            throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void createDFbyFID(byte[] df_fid, FileTypes.FileType dosyaTipi, FileAccessRules.FileAccessRule erisimKurali)
            throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void createDFbyName(byte[] aid, byte[] df_name, FileTypes.FileType dosyaTipi, FileAccessRules.FileAccessRule erisimKurali)
            throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteByFIDPathFromDF(byte[] fidPath, FileLevel fileLevel) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteByFIDPathFromMF(byte[] fidPath, FileLevel fileLevel) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteByFIDUnderDF(byte[] fid, FileLevel fileLevel) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteByFIDUnderMF(byte[] fid, FileLevel fileLevel) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteByNamePathFromDF(byte[] namePath, FileLevel fileLevel) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteByNamePathFromMF(byte[] namePath, FileLevel fileLevel) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteCurrent() throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteDFByName(byte[] DFName) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteKey(int keyID) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void deleteParentDF() throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void writePrivateKey(RSAKeyFields privateKey, int keyID) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void writePublicKey(RSAKeyFields rsaKey, int keyID) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void writeBACKey(byte[] macKeyAlg, byte encAlg, byte sElements) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public void mse(byte macKeyAlg) throws UnsupportedVersionException { throw unsupported(); }

    @Override
    protected void decideSecureMessageKeyGeneratingKey() throws UnsupportedVersionException { throw unsupported(); }

    @Override
    protected void generateSecureMessagingKey() throws UnsupportedVersionException { throw unsupported(); }

    @Override
    protected void generateSecureMessagingKey(String kid_hex, String sifretext_hex, String saltext_hex)
            throws UnsupportedVersionException { throw unsupported(); }

    @Override
    protected byte[] createEncryptedCommand(byte[] command) throws AkisException {
        throw new AkisException(CardErrorCodes.FONKSIYON_DESTEKLENMIYOR);
    }

    @Override
    protected byte[] createDecryptedCommand(byte[] response) throws AkisException {
        throw new AkisException(CardErrorCodes.FONKSIYON_DESTEKLENMIYOR);
    }

    @Override
    protected byte[] exchangeChallenge(byte[] macAndLength) throws AkisException {
        throw new AkisException(CardErrorCodes.FONKSIYON_DESTEKLENMIYOR);
    }

    @Override
    public void externalAuthenticatePure(Algorithm dhAlg, Algorithm hashAlg, byte[] vKey, byte secKeyID, byte[] MAC)
            throws UnsupportedVersionException { throw unsupported(); }

    @Override
    public byte[] generateMseData(Algorithm hashAlg, Algorithm dhAlg, byte[] parameters, byte secKeyID, AuthenticationType authType)
            throws UnsupportedVersionException { throw unsupported(); }
}
