// Stand-in for the ACS smart-card reader driver (com.acs.smartcard, vendor SDK not served by Maven Central):
// compile level; it only holds the UsbManager it is built with, as the app builds it before opening a session.
package com.acs.smartcard;

import android.hardware.usb.UsbManager;

public class Reader {

    private final UsbManager manager;

    public Reader(UsbManager manager) {
        this.manager = manager;
    }
}
