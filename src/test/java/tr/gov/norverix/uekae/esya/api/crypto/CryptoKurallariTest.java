/*
 * Tests check the library's crypto layer against the JDK's own providers, covering digests, the
 * random source, RSA PKCS#1 and PSS, ECDSA, AES-GCM and AES key wrap, and the errors for
 * algorithms that are not supported. Keys come from the JDK KeyPairGenerator and are often decoded
 * again through GNUKeyFactory, so each signature from GNUSigner is checked both by a JDK Signature
 * and by GNUVerifier. Negative cases use boz, which flips one bit, and expect verification to
 * return false or decryption and unwrapping to throw CryptoException.
 */
package tr.gov.norverix.uekae.esya.api.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.DSAPublicKeySpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import gnu.crypto.util.PRNG;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.IRandom;
import tr.gov.norverix.uekae.esya.api.common.crypto.LimitReachedException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AsymmetricAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.WrapAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.UnknownElement;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.ParamsWithGCMSpec;
import tr.gov.norverix.uekae.esya.api.crypto.params.RSAPSSParams;
import tr.gov.norverix.uekae.esya.api.crypto.provider.gnu.GNUAESWrapper;
import tr.gov.norverix.uekae.esya.api.crypto.provider.gnu.GNUKeyFactory;
import tr.gov.norverix.uekae.esya.api.crypto.provider.gnu.GNUSigner;
import tr.gov.norverix.uekae.esya.api.crypto.provider.gnu.GNUVerifier;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;

/** The crypto rules the signing rests on, through the library's crypto layer (GNU provider classes, Crypto). */
public class CryptoKurallariTest {

    /**
     * This is the one message that every signature and cipher test uses; it is encoded as UTF-8
     * because it holds non-ASCII letters.
     */
    private static final byte[] MESAJ = "Reçete 2024/0001 e-imza".getBytes(StandardCharsets.UTF_8);
    private static final HexFormat HEX = HexFormat.of();

