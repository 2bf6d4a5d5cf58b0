// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** A length that does not fit the data. */
public class Asn1InvalidLengthException extends Asn1Exception {
    public Asn1InvalidLengthException() { super("invalid length"); }
    public Asn1InvalidLengthException(String message) { super(message); }
}
