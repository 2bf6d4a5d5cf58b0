package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.ess.ESSCertID;
import org.bouncycastle.asn1.ess.ESSCertIDv2;
import org.bouncycastle.asn1.ess.SigningCertificate;
import org.bouncycastle.asn1.ess.SigningCertificateV2;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerId;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.SignableFile;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.IAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SigningTimeAttr;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.common.util.LicenseUtil;

/**
 * CAdES-BES over a file, as the prescription and order screens sign their XML: made past the licence check with a
 * software signer and read back by Bouncy Castle; and the refusal in front of it while no licence is verified.
 */
public class CadesBesImzaTest {

    private static final byte[] XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ereceteBilgisi><tcKimlikNo>10000000146</tcKimlikNo><ilac>Parasetamol 500 mg</ilac></ereceteBilgisi>"
            .getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder klasor = new TemporaryFolder();

    /** A card stand-in in software: the private key signs what it is given with the named algorithm. */
    private static BaseSigner yazilimImzaci(PrivateKey anahtar, String algoritma, String jdkAlgoritmasi) {
        return new BaseSigner() {
            @Override
            public byte[] sign(byte[] data) throws ESYAException {
                try {
                    Signature imza = Signature.getInstance(jdkAlgoritmasi);
                    imza.initSign(anahtar);
                    imza.update(data);
                    return imza.sign();
                } catch (Exception e) {
                    throw new ESYAException("imzalanamadı", e);
                }
            }

            @Override
            public String getSignatureAlgorithmStr() {
                return algoritma;
            }

            @Override
            public AlgorithmParameterSpec getAlgorithmParameterSpec() {
                return null;
            }
        };
    }

    private static KeyPair anahtarCifti() throws Exception {
        KeyPairGenerator uretec = KeyPairGenerator.getInstance("RSA");
        uretec.initialize(2048);
        return uretec.generateKeyPair();
    }

