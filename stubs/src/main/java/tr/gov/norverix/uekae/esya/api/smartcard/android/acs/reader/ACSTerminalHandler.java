// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// lists the attached ACS USB readers (manufacturer name holding "ACS") that the app may use; for a reader not yet
// permitted it asks the user through the given PendingIntent. No reader attached: no terminals. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.CardTerminal;

import tr.gov.norverix.uekae.esya.api.smartcard.apdu.TerminalHandler;

public class ACSTerminalHandler implements TerminalHandler {

    private final UsbManager manager;
    private final PendingIntent permissionIntent;

    public ACSTerminalHandler(Activity activity, PendingIntent permissionIntent) {
        this.manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        this.permissionIntent = permissionIntent;
    }

    @Override
    public CardTerminal[] getTerminals() {
        List<CardTerminal> terminals = new ArrayList<>();
        for (UsbDevice device : manager.getDeviceList().values()) {
            String maker = device.getManufacturerName();
            if (maker == null || !maker.toUpperCase().contains("ACS")) continue;
            if (manager.hasPermission(device)) terminals.add(new ACSCardTerminal(manager, device));
            else manager.requestPermission(device, permissionIntent);
        }
        return terminals.toArray(new CardTerminal[0]);
    }
}
