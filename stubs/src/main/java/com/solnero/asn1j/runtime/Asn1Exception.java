// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** Base ASN.1 error; unchecked, as the generated print/encode methods require. */
public class Asn1Exception extends RuntimeException {
    public Asn1Exception() { }
    public Asn1Exception(String message) { super(message); }
}
