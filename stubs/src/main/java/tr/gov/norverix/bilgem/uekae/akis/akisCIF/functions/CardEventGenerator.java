// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the listeners (SmartCardEventListener) that CardTerminalMonitor tells of card events. Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.functions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CardEventGenerator {
    public static final List<Object> listeners = new CopyOnWriteArrayList<>();
}
