// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the APDU channel through a CCID reader (SCDroid driver). It only holds its reader: sending APDUs is the driver's work,
// absent from this build (APDUSmartCard.openSession refuses). Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.smartcard.android.ccid.reader;

import android.content.Context;

import com.scdroid.ccid.USBReader;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;

public class SCDCommandTransmitter implements ICommandTransmitter {

    private final USBReader reader;

    public SCDCommandTransmitter(USBReader reader, Context context) {
        this.reader = reader;
    }
}
