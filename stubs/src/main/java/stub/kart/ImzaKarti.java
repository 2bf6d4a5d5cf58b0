// Stand-in for the signature smart card in a USB card reader (the reader drivers com.acs.smartcard.Reader and
// com.scdroid.ccid.USBReader reach it by the reader's USB device name): an AKIS-like card in its operation phase
// with its own made-up data. On first use it makes an RSA key pair (key id 1) and a self-signed X.509 signature
// certificate (non-repudiation) of that key, kept in file 2F10 under the MF. It answers the APDUs of the card
// command layer: SELECT (MF, EF by FID), READ BINARY, VERIFY with a retry counter (63 Cx, blocked 69 83),
// GET DATA (memory/state record, serial), GET DATA 3F FF (the public key object), MSE SET and PSO COMPUTE DIGITAL
// SIGNATURE (PKCS#1 v1.5 over the DigestInfo sent, after the PIN), GET CHALLENGE, GET RESPONSE (61 xx chaining)
// and the card's logout (80 1A); anything else 6D 00.
package stub.kart;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.smartcardio.CommandAPDU;

public class ImzaKarti {

    // The card's own data (made up)
    public static final String PIN = "1234";
    public static final int DENEME_HAKKI = 3;
    static final String SAHIBI = "DENEME HEKIM";
    static final byte ANAHTAR = 0x01, KULLANICI_PIN = 0x01;
    static final byte[] ATR = {0x3B, 0x02, 0x55, 0x12};          // historical bytes: maker, version 1.2
    static final int SERTIFIKA_DOSYASI = 0x2F10;

    private static final Map<String, ImzaKarti> OKUYUCUDAKI = new HashMap<>();
    private static final SecureRandom RASTGELE = new SecureRandom();

    /** The card in the reader of that USB device name (put in on first use). */
    public static synchronized ImzaKarti okuyucudaki(String okuyucu) {
        return OKUYUCUDAKI.computeIfAbsent(okuyucu, k -> new ImzaKarti());
    }

    private KeyPair anahtar;
    private byte[] sertifika;
    private final byte[] seriNo = new byte[8];
    private int kalanDeneme = DENEME_HAKKI;
    private boolean pinDogru;
    private int seciliDosya = -1;                   // -1 MF, else the selected EF
    private int imzaAnahtari = -1;
    private byte[] bekleyen = new byte[0];

    /** Power on: the answer to reset; the security state starts anew. */
    public synchronized byte[] sifirla() {
        hazirla();
        pinDogru = false;
        seciliDosya = -1;
        imzaAnahtari = -1;
        return ATR.clone();
    }

    /** The certificate on the card (DER). */
    public synchronized byte[] sertifika() {
        hazirla();
        return sertifika.clone();
    }

    public synchronized int kalanDeneme() {
        return kalanDeneme;
    }

    /** One APDU in, the answer (data and status word) out. */
    public synchronized byte[] isle(byte[] komut) {
        hazirla();
        CommandAPDU c;
        try {
            c = new CommandAPDU(komut);
        } catch (IllegalArgumentException e) {
            return sw(0x6700);
        }
        byte[] d = c.getData();
        int p1 = c.getP1(), p2 = c.getP2(), ne = c.getNe();
        if (c.getCLA() == 0x80)
            return c.getINS() == 0x1A ? cikis() : sw(0x6D00);
        if (c.getCLA() != 0x00) return sw(0x6E00);
        switch (c.getINS()) {
            case 0xA4: return sec(p1, d, ne);
            case 0xB0: return oku((p1 << 8) | p2, ne);
            case 0x20: return dogrula(p2, d);
            case 0xCA: return veri(p1, p2, ne);
            case 0xCB: return acikAnahtar(p1, p2, d, ne);
            case 0x22: return mse(p1, p2, d);
            case 0x2A: return pso(p1, p2, d, ne);
            case 0x84: return cevap(RASTGELE.generateSeed(ne), ne);
            case 0xC0: return cevap(bekleyen, ne);
            default: return sw(0x6D00);
        }
    }

