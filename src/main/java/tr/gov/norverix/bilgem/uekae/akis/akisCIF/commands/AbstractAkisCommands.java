/*
 * Builds raw smart-card command APDUs as byte arrays, sends them through an ICommandTransmitter,
 * and returns the card's reply or turns a failing status word into an AkisException. sendCommand
 * and sendCommandWithControl are the two send paths. Both log when isLoggingActive is set, and
 * both route through the subclass's createEncryptedCommand and createDecryptedCommand when
 * isSecureMessagingActive is set. activateSecureMsging switches that flag on only after the
 * subclass has set up its key. Most card operations are abstract or default to throwing
 * UnsupportedVersionException, so each version subclass supplies what its card supports. The
 * static logger and the static checksDisabled switch are shared by all instances.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.AkisException;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.UnsupportedVersionException;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.ARR;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.ActivationType;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.AkisKey;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.Algorithm;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.AuthenticationType;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.DF_EF;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.DiffieHellmanKey;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.ECCKey;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.ECCKeyGezgin;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.ECCParams;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.ECCPoint;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.FCI;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.FileAccessRules;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.FileLevel;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.FileTypes;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.GetDataModes;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.LifeCycle;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.Manufacturer;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.P1P2;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.PIN;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.PSOParameters;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.PutDataParameters;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.RSAKey;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.RSAKeyFields;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.RSAKeyGezgin;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.SymmetricKey;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.Version;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.Conversions;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.LogFormatter;

/**
 * Holds the transport, the card version and the send pipeline. Subclasses implement the abstract
 * commands and override the stubs that their card version supports.
 */
public abstract class AbstractAkisCommands {

    /**
     * Initialised to an empty FCI, so the field is never null before a subclass first assigns it.
     */
    protected FCI lastFCI = new FCI();

    /**
     * Transport for every APDU: sendCommand uses its transmit call and sendCommandWithControl its
     * control call. It is public and non-final, so it can be replaced after construction.
     */
    public ICommandTransmitter mCardChannel;

    /**
     * Constructs with a physical card channel and the card version
     */
    public AbstractAkisCommands(ICommandTransmitter mCardChannel, Version version) {
        this.mCardChannel = mCardChannel;
        this.version = version;
        // The manufacturer is derived once from the version here and is returned unchanged by
        // getManufacturer.
        manufacturer = Manufacturer.getManufacturer(version);
    }
    /**
     * Index into the memory GET DATA response where getLifeCycle reads the life-cycle byte. It
     * stays 0 unless a subclass assigns it.
     */
    protected int phaseBytePosition;
    protected Version version;                                                       //getVersion
    protected Manufacturer manufacturer;                                             //getManufacturer
    public PSOParameters pso_param = new PSOParameters();
    public PutDataParameters putDataParam = new PutDataParameters();
    /**
     * Checked on every send. The activate methods set it only after key setup returns without
     * throwing, so a failed setup leaves commands unencrypted.
     */
    public boolean isSecureMessagingActive = false;                        //activateSecureMsging
    /**
     * When true, both send paths write each command and reply to the static logger.
     * activateCommandLogging creates that logger, so this flag should not be set true before that
     * method has run.
     */
    public boolean isLoggingActive = false;                                //activateCommandLogging
    protected int[] rsa_enc = new int[]{};
    protected byte[] secureMessagingKey_ABA = new byte[24];

    public FileAccessRules fileAccessRules;
    public FileTypes fileTypes;

    /**
     * Static, so it affects every instance at once. When true, the parsing loops in dir and getFID
     * still run for index 0 even if the response holds fewer bytes than one entry.
     */
    public static boolean checksDisabled = false;

    /**
     * Shared by all instances. It is only assigned in activateCommandLogging, so it stays null
     * until that method runs.
     */
    public static Logger logger;

    protected final byte SECURE_MSG_LE = (byte) 0x96;
    protected final byte SECURE_MSG_TAG = (byte) 0x86;
    protected final byte SECURE_MSG_SW = (byte) 0x99;

    /**
     * Offsets of the header bytes in a raw command array (CLA 0, INS 1, P1 2, P2 3, Lc/Le 4, data
     * from 5), plus data size limits. A 4-byte command array has no index LC, so only arrays of at
     * least 5 bytes may set it.
     */
    protected final int CLASS = 0, INS = 1, P1 = 2, P2 = 3, LC = 4, DATAPOS = 5, MAX_IO_DATALEN = 196, MAX_IO_SM_DATALEN = 196,
            MAX_IO_READ_DATALEN = 208, MAX_IO_DATALEN_EXTENDED = 512, MAX_IO_READ_DATALEN_EXTENDED = 512;

    /**
     * Message texts used as log prefixes and exception messages, referred to by position. Each
     * entry passes through decode once, when the class loads.
     */
    static private final String[] messageTable;
    static public ResponseAPDU successResponse;

