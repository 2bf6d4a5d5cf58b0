// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the AKIS smart card reached through APDU commands: the readers of its TerminalHandler; a session over a command
// transmitter (the card's version from its ATR, the AKIS command layer of that version; secure messaging unless
// turned off); the signature certificates (files 2F10, 2F11, ... under the MF, as AbstractAkisCommands.getNextCertFID
// numbers them; those with the non-repudiation key usage); PIN login; and a signer that signs on the card with the
// key whose modulus is the certificate's (PKCS#1 v1.5 over the DigestInfo of the data).
// Written from the app's calls and the AKIS command layer.
package tr.gov.norverix.uekae.esya.api.smartcard.apdu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.AkisException;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.CardErrorCodes;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions.UnsupportedVersionException;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.commands.AbstractAkisCommands;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.commands.AkisCommands;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures.Version;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.Conversions;
import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.Algorithms;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

public class APDUSmartCard {

    private static final int ILK_SERTIFIKA = 0x2F10, SON_SERTIFIKA = 0x2F2F;

    private final TerminalHandler terminalHandler;
    private boolean disableSecureMessaging;
    private ICommandTransmitter transmitter;
    private AbstractAkisCommands commands;

    public APDUSmartCard(TerminalHandler terminalHandler) {
        this.terminalHandler = terminalHandler;
    }

    public void setDisableSecureMessaging(boolean disable) {
        this.disableSecureMessaging = disable;
    }

    public CardTerminal[] getTerminalList() {
        return terminalHandler.getTerminals();
    }

    public void openSession(ICommandTransmitter transmitter) throws SmartCardException {
        if (transmitter == null)
            throw new SmartCardException("Kart okuyucuya bağlanılamadı");
        closeSession();
        try {
            Version version = Version.getVersion(transmitter.getATR().getHistoricalBytes());
            if (version == null)
                throw new SmartCardException("Kartın sürümü tanınmadı");
            AbstractAkisCommands akis = new AkisCommands(transmitter, version);
            if (!disableSecureMessaging) akis.activateSecureMsging();
            this.transmitter = transmitter;
            this.commands = akis;
        } catch (CardException | UnsupportedVersionException e) {
            transmitter.close();
            throw new SmartCardException("Kart oturumu açılamadı: " + e.getMessage(), e);
        } catch (SmartCardException e) {
            transmitter.close();
            throw e;
        }
    }

    public boolean isSessionActive() {
        return commands != null;
    }

    /** The DER bytes of the certificates on the card whose key usage includes non-repudiation. */
    public List<byte[]> getSignatureCertificates() throws SmartCardException {
        AbstractAkisCommands akis = session();
        List<byte[]> certificates = new ArrayList<>();
        try {
            akis.selectMF();
            for (int fid = ILK_SERTIFIKA; fid <= SON_SERTIFIKA; fid++) {
                byte[] der;
                try {
                    der = akis.readFileBySelectingUnderActiveDF(new byte[]{(byte) (fid >> 8), (byte) fid});
                } catch (AkisException e) {
                    if (e.getErrorCode() == CardErrorCodes.DOSYA_YOK_HATASI) break;
                    throw e;
                }
                boolean[] usage = x509(der).getKeyUsage();
                if (usage != null && usage.length > 1 && usage[1]) certificates.add(der);
            }
        } catch (CardException e) {
            throw new SmartCardException("Sertifikalar okunamadı: " + e.getMessage(), e);
        }
        return certificates;
    }

    /** Verifies the user PIN; a wrong one is refused with the tries the card has left. */
    public void login(String pin) throws SmartCardException {
        AbstractAkisCommands akis = session();
        try {
            akis.verify(AkisCommands.KULLANICI_PIN, Conversions.asciiStringtoHexArray(pin), true);
        } catch (AkisException e) {
            long code = e.getErrorCode();
            if ((code & 0xFFF0) == CardErrorCodes.PIN_HATALI)
                throw new SmartCardException("PIN hatalı. Kalan deneme hakkı: " + (code & 0x0F), e);
            if (code == CardErrorCodes.ASILLAMA_YONTEMI_BLOKE_EDILMISTIR)
                throw new SmartCardException("PIN bloke oldu", e);
            throw new SmartCardException("PIN doğrulanamadı: " + e.getMessage(), e);
        } catch (CardException | UnsupportedVersionException e) {
            throw new SmartCardException("PIN doğrulanamadı: " + e.getMessage(), e);
        }
    }

