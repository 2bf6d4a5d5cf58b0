// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// lists the attached USB CCID (smart-card class) readers that the app may use; for a reader not yet permitted it asks
// the user through the given PendingIntent. No reader attached: no terminals. The card is reached through
// SCDCommandTransmitter (a terminal's connect refuses); card presence is asked of the SCDroid driver.
// Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.smartcard.android.ccid.reader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.scdroid.ccid.USBReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;

import tr.gov.norverix.uekae.esya.api.smartcard.apdu.TerminalHandler;

public class SCDTerminalHandler implements TerminalHandler {

    private final Context context;
    private final UsbManager manager;
    private final PendingIntent permissionIntent;

    public SCDTerminalHandler(Activity activity, PendingIntent permissionIntent) {
        this.context = activity;
        this.manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        this.permissionIntent = permissionIntent;
    }

    @Override
    public CardTerminal[] getTerminals() {
        List<CardTerminal> terminals = new ArrayList<>();
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (!isCcid(device)) continue;
            if (manager.hasPermission(device)) terminals.add(new Terminal(device));
            else manager.requestPermission(device, permissionIntent);
        }
        return terminals.toArray(new CardTerminal[0]);
    }

    private static boolean isCcid(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_CSCID) return true;
        for (int i = 0; i < device.getInterfaceCount(); i++)
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CSCID) return true;
        return false;
    }

    private class Terminal extends CardTerminal {

        private final UsbDevice device;

        Terminal(UsbDevice device) {
            this.device = device;
        }

        @Override
        public String getName() {
            return device.getProductName() != null ? device.getProductName() : device.getDeviceName();
        }

        @Override
        public Card connect(String protocol) throws CardException {
            throw new CardException("Karta SCDCommandTransmitter ile bağlanılır");
        }

        @Override
        public boolean isCardPresent() throws CardException {
            USBReader reader = new USBReader(context);
            try {
                reader.open();
                return reader.isCardPresent();
            } catch (IOException e) {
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

        /**
         * A negative timeout is not refused here. Since end then lies in the past, the method
         * returns false after the first check unless the card is already in the wanted state.
         * javax.smartcardio's CardTerminal instead throws IllegalArgumentException for a negative
         * timeout.
         */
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
}