    private static X509Certificate sertifika(KeyPair anahtar) throws Exception {
        X500Principal veren = new X500Principal("CN=Test Kök Sertifika Hizmeti, O=Deneme, C=TR");
        X500Principal sahip = new X500Principal("CN=Ayşe Yılmaz, SERIALNUMBER=10000000146, C=TR");
        return new JcaX509CertificateConverter().getCertificate(
                new JcaX509v3CertificateBuilder(veren, new BigInteger("1234567890abcdef", 16), new Date(1_700_000_000_000L),
                        new Date(2_000_000_000_000L), sahip, anahtar.getPublic())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(anahtar.getPrivate())));
    }

    private static Map<String, Object> dogrulamasiz() {
        Map<String, Object> parametreler = new HashMap<>();
        parametreler.put(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING, false);
        return parametreler;
    }

    private File xmlDosyasi() throws Exception {
        File dosya = klasor.newFile();
        Files.write(dosya.toPath(), XML);
        return dosya;
    }

    private static Attribute nitelik(SignerInformation imzaci, ASN1ObjectIdentifier tur) {
        AttributeTable tablo = imzaci.getSignedAttributes();
        Attribute nitelik = tablo.get(tur);
        assertNotNull("signed attribute " + tur, nitelik);
        assertEquals(1, tablo.getAll(tur).size());
        return nitelik;
    }

    private static byte[] ozet(String algoritma, byte[] veri) throws Exception {
        return MessageDigest.getInstance(algoritma).digest(veri);
    }

    @Test
    public void besOverAFileVerifiesWithSigningTimeMessageDigestAndSigningCertificate() throws Exception {
        KeyPair anahtar = anahtarCifti();
        X509Certificate x509 = sertifika(anahtar);
        ECertificate imzaciSertifikasi = new ECertificate(x509.getEncoded());
        Calendar zaman = new GregorianCalendar(TimeZone.getTimeZone("Europe/Istanbul"));
        zaman.clear();
        zaman.set(2024, Calendar.MAY, 6, 10, 8, 9);

        // As the app: RSA with SHA-1, the signing time as the only optional attribute, no certificate validation.
        BaseSignedData imzali = new BaseSignedData();
        imzali.addContent(new SignableFile(xmlDosyasi()));
        List<IAttribute> nitelikler = new ArrayList<>();
        nitelikler.add(new SigningTimeAttr(zaman));
        imzali._addSigner(ESignatureType.TYPE_BES, imzaciSertifikasi,
                yazilimImzaci(anahtar.getPrivate(), Algorithms.SIGNATURE_RSA_SHA1, "SHA1withRSA"), nitelikler, dogrulamasiz());

        CMSSignedData cms = new CMSSignedData(imzali.getEncoded());
        assertEquals(PKCSObjectIdentifiers.data.getId(), cms.getSignedContentTypeOID());
        assertArrayEquals("the file is carried inside", XML, (byte[]) cms.getSignedContent().getContent());
        assertEquals(1, cms.getCertificates().getMatches(null).size());
        assertArrayEquals(x509.getEncoded(), ((X509CertificateHolder) cms.getCertificates().getMatches(null).iterator().next()).getEncoded());
        assertEquals(1, cms.getSignerInfos().size());
        SignerInformation imzaci = cms.getSignerInfos().get(new JcaSignerId(x509));  // issuer and serial of the certificate
        assertNotNull(imzaci);
        assertEquals("1.3.14.3.2.26", imzaci.getDigestAlgOID());
        assertTrue(imzaci.verify(new JcaSimpleSignerInfoVerifierBuilder().build(x509)));

        assertEquals(PKCSObjectIdentifiers.data, nitelik(imzaci, CMSAttributes.contentType).getAttrValues().getObjectAt(0));
        assertArrayEquals(ozet("SHA-1", XML),
                ASN1OctetString.getInstance(nitelik(imzaci, CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets());
        assertEquals(zaman.getTime(), Time.getInstance(nitelik(imzaci, CMSAttributes.signingTime).getAttrValues().getObjectAt(0)).getDate());
        ESSCertID kimlik = SigningCertificate.getInstance(nitelik(imzaci, PKCSObjectIdentifiers.id_aa_signingCertificate)
                .getAttrValues().getObjectAt(0)).getCerts()[0];
        assertArrayEquals(ozet("SHA-1", x509.getEncoded()), kimlik.getCertHash());
        assertEquals(x509.getSerialNumber(), kimlik.getIssuerSerial().getSerial().getValue());
        assertEquals(new JcaX509CertificateHolder(x509).getIssuer(), GeneralName.getInstance(kimlik.getIssuerSerial().getIssuer().getNames()[0]).getName());

        // A digest other than SHA-1 names the certificate by signing certificate v2 (SHA-256 is its default hash).
        BaseSignedData sha256 = new BaseSignedData();
        sha256.addContent(new SignableFile(xmlDosyasi()));
        sha256._addSigner(ESignatureType.TYPE_BES, imzaciSertifikasi,
                yazilimImzaci(anahtar.getPrivate(), Algorithms.SIGNATURE_RSA_SHA256, "SHA256withRSA"),
                List.of(new SigningTimeAttr(zaman)), dogrulamasiz());
        SignerInformation imzaci2 = new CMSSignedData(sha256.getEncoded()).getSignerInfos().get(new JcaSignerId(x509));
        assertTrue(imzaci2.verify(new JcaSimpleSignerInfoVerifierBuilder().build(x509)));
        assertArrayEquals(ozet("SHA-256", XML),
                ASN1OctetString.getInstance(nitelik(imzaci2, CMSAttributes.messageDigest).getAttrValues().getObjectAt(0)).getOctets());
        ESSCertIDv2 kimlik2 = SigningCertificateV2.getInstance(nitelik(imzaci2, PKCSObjectIdentifiers.id_aa_signingCertificateV2)
                .getAttrValues().getObjectAt(0)).getCerts()[0];
        assertArrayEquals(ozet("SHA-256", x509.getEncoded()), kimlik2.getCertHash());
    }

    @Test
    public void withoutAVerifiedLicenceAddSignerRefusesAndSignsNothing() throws Exception {
        X509Certificate x509 = sertifika(anahtarCifti());
        String[] lisanslar = {
                new String(Files.readAllBytes(new File("src/main/res/raw/lisans.xml").toPath()), StandardCharsets.UTF_8),  // R.raw.lisans
                "<license><owner>Deneme Hastanesi</owner><key>MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA</key></license>",
                "lisans değil",
        };
        for (String lisans : lisanslar) {
            try (InputStream in = new ByteArrayInputStream(lisans.getBytes(StandardCharsets.UTF_8))) {
                LicenseUtil.setLicenseXml(in);
            }
            BaseSignedData imzali = new BaseSignedData();
            imzali.addContent(new SignableFile(xmlDosyasi()));
            List<IAttribute> nitelikler = new ArrayList<>();
            nitelikler.add(new SigningTimeAttr(Calendar.getInstance()));
            BaseSigner kart = new BaseSigner() {  // the card is never asked to sign
                public byte[] sign(byte[] data) { throw new AssertionError("asked to sign under the licence " + lisans); }
                public String getSignatureAlgorithmStr() { return Algorithms.SIGNATURE_RSA_SHA1; }
                public AlgorithmParameterSpec getAlgorithmParameterSpec() { return null; }
            };
            try {
                imzali.addSigner(ESignatureType.TYPE_BES, new ECertificate(x509.getEncoded()), kart, nitelikler, dogrulamasiz());
                fail("signed under the licence " + lisans);
            } catch (CMSSignatureException beklenen) {
                assertTrue(beklenen.getMessage(), beklenen.getMessage().contains("Lisans"));
            }
            assertEquals(0, new CMSSignedData(imzali.getEncoded()).getSignerInfos().size());
        }
    }
}
