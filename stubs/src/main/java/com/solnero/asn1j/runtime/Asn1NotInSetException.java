// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** A SET holds an element of no declared component. */
public class Asn1NotInSetException extends Asn1Exception {
    public Asn1NotInSetException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super("element " + tag + " not in set, at offset " + buffer.getByteCount());
    }
}
