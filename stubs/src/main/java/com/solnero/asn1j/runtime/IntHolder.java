// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** Mutable int out-parameter. */
public class IntHolder {
    public int value;
    public IntHolder() { }
    public IntHolder(int value) { this.value = value; }
}
