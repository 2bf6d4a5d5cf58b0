package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateValidation;
import tr.gov.norverix.uekae.esya.api.certificate.validation.ValidationSystem;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SigningTimeAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CryptoChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.SigningCertificateAttrChecker;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;

/**
 * A CAdES-BES made as the prescription screens make it (past the licence check, as CadesBesImzaTest does) is read back
 * and checked: signature value, signing-certificate attribute, signing time, message digest and the signer's
 * certificate against a policy that trusts its issuer; then the checks refuse what was changed or is not valid.
 * (MessageDigestAttrChecker and CertificateChecker cannot run in this build: CMSSignatureI18n, which each calls first,
 * cannot load its message bundle, whose name is masked; the message digest is compared here as that checker does.)
 */
public class CadesBesDogrulamaTest {

    private static final byte[] XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ereceteBilgisi><ilac>Parasetamol 500 mg</ilac></ereceteBilgisi>"
            .getBytes(StandardCharsets.UTF_8);
    private static final X500Principal KOK = new X500Principal("CN=Deneme Kök Sertifika Hizmeti, O=Deneme, C=TR");

    private static KeyPair kokAnahtari, imzaciAnahtari;
    private static X509Certificate kok, imzaci;
    private static Calendar imzaZamani;

    @BeforeClass
    public static void sertifikalar() throws Exception {
        KeyPairGenerator uretec = KeyPairGenerator.getInstance("RSA");
        uretec.initialize(2048);
        kokAnahtari = uretec.generateKeyPair();
        imzaciAnahtari = uretec.generateKeyPair();
        kok = sertifika(KOK, KOK, BigInteger.ONE, kokAnahtari, kokAnahtari.getPrivate());
        imzaci = sertifika(KOK, new X500Principal("CN=Ayşe Yılmaz, SERIALNUMBER=10000000146, C=TR"),
                new BigInteger("1234567890abcdef", 16), imzaciAnahtari, kokAnahtari.getPrivate());
        imzaZamani = new GregorianCalendar(TimeZone.getTimeZone("Europe/Istanbul"));
        imzaZamani.clear();
        imzaZamani.set(2024, Calendar.MAY, 6, 10, 8, 9);
    }

