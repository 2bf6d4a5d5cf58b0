/*
 * Checks that certificates and a CRL written in one session over an SQLite file are found again in
 * a new session on that file: certificates by digest under three algorithms, by serial and by
 * subject key identifier, and the CRL by issuer. A second test checks the CRL matcher on issuer
 * and CRL number alone, with no store. Each test makes its own RSA root key and builds its
 * certificates and CRLs with Bouncy Castle. The helper sertifika issues a certificate under KOK,
 * depo opens a store on a file, and bul turns search criteria into the template the store lists
 * by.
 */
package tr.gov.norverix.uekae.esya.api.infra.certstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.sql.DriverManager;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.util.ItemSource;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.SILTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreCRLOps;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreCertificateOps;
import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertificateSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.impl.ReferencedCRLFinderFromCertStore;
import tr.gov.norverix.uekae.esya.api.signature.certval.impl.ReferencedCertFinderFromCertStore;
import tr.gov.norverix.uekae.esya.api.signature.certval.match.CRLCriteriaMatcher;

/**
 * The certificate store (SQLite through JDBC) keeps certificates and CRLs across sessions and finds them by the
 * criteria a signature's references give, as the referenced-certificate and -CRL finders put them in search templates.
 * The store is opened over a connection the test makes: the library's own connection provider cannot, its driver
 * and URL strings being masked in this build.
 */
public class SertifikaDeposuTest {

    /**
     * Issuer name of every certificate sertifika builds and of both CRLs, so a CRL search by
     * issuer reaches the CRL signed with the same root key.
     */
    private static final X500Principal KOK = new X500Principal("CN=Deneme Kök Sertifika Hizmeti, O=Deneme, C=TR");

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so every run starts
     * from a store file that does not exist yet.
     */
    @Rule
    public TemporaryFolder klasor = new TemporaryFolder();

    /**
     * Builds a certificate for a new 1024-bit RSA subject key, issued under KOK with the given
     * serial and signed with the root's private key by SHA256withRSA; the validity bounds are
     * fixed millisecond values, not the current time.
     */
    private static X509Certificate sertifika(KeyPair kok, BigInteger seri, String sahip) throws Exception {
        KeyPairGenerator uretec = KeyPairGenerator.getInstance("RSA");
        uretec.initialize(1024);
        KeyPair anahtar = uretec.generateKeyPair();
        JcaX509v3CertificateBuilder yapici = new JcaX509v3CertificateBuilder(KOK, seri, new Date(1_700_000_000_000L),
                new Date(2_000_000_000_000L), new X500Principal(sahip), anahtar.getPublic());
        // Non-critical subject key identifier computed from the subject's public key; the search
        // by key identifier in the first test reads it back from this extension.
        yapici.addExtension(Extension.subjectKeyIdentifier, false,
                new JcaX509ExtensionUtils().createSubjectKeyIdentifier(anahtar.getPublic()));
        return new JcaX509CertificateConverter().getCertificate(
                yapici.build(new JcaContentSignerBuilder("SHA256withRSA").build(kok.getPrivate())));
    }

    /**
     * Each call opens a new SQLite connection on the same file, so calling it again after
     * closeConnection gives a second session that sees only what reached the file.
     */
    private CertStore depo(File dosya) throws Exception {
        return new CertStore(DriverManager.getConnection("jdbc:sqlite:" + dosya.getAbsolutePath()));
    }

    private static List<ECertificate> bul(CertStore depo, CertificateSearchCriteria kriter) throws Exception {
        // The finder turns the criteria into the store's search template, and a new
        // CertStoreCertificateOps over the given store lists every certificate matching it.
        return new CertStoreCertificateOps(depo).listCertificates(new ReferencedCertFinderFromCertStore().createSearchTemplate(kriter));
    }

    @Test
    public void storesCertificatesAndCRLsAndFindsThemByTheirCriteria() throws Exception {
        KeyPairGenerator uretec = KeyPairGenerator.getInstance("RSA");
        uretec.initialize(1024);
        KeyPair kok = uretec.generateKeyPair();
        // A serial wider than an int, next to the small serial 77 below, so the serial search is
        // tried with both sizes.
        ECertificate ayse = new ECertificate(sertifika(kok, new BigInteger("1234567890abcdef", 16), "CN=Ayşe Yılmaz, C=TR").getEncoded());
        ECertificate ali = new ECertificate(sertifika(kok, BigInteger.valueOf(77), "CN=Ali Veli, C=TR").getEncoded());
        File dosya = new File(klasor.getRoot(), "SertifikaDeposu.svt");

        CertStore depo = depo(dosya);
        CertStoreCertificateOps islemler = new CertStoreCertificateOps(depo);
        // storeCertificate gives the number the certificate is kept under; storing the same
        // certificate again must give that number back, not a new one.
        Long no = islemler.storeCertificate(ayse);
        islemler.storeCertificate(ali);
        assertEquals("a certificate is kept once", no, islemler.storeCertificate(ayse));
        // A CRL by the root with no revoked entries and no CRL number, issued under KOK and signed
        // with the root's key.
        ECRL sil = new ECRL(new X509v2CRLBuilder(X500Name.getInstance(KOK.getEncoded()), new Date(1_714_000_000_000L))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(kok.getPrivate())).getEncoded());
        // Kept as a base CRL; the listing at the end asks for the same type.
        new CertStoreCRLOps(depo).storeCRL(sil, SILTipi.BASE);
        // Closed before reopening, so the searches below read the file and not anything this
        // connection held.
        depo.closeConnection();

