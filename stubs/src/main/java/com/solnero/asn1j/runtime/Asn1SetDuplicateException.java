// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** A SET component met twice. */
public class Asn1SetDuplicateException extends Asn1Exception {
    public Asn1SetDuplicateException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super("duplicate set element " + tag + " at offset " + buffer.getByteCount());
    }
}
