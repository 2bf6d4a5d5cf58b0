// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** Per-buffer context: the event dispatcher. */
public class Asn1BufferContext {
    public final Asn1EventDispatcher eventDispatcher = new Asn1EventDispatcher();
}
