/*
 * Runs an endless loop over the default smart-card terminal set, blocking in waitForChange until
 * some terminal changes. After each change it notifies every entry of
 * CardEventGenerator.listeners, cast to SmartCardEventListener, in a fixed order: removals, absent
 * terminals, insertions, then present terminals. Only a CardException ends the loop, and the
 * method then returns without reporting it.
 */
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactory;

class CardTerminalMonitor implements Runnable
{
    @Override
    public void run() {
        CardTerminals cts = TerminalFactory.getDefault().terminals();
        try {
			while (true) {
			    cts.waitForChange();
			    // The REMOVAL and INSERTION lists hold only terminals that changed since the last
			    // waitForChange, while ABSENT and PRESENT reflect current state, so cardAbsent and
			    // cardPresent fire again for unchanged terminals on every pass.
			    for (CardTerminal ct : cts.list(CardTerminals.State.CARD_REMOVAL)) {
			    	for (Object listener : CardEventGenerator.listeners)
			        {
			    		((SmartCardEventListener) listener).cardRemoved(ct);
			        }
			    }
			    for (CardTerminal ct : cts.list(CardTerminals.State.CARD_ABSENT)) {
			    	for (Object listener : CardEventGenerator.listeners)
			        {
			    		((SmartCardEventListener) listener).cardAbsent(ct);
			        }
			    }
			    for (CardTerminal ct : cts.list(CardTerminals.State.CARD_INSERTION)) {
			    	for (Object listener : CardEventGenerator.listeners)
			        {
			    		((SmartCardEventListener) listener).cardInserted(ct);
			        }
			    }
			    for (CardTerminal ct : cts.list(CardTerminals.State.CARD_PRESENT)) {
			    	for (Object listener : CardEventGenerator.listeners)
			        {
			    		((SmartCardEventListener) listener).cardPresent(ct);
			        }
			    }
			
			}
		} catch (CardException e) {
			return;
		}
    }
}
