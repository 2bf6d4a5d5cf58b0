// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the APDU channel through a CCID reader (driver com.scdroid.ccid.USBReader): the reader is opened and the card
// powered by getATR, APDUs go through USBReader.transmit. The driver has no escape commands, so control commands
// are refused. Written from the app's calls and ICommandTransmitter.
package tr.gov.norverix.uekae.esya.api.smartcard.android.ccid.reader;

import android.content.Context;

import com.scdroid.ccid.USBReader;

import java.io.IOException;

import javax.smartcardio.ATR;
import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

import tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions.ICommandTransmitter;

public class SCDCommandTransmitter implements ICommandTransmitter {

    private final USBReader reader;

    public SCDCommandTransmitter(USBReader reader, Context context) {
        this.reader = reader;
    }

    @Override
    public ATR getATR() throws CardException {
        try {
            reader.open();
            return new ATR(reader.powerOn());
        } catch (IOException e) {
            throw new CardException("Kart okuyucuya bağlanılamadı: " + e.getMessage(), e);
        }
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardException {
        try {
            return new ResponseAPDU(reader.transmit(command.getBytes()));
        } catch (IOException e) {
            throw new CardException(e.getMessage(), e);
        }
    }

    @Override
    public byte[] control(byte[] command) throws CardException {
        throw new CardException("CCID okuyucu kontrol komutlarını desteklemiyor");
    }

    @Override
    public void close() {
        reader.close();
    }
}
