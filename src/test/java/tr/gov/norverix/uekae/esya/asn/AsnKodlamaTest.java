/*
 * Tests the library's ASN.1 classes against the JDK's own parsing. A certificate and a CMS
 * SignedData from test resources are decoded into fields, compared with what java.security
 * reports, and re-encoded to exactly the input bytes; the ECDSA signature over the signed
 * attributes is verified as well. Smaller tests use hand-written hex for DER SET ordering, BER
 * indefinite lengths, malformed input and a missing required field. coz decodes and requires every
 * input byte to be consumed, der encodes and checks the returned length, and hex and hexOf convert
 * between strings and bytes.
 */
package tr.gov.norverix.uekae.esya.asn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTCTime;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HexFormat;

import org.junit.Test;

import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;
import tr.gov.norverix.uekae.esya.asn.cms.IssuerAndSerialNumber;
import tr.gov.norverix.uekae.esya.asn.cms.NoticeReference;
import tr.gov.norverix.uekae.esya.asn.cms.OcspResponsesID;
import tr.gov.norverix.uekae.esya.asn.cms.OtherRevRefs;
import tr.gov.norverix.uekae.esya.asn.cms.SignedAttributes;
import tr.gov.norverix.uekae.esya.asn.cms.SignedData;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;
import tr.gov.norverix.uekae.esya.asn.x509.BuiltInDomainDefinedAttribute;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;
import tr.gov.norverix.uekae.esya.asn.x509.Extension;
import tr.gov.norverix.uekae.esya.asn.x509.RDNSequence;
import tr.gov.norverix.uekae.esya.asn.x509.RelativeDistinguishedName;
import tr.gov.norverix.uekae.esya.asn.x509.TBSCertificate;

/** The BER/DER rules the signing rests on, over a keytool certificate and a jarsigner CMS signature block (test resources). */
public class AsnKodlamaTest {

    private static byte[] kaynak(String ad) throws Exception {
        // getResourceAsStream looks next to this class; for a missing resource it gives null, and
        // readAllBytes then throws NullPointerException.
        try (InputStream in = AsnKodlamaTest.class.getResourceAsStream(ad)) {
            return in.readAllBytes();
        }
    }

    private static <T extends Asn1Type> T coz(T deger, byte[] der) throws Exception {
        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(der);
        deger.decode(buffer, true, 0);
        // The byte count must reach the input length, so bytes left after the value fail the test
        // instead of being ignored.
        assertEquals("all bytes read", der.length, buffer.getByteCount());
        return deger;
    }