    private byte[] sec(int p1, byte[] fid, int ne) {
        int id = fid.length == 2 ? ((fid[0] & 0xFF) << 8) | (fid[1] & 0xFF) : -2;
        if (p1 == 0x00 && id == 0x3F00) {
            seciliDosya = -1;
            return cevap(tlv(0x62, tlv(0x82, new byte[]{0x38}), tlv(0x83, fid)), ne);
        }
        if (p1 != 0x00 && p1 != 0x02) return sw(p1 == 0x04 ? 0x6A82 : 0x6A86);
        if (id != SERTIFIKA_DOSYASI) return sw(0x6A82);
        seciliDosya = id;
        byte[] boy = {(byte) (sertifika.length >> 8), (byte) sertifika.length};
        return cevap(tlv(0x62, tlv(0x80, boy), tlv(0x82, new byte[]{0x01}), tlv(0x83, fid)), ne);
    }

    private byte[] oku(int ofset, int ne) {
        if (seciliDosya != SERTIFIKA_DOSYASI) return sw(0x6986);
        if (ofset > sertifika.length) return sw(0x6B00);
        return cevap(Arrays.copyOfRange(sertifika, ofset, Math.min(sertifika.length, ofset + ne)), ne);
    }

    private byte[] dogrula(int p2, byte[] pin) {
        if (p2 != KULLANICI_PIN) return sw(0x6A88);
        if (kalanDeneme == 0) return sw(0x6983);
        if (Arrays.equals(pin, PIN.getBytes(StandardCharsets.US_ASCII))) {
            kalanDeneme = DENEME_HAKKI;
            pinDogru = true;
            return sw(0x9000);
        }
        pinDogru = false;
        kalanDeneme--;
        return sw(kalanDeneme == 0 ? 0x6983 : 0x63C0 | kalanDeneme);
    }

    private byte[] veri(int p1, int p2, int ne) {
        if (p1 != 0x01) return sw(0x6A86);
        if (p2 == 0x01)     // free memory, highest key id, key count, life-cycle phase (operation)
            return cevap(new byte[]{0x00, 0x00, 0x7A, 0x12, ANAHTAR, 0x01, 0x01}, ne);
        if (p2 == 0x02) return cevap(seriNo.clone(), ne);
        return sw(0x6A88);
    }

    private byte[] acikAnahtar(int p1, int p2, byte[] liste, int ne) {
        if (p1 != 0x3F || p2 != 0xFF || liste.length < 5 || liste[0] != 0x4D) return sw(0x6A86);
        if (liste[2] != (byte) 0xBF || liste[3] != (byte) 0xA0 || liste[4] != ANAHTAR) return sw(0x6A88);
        RSAPublicKey k = (RSAPublicKey) anahtar.getPublic();
        byte[] icerik = tlv(0x7F49, tlv(0x81, isaretsiz(k.getModulus())), tlv(0x82, isaretsiz(k.getPublicExponent())));
        return cevap(tlv(0xBFA000 | ANAHTAR, icerik), ne);
    }

    private byte[] mse(int p1, int p2, byte[] d) {
        if (p1 != 0x41 || p2 != 0xB6 || d.length != 3 || d[0] != (byte) 0x84) return sw(0x6A86);
        if (d[2] != ANAHTAR) return sw(0x6A88);
        imzaAnahtari = d[2];
        return sw(0x9000);
    }