        depo = depo(dosya);  // another session on the same file
        // Two certificates are stored, so exactly one match under each of SHA1, SHA256 and SHA512
        // shows the digest picks ali alone.
        for (DigestAlg alg : new DigestAlg[]{DigestAlg.SHA1, DigestAlg.SHA256, DigestAlg.SHA512}) {
            CertificateSearchCriteria ozetle = new CertificateSearchCriteria();
            ozetle.setDigestAlg(alg);
            ozetle.setDigestValue(DigestUtil.digest(alg, ali.getEncoded()));
            List<ECertificate> bulunan = bul(depo, ozetle);
            assertEquals(alg.name(), 1, bulunan.size());
            assertArrayEquals(ali.getEncoded(), bulunan.get(0).getEncoded());
        }
        CertificateSearchCriteria seriyle = new CertificateSearchCriteria();
        seriyle.setSerial(ayse.getSerialNumber());
        assertArrayEquals(ayse.getEncoded(), bul(depo, seriyle).get(0).getEncoded());
        CertificateSearchCriteria anahtarla = new CertificateSearchCriteria();
        anahtarla.setSubjectKeyIdentifier(ayse.getExtensions().getSubjectKeyIdentifier().getValue());
        assertArrayEquals(ayse.getEncoded(), bul(depo, anahtarla).get(0).getEncoded());
        // The same criteria object, reused with serial 78 (one above ali's 77 and held by no
        // stored certificate), must find nothing.
        seriyle.setSerial(BigInteger.valueOf(78));
        assertTrue(bul(depo, seriyle).isEmpty());
        CertificateSearchCriteria baskaOzet = new CertificateSearchCriteria();
        baskaOzet.setDigestAlg(DigestAlg.SHA256);
        // The SHA256 digest of the single byte 1 belongs to no stored certificate, so a digest
        // search with no match gives an empty list rather than throwing.
        baskaOzet.setDigestValue(DigestUtil.digest(DigestAlg.SHA256, new byte[]{1}));
        assertTrue(bul(depo, baskaOzet).isEmpty());

        CRLSearchCriteria silKriteri = new CRLSearchCriteria();
        // The issuer string comes from the stored CRL itself, so the search uses the same textual
        // form the CRL gives.
        silKriteri.setIssuer(sil.getIssuer().stringValue());
        ItemSource<DepoSIL> siller = new CertStoreCRLOps(depo).listStoreCRL(
                new ReferencedCRLFinderFromCertStore().createSearchTemplate(silKriteri), SILTipi.BASE);
        // nextItem gives the stored CRLs one at a time, with their DER as getValue; the second
        // call returning null shows the base CRL is the only match. The source is closed before
        // the connection it reads through.
        assertArrayEquals(sil.getEncoded(), siller.nextItem().getValue());
        assertEquals(null, siller.nextItem());
        siller.close();
        depo.closeConnection();
    }

    @Test
    public void crlIsMatchedByIssuerAndNumberWhenNoDigestIsGiven() throws Exception {
        KeyPairGenerator uretec = KeyPairGenerator.getInstance("RSA");
        uretec.initialize(1024);
        KeyPair kok = uretec.generateKeyPair();
        // Same issuer as above, this time with a CRL number extension of 5.
        ECRL sil = new ECRL(new X509v2CRLBuilder(X500Name.getInstance(KOK.getEncoded()), new Date(1_714_000_000_000L))
                .addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(5)))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(kok.getPrivate())).getEncoded());
        CRLSearchCriteria kriter = new CRLSearchCriteria();
        kriter.setIssuer(sil.getIssuer().stringValue());
        kriter.setNumber(BigInteger.valueOf(5));
        // No digest is set in the criteria, so the matcher decides on issuer and number: 5
        // matches, and 6 with the same issuer does not.
        assertTrue(new CRLCriteriaMatcher().match(kriter, sil));
        kriter.setNumber(BigInteger.valueOf(6));
        assertFalse(new CRLCriteriaMatcher().match(kriter, sil));
    }
}