    private static byte[] der(Asn1Type deger) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        // encode returns the length it wrote; this is checked against the copied message so a
        // wrong count is caught.
        int uzunluk = deger.encode(buffer, true);
        byte[] bytes = buffer.getMsgCopy();
        assertEquals(bytes.length, uzunluk);
        return bytes;
    }

    private static X509Certificate jdk(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    @Test
    public void certificateDecodesIntoItsFieldsAndEncodesBackToTheSameBytes() throws Exception {
        byte[] bytes = kaynak("imza.cer");
        X509Certificate beklenen = jdk(bytes);
        Certificate sertifika = coz(new Certificate(), bytes);
        TBSCertificate tbs = sertifika.tbsCertificate;

        assertEquals(2, tbs.version.value);  // v3
        assertEquals(beklenen.getSerialNumber(), tbs.serialNumber.value);
        // The issuer re-encoded from the decoded fields must equal the JDK's encoding, so names
        // survive the round trip byte for byte.
        assertArrayEquals(beklenen.getIssuerX500Principal().getEncoded(), der(tbs.issuer));
        assertArrayEquals(beklenen.getSubjectX500Principal().getEncoded(), der(tbs.subject));
        RelativeDistinguishedName[] rdn = ((RDNSequence) tbs.subject.getElement()).elements;
        assertEquals("2.5.4.3", rdn[rdn.length - 1].elements[0].type.toString());  // CN, last in DER order
        // The UTCTime is turned into a Date and compared with the JDK's dates to the millisecond.
        assertEquals(beklenen.getNotBefore(), ((Asn1UTCTime) tbs.validity.notBefore.getElement()).getTime().getTime());
        assertEquals(beklenen.getNotAfter(), ((Asn1UTCTime) tbs.validity.notAfter.getElement()).getTime().getTime());
        assertEquals("1.2.840.10045.2.1", tbs.subjectPublicKeyInfo.algorithm.algorithm.toString());
        // The JDK's X.509 encoding of a public key is the whole SubjectPublicKeyInfo, so the
        // decoded structure must re-encode to it.
        assertArrayEquals(beklenen.getPublicKey().getEncoded(), der(tbs.subjectPublicKeyInfo));

        Extension[] uzantilar = tbs.extensions.elements;
        // The extension count must equal the critical plus the non-critical OIDs the JDK finds, so
        // none is lost or added.
        assertEquals(beklenen.getCriticalExtensionOIDs().size() + beklenen.getNonCriticalExtensionOIDs().size(), uzantilar.length);
        for (Extension uzanti : uzantilar) {
            String oid = uzanti.extnID.toString();
            // getExtensionValue gives the extnValue OCTET STRING with its own tag and length,
            // which is why the field is DER-encoded whole before comparing.
            assertArrayEquals(oid, beklenen.getExtensionValue(oid), der(uzanti.extnValue));
            // An absent critical field counts as false, the DEFAULT in the extension syntax.
            assertEquals(oid, beklenen.getCriticalExtensionOIDs().contains(oid), uzanti.critical != null && uzanti.critical.value);
        }

        // The tbsCertificate, the bytes the certificate's signature covers, must re-encode as the
        // JDK reads them; then the whole certificate must equal the file.
        assertArrayEquals(beklenen.getTBSCertificate(), der(tbs));
        assertArrayEquals(bytes, der(sertifika));
    }

    @Test
    public void signedDataDecodesEncodesBackAndItsSignedAttributesVerify() throws Exception {
        byte[] bytes = kaynak("IMZA.EC");
        ContentInfo bilgi = coz(new ContentInfo(), bytes);
        // 1.2.840.113549.1.7.2 is the CMS signed-data type. The content then holds the SignedData
        // bytes, which a second coz decodes.
        assertEquals("1.2.840.113549.1.7.2", bilgi.contentType.toString());
        SignedData imzali = coz(new SignedData(), bilgi.content.value);

        assertEquals(1, imzali.version.value);
        // 1.2.840.113549.1.7.1 is plain data, the type of the encapsulated content.
        assertEquals("1.2.840.113549.1.7.1", imzali.encapContentInfo.eContentType.toString());
        byte[] sertifika = kaynak("imza.cer");
        assertEquals(1, imzali.certificates.elements.length);
        // The certificate sits inside a choice, so its element is what gets encoded, and it must
        // equal the resource file.
        assertArrayEquals(sertifika, der(imzali.certificates.elements[0].getElement()));

        SignerInfo imzaci = imzali.signerInfos.elements[0];
        // The signer is named by issuer and serial, and that serial must be the embedded
        // certificate's.
        IssuerAndSerialNumber kimlik = (IssuerAndSerialNumber) imzaci.sid.getElement();
        assertEquals(jdk(sertifika).getSerialNumber(), kimlik.serialNumber.value);
        // The signer's digest algorithm must be the first one the SignedData lists.
        assertEquals(imzali.digestAlgorithms.elements[0].algorithm, imzaci.digestAlgorithm.algorithm);

        // The signature covers the DER of the signed attributes under the SET tag, not their [0] form.
        SignedAttributes nitelikler = imzaci.signedAttrs;
        assertNotNull(nitelikler);
        Signature dogrulama = Signature.getInstance("SHA256withECDSA");
        dogrulama.initVerify(jdk(sertifika).getPublicKey());
        dogrulama.update(der(nitelikler));
        // The signature verifies only over the re-encoded attributes, so any change in their DER
        // would make this fail.
        assertTrue(dogrulama.verify(imzaci.signature.value));

        // Re-encoding must give back the inner content bytes, and then the whole file.
        assertArrayEquals(bilgi.content.value, der(imzali));
        assertArrayEquals(bytes, der(bilgi));
    }

    @Test
    public void derSortsSetElementsAndBerIndefiniteLengthsDecode() throws Exception {
        // SET OF given out of order encodes in ascending order of the element encodings.
        String cn = "300706035504033100", c = "300706035504063100";
        // 0x12 = 18 content bytes, two elements of 9. Their encodings first differ at the seventh
        // byte, 06 in c against 03 in cn, so DER puts cn first.
        SignedAttributes nitelikler = coz(new SignedAttributes(), hex("3112" + c + cn));
        assertEquals("3112" + cn + c, hexOf(der(nitelikler)));

        // ContentInfo with indefinite lengths (BER) decodes; the open type keeps the inner element.
        ContentInfo bilgi = coz(new ContentInfo(), hex("3080" + "06092a864886f70d010701" + "a080" + "040141" + "0000" + "0000"));
        assertEquals("1.2.840.113549.1.7.1", bilgi.contentType.toString());
        assertArrayEquals(hex("040141"), bilgi.content.value);
        // In definite form 0x10 = 16 content bytes: 11 for the OID (06 09 and nine bytes) and 5
        // for a0 03 with the three-byte OCTET STRING.
        assertEquals("301006092a864886f70d010701a003040141", hexOf(der(bilgi)));
    }

    @Test
    public void otherRevRefsDecodesAndEncodesBack() throws Exception {
        String icerik = "06032a0304" + "3003020105";  // otherRevRefType 1.2.3.4, otherRevRefs { INTEGER 5 }
        // 0x0a = 10: the five bytes of the OID element and the five of the inner SEQUENCE.
        OtherRevRefs referanslar = coz(new OtherRevRefs(), hex("300a" + icerik));
        assertEquals("1.2.3.4", referanslar.otherRevRefType.toString());
        assertEquals("300a" + icerik, hexOf(der(referanslar)));
    }

    @Test
    public void indefiniteLengthSequencesAreReadToTheirEndOfContents() throws Exception {
        String refs = "06032a0304" + "3003020105";
        // For each of the three types, the same content under 3080 … 0000 decodes and then
        // re-encodes in definite length as 300a.
        assertEquals("300a" + refs, hexOf(der(coz(new OtherRevRefs(), hex("3080" + refs + "0000")))));
        String notice = "1a03414243" + "3003020101";  // organization "ABC", noticeNumbers { 1 }
        assertEquals("300a" + notice, hexOf(der(coz(new NoticeReference(), hex("3080" + notice + "0000")))));
        String attribute = "130141" + "130142";  // type "A", value "B"
        assertEquals("3006" + attribute, hexOf(der(coz(new BuiltInDomainDefinedAttribute(), hex("3080" + attribute + "0000")))));
    }

    @Test
    public void malformedLengthsAndWrongTagsRaiseTheRuntimeException() {
        // Each input must fail with Asn1Exception or a subclass of it; any other exception, or
        // none at all, fails the test.
        String[] bozuk = {
                "3005020101",           // length beyond the data
                "308502010101",         // long-form length of 5 octets
                "3081",                 // long-form length cut off
                "3103020100",           // SET where the SEQUENCE is expected
                "30030401aa",           // OCTET STRING where the OBJECT IDENTIFIER is expected
        };
        for (String veri : bozuk) {
            try {
                coz(new ContentInfo(), hex(veri));
                fail("accepted " + veri);
            } catch (Asn1Exception beklenen) {
                // the runtime's exception
            } catch (Exception baska) {
                fail(veri + ": " + baska);
            }
        }
    }

    @Test
    public void ocspResponsesIdWithoutItsIdentifierRaisesTheRuntimeException() throws Exception {
        try {
            // 3000 is an empty SEQUENCE, so the required identifier is missing and the runtime
            // throws its specific exception.
            coz(new OcspResponsesID(), hex("3000"));
            fail("accepted");
        } catch (Asn1MissingRequiredException beklenen) {
            // the runtime's exception
        }
    }

    private static byte[] hex(String s) {
        // parseHex throws IllegalArgumentException on an odd length or a character that is not
        // hex.
        return HexFormat.of().parseHex(s);
    }

    private static String hexOf(byte[] b) {
        return HexFormat.of().formatHex(b);
    }
}