    /** A signer with the card key of this certificate; RSA PKCS#1 v1.5 algorithms ("RSA-with-SHAn") only. */
    public BaseSigner getSigner(X509Certificate certificate, String signatureAlgorithm) throws SmartCardException {
        AbstractAkisCommands akis = session();
        DigestAlg digest;
        try {
            digest = signatureAlgorithm.startsWith(Algorithms.SIGNATURE_RSA + "-with-SHA")
                    ? DigestAlg.fromName(Algorithms.getDigestAlgOfSignatureAlg(signatureAlgorithm)) : null;
        } catch (ESYAException e) {
            digest = null;
        }
        if (digest == null || !(certificate.getPublicKey() instanceof RSAPublicKey))
            throw new SmartCardException("Kartla bu imza algoritması kullanılamaz: " + signatureAlgorithm);
        BigInteger modulus = ((RSAPublicKey) certificate.getPublicKey()).getModulus();
        try {
            for (int id = 1; id <= akis.getMaxKeyID(); id++) {
                try {
                    if (new BigInteger(1, akis.getModulus((byte) id)).equals(modulus))
                        return new Signer(akis, (byte) id, signatureAlgorithm, digest);
                } catch (AkisException e) {
                    if (e.getErrorCode() != CardErrorCodes.BASVURULAN_VERI_YOK) throw e;
                }
            }
        } catch (CardException | UnsupportedVersionException e) {
            throw new SmartCardException("Kartın anahtarları okunamadı: " + e.getMessage(), e);
        }
        throw new SmartCardException("Sertifikanın anahtarı kartta bulunamadı");
    }

    public void logout() throws SmartCardException {
        if (commands == null) return;
        try {
            commands.logout();
        } catch (CardException | UnsupportedVersionException e) {
            throw new SmartCardException("Kart oturumu kapatılamadı: " + e.getMessage(), e);
        }
    }

    public void closeSession() {
        if (transmitter != null) transmitter.close();
        transmitter = null;
        commands = null;
    }

    private AbstractAkisCommands session() throws SmartCardException {
        if (commands == null) throw new SmartCardException("Kart oturumu açık değil");
        return commands;
    }

    private static X509Certificate x509(byte[] der) throws SmartCardException {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        } catch (CertificateException e) {
            throw new SmartCardException("Karttaki sertifika çözülemedi", e);
        }
    }

    /** Signs on the card: the digest of the data in a DigestInfo, signed with the key id by the card. */
    private static class Signer implements BaseSigner {

        private final AbstractAkisCommands akis;
        private final byte keyID;
        private final String algorithm;
        private final DigestAlg digest;

        Signer(AbstractAkisCommands akis, byte keyID, String algorithm, DigestAlg digest) {
            this.akis = akis;
            this.keyID = keyID;
            this.algorithm = algorithm;
            this.digest = digest;
        }

        @Override
        public byte[] sign(byte[] data) throws ESYAException {
            try {
                byte[] hash = MessageDigest.getInstance(digest.getName()).digest(data);
                return akis.sign(digestInfo(digest.getOID(), hash), keyID);
            } catch (NoSuchAlgorithmException | CardException | UnsupportedVersionException e) {
                throw new ESYAException("Kartla imzalanamadı: " + e.getMessage(), e);
            }
        }

        @Override
        public String getSignatureAlgorithmStr() {
            return algorithm;
        }

        @Override
        public AlgorithmParameterSpec getAlgorithmParameterSpec() {
            return null;
        }

        /** DER DigestInfo ::= SEQUENCE { SEQUENCE { OID, NULL }, OCTET STRING hash }. */
        private static byte[] digestInfo(int[] oid, byte[] hash) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(40 * oid[0] + oid[1]);
            for (int i = 2; i < oid.length; i++) {
                int v = oid[i];
                for (int s = 28; s > 0; s -= 7)
                    if ((v >> s) != 0) o.write(0x80 | ((v >> s) & 0x7F));
                o.write(v & 0x7F);
            }
            byte[] oidBytes = o.toByteArray();
            byte[] alg = der(0x30, der(0x06, oidBytes), new byte[]{0x05, 0x00});
            return der(0x30, alg, der(0x04, hash));
        }

        private static byte[] der(int tag, byte[]... parts) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            int n = 0;
            for (byte[] p : parts) n += p.length;
            o.write(tag);
            o.write(n);                  // every part here is shorter than 128 bytes
            for (byte[] p : parts) o.write(p, 0, p.length);
            return o.toByteArray();
        }
    }
}