    static {
        // Sixteen entries, matching the indices 0 to 15 that the methods below use.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        messageTable = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            messageTable[i] = decode(encoded[i]);
        }
        // Shared status-only response carrying 90 00, the ISO 7816 success status word, built once
        // so it can be reused.
        successResponse = new ResponseAPDU(new byte[]{(byte) 0x90, (byte) 0x00});
    }

    // Removes the repeating five-value XOR mask from a message table entry
    private static String decode(String s) {
        // Works on a copy of the characters. Each one is XORed with the mask chosen by its index
        // modulo 5; for example, index 7 takes the mask for case 2. XOR is its own inverse, so
        // applying the same mask again restores the input.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 47;
                    break;
                case 3:
                    mask = 48;
                    break;
                default:
                    mask = 5;
                    break;
            }
            cs[i] = (char) (cs[i] ^ mask);
        }
        // Interned so that equal texts share one String instance.
        return new String(cs).intern();
    }


    /**
     * Every version subclass must implement this single-argument activation. The other activate
     * overloads below default to UnsupportedVersionException.
     */
    public abstract void activate(byte[] activationPass)
            throws CardException, UnsupportedVersionException;

    //sub-version dependent
    public void            activate(byte[] activationPass, ActivationType activationType)
            throws CardException, UnsupportedVersionException {
        // Default for card versions that lack this variant. A version subclass overrides it; the
        // same pattern holds for every stub below that only throws.
        throw new UnsupportedVersionException();
    }

    public void activate(byte[] puk, byte[] uid)
            throws CardException, UnsupportedVersionException {
		throw new UnsupportedVersionException();
    }

    public void activate(byte[] puk, byte[] uid, ActivationType activationType)
            throws CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    /**
     * This method activates logging.
     *
     * @param CIF_Log1_FullPath: Log file path(full).
     */
    public void activateCommandLogging(String CIF_Log1_FullPath) {
        // The logger name comes from message table entry 2, so every instance gets the same named
        // logger. Calling this method again adds another FileHandler, and each record is then
        // written once per handler.
        logger = Logger.getLogger(messageTable[2]);

        try {
            // Opens the file in append mode. If opening fails, the exception is swallowed and the
            // logger keeps whatever handlers it already had, yet logging is still switched on
            // below.
            FileHandler fh = new FileHandler(CIF_Log1_FullPath, true); // This will append.
            logger.addHandler(fh);
            logger.setLevel(Level.INFO);
            fh.setFormatter(new LogFormatter());
        } catch (Exception ignored) {
        }

        // This start-of-session line is written before isLoggingActive is set, so it is logged
        // even though the send paths are not yet logging.
        logger.info(messageTable[1]);
        isLoggingActive = true;
    }

    public void activateSecureMsging()
            throws CardException, UnsupportedVersionException {
        // Order matters: the subclass first chooses the key-generating key, then derives the
        // session key. The flag is set last, so if either step throws, commands keep going out
        // unencrypted.
        decideSecureMessageKeyGeneratingKey();
        generateSecureMessagingKey();
        isSecureMessagingActive = true;
    }

    //sub-version dependent
    public void activateSecureMsging(String kid_hex, String sifretext_hex, String saltext_hex)
            throws CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void activateSecureMsgingDeviceAuth(byte[] skfd, byte[] sdt, byte[] v_sdt, byte[] issAppCert)
            throws CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void activateSecureMsgingMethod2(byte test)
            throws CardException, UnsupportedVersionException {
        // Unlike activateSecureMsging, this skips choosing the key-generating key and only derives
        // the key. The test argument plays no part here.
        generateSecureMessagingKey();
        isSecureMessagingActive = true;
    }

    //sub-version dependent

    public void appendRecordFile(byte[] data)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void appendRecordFile(byte[] data, byte sfi)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void changeDFPIN(byte pinType, byte[] pass, byte[] newPass)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void changeDFPIN(byte[] DFname, byte[] newPass, byte[] newPass2)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void changeDFPUK(byte[] DFname, byte[] pass, byte[] newPass)
            throws AkisException, CardException, UnsupportedVersionException;

    public void changeMFPIN(byte pinType, byte[] pass, byte[] newPass)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void changeMFPIN(byte[] pass, byte[] newPass)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void changeMFPUK(byte[] unBlockPUK, byte[] pass, byte[] Lifecycle)
            throws AkisException, CardException, UnsupportedVersionException;

    public void changePhaseToAdmin(byte[] activatePIN)
            throws AkisException, CardException, UnsupportedVersionException {
        // The master file is selected and the activation PIN verified first. The phase command 80
        // 09 00 02 itself is a bare 4-byte header with no Lc or data.
        selectMF();
        verify(activatePIN, true);
        byte[] cmd = new byte[4];
        cmd[CLASS] = (byte) 0x80;
        cmd[INS] = (byte) 0x09;
        // P2 = 02 selects the admin phase; changePhaseToOperation sends the same header with P2 =
        // 01.
        cmd[3] = (byte) 0x02;
        sendCommand(cmd);
    }

    public void changePhaseToOperation()
            throws AkisException, CardException, UnsupportedVersionException {
        // The same command as changePhaseToAdmin with P2 = 01, and no PIN is verified beforehand.
        selectMF();
        byte[] cmd = new byte[4];
        cmd[CLASS] = (byte) 0x80;
        cmd[INS] = 9;
        cmd[3] = (byte) 0x01;
        sendCommand(cmd);
    }

    public void closeEF()
            throws CardException, UnsupportedVersionException {
        // Header-only command 80 17 00 00.
        byte[] cmd = new byte[4];
        cmd[CLASS] = (byte) 0x80;
        cmd[INS] = 0x17;
        sendCommand(cmd);
    }

    public void createBinaryEFbyFID(byte[] fid, FileTypes.FileType dosyaTipi, FileAccessRules.FileAccessRule erisimKurali)
            throws AkisException, CardException, UnsupportedVersionException {
        // The header is 80 15, with the file type in P1, the access rule in P2 and Lc fixed at 2.
        // fid must therefore be exactly two bytes for Lc to match the appended data.
        byte[] cmd =
                {
                        (byte) 0x80,
                        0x15,
                        dosyaTipi.value,
                        erisimKurali.value,
                        0x02
                };
        // Header and fid are joined into one array, which sendCommand sends as a single APDU.
        byte[] cgs = new byte[cmd.length + fid.length];
        System.arraycopy(cmd, 0, cgs, 0, cmd.length);
        System.arraycopy(fid, 0, cgs, cmd.length, fid.length);
        sendCommand(cgs);
    }

    public abstract void createBinaryEFbySFI(byte[] fid, byte sfi, FileTypes.FileType dosyaTipi, FileAccessRules.FileAccessRule erisimKurali)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void createDFbyFID(byte[] df_fid, FileTypes.FileType dosyaTipi, FileAccessRules.FileAccessRule erisimKurali)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void createDFbyName(byte[] aid, byte[] df_name, FileTypes.FileType dosyaTipi, FileAccessRules.FileAccessRule erisimKurali)
            throws AkisException, CardException, UnsupportedVersionException;

    /**
     * sendCommand passes the whole raw reply, status word included, and wraps the result in a
     * ResponseAPDU. The output must therefore end with a status word.
     */
    protected abstract byte[] createDecryptedCommand(byte[] response)
            throws AkisException;

    /**
     * Receives the plain command array. The output is sent unchanged as the APDU, so it must
     * itself be a valid command encoding.
     */
    protected abstract byte[] createEncryptedCommand(byte[] command)
            throws AkisException;

    //sub-version dependent

    public void createFile(FCI fci)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public byte[] cryptographicChecksum(Algorithm oid, byte keyLoc, byte[] data)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void deactivateObject(int keyID, byte keyType)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void deactivateSecureMsging()
            throws CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    /**
     * activateSecureMsging calls this before generateSecureMessagingKey.
     */
    protected abstract void decideSecureMessageKeyGeneratingKey()
            throws AkisException, CardException, UnsupportedVersionException;

    //sub-version dependent

    public byte[] decrypt(Algorithm algId, Algorithm mode, byte enc_dec_keyLoc, byte[] data)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void deleteByFIDPathFromDF(byte[] fidPath, FileLevel fileLevel)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void deleteByFIDPathFromMF(byte[] fidPath, FileLevel fileLevel)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void deleteByFIDUnderDF(byte[] fid, FileLevel fileLevel)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void deleteByFIDUnderMF(byte[] fid, FileLevel fileLevel)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void deleteByNamePathFromDF(byte[] namePath, FileLevel fileLevel)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void deleteByNamePathFromMF(byte[] namePath, FileLevel fileLevel)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void deleteCurrent()
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void deleteDFByName(byte[] DFName)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract void deleteKey(int keyID)
            throws AkisException, CardException, UnsupportedVersionException;

    public void deleteKey(int keyID, byte keyType)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void deleteParentDF()
            throws AkisException, CardException, UnsupportedVersionException;

    /**
     * Lists the entries of the current directory with command 80 18. Each entry is 20 bytes: a
     * type byte, two FID bytes, a 16-byte name and an access byte.
     */
    public List<DF_EF> dir()
            throws AkisException, CardException, UnsupportedVersionException {

        // Copies the static switch once, so the whole call sees one consistent value.
        final boolean checksDisabled = AbstractAkisCommands.checksDisabled;
        ResponseAPDU rapdu = null;
        // The 2000-byte buffers bound the collected listing at 100 entries of 20 bytes.
        byte[] result = new byte[2000];
        byte[] buffer = new byte[2000];
        byte[] cmd = new byte[5];
        List<DF_EF> ret = new ArrayList<DF_EF>();

        cmd[CLASS] = (byte) 0x80;
        cmd[INS] = 0x18;
        // Only V10_UEKAE sends Le = FF; other versions leave Le at 00.
        if (version == Version.V10_UEKAE) {
            cmd[LC] = (byte) 0xFF;
        }

        try {
            // sendCommand neither collects 61xx continuations for INS 18 nor throws on SW1 = 61
            // for it, so this method pages through the listing itself. If a 6D00 is raised as an
            // AkisException, it is swallowed here, which leaves rapdu null and leads to the
            // exception below.
            rapdu = sendCommand(cmd);
            if (rapdu.getSW() == 0x9000 || rapdu.getSW() == 0x6D00) {
                result = rapdu.getData();
            }
        } catch (AkisException e) {
            if (e.getErrorCode() == 0x6D00) {
                // 6D00 is tolerated here
            } else {
                throw e;
            }
        }
        // An empty or missing first reply aborts with message entry 0 before any paging starts.
        if (rapdu == null || rapdu.getData() == null || rapdu.getData().length == 0) {
            throw new RuntimeException(messageTable[0]);
        }
        // SW1 = 97 (0x61) means more entries follow, and SW2 is the page index to request next in
        // P1. Each page lands at page index × 20. Example: the first reply is 40 bytes with 61 02,
        // so buffer[0..39] is filled and l starts at 40. P1 = 2 is then sent; if that reply is 20
        // bytes with 90 00, l becomes 60 and result holds 3 entries.
        if (rapdu != null && rapdu.getSW1() == 97) {
            System.arraycopy(rapdu.getData(), 0, buffer, 0, rapdu.getData().length);
            int l = 0 + 20 * rapdu.getSW2();
            if (checksDisabled || rapdu != null && rapdu.getSW1() == 97) {
                do {
                    cmd[P1] = (byte) rapdu.getSW2();
                    rapdu = sendCommand(cmd);
                    System.arraycopy(rapdu.getData(), 0, buffer, cmd[P1] * 20, rapdu.getData().length);
                    l += rapdu.getData().length;
                }
                while (rapdu != null && rapdu.getSW1() == 97);
                result = new byte[l];
                System.arraycopy(buffer, 0, result, 0, l);
            }
        }
        // A reply that is itself 6D00 is paged by P1 in steps of 12 (0, 12, 24, …). Each chunk is
        // appended to result until the status changes.
        if (rapdu != null && rapdu.getSW() == 0x6D00) {
            int p = 0;
            int length = 0;
            if (checksDisabled || rapdu.getSW() == 0x6D00) {
                do {
                    cmd[P1] = (byte) (p * 12);
                    rapdu = sendCommand(cmd);
                    int l = rapdu.getData().length;
                    System.arraycopy(rapdu.getData(), 0, result, length, l);
                    length += l;
                    p++;
                }
                while (rapdu.getSW() == 0x6D00);
            }
        }

        final int df_efSize = 20;
        // Integer division drops a trailing partial entry; for example, 45 bytes give 2 entries.
        int count = result.length / df_efSize;
        for (int i = 0; i < count || (checksDisabled && i == 0); i++) {
            DF_EF df_ef = new DF_EF();
            df_ef.type = result[0 + i * df_efSize];
            df_ef.FID[0] = result[1 + i * df_efSize];
            df_ef.FID[1] = result[2 + i * df_efSize];
            System.arraycopy(result, 3 + i * df_efSize, df_ef.name, 0, 16);
            df_ef.erisimKosulu = result[19 + i * df_efSize];
            ret.add(df_ef);
        }
        return ret;
    }

    public List<FCI> dirV2()
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }
    //sub-version dependent

    public void eraseBinaryFile()
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void eraseBinaryFile(int offset)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void eraseBinaryFile(int i, int length)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void eraseBinaryFile(int offset, int length, byte p2Type)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }
    //sub-version dependent

    public void eraseBinaryFile(int offset, int length, byte[] symmetricKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    protected abstract byte[] exchangeChallenge(byte[] macAndLength)
            throws AkisException, CardException;

    /**
     * This function does the external authentication operation by given parameters.
     *
     * @param MutualAlgID the identification of mutual algorithm
     * @param sesnKeyAlgID sessionKeyAlgID
     * @param KXY Kx||Ky value for mutual algorithm
     * @param macKeyAlgID mac key algorithm ID
     * @param MAC mac value
     * @throws CardException
     */
    public void externalAuthenticate(Algorithm MutualAlgID, Algorithm sesnKeyAlgID, byte[] KXY, byte macKeyAlgID, byte[] MAC)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    /**
     * External authenticate method
     *
     * @param MutualAlgID
     * @param sesnKeyAlgID
     * @param KXY
     * @param MAC
     * @throws AkisException
     * @throws CardException
     * @throws UnsupportedVersionException
     */
    public void externalAuthenticate(Algorithm MutualAlgID, Algorithm sesnKeyAlgID, byte[] KXY, byte[] MAC)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public byte[] externalAuthenticate(Algorithm hashAlg, Algorithm dhAlg, byte keyID, byte[] vKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void externalAuthenticatePure(Algorithm dhAlg, Algorithm hashAlg, byte[] vKey, byte secKeyID, byte[] MAC)
            throws Exception;

    public void format(byte[] admin_password)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void format(byte[] adminPass, byte bdfImmediately)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void format(byte[] adminPass, boolean doResetOnlyAtFormat)
            throws AkisException, CardException, UnsupportedVersionException {
        // Command 80 40 00 P2 with Lc = 16. Exactly the first 16 bytes of adminPass are copied, so
        // a shorter array makes System.arraycopy throw before anything is sent.
        byte[] cmd = new byte[21];
        cmd[CLASS] = (byte) 0x80;
        cmd[INS] = (byte) 0x40;
        cmd[2] = 0;
        // P2 = 01 when doResetOnlyAtFormat is true, otherwise 02.
        if (doResetOnlyAtFormat)
            cmd[3] = 1;
        else
            cmd[3] = 2;

        cmd[4] = 0x10;
        System.arraycopy(adminPass, 0, cmd, 5, 0x10);
        sendCommand(cmd);
    }

    //sub-version dependent

    public RSAKey genKeyPair(int keyID, byte[] pinCode, ARR arr, byte keysize)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public ECCPoint genKeyPairECC(ECCParams params, ARR arr, byte keyType)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract byte[] generateMseData(Algorithm hashAlg, Algorithm dhAlg, byte[] parameters, byte secKeyID, AuthenticationType authType)
            throws Exception;

    protected abstract void generateSecureMessagingKey()
            throws AkisException, CardException, UnsupportedVersionException;

    protected abstract void generateSecureMessagingKey(String kid_hex, String sifretext_hex, String saltext_hex)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract byte[] getChallenge(int rndByteCOunt)
            throws AkisException, CardException, UnsupportedVersionException;

    public abstract byte[] getData(byte p1P2)
            throws AkisException, CardException;

    public abstract int getEmptyMemory()
            throws AkisException, CardException;

    /**
     * Sends SELECT by name from the master file and scans the reply for the first byte equal to
     * 0x83. The two bytes after that tag's length byte are returned as the FID. Example: a reply
     * of 6F 0A 83 02 3F 01 … finds the tag at i = 2 and returns 3F 01.
     */
    public byte[] getFID(byte[] adi)
            throws AkisException, CardException {
        boolean checksDisabled = AbstractAkisCommands.checksDisabled;
        byte[] ret = null;
        int adlen = adi.length;
        byte[] cmd = new byte[adlen + 6];
        byte[] h =
                {
                        0, (byte) 0xA4, 4, 0
                };
        System.arraycopy(h, 0, cmd, 0, h.length);
        // Lc is the name length, which must fit in one byte.
        cmd[5 - 1] = (byte) adlen;
        System.arraycopy(adi, 0, cmd, 5, adlen);
        // Le = FF is placed after the name to request the file control information.
        cmd[adlen + 5] = -1;

        // The select by name is issued from the master file, so the result does not depend on the
        // current directory.
        selectMF();
        byte[] response = sendCommand(cmd).getData();
        if (response != null) {
            outer:
            for (int i = 0; i < response.length || (checksDisabled && i == 0); i++) {
                if (response[i] == (byte) 0x83) {
                    int j = 2;
                    ret = new byte[2];
                    ret[0] = response[i + j];
                    ret[1] = response[i + ++j];
                    break outer;
                }
            }

            // No tag 0x83 found gives message entry 7; a null data array gives entry 8.
            if (ret == null) throw new RuntimeException(messageTable[7]);
        }
        else throw new RuntimeException(messageTable[8]);
        return ret;
    }


    public abstract AkisKey[] getKeyInfos()
            throws AkisException, CardException, UnsupportedVersionException;

    /**
     * Reads the memory block with GET DATA and maps the byte at phaseBytePosition to a LifeCycle.
     */
    public LifeCycle getLifeCycle()
            throws AkisException, CardException {
        byte[] response = null;
        try {
            response = getData(GetDataModes.memory);
            // A reply shorter than 7 bytes raises a RuntimeException, which the AkisException
            // handler below does not catch.
            if (response.length < 7)
                throw new RuntimeException(messageTable[15]);
        } catch (AkisException e) {
            // A 6E00 or 6D00 rejection is read as the ACTIVATION phase, but only when version is
            // non-null. Any other card error is rethrown.
            if ((e.getErrorCode() == 0x6E00 || e.getErrorCode() == 0x6D00) && version != null)
                return LifeCycle.ACTIVATION;
            throw e;
        }
        LifeCycle ret = LifeCycle.getLifeCycle(response[phaseBytePosition]);
        if (ret == null) {
            // A byte that LifeCycle does not recognise gives message entry 14.
            throw new RuntimeException(messageTable[14]);
        }
        return ret;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public abstract int getMaxKeyID()
            throws AkisException, CardException, UnsupportedVersionException;

    public long[] getMechanisms() {
        // A new nine-value array is built on each call, the last value being zero, so callers may
        // change their copy freely.
        long[] ret = {
                0x00000001L,
                0x00000001L,
                0x00000121L,
                0x00000132L,
                0x00000220L,
                0x00000250L,
                0x00000270L,
                0x00000210L,
                0x00000000L
        };
        return ret;
    }

    public abstract byte[] getModulus(byte certPublicKey)
            throws AkisException, CardException, UnsupportedVersionException;

    /**
     * Probes FIDs under the current DF, starting at 2F10 because the first increment turns 2F0F
     * into 2F10. It returns the first FID whose select fails with 6A82 (file not found).
     */
    public byte[] getNextCertFID()
            throws CardException {
        byte[] adi = new byte[]
                {
                        (byte) 0x2f, 0x0f
                };

        boolean notFound = false;
        while (!notFound) {
            ++adi[1];
            // Reaching 2F30 throws AkisException 6403, so only 2F10 to 2F2F are tried. A
            // successful select or any other select error moves on to the next FID.
            if (adi[1] >= (byte) 0x30)
                throw new AkisException(0x6403L);
            try {
                // Each successful probe also changes the card's currently selected file.
                selectEFUnderDF(adi);
            } catch (AkisException e) {
                if (e.getErrorCode() == 0x6A82)
                    notFound = true;
            }
        }
        return adi;
    }
    //sub-version dependent

    public int getPersoKeyLength()
            throws UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract byte[] getPublicExponent(byte certPublicKey)
            throws AkisException, CardException, UnsupportedVersionException;


    /**
     * ISO GET RESPONSE (00 C0 00 00) with Le = p3. It goes through sendCommand, so it is encrypted
     * when secure messaging is on, and any further 61xx in its own reply is collected by
     * sendCommand's loop.
     */
    public ResponseAPDU getResponse(byte p3)
            throws AkisException, CardException {
        byte[] cmd = new byte[5];
        cmd[1] = (byte) 0xC0;
        cmd[4] = p3;
        return sendCommand(cmd);
    }


    public byte[] getSerial()
            throws AkisException, CardException {
        byte[] ret;
        try {
            // Tries the card-test command first and falls back to the subclass's GET DATA route
            // only on an AkisException. A CardException propagates unchanged.
            ret = getSerialByKartTest();
        } catch (AkisException e) {
            ret = getSerialGetData();
        }
        return ret;
    }

    /**
     * Reads the card serial with the card test command
     *
     * @return card data
     * @throws AkisException
     * @throws CardException
     */

    protected byte[] getSerialByKartTest()
            throws AkisException, CardException {
        // Command 80 1B 00 11 with Le = 00.
        byte[] cmd = new byte[5];
        cmd[CLASS] = (byte) 0x80;
        cmd[INS] = 0x1b;
        cmd[P2] = (byte) 0x11;
        return sendCommand(cmd).getData();
    }

    public byte[] getSerialForActivation()
            throws AkisException, CardException {
        byte[] ret;
        try {
            ret = getSerialByKartTest();
        } catch (AkisException e) {
            // Same fallback as getSerial, but it uses the activation-specific GET DATA route.
            ret = getSerialGetDataForActivation();
        }
        return ret;
    }

    protected abstract byte[] getSerialGetData()
            throws AkisException, CardException;

    protected abstract byte[] getSerialGetDataForActivation()
            throws AkisException, CardException;


    public Version getVersion() {
        return version;
    }


    public byte[] hash(Algorithm hashAlg, byte[] data)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }


    public byte[] internalAuthenticate(Algorithm hashAlg, Algorithm dhAlg, byte keyID, byte[] vKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }


    public byte[] internalAuthenticate(Algorithm clientMutualAlg, Algorithm sesnKeyAlg, byte[] cardKey, byte macKeyAlg, byte[] randomData)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void logout()
            throws CardException, UnsupportedVersionException {
        // Header-only command 80 1A 01 00.
        byte[] cmd = new byte[4];
        cmd[CLASS] = (byte) 0x80;
        cmd[INS] = 0x1A;
        cmd[2] = 1;
        sendCommand(cmd);
    }

    public abstract void mse(byte macKeyAlg)
            throws AkisException, CardException, UnsupportedVersionException;

    //sub-version dependent

    public void mseSet(byte p1, byte p2, byte[] asn1_data)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    /**
     * This function does the pso operation by given parameters.
     *
     * @param dataType P1P2 of the operation
     * @param content command data
     * @throws AkisException, CardException, UnsupportedVersionException
     */
    public abstract byte[] pso(P1P2 dataType, byte[] content)
            throws AkisException, CardException, UnsupportedVersionException;


    public abstract void putData(P1P2 parameter, byte[] data)
            throws CardException;

    //sub-version dependent

    public boolean queryObject(int keyID, byte type)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }
    //sub-version dependent

    public byte[] readBinaryFile(int offset)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public byte[] readBinaryFile(int offset, int length)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }
    //sub-version dependent

    public byte[] readBinaryFile(int length, int offset, byte p2Type)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public byte[] readBinaryFile(int offset, int length, byte[] symmetricKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract byte[] readFileBySelectingUnderActiveDF(byte[] fid)
            throws AkisException, CardException;

    public PIN readPIN(byte pinID)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public RSAKey readPrivateKey(byte certPublicKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public DiffieHellmanKey readPrivateKeyDH(byte keyID)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }


    public ECCKey readPrivateKeyECC(byte keyID)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //Sub-version dependant

    public ECCKeyGezgin readPrivateKeyECCGezgin(byte keyID)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public RSAKeyGezgin readPrivateKeyGezgin(byte certPublicKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public RSAKey readPublicKey(byte certPublicKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public ECCKeyGezgin readPublicKeyECCGezgin(byte certPublicKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public RSAKeyGezgin readPublicKeyGezgin(byte certPublicKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public byte[] readRecordFile(byte recNo)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public byte[] readRecordFile(byte recNo, byte SDI)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public SymmetricKey readSymmetricKey(byte secKeyID)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public SymmetricKey readSymmetricKey(byte secKeyLoc, byte keyType)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }


    public abstract FCI selectChildDF(byte[] childDFName)
            throws AkisException, CardException;

    public abstract FCI selectDFByName(byte[] mscPath)
            throws AkisException, CardException;


    /**
     * getNextCertFID relies on this raising AkisException 6A82 when the file is absent.
     */
    public abstract FCI selectEFUnderDF(byte[] efFID)
            throws AkisException, CardException;


    public abstract FCI selectFileUnderMF(byte[] fidBytes)
            throws AkisException, CardException;

    public abstract FCI selectFromDFByPath(byte[] path)
            throws AkisException, CardException;

    public abstract FCI selectFromMFByPath(byte[] pathBytes)
            throws AkisException, CardException;


    /**
     * changePhaseToAdmin, changePhaseToOperation and getFID call this first, so those commands
     * start from the master file.
     */
    public abstract FCI selectMF()
            throws AkisException, CardException;

    public abstract FCI selectParentDF()
            throws AkisException, CardException;


    /**
     * Sends the apdu command
     *
     * @param command
     * @return apdu response
     * @throws CardException
     * @throws AkisException
     */

    public ResponseAPDU sendCommand(byte[] command)
            throws CardException, AkisException {
        // The plain command is logged before any encryption, so the log shows the cleartext APDU.
        if (isLoggingActive)
            logger.log(Level.INFO, (new StringBuilder(messageTable[12])).append(Conversions.hexBytetoHexString(command)).toString());
        ResponseAPDU rapdu;
        if (isSecureMessagingActive) {
            // The subclass wraps the command. A bare two-byte reply other than 90 00 is an
            // unprotected status, so it is raised before decryption is attempted.
            byte[] sifre = createEncryptedCommand(command);
            if (isLoggingActive)
                logger.log(Level.INFO, (new StringBuilder(messageTable[13])).append(Conversions.hexBytetoHexString(sifre)).toString());
            rapdu = mCardChannel.transmit(new CommandAPDU(sifre));
            if (rapdu.getBytes().length == 2 && rapdu.getSW() != 0x9000)
                throw new AkisException(rapdu.getSW());

            if (isLoggingActive)
                logger.log(Level.INFO, (new StringBuilder(messageTable[10])).append(Conversions.hexBytetoHexString(rapdu.getBytes())).toString());
            // The decrypted bytes must form a full response with a status word, because
            // ResponseAPDU requires at least two bytes.
            rapdu = new ResponseAPDU(createDecryptedCommand(rapdu.getBytes()));
        } else rapdu = mCardChannel.transmit(new CommandAPDU(command));

        if (isLoggingActive)
            logger.log(Level.INFO, (new StringBuilder(messageTable[9])).append(Conversions.hexBytetoHexString(rapdu.getBytes())).toString());
        if (rapdu != null) {
            byte[] newData = null;
            // While SW1 is 61, GET RESPONSE fetches SW2 more bytes and joins them to the data of
            // the response before it. INS 18 is exempt because dir pages with P1 itself. Example:
            // 200 bytes with 61 10, then 16 bytes with 90 00, give newData of 216 bytes.
            while (rapdu.getSW() >= 0x6100 && rapdu.getSW() <= 0x61FF && command[INS] != 0x18
                    ) {
                ResponseAPDU rapdu1 = getResponse((byte) rapdu.getSW2());
                byte[] oldData = rapdu.getData();
                byte[] newCatData = rapdu1.getData();
                newData = new byte[oldData.length + newCatData.length];
                System.arraycopy(oldData, 0, newData, 0, oldData.length);
                System.arraycopy(newCatData, 0, newData, oldData.length, newCatData.length);
                rapdu = new ResponseAPDU(rapdu1.getBytes());
            }
            if (newData != null) {
                // append 90 00 to the collected data
                byte[] shouldBeOKed = new byte[newData.length + 2];
                System.arraycopy(newData, 0, shouldBeOKed, 0, newData.length);
                shouldBeOKed[shouldBeOKed.length - 2] = (byte) 0x90;
                shouldBeOKed[shouldBeOKed.length - 1] = 0x00;
                rapdu = new ResponseAPDU(shouldBeOKed);
            }
            // Any status other than 90 00 becomes an AkisException carrying the status word,
            // except SW1 = 61 on INS 18, which is left for dir to handle.
            if (command[INS] != 0x18 || rapdu.getSW1() != 0x61) {
                if (rapdu.getSW() != 0x9000) {
                    throw new AkisException(rapdu.getSW());
                }
            }
            return rapdu;
        } else throw new RuntimeException(messageTable[11]);
    }

    /**
     * Transmits control command via channel
     *
     * @param command
     * @return response bytes
     * @throws Exception
     */

    public byte[] sendCommandWithControl(byte[] command)
            throws Exception {
        // Follows the same flow as sendCommand, but through the channel's control call and with no
        // 61xx chaining. Replies longer than two bytes are returned without a status check.
        if (isLoggingActive)
            logger.log(Level.INFO, (new StringBuilder(messageTable[5])).append(Conversions.hexBytetoHexString(command)).toString());
        byte[] ret;
        if (isSecureMessagingActive) {
            byte[] encrypted = createEncryptedCommand(command);
            if (isLoggingActive)
                logger.log(Level.INFO, (new StringBuilder(messageTable[6])).append(Conversions.hexBytetoHexString(encrypted)).toString());
            try {
                ret = mCardChannel.control(encrypted);
                // Only a bare two-byte reply is checked. Any value other than 90 00 is raised
                // before decryption.
                if (ret.length == 2 && ((ret[ret.length - 2] != (byte) 0x90) || ret[ret.length - 1] != 0x00)) {
                    long intCode = 0;
                    // The code is built big-endian from the two status bytes; for example, 6A 82
                    // becomes 0x6A82.
                    intCode += (ret[ret.length - 2] & 0xffL) << 8;
                    intCode += ret[ret.length - 1] & 0xffL;
                    throw new AkisException(intCode);
                }
                if (isLoggingActive)
                    logger.log(Level.INFO, (new StringBuilder(messageTable[3])).append(Conversions.hexBytetoHexString(ret)).toString());
                // In this branch only the raw encrypted reply is logged; the decrypted result is
                // returned without a log line.
                ret = createDecryptedCommand(ret);
            } catch (CardException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }
        } else {
            try {
                ret = mCardChannel.control(command);
                if (ret.length == 2 && ((ret[ret.length - 2] != (byte) 0x90) || ret[ret.length - 1] != 0x00)) {
                    long intCode = 0;
                    intCode += (ret[ret.length - 2] & 0xffL) << 8;
                    intCode += ret[ret.length - 1] & 0xffL;
                    throw new AkisException(intCode);
                }
                if (isLoggingActive)
                    logger.log(Level.INFO, (new StringBuilder(messageTable[4])).append(Conversions.hexBytetoHexString(ret)).toString());
            }
            catch (CardException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }
        }
        return ret;
    }

    //sub-version dependent

    public byte[] sign(Algorithm alg, Algorithm mode, byte keyID, byte[] vData)
            throws AkisException, CardException, UnsupportedVersionException {
        // This parameterised form defaults to throwing, whereas sign(byte[], byte) below is
        // abstract and every subclass must provide it.
        throw new UnsupportedVersionException();
    }

    public abstract byte[] sign(byte[] hashid, byte keyLoc)
            throws AkisException, CardException, UnsupportedVersionException;

    public byte[] symmetricOperation(Algorithm secKeyAlgID, byte keyID, byte[] vData, boolean dismodu)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void terminateCardUsage()
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void unlockDFPIN(byte secretNo, byte[] CHV_bytes, byte secretNo2, byte[] unblockingPin)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void unlockDFPIN(byte[] DFName, byte[] unblockCHV, byte[] nCHV)
            throws AkisException, CardException, UnsupportedVersionException;


    public void unlockMFPIN(byte secretNo, byte[] CHV_bytes, byte secretNo2, byte[] unblockingPin)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void unlockMFPIN(byte[] unBlockPUK, byte[] nCHV)
            throws AkisException, CardException, UnsupportedVersionException;


    public abstract void updateBinaryFile(byte[] data)
            throws AkisException, CardException, UnsupportedVersionException;

    //sub-version dependent

    public void updateBinaryFile(byte[] data, int recNo)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void updateBinaryFile(byte[] icerik, int turet, byte turet_algID)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }
    //sub-version dependent

    public void updateBinaryFile(byte[] data, int length, byte[] symmetricKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }
    //sub-version dependent

    public void updatePrivateKey(ECCKey eccKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }


    public void updatePrivateKey(RSAKey rsaKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void updatePublicKey(RSAKey val)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }
    //sub-version dependent

    public void updateRecordFile(byte recordNo, byte[] data)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void updateRecordFile(byte recordNo, byte[] data, byte SFI)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void updateSymmetricKey(SymmetricKey val)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void verify(byte pinID, byte[] pin, boolean isMFPin)
            throws AkisException, CardException, UnsupportedVersionException;

    /**
     * changePhaseToAdmin calls this form with plainCreatePin = true right after selecting the
     * master file.
     */
    public abstract void verify(byte[] pin, boolean plainCreatePin)
            throws AkisException, CardException, UnsupportedVersionException;


    public void verifyCertificate(Algorithm alg, Algorithm hash, byte[] sCert)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //sub-version dependent

    public void verifyCertificate(Algorithm alg, Algorithm hash, byte[] sCert, byte[] iCert)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public abstract void verifyInit(byte[] activationCode)
            throws CardException, UnsupportedVersionException;

    public abstract void verifyPerso(byte[] activationCode)
            throws CardException, UnsupportedVersionException;

    public abstract void verifyWithPinPad(byte P2, boolean plainPin)
            throws AkisException, CardException, UnsupportedVersionException, Exception;

    /**
     * Write BAC key
     *
     * @param macKeyAlg
     * @param encAlg
     * @param sElements
     * @throws AkisException
     * @throws CardException
     * @throws UnsupportedVersionException
     */

    public abstract void writeBACKey(byte[] macKeyAlg, byte encAlg, byte sElements)
            throws AkisException, CardException, UnsupportedVersionException;

    public void writePIN(PIN pin)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }
    //sub-version dependent

    public void writePrivateKey(DiffieHellmanKey dhKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }


    public void writePrivateKey(ECCKey eccKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    //Sub-version dependant

    public void writePrivateKey(ECCKeyGezgin eccKeyGezgin)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void writePrivateKey(RSAKey rsaKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    /**
     * Abstract key-field form that every subclass implements. The RSAKey, ECCKey and other
     * overloads around it only throw unless a version overrides them.
     */
    public abstract void writePrivateKey(RSAKeyFields privateKey, int keyID)
            throws AkisException, CardException, UnsupportedVersionException;

    //sub-version dependent

    public void writePrivateKey(RSAKeyGezgin rsaKeyGezgin)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void writePublicKey(ECCKeyGezgin eccKeyGezgin)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }


    public void writePublicKey(RSAKey rsaKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    /**
     * Mirrors writePrivateKey(RSAKeyFields, int): every subclass implements it, while the
     * object-based overloads default to UnsupportedVersionException.
     */
    public abstract void writePublicKey(RSAKeyFields rsaKey, int keyID)
            throws AkisException, CardException, UnsupportedVersionException;

    //sub-version dependent

    public void writePublicKey(RSAKeyGezgin rsaGezginKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

    public void writeSymmetricKey(SymmetricKey symKey)
            throws AkisException, CardException, UnsupportedVersionException {
        throw new UnsupportedVersionException();
    }

}
