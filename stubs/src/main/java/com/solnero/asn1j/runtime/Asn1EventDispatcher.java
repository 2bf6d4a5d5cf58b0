// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.util.ArrayList;
import java.util.List;

/** Tells the registered listeners where decoding/encoding enters and leaves named elements. */
public class Asn1EventDispatcher {
    public interface Listener {
        void startElement(String name, int index);
        void endElement(String name, int index);
    }
    public final List<Listener> listeners = new ArrayList<>();

    public void startElement(String name, int index) { for (Listener l : listeners) l.startElement(name, index); }
    public void endElement(String name, int index) { for (Listener l : listeners) l.endElement(name, index); }
}
