// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the smart card reached through APDU commands. It lists the readers of its TerminalHandler; a session with a card
// needs the AKIS card command layer (vendored tree, not in this build), so openSession refuses and everything that
// needs a session fails with SmartCardException. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.smartcard.apdu;

import java.security.cert.X509Certificate;
import java.util.List;

import javax.smartcardio.CardTerminal;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

public class APDUSmartCard {

    private final TerminalHandler terminalHandler;
    private boolean disableSecureMessaging;
    private boolean sessionActive;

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
        throw new SmartCardException("Kart oturumu açılamadı: AKIS kart komutları bu derlemede yok");
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public List<byte[]> getSignatureCertificates() throws SmartCardException {
        throw noSession();
    }

    public void login(String pin) throws SmartCardException {
        throw noSession();
    }

    public BaseSigner getSigner(X509Certificate certificate, String signatureAlgorithm) throws SmartCardException {
        throw noSession();
    }

    /** Nothing to end without a session. */
    public void logout() {
    }

    /** Nothing to close without a session. */
    public void closeSession() {
    }

    private static SmartCardException noSession() {
        return new SmartCardException("Kart oturumu açık değil");
    }
}
