// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the APDU channel through an ACS reader (driver com.acs.smartcard.Reader, slot 0): the reader is opened on the
// terminal's USB device when the card is powered (getATR), APDUs go through Reader.transmit, control commands
// through the reader's CCID escape. Written from the app's calls and ICommandTransmitter.
package tr.gov.norverix.uekae.esya.api.smartcard.android.acs.reader;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.acs.smartcard.Reader;
import com.acs.smartcard.ReaderException;

import java.util.Arrays;

import javax.smartcardio.ATR;
import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;

public class ACSCommandTransmitter implements ICommandTransmitter {

    private static final int SLOT = 0;
    private static final int IOCTL_CCID_ESCAPE = 3500;

    private final Reader reader;
    private final ACSCardTerminal terminal;

    public ACSCommandTransmitter(Reader reader, ACSCardTerminal terminal, UsbManager usbManager, Context context) {
        this.reader = reader;
        this.terminal = terminal;
    }

    @Override
    public ATR getATR() throws CardException {
        try {
            if (!reader.isOpened()) reader.open(terminal.getDevice());
            byte[] atr = reader.power(SLOT, Reader.CARD_WARM_RESET);
            reader.setProtocol(SLOT, Reader.PROTOCOL_T0 | Reader.PROTOCOL_T1);
            return new ATR(atr);
        } catch (ReaderException | IllegalArgumentException e) {
            throw new CardException("Kart okuyucuya bağlanılamadı: " + e.getMessage(), e);
        }
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardException {
        byte[] send = command.getBytes();
        byte[] recv = new byte[65538];
        try {
            return new ResponseAPDU(Arrays.copyOf(recv, reader.transmit(SLOT, send, send.length, recv, recv.length)));
        } catch (ReaderException e) {
            throw new CardException(e.getMessage(), e);
        }
    }

    @Override
    public byte[] control(byte[] command) throws CardException {
        byte[] out = new byte[1024];
        try {
            return Arrays.copyOf(out, reader.control(SLOT, IOCTL_CCID_ESCAPE, command, command.length, out, out.length));
        } catch (ReaderException e) {
            throw new CardException(e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        try {
            if (reader.isOpened()) reader.power(SLOT, Reader.CARD_POWER_DOWN);
        } catch (ReaderException ignored) {
        }
        reader.close();
    }
}
