// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** A value breaks a size or range constraint. */
public class Asn1ConsVioException extends Asn1Exception {
    public Asn1ConsVioException(String name, long value) { super("constraint violated: " + name + " = " + value); }
}
