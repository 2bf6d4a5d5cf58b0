// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** An ENUMERATED value outside its list. */
public class Asn1InvalidEnumException extends Asn1Exception {
    public Asn1InvalidEnumException(long value) { super("invalid enumerated value " + value); }
}
