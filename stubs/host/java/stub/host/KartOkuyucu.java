// Stands in for plugging a USB card reader into the phone: a USB device (smart-card class) given to Robolectric's
// UsbManager with the user's permission. Behind it the reader driver stand-ins find the card stub.kart.ImzaKarti.
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;

public class KartOkuyucu {

    /** An ACS reader (USB vendor 072F, maker "ACS"): the app uses the ACS driver for it. */
    public static UsbDevice acsTak(Context context, String deviceName) {
        return tak(context, deviceName, 0x072F, 0x90CC, "ACS", "ACR38U-CCID");
    }

    /** A reader of another maker: the app uses the CCID (SCDroid) driver for it. */
    public static UsbDevice ccidTak(Context context, String deviceName) {
        return tak(context, deviceName, 0x0BDA, 0x0165, "Genel", "CCID Kart Okuyucu");
    }

    private static UsbDevice tak(Context context, String name, int vendor, int product, String maker, String model) {
        UsbDevice device = new UsbDevice.Builder(name, vendor, product, UsbConstants.USB_CLASS_CSCID, 0, 0, maker, model,
                "1.00", new UsbConfiguration[0], "0001", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override public String getSerial(String packageName) { return "0001"; }
                });
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }
}
