// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the channel to the card in a reader: the card's answer to reset, APDUs (AbstractAkisCommands keeps one in
// mCardChannel), reader control commands, and the release of the reader. Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions;

import javax.smartcardio.ATR;
import javax.smartcardio.CardException;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

public interface ICommandTransmitter {

    /** Powers the card and gives its answer to reset. */
    ATR getATR() throws CardException;

    ResponseAPDU transmit(CommandAPDU command) throws CardException;

    /** A control command to the reader; the answer ends with a status word as an APDU answer does. */
    byte[] control(byte[] command) throws CardException;

    /** Powers the card down and releases the reader. */
    void close();
}
