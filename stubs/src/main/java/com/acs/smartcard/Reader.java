// Stand-in for the ACS smart-card reader driver (com.acs.smartcard, vendor SDK not served by Maven Central):
// a device stand-in for an ACS USB reader with one slot, the card in it being stub.kart.ImzaKarti (reached by the
// USB device's name). Opening needs the user's USB permission, as the driver's openDevice does. Members as the
// library's reader classes call them.
package com.acs.smartcard;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import stub.kart.ImzaKarti;

public class Reader {

    public static final int CARD_UNKNOWN = 0, CARD_ABSENT = 1, CARD_PRESENT = 2, CARD_POWERED = 4;
    public static final int CARD_POWER_DOWN = 0, CARD_COLD_RESET = 1, CARD_WARM_RESET = 2;
    public static final int PROTOCOL_T0 = 1, PROTOCOL_T1 = 2;

    private final UsbManager manager;
    private UsbDevice device;
    private ImzaKarti card;
    private boolean powered;

    public Reader(UsbManager manager) {
        this.manager = manager;
    }

    /** ACS readers only (USB vendor 072F). */
    public boolean isSupported(UsbDevice device) {
        return device != null && device.getVendorId() == 0x072F;
    }

    public void open(UsbDevice device) {
        if (!isSupported(device))
            throw new IllegalArgumentException("Desteklenmeyen okuyucu: " + device);
        if (!manager.hasPermission(device))
            throw new IllegalArgumentException("USB izni yok: " + device.getDeviceName());
        this.device = device;
        this.card = ImzaKarti.okuyucudaki(device.getDeviceName());
    }

    public boolean isOpened() {
        return device != null;
    }

    public void close() {
        device = null;
        card = null;
        powered = false;
    }

    public int getState(int slotNum) {
        if (card == null) return CARD_UNKNOWN;
        return powered ? CARD_POWERED : CARD_PRESENT;
    }

    public byte[] power(int slotNum, int action) throws ReaderException {
        slot(slotNum);
        powered = action != CARD_POWER_DOWN;
        return powered ? card.sifirla() : new byte[0];
    }

    public int setProtocol(int slotNum, int preferredProtocols) throws ReaderException {
        slot(slotNum);
        if (!powered) throw new ReaderException("Kart güç almıyor");
        return (preferredProtocols & PROTOCOL_T1) != 0 ? PROTOCOL_T1 : PROTOCOL_T0;
    }

    public int transmit(int slotNum, byte[] sendBuffer, int sendBufferLength, byte[] recvBuffer, int recvBufferLength)
            throws ReaderException {
        slot(slotNum);
        if (!powered) throw new ReaderException("Kart güç almıyor");
        byte[] answer = card.isle(java.util.Arrays.copyOf(sendBuffer, sendBufferLength));
        if (answer.length > recvBufferLength) throw new ReaderException("Alma tamponu küçük");
        System.arraycopy(answer, 0, recvBuffer, 0, answer.length);
        return answer.length;
    }

    /** Escape commands to the reader; this reader has none (no PIN pad). */
    public int control(int slotNum, int controlCode, byte[] inBuffer, int inBufferLength, byte[] outBuffer,
                       int outBufferLength) throws ReaderException {
        slot(slotNum);
        throw new ReaderException("Okuyucu bu kontrol kodunu desteklemiyor: " + controlCode);
    }

    private void slot(int slotNum) throws ReaderException {
        if (card == null) throw new ReaderException("Okuyucu açık değil");
        if (slotNum != 0) throw new ReaderException("Yuva yok: " + slotNum);
    }
}