    /** Valid from 2023-11-14 to 2033-05-18. */
    private static X509Certificate sertifika(X500Principal veren, X500Principal sahip, BigInteger seri, KeyPair anahtar,
                                             PrivateKey imzalayan) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(veren, seri,
                new Date(1_700_000_000_000L), new Date(2_000_000_000_000L), sahip, anahtar.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(imzalayan)));
    }

    /** A CRL of the root, published at the given time, that lists the serial numbers revoked at the given time. */
    private static ECRL sil(Date yayin, Date iptal, BigInteger... iptaller) throws Exception {
        X509v2CRLBuilder sil = new X509v2CRLBuilder(X500Name.getInstance(KOK.getEncoded()), yayin);
        for (BigInteger seri : iptaller)
            sil.addCRLEntry(seri, iptal, CRLReason.keyCompromise);
        return new ECRL(sil.build(new JcaContentSignerBuilder("SHA256withRSA").build(kokAnahtari.getPrivate())).getEncoded());
    }

    /** The signer, read back from the DER of a BES made over the XML as the app makes it. */
    private static Signer imzala() throws Exception {
        BaseSignedData imzali = new BaseSignedData();
        imzali.addContent(new ISignable() {
            public byte[] getContentData() { return XML; }
            public byte[] getMessageDigest(DigestAlg alg) throws ESYAException { return DigestUtil.digest(alg, XML); }
        });
        BaseSigner kart = new BaseSigner() {
            public byte[] sign(byte[] data) throws ESYAException {
                try {
                    Signature imza = Signature.getInstance("SHA256withRSA");
                    imza.initSign(imzaciAnahtari.getPrivate());
                    imza.update(data);
                    return imza.sign();
                } catch (Exception e) {
                    throw new ESYAException("imzalanamadı", e);
                }
            }
            public String getSignatureAlgorithmStr() { return Algorithms.SIGNATURE_RSA_SHA256; }
            public AlgorithmParameterSpec getAlgorithmParameterSpec() { return null; }
        };
        imzali._addSigner(ESignatureType.TYPE_BES, new ECertificate(imzaci.getEncoded()), kart,
                List.of(new SigningTimeAttr(imzaZamani)), Map.of(EParameters.P_VALIDATE_CERTIFICATE_BEFORE_SIGNING, false));
        BaseSignedData okunan = new BaseSignedData(new EContentInfo(imzali.getEncoded()));
        return ESignatureType.createSigner(ESignatureType.TYPE_BES, okunan, okunan.getSignedData().getSignerInfo(0));
    }

    private static CertificateStatusInfo dogrula(ECertificate sertifika, Calendar zaman, ECRL... siller) throws Exception {
        ValidationPolicy politika = new ValidationPolicy();
        politika.addTrustedCertificate(new ECertificate(kok.getEncoded()));
        ValidationSystem sistem = CertificateValidation.createValidationSystem(politika);
        sistem.setBaseValidationTime(zaman);
        sistem.setUserInitialCRLSet(List.of(siller));
        return CertificateValidation.validateCertificate(sistem, sertifika, false);
    }

    private static Date tarih(int yil, int ay, int gun) {
        return new GregorianCalendar(yil, ay, gun).getTime();
    }

    private static byte[] mesajOzeti(Signer imzaci) throws Exception {
        com.solnero.asn1j.runtime.Asn1OctetString ozet = new com.solnero.asn1j.runtime.Asn1OctetString();
        ozet.decode(new com.solnero.asn1j.runtime.Asn1DerDecodeBuffer(
                imzaci.getSignedAttribute(tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs.id_messageDigest)
                        .get(0).getValue(0)));
        return ozet.value;
    }

    @Test
    public void besValidatesWithItsCertificateAtItsSigningTime_aTamperedOneDoesNot() throws Exception {
        Signer imzaci = imzala();
        assertArrayEquals(CadesBesDogrulamaTest.imzaci.getEncoded(), imzaci.getSignerCertificate().getEncoded());
        assertTrue(new CryptoChecker().check(imzaci, new CheckerResult()));
        assertTrue(new SigningCertificateAttrChecker().check(imzaci, new CheckerResult()));
        Calendar zaman = ((BES) imzaci).getTime();
        assertEquals(imzaZamani.getTimeInMillis(), zaman.getTimeInMillis());
        byte[] icerik = imzaci.getSignedData().getEncapsulatedContentInfo().getContent();
        assertArrayEquals(DigestUtil.digest(DigestAlg.SHA256, icerik), mesajOzeti(imzaci));
        CertificateStatusInfo durum = dogrula(imzaci.getSignerCertificate(), zaman, sil(tarih(2024, 4, 1), null));
        assertEquals(durum.getDetailedMessage(), CertificateStatus.VALID, durum.getCertificateStatus());
        assertEquals(2, durum.getChain().size());

        // The signature value changed: the certificate's key no longer verifies it.
        Signer bozuk = imzala();
        bozuk.getSignerInfo().getObject().signature.value[10] ^= 1;
        CheckerResult sonuc = new CheckerResult();
        assertFalse(new CryptoChecker().check(bozuk, sonuc));
        // A signed attribute changed: the signature no longer covers the signed attributes.
        Signer zamani = imzala();
        zamani.getSignedAttribute(SigningTimeAttr.OID).get(0).getObject().values.elements[0].value[5] ^= 1;
        assertFalse(new CryptoChecker().check(zamani, new CheckerResult()));
        // The content changed: its digest is not the signed message digest.
        Signer icerigi = imzala();
        icerigi.getSignedData().getObject().encapContentInfo.eContent.value[0] ^= 1;
        assertFalse(java.util.Arrays.equals(DigestUtil.digest(DigestAlg.SHA256,
                icerigi.getSignedData().getEncapsulatedContentInfo().getContent()), mesajOzeti(icerigi)));
        // Another certificate in the SignedData under the signer's name: the signing-certificate attribute does not match.
        Signer baska = imzala();
        X509Certificate sahte = sertifika(KOK, imzaci.getSignerCertificate().asX509Certificate().getSubjectX500Principal(),
                new BigInteger("1234567890abcdef", 16), kokAnahtari, kokAnahtari.getPrivate());
        baska.getSignedData().getObject().certificates.elements[0].setElement(
                tr.gov.norverix.uekae.esya.asn.cms.ExtendedCertificateOrCertificate._CERTIFICATE,
                new ECertificate(sahte.getEncoded()).getObject());
        assertFalse(new SigningCertificateAttrChecker().check(baska, new CheckerResult()));
    }

    @Test
    public void certificateValidationRefusesRevokedExpiredUntrustedAndUncheckedCertificates() throws Exception {
        ECertificate sertifika = new ECertificate(imzaci.getEncoded());
        BigInteger seri = imzaci.getSerialNumber();
        // revoked before the signing time; revoked only after it is still valid then
        assertEquals(CertificateStatus.REVOKED,
                dogrula(sertifika, imzaZamani, sil(tarih(2024, 5, 1), tarih(2024, 3, 1), seri)).getCertificateStatus());
        assertEquals(CertificateStatus.VALID,
                dogrula(sertifika, imzaZamani, sil(tarih(2024, 8, 1), tarih(2024, 7, 1), seri)).getCertificateStatus());
        // no CRL tells its status
        assertEquals(CertificateStatus.REVOCATION_CHECK_FAILURE, dogrula(sertifika, imzaZamani).getCertificateStatus());
        // a CRL that the root did not sign tells nothing
        X509v2CRLBuilder sahte = new X509v2CRLBuilder(X500Name.getInstance(KOK.getEncoded()), tarih(2024, 4, 1));
        ECRL imzasiz = new ECRL(sahte.build(new JcaContentSignerBuilder("SHA256withRSA").build(imzaciAnahtari.getPrivate())).getEncoded());
        assertEquals(CertificateStatus.REVOCATION_CHECK_FAILURE, dogrula(sertifika, imzaZamani, imzasiz).getCertificateStatus());
        // outside its validity period
        Calendar sonra = (Calendar) imzaZamani.clone();
        sonra.set(Calendar.YEAR, 2034);
        assertEquals(CertificateStatus.EXPIRED, dogrula(sertifika, sonra, sil(tarih(2024, 4, 1), null)).getCertificateStatus());
        // issued under the root's name but signed by another key
        X509Certificate sahteImzali = sertifika(KOK, new X500Principal("CN=Ali Veli, C=TR"), BigInteger.TEN, imzaciAnahtari,
                imzaciAnahtari.getPrivate());
        assertEquals(CertificateStatus.CERTIFICATE_SIGNATURE_INVALID,
                dogrula(new ECertificate(sahteImzali.getEncoded()), imzaZamani).getCertificateStatus());
        // an issuer the policy does not know
        X509Certificate yabanci = sertifika(new X500Principal("CN=Başka Kök, C=TR"), new X500Principal("CN=Ali Veli, C=TR"),
                BigInteger.TEN, imzaciAnahtari, imzaciAnahtari.getPrivate());
        assertEquals(CertificateStatus.NO_TRUSTED_CERT_FOUND,
                dogrula(new ECertificate(yabanci.getEncoded()), imzaZamani).getCertificateStatus());
    }
}
