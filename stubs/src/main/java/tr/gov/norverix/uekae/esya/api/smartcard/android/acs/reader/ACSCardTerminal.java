// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an ACS USB card reader seen as a javax.smartcardio terminal. Talking to the card needs the ACS driver, which this
// build lacks, so connecting and card detection fail with CardException. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader;

import android.hardware.usb.UsbDevice;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;

public class ACSCardTerminal extends CardTerminal {

    private final UsbDevice device;

    public ACSCardTerminal(UsbDevice device) {
        this.device = device;
    }

    @Override
    public String getName() {
        return device.getProductName() != null ? device.getProductName() : device.getDeviceName();
    }

    @Override
    public Card connect(String protocol) throws CardException {
        throw noDriver();
    }

    @Override
    public boolean isCardPresent() throws CardException {
        throw noDriver();
    }

    @Override
    public boolean waitForCardPresent(long timeout) throws CardException {
        throw noDriver();
    }

    @Override
    public boolean waitForCardAbsent(long timeout) throws CardException {
        throw noDriver();
    }

    private static CardException noDriver() {
        return new CardException("ACS okuyucu sürücüsü bu derlemede yok");
    }
}
