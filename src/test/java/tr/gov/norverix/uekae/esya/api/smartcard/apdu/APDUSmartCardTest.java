package tr.gov.norverix.uekae.esya.api.smartcard.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.acs.smartcard.Reader;
import com.scdroid.ccid.USBReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HexFormat;
import java.util.List;
import java.util.function.UnaryOperator;

import javax.smartcardio.ATR;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.CK_RSA_PKCS_OAEP_PARAMS;
import sun.security.pkcs11.wrapper.PKCS11Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.host.KartOkuyucu;
import stub.kart.ImzaKarti;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.AkisException;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.commands.AkisCommands;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.KeyType;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.RSAKey;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.SDOHeader;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.Version;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSCardTerminal;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSCommandTransmitter;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSTerminalHandler;
import tr.gov.norverix.uekae.esya.api.smartcard.android.ccid.reader.SCDCommandTransmitter;
import tr.gov.norverix.uekae.esya.api.smartcard.android.ccid.reader.SCDTerminalHandler;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme.RSAOAEP_ES;

/** The card path as the signing screens take it: reader, session, certificates, PIN, signer; the card stand-in behind. */
@RunWith(RobolectricTestRunner.class)
public class APDUSmartCardTest {
    private Activity activity;
    private PendingIntent izin;

    @Before
    public void setUp() {
        // Robolectric builds the activity and takes it through setup; the terminal handlers and
        // the USB manager below are all reached through it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // FLAG_IMMUTABLE, because recent Android levels refuse a pending intent that carries no
        // mutability flag.
        izin = PendingIntent.getBroadcast(activity, 0, new Intent("usb.izin"), PendingIntent.FLAG_IMMUTABLE);
    }

    /** An ACS reader, a session through ACSCommandTransmitter as the app opens it. */
    private APDUSmartCard acsOturumu() throws Exception {
        APDUSmartCard card = new APDUSmartCard(new ACSTerminalHandler(activity, izin));
        card.setDisableSecureMessaging(true);
        CardTerminal[] terminals = card.getTerminalList();
        // One terminal, since each test plugs in a single ACS reader before calling this.
        assertEquals(1, terminals.length);
        UsbManager usb = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // The transmitter needs both the ACS Reader over the USB manager and the terminal the
        // handler listed, cast to the ACS kind.
        card.openSession(new ACSCommandTransmitter(new Reader(usb), (ACSCardTerminal) terminals[0], usb, activity));
        return card;
    }

    /** A channel straight to a card: each APDU in, the card's answer out. */
    private static ICommandTransmitter kanal(UnaryOperator<byte[]> kart) {
        return new ICommandTransmitter() {
            public ATR getATR() { return null; }
            // The card's whole answer, data followed by the two status bytes, becomes the
            // ResponseAPDU, so an answer of only two bytes is a bare status word.
            public ResponseAPDU transmit(CommandAPDU c) { return new ResponseAPDU(kart.apply(c.getBytes())); }
            // Control bytes go to the same function unparsed, so the card sees them just as it
            // sees APDUs.
            public byte[] control(byte[] c) { return kart.apply(c); }
            public void close() { }
        };
    }

    @Test
    public void certificatesReadThroughBothReaderDriversAreTheCards() throws Exception {
        UsbDevice acsOkuyucu = KartOkuyucu.acsTak(activity, "/dev/bus/usb/001/011");
        APDUSmartCard acs = acsOturumu();
        List<byte[]> certs = acs.getSignatureCertificates();
        assertEquals(1, certs.size());
        assertArrayEquals(ImzaKarti.okuyucudaki("/dev/bus/usb/001/011").sertifika(), certs.get(0));
        acs.closeSession();
        // The ACS session is closed and its reader unplugged first, so the CCID handler's list
        // below counts only the reader plugged in next.
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).removeUsbDevice(acsOkuyucu);

