// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the APDU channel through an ACS reader. It only holds its reader and terminal: sending APDUs is the ACS driver's work,
// absent from this build (APDUSmartCard.openSession refuses). Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.acs.smartcard.Reader;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;

public class ACSCommandTransmitter implements ICommandTransmitter {

    private final Reader reader;
    private final ACSCardTerminal terminal;

    public ACSCommandTransmitter(Reader reader, ACSCardTerminal terminal, UsbManager usbManager, Context context) {
        this.reader = reader;
        this.terminal = terminal;
    }
}