    private byte[] pso(int p1, int p2, byte[] ozetBilgisi, int ne) {
        if (p1 != 0x9E || p2 != 0x9A) return sw(0x6A86);
        if (!pinDogru) return sw(0x6982);
        if (imzaAnahtari != ANAHTAR) return sw(0x6985);
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, anahtar.getPrivate());     // block type 1 with the private key
            return cevap(rsa.doFinal(ozetBilgisi), ne);
        } catch (GeneralSecurityException e) {
            return sw(0x6984);
        }
    }

    private byte[] cikis() {
        pinDogru = false;
        return sw(0x9000);
    }

    /** Data up to Ne (0 means 256) and 90 00, or 61 xx with the rest kept for GET RESPONSE. */
    private byte[] cevap(byte[] veri, int ne) {
        int n = Math.min(veri.length, ne == 0 ? 256 : ne);
        bekleyen = Arrays.copyOfRange(veri, n, veri.length);
        byte[] r = Arrays.copyOf(veri, n + 2);
        int kalan = bekleyen.length;
        r[n] = (byte) (kalan == 0 ? 0x90 : 0x61);
        r[n + 1] = (byte) (kalan == 0 ? 0x00 : Math.min(kalan, 0xFF));
        return r;
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] isaretsiz(BigInteger b) {
        byte[] a = b.toByteArray();
        return a[0] == 0 && a.length > 1 ? Arrays.copyOfRange(a, 1, a.length) : a;
    }

    /** A BER-TLV (tag of one to three bytes, DER length) of the concatenated parts. */
    static byte[] tlv(int etiket, byte[]... parcalar) {
        ByteArrayOutputStream icerik = new ByteArrayOutputStream();
        for (byte[] p : parcalar) icerik.write(p, 0, p.length);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int s = 16; s >= 0; s -= 8)
            if ((etiket >> s) != 0 || s == 0) o.write(etiket >> s);
        int n = icerik.size();
        if (n >= 256) { o.write(0x82); o.write(n >> 8); } else if (n >= 128) o.write(0x81);
        o.write(n);
        o.write(icerik.toByteArray(), 0, n);
        return o.toByteArray();
    }

    private void hazirla() {
        if (anahtar != null) return;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048, RASTGELE);
            anahtar = g.generateKeyPair();
            RASTGELE.nextBytes(seriNo);
            sertifika = sertifikaYap();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A self-signed X.509 v3 certificate (SHA256withRSA) of the card's key, key usage non-repudiation. */
    private byte[] sertifikaYap() throws GeneralSecurityException {
        byte[] sha256Rsa = tlv(0x30, tlv(0x06, new byte[]{0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 0x01, 0x01, 0x0B}),
                new byte[]{0x05, 0x00});
        byte[] ad = tlv(0x30,
                tlv(0x31, tlv(0x30, tlv(0x06, new byte[]{0x55, 0x04, 0x06}), tlv(0x13, "TR".getBytes(StandardCharsets.US_ASCII)))),
                tlv(0x31, tlv(0x30, tlv(0x06, new byte[]{0x55, 0x04, 0x03}), tlv(0x0C, SAHIBI.getBytes(StandardCharsets.UTF_8)))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long simdi = System.currentTimeMillis();
        byte[] gecerlilik = tlv(0x30, tlv(0x17, utc.format(new Date(simdi - 86_400_000L)).getBytes(StandardCharsets.US_ASCII)),
                tlv(0x17, utc.format(new Date(simdi + 2L * 365 * 86_400_000L)).getBytes(StandardCharsets.US_ASCII)));
        byte[] anahtarKullanimi = tlv(0x30, tlv(0x06, new byte[]{0x55, 0x1D, 0x0F}), new byte[]{0x01, 0x01, (byte) 0xFF},
                tlv(0x04, new byte[]{0x03, 0x02, 0x06, 0x40}));
        byte[] tbs = tlv(0x30, tlv(0xA0, new byte[]{0x02, 0x01, 0x02}), tlv(0x02, new BigInteger(1, seriNo).toByteArray()),
                sha256Rsa, ad, gecerlilik, ad, anahtar.getPublic().getEncoded(), tlv(0xA3, tlv(0x30, anahtarKullanimi)));
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(anahtar.getPrivate());
        s.update(tbs);
        byte[] imza = s.sign();
        byte[] bitString = new byte[imza.length + 1];
        System.arraycopy(imza, 0, bitString, 1, imza.length);
        return tlv(0x30, tbs, sha256Rsa, tlv(0x03, bitString));
    }
}