        KartOkuyucu.ccidTak(activity, "/dev/bus/usb/001/012");
        APDUSmartCard scd = new APDUSmartCard(new SCDTerminalHandler(activity, izin));
        scd.setDisableSecureMessaging(true);
        assertEquals(1, scd.getTerminalList().length);
        // The CCID transmitter is built on a USBReader over the activity, not on a listed
        // terminal.
        scd.openSession(new SCDCommandTransmitter(new USBReader(activity), activity));
        certs = scd.getSignatureCertificates();
        assertEquals(1, certs.size());
        assertArrayEquals(ImzaKarti.okuyucudaki("/dev/bus/usb/001/012").sertifika(), certs.get(0));
    }

    @Test
    public void wrongPinIsRefusedAndCountedUntilTheRightOneResetsTheCount() throws Exception {
        KartOkuyucu.acsTak(activity, "/dev/bus/usb/001/021");
        APDUSmartCard card = acsOturumu();
        // Tries run from one below DENEME_HAKKI down to one, and each wrong PIN must leave kalan
        // tries, so the loop stops with one try left and the card is never blocked. Were
        // DENEME_HAKKI 3, the statuses would be 63C2 and then 63C1.
        for (int kalan = ImzaKarti.DENEME_HAKKI - 1; kalan >= 1; kalan--) {
            try {
                card.login("0000");
                fail("wrong PIN accepted");
            } catch (SmartCardException e) {
                // The ISO 7816 status 63Cx carries the remaining tries in its low nibble; the
                // SmartCardException carries the card's AkisException as its cause.
                assertEquals(0x63C0 | kalan, ((AkisException) e.getCause()).getErrorCode());
                assertTrue(e.getMessage(), e.getMessage().endsWith(": " + kalan));
            }
        }
        card.login(ImzaKarti.PIN);
        assertEquals(ImzaKarti.DENEME_HAKKI, ImzaKarti.okuyucudaki("/dev/bus/usb/001/021").kalanDeneme());
    }

    @Test
    public void signatureMadeOnTheCardVerifiesWithTheCertificatesKeyOnlyAfterThePin() throws Exception {
        KartOkuyucu.acsTak(activity, "/dev/bus/usb/001/031");
        APDUSmartCard card = acsOturumu();
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(card.getSignatureCertificates().get(0)));
        byte[] data = "<recete>deneme</recete>".getBytes(StandardCharsets.UTF_8);

        // The signer is taken before login, so the first sign reaches a card that has not yet seen
        // the PIN.
        BaseSigner signer = card.getSigner(cert, Algorithms.SIGNATURE_RSA_SHA1);
        try {
            signer.sign(data);
            fail("signed without the PIN");
        } catch (ESYAException e) {
            // 6982 is the ISO 7816 status for an unsatisfied security condition; it reaches the
            // caller as the cause of the ESYAException.
            assertEquals(0x6982, ((AkisException) e.getCause()).getErrorCode());
        }

        card.login(ImzaKarti.PIN);
        // The same signer object signs once the session is logged in, without being asked for
        // again.
        byte[] signature = signer.sign(data);
        // SHA1withRSA matches Algorithms.SIGNATURE_RSA_SHA1. Verifying with the key from the
        // card's certificate ties the signature to the private key behind that certificate.
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(cert.getPublicKey());
        verifier.update(data);
        assertTrue(verifier.verify(signature));
    }

    @Test
    public void directoryTheCardDoesNotKnowEndsInTheListingsErrorAndARefusalKeepsItsStatus() throws Exception {
        // the card stand-in answers the directory command (80 18) with 6D00 and no data
        AkisCommands akis = new AkisCommands(kanal(ImzaKarti.okuyucudaki("/dev/bus/usb/001/041")::isle), Version.V12);
        try {
            akis.dir();
            fail("a directory listed without data");
        } catch (RuntimeException e) {
            // Exactly RuntimeException and not a subclass, which keeps this case apart from the
            // card's refusal below, which arrives as AkisException.
            assertEquals(RuntimeException.class, e.getClass());
        }
        // A channel whose card refuses every command with 6982 and no data.
        akis = new AkisCommands(kanal(apdu -> new byte[]{0x69, (byte) 0x82}), Version.V12);
        try {
            akis.dir();
            fail("a refused directory listed");
        } catch (AkisException e) {
            assertEquals(0x6982, e.getErrorCode());
        }
    }

    @Test
    public void lifeCycleRefusedByTheCardReachesTheCallerWithItsStatus() throws Exception {
        AkisCommands akis = new AkisCommands(kanal(apdu -> new byte[]{0x69, (byte) 0x82}), Version.V12);
        try {
            akis.getLifeCycle();
            fail("a refused life cycle read");
        } catch (AkisException e) {
            // The status word the card sent comes out unchanged as the AkisException's error code.
            assertEquals(0x6982, e.getErrorCode());
        }
    }

    @Test
    public void serialOfACardWithoutTheCardTestCommandIsReadByTheFallbackOfItsUse() throws Exception {
        // Every command here is answered with 6D00 (instruction not supported), so the bytes 1 and
        // 2 expected below are what the two overridden methods give, not anything from the card.
        AkisCommands akis = new AkisCommands(kanal(apdu -> new byte[]{0x6D, 0x00}), Version.V12) {
            @Override protected byte[] getSerialGetData() { return new byte[]{1}; }
            @Override protected byte[] getSerialGetDataForActivation() { return new byte[]{2}; }
        };
        assertArrayEquals(new byte[]{1}, akis.getSerial());
        assertArrayEquals(new byte[]{2}, akis.getSerialForActivation());
    }

    @Test
    public void updateOfA2048BitModulusGivesItsTemplateTheFullLength() {
        SDOHeader header = new SDOHeader();
        header.keyID = 1;
        // 256 zero bytes give the 2048-bit modulus length, and {1, 0, 1} the exponent 65537; 0x81
        // is the tag the update puts ahead of the modulus.
        byte[] update = new RSAKey(header, new byte[256], new byte[]{1, 0, 1}, null, (byte) -1).SDOUpdate(KeyType.PUBLIC_RSA, 0x81);
        // BF A0 01 <265>, 7F 49 <260>, 81 <256> and the modulus
        assertEquals("bfa0018201097f4982010481820100", HexFormat.of().formatHex(update, 0, 15));
        // Six header bytes (tag BF A0 01, length 82 01 09) plus 0x0109 = 265 content bytes. 265 is
        // 5 header bytes of 7F 49 plus 260, and 260 is 4 header bytes of 81 plus 256, so the
        // template holds the modulus alone.
        assertEquals(6 + 265, update.length);
    }

    @Test
    public void oaepMechanismForATokenNamesTheDigestAndItsMgf1() throws Exception {
        CK_MECHANISM mech = RSAOAEP_ES.getMechanism(DigestAlg.SHA256);
        // The mechanism must be PKCS#11 RSA OAEP, and its parameters must name SHA-256 both as the
        // hash and in the MGF1 mask function.
        assertEquals(PKCS11Constants.CKM_RSA_PKCS_OAEP, mech.mechanism);
        CK_RSA_PKCS_OAEP_PARAMS params = (CK_RSA_PKCS_OAEP_PARAMS) mech.pParameter;
        assertEquals(PKCS11Constants.CKM_SHA256, params.hashAlg);
        assertEquals(PKCS11Constants.CKG_MGF1_SHA256, params.mgf);
    }
}
