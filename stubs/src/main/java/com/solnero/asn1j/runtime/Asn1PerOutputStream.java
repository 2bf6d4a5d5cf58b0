// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** PER output stream: PER is not supported here (see Asn1PerEncodeBuffer). */
public class Asn1PerOutputStream {
    public Asn1PerEncodeBuffer b;

    public void a(boolean flush) { throw Asn1PerEncodeBuffer.unsupported(); }
}
