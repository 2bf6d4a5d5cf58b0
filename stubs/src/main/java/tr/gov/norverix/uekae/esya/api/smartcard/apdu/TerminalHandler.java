// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// finds the card readers of one driver family for APDUSmartCard. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.smartcard.apdu;

import javax.smartcardio.CardTerminal;

public interface TerminalHandler {

    /** The readers attached now; empty when none is. */
    CardTerminal[] getTerminals();
}
