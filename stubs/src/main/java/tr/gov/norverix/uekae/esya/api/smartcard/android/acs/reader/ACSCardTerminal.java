// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an ACS USB card reader seen as a javax.smartcardio terminal. Card presence is asked of the ACS driver; the card
// itself is reached through ACSCommandTransmitter (connect refuses). Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.acs.smartcard.Reader;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;

public class ACSCardTerminal extends CardTerminal {

    private final UsbManager manager;
    private final UsbDevice device;

    public ACSCardTerminal(UsbManager manager, UsbDevice device) {
        this.manager = manager;
        this.device = device;
    }

    UsbDevice getDevice() {
        return device;
    }

    @Override
    public String getName() {
        return device.getProductName() != null ? device.getProductName() : device.getDeviceName();
    }

    @Override
    public Card connect(String protocol) throws CardException {
        throw new CardException("Karta ACSCommandTransmitter ile bağlanılır");
    }

    @Override
    public boolean isCardPresent() throws CardException {
        Reader reader = new Reader(manager);
        try {
            reader.open(device);
            return reader.getState(0) >= Reader.CARD_PRESENT;
        } catch (IllegalArgumentException e) {
            throw new CardException(e.getMessage(), e);
        } finally {
            reader.close();
        }
    }

    @Override
    public boolean waitForCardPresent(long timeout) throws CardException {
        return waitFor(true, timeout);
    }

    @Override
    public boolean waitForCardAbsent(long timeout) throws CardException {
        return waitFor(false, timeout);
    }

    private boolean waitFor(boolean present, long timeout) throws CardException {
        long end = System.currentTimeMillis() + timeout;
        while (isCardPresent() != present) {
            if (timeout != 0 && System.currentTimeMillis() >= end) return false;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new CardException("Beklerken kesildi", e);
            }
        }
        return true;
    }
}
