// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** A required SEQUENCE/SET component is absent. */
public class Asn1MissingRequiredException extends Asn1Exception {
    public Asn1MissingRequiredException(String name) { super("missing required element " + name); }
    public Asn1MissingRequiredException(Asn1BerDecodeBuffer buffer) {
        super("missing required element at offset " + buffer.getByteCount());
    }
    public Asn1MissingRequiredException(Asn1BerDecodeBuffer buffer, String name) {
        super("missing required element " + name + " at offset " + buffer.getByteCount());
    }
}
