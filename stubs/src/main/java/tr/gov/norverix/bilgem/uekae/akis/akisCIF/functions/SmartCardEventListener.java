// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what hears of cards put into and taken out of readers (CardTerminalMonitor). Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions;

import javax.smartcardio.CardTerminal;

public interface SmartCardEventListener {
    void cardRemoved(CardTerminal ct);

    void cardAbsent(CardTerminal ct);

    void cardInserted(CardTerminal ct);

    void cardPresent(CardTerminal ct);
}
