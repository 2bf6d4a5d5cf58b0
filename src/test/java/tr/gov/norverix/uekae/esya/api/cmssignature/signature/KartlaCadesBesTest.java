package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.acs.smartcard.Reader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.smartcardio.CardTerminal;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerId;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.host.KartOkuyucu;
import stub.kart.ImzaKarti;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.SignableFile;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SigningTimeAttr;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSCardTerminal;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSCommandTransmitter;
import tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader.ACSTerminalHandler;
import tr.gov.norverix.uekae.esya.api.smartcard.apdu.APDUSmartCard;

/** CAdES-BES signed on the card, as the screens take it (ACS reader, card certificate, PIN), past the licence check. */
@RunWith(RobolectricTestRunner.class)
public class KartlaCadesBesTest {

    @Test
    public void besSignedOnTheCardVerifiesWithTheCardsCertificate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KartOkuyucu.acsTak(activity, "/dev/bus/usb/001/041");
        APDUSmartCard kart = new APDUSmartCard(new ACSTerminalHandler(activity,
                PendingIntent.getBroadcast(activity, 0, new Intent("usb.izin"), PendingIntent.FLAG_IMMUTABLE)));
        kart.setDisableSecureMessaging(true);
        CardTerminal[] okuyucular = kart.getTerminalList();
        UsbManager usb = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        kart.openSession(new ACSCommandTransmitter(new Reader(usb), (ACSCardTerminal) okuyucular[0], usb, activity));
        ECertificate sertifika = new ECertificate(kart.getSignatureCertificates().get(0));
        kart.login(ImzaKarti.PIN);

        byte[] xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><eOrder><ilac>Parasetamol 500 mg</ilac></eOrder>".getBytes(StandardCharsets.UTF_8);
        File dosya = File.createTempFile("order", ".xml");
        Files.write(dosya.toPath(), xml);
        BaseSignedData imzali = new BaseSignedData();
        imzali.addContent(new SignableFile(dosya));
        imzali._addSigner(ESignatureType.TYPE_BES, sertifika, kart.getSigner(sertifika.asX509Certificate(), Algorithms.SIGNATURE_RSA_SHA1),
                List.of(new SigningTimeAttr(Calendar.getInstance())), Map.of(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING, false));
        kart.logout();
        kart.closeSession();

        X509Certificate x509 = sertifika.asX509Certificate();
        CMSSignedData cms = new CMSSignedData(imzali.getEncoded());
        SignerInformation imzaci = cms.getSignerInfos().get(new JcaSignerId(x509));
        assertTrue(imzaci.verify(new JcaSimpleSignerInfoVerifierBuilder().build(x509)));
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(xml), ASN1OctetString.getInstance(
                imzaci.getSignedAttributes().get(CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets());
        assertArrayEquals("the card's own certificate", ImzaKarti.okuyucudaki("/dev/bus/usb/001/041").sertifika(),
                cms.getCertificates().getMatches(null).iterator().next().getEncoded());
    }
}
