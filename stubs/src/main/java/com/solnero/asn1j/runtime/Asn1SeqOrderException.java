// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** SEQUENCE components out of order or repeated. */
public class Asn1SeqOrderException extends Asn1Exception {
    public Asn1SeqOrderException() { super("sequence elements out of order"); }
}
