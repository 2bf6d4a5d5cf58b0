// Stand-in for the SCDroid CCID USB reader driver (com.scdroid.ccid, vendor SDK not served by Maven Central):
// a device stand-in for a USB CCID (smart-card class) reader, the card in it being stub.kart.ImzaKarti (reached by
// the USB device's name). It opens the first CCID reader the app has the user's USB permission for.
// Members as the library's reader classes call them.
package com.scdroid.ccid;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.IOException;

import stub.kart.ImzaKarti;

public class USBReader {

    private final Context context;
    private UsbDevice device;
    private ImzaKarti card;

    public USBReader(Context context) {
        this.context = context;
    }

    public void open() throws IOException {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice d : manager.getDeviceList().values()) {
            if (!isCcid(d) || !manager.hasPermission(d)) continue;
            device = d;
            card = ImzaKarti.okuyucudaki(d.getDeviceName());
            return;
        }
        throw new IOException("İzin verilmiş CCID okuyucu yok");
    }

    public String getReaderName() {
        return device == null ? null : device.getProductName();
    }

    public boolean isCardPresent() {
        return card != null;
    }

    /** Powers the card; its answer to reset. */
    public byte[] powerOn() throws IOException {
        if (card == null) throw new IOException("Okuyucu açık değil");
        return card.sifirla();
    }

    public byte[] transmit(byte[] apdu) throws IOException {
        if (card == null) throw new IOException("Okuyucu açık değil");
        return card.isle(apdu);
    }

    public void close() {
        device = null;
        card = null;
    }

    private static boolean isCcid(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_CSCID) return true;
        for (int i = 0; i < device.getInterfaceCount(); i++)
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CSCID) return true;
        return false;
    }
}