    /**
     * boy is either an Integer key length, as for RSA, or a curve-name String, as for EC; any
     * other type fails the String cast.
     */
    private static KeyPair anahtarCifti(String alg, Object boy) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance(alg);
        if (boy instanceof Integer) gen.initialize((Integer) boy);
        else gen.initialize(new ECGenParameterSpec((String) boy));
        return gen.generateKeyPair();
    }

    private static byte[] imzala(SignatureAlg alg, PrivateKey key, AlgorithmParams params) {
        // A new signer is made for each call, so no state carries over from one signature to the
        // next; params is null for PKCS#1 and ECDSA.
        GNUSigner signer = new GNUSigner(alg);
        signer.init(key, params);
        return signer.sign(MESAJ);
    }

    /**
     * The message is a parameter rather than MESAJ so that callers can check a tampered message
     * against a valid signature.
     */
    private static boolean dogrula(SignatureAlg alg, PublicKey key, AlgorithmParams params, byte[] mesaj, byte[] imza) {
        GNUVerifier verifier = new GNUVerifier(alg);
        verifier.init(key, params);
        verifier.update(mesaj);
        return verifier.verifySignature(imza);
    }

    private static byte[] boz(byte[] b) {
        byte[] c = b.clone();
        // Flips the lowest bit of the middle byte of a copy, leaving the input unchanged; a
        // 256-byte RSA signature changes at byte 128, and an empty array throws.
        c[c.length / 2] ^= 1;
        return c;
    }

    @Test
    public void ozetBilinenDegerleriVerir() {
        byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
        // Both digests of "abc" are compared as lowercase hex with fixed expected values.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                HEX.formatHex(DigestUtil.digest(DigestAlg.SHA256, abc)));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HEX.formatHex(DigestUtil.digest(DigestAlg.SHA1, abc)));
    }

    @Test
    public void rastgeleKaynakSinirinaVarincaYenidenKurulupUretir() {
        // a source that gives one output after each init, then has reached its limit
        PRNG.setPRNG(new IRandom() {
            // The flag is set by init and cleared after each output, so a second nextBytes without
            // a new init throws LimitReachedException.
            private boolean kurulu;
            public void init(HashMap attributes) { kurulu = true; }
            public void nextBytes(byte[] out, int offset, int length) throws LimitReachedException {
                if (!kurulu) throw new LimitReachedException("sınır");
                kurulu = false;
                Arrays.fill(out, offset, offset + length, (byte) 7);
            }
            public boolean isUseTRSU() { return false; }
        });
        try {
            byte[] rastgele = new byte[5000];  // more than two outputs of 2048 bytes
            PRNG.nextBytes(rastgele);
            // A 7 in the last byte shows that PRNG set up the source again each time it hit the
            // limit and kept filling the buffer to the end.
            assertEquals(7, rastgele[4999]);
        } finally {
            // PRNG holds its source statically, so the default source is restored even when an
            // assertion fails, to keep the fixed-byte source out of other tests.
            PRNG.setDefaultPRNG();
        }
    }

    @Test
    public void rsaPkcs1VePssImzasiDogrulanirBozukImzaDogrulanmaz() throws Exception {
        KeyPair kp = anahtarCifti("RSA", 2048);
        GNUKeyFactory factory = new GNUKeyFactory();
        // The JDK encodings are decoded through GNUKeyFactory so that signing uses the key as the
        // library decodes it.
        PrivateKey gnuOzel = factory.decodePrivateKey(AsymmetricAlg.RSA, kp.getPrivate().getEncoded());
        PublicKey gnuAcik = factory.decodePublicKey(AsymmetricAlg.RSA, kp.getPublic().getEncoded());

        // PKCS#1 v1.5: a standard SHA256withRSA signature, from the key as the library decodes it
        byte[] imza = imzala(SignatureAlg.RSA_SHA256, gnuOzel, null);
        Signature jdk = Signature.getInstance("SHA256withRSA");
        jdk.initVerify(kp.getPublic());
        jdk.update(MESAJ);
        // The JDK verifying the GNU signature shows that the output is a standard SHA256withRSA
        // signature.
        assertTrue(jdk.verify(imza));
        assertTrue(dogrula(SignatureAlg.RSA_SHA256, gnuAcik, null, MESAJ, imza));
        assertFalse(dogrula(SignatureAlg.RSA_SHA256, gnuAcik, null, MESAJ, boz(imza)));
        assertFalse(dogrula(SignatureAlg.RSA_SHA256, gnuAcik, null, boz(MESAJ), imza));

        // PSS with SHA-256
        RSAPSSParams pss = new RSAPSSParams(DigestAlg.SHA256);
        byte[] pssImza = imzala(SignatureAlg.RSA_PSS, gnuOzel, pss);
        Signature jdkPss = Signature.getInstance("RSASSA-PSS");
        // The JDK is given the same digest and PSS settings through toPSSParameterSpec; without
        // them it could not verify pssImza.
        jdkPss.setParameter(pss.toPSSParameterSpec());
        jdkPss.initVerify(kp.getPublic());
        jdkPss.update(MESAJ);
        assertTrue(jdkPss.verify(pssImza));
        assertTrue(dogrula(SignatureAlg.RSA_PSS, gnuAcik, pss, MESAJ, pssImza));
        assertFalse(dogrula(SignatureAlg.RSA_PSS, gnuAcik, pss, MESAJ, boz(pssImza)));
        // A PSS signature must not pass as a PKCS#1 v1.5 signature over the same message and key.
        assertFalse(dogrula(SignatureAlg.RSA_SHA256, gnuAcik, null, MESAJ, pssImza));
    }

    @Test
    public void pssImzaciVeDogrulayiciSifirlanincaParametreleriniKorur() throws Exception {
        KeyPair kp = anahtarCifti("RSA", 2048);
        RSAPSSParams pss = new RSAPSSParams(DigestAlg.SHA512);
        GNUSigner signer = new GNUSigner(SignatureAlg.RSA_PSS);
        signer.init(kp.getPrivate(), pss);
        // reset after init must keep the PSS parameters; otherwise the signature made next would
        // not verify with pss.
        signer.reset();
        assertTrue(dogrula(SignatureAlg.RSA_PSS, kp.getPublic(), pss, MESAJ, signer.sign(MESAJ)));

        GNUVerifier verifier = new GNUVerifier(SignatureAlg.RSA_PSS);
        verifier.init(kp.getPublic(), pss);
        // The verifier is reset after init as well, and the PSS parameters must survive the reset.
        verifier.reset();
        verifier.update(MESAJ);
        assertTrue(verifier.verifySignature(imzala(SignatureAlg.RSA_PSS, kp.getPrivate(), pss)));
    }

    @Test
    public void ecdsaAdliEgrideImzaDogrulanirBozukImzaDogrulanmaz() throws Exception {
        KeyPair kp = anahtarCifti("EC", "secp256r1");
        GNUKeyFactory factory = new GNUKeyFactory();
        PrivateKey gnuOzel = factory.decodePrivateKey(AsymmetricAlg.ECDSA, kp.getPrivate().getEncoded());
        PublicKey gnuAcik = factory.decodePublicKey(AsymmetricAlg.ECDSA, kp.getPublic().getEncoded());
        // The decoded public key must encode back to exactly the JDK's bytes.
        assertArrayEquals(kp.getPublic().getEncoded(), gnuAcik.getEncoded());

        byte[] imza = imzala(SignatureAlg.ECDSA_SHA256, gnuOzel, null);
        Signature jdk = Signature.getInstance("SHA256withECDSA");
        jdk.initVerify(kp.getPublic());
        jdk.update(MESAJ);
        assertTrue(jdk.verify(imza));
        assertTrue(dogrula(SignatureAlg.ECDSA_SHA256, gnuAcik, null, MESAJ, imza));
        assertFalse(dogrula(SignatureAlg.ECDSA_SHA256, gnuAcik, null, MESAJ, boz(imza)));
        PublicKey baskaAcik = anahtarCifti("EC", "secp256r1").getPublic();
        // A valid signature checked against another key pair on the same curve must fail.
        assertFalse(dogrula(SignatureAlg.ECDSA_SHA256, baskaAcik, null, MESAJ, imza));
    }

    @Test
    public void aesGcmSifrelerCozerDegisenVeriyiReddeder() throws Exception {
        byte[] anahtar = HEX.parseHex("009e604a6e419cd6a010ed980eea3d8a101112131415161718191a1b1c1d1e1f");
        byte[] iv = HEX.parseHex("cafebabefacedbaddecaf888");
        Key key = new SecretKeySpec(anahtar, "AES");

        Cipher enc = Crypto.getEncryptor(CipherAlg.AES256_GCM).getInternalCipher();
        ParamsWithGCMSpec encParams = new ParamsWithGCMSpec(iv);
        enc.init(key, encParams);
        // The encryptor returns only the ciphertext, and the tag is then read from encParams.
        byte[] sifreli = enc.doFinal(MESAJ);

        javax.crypto.Cipher jdk = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        jdk.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] beklenen = jdk.doFinal(MESAJ);
        // The JDK's GCM output is the ciphertext followed by the 128-bit tag, hence the concat
        // before the comparison.
        assertArrayEquals(beklenen, concat(sifreli, encParams.getTag()));

        Cipher dec = Crypto.getDecryptor(CipherAlg.AES256_GCM).getInternalCipher();
        // Decryption takes the tag in its params, since the ciphertext passed to it holds no tag.
        dec.init(key, new ParamsWithGCMSpec(iv, encParams.getTag()));
        assertArrayEquals(MESAJ, dec.doFinal(sifreli));

        // A fresh decryptor is used for the tampered case, separate from the one that has already
        // finished.
        Cipher dec2 = Crypto.getDecryptor(CipherAlg.AES256_GCM).getInternalCipher();
        dec2.init(key, new ParamsWithGCMSpec(iv, encParams.getTag()));
        try {
            dec2.doFinal(boz(sifreli));
            fail("değişmiş şifreli metin çözüldü");
        } catch (CryptoException beklenenHata) {
        }
    }

    @Test
    public void anahtarSarmaRfc3394DegeriniVerirVeGeriAcar() throws Exception {
        Key kek = new SecretKeySpec(HEX.parseHex("009e604a6e419cd6a010ed980eea3d8a"), "AES");
        Key veri = new SecretKeySpec(HEX.parseHex("00112233445566778899aabbccddeeff"), "AES");

        // The boolean picks the wrapping side here and the unwrapping side in acici.
        Wrapper sarici = new GNUAESWrapper(WrapAlg.AES128, true);
        sarici.init(kek);
        byte[] sarili = sarici.wrap(veri);
        // The wrapped 16-byte key is 24 bytes long, 8 bytes longer than its input, and is compared
        // with a fixed value.
        assertEquals("1fa68b0a8112b447aef34bd8fb5a7b829d3e862371d2cfe5", HEX.formatHex(sarili));

        Wrapper acici = new GNUAESWrapper(WrapAlg.AES128, false);
        acici.init(kek);
        assertArrayEquals(veri.getEncoded(), acici.unwrap(sarili).getEncoded());
        try {
            // A single flipped bit must make the unwrap throw CryptoException instead of returning
            // a key.
            acici.unwrap(boz(sarili));
            fail("bozuk sarılı anahtar açıldı");
        } catch (CryptoException beklenen) {
        }
    }

    @Test
    public void bilinmeyenAlgoritmaKitaplikHatasiVerir() {
        try {
            // GNUKeyFactory does not handle a DSA key spec, so the key must be refused with
            // UnknownElement; the numbers only fill the spec.
            new GNUKeyFactory().generatePublicKey(new DSAPublicKeySpec(BigInteger.TEN, BigInteger.ONE, BigInteger.TWO, BigInteger.ONE));
            fail("DSA anahtar tanımı kabul edildi");
        } catch (UnknownElement beklenen) {
        }
        try {
            // A raw RSA signature has no digest, so looking one up throws ESYAException.
            Algorithms.getDigestAlgOfSignatureAlg(Algorithms.SIGNATURE_RSA_RAW);
            fail("özetsiz imza algoritmasına özet bulundu");
        } catch (ESYAException beklenen) {
        }
        assertEquals(DigestAlg.SHA256.getName(), Algorithms.getDigestAlgOfSignatureAlg(Algorithms.SIGNATURE_ECDSA_SHA256));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Copies a into a longer array and then appends b after it, so the result has length
        // a.length + b.length.
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
