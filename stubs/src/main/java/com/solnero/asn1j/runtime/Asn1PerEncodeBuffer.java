// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** PER encode buffer: PER is not supported here (nothing on this side encodes PER). */
public class Asn1PerEncodeBuffer {
    static Asn1Exception unsupported() { return new Asn1Exception("PER encoding is not supported"); }
}
