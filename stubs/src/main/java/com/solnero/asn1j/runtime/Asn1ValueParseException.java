// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** A value given as text could not be parsed. */
public class Asn1ValueParseException extends Asn1Exception {
    public Asn1ValueParseException(String message) { super(message); }
}
