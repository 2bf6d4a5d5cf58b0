// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;

/** NULL. */
public class Asn1Null extends Asn1Type {
    public static final Asn1Tag TAG = Asn1Tag.NULL;
    public static final Asn1Null NULL_VALUE = new Asn1Null();

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        if (readContents(buffer, explicit, length, TAG).length != 0) throw new Asn1InvalidLengthException("NULL with contents");
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return writeContents(buffer, explicit, new byte[0], TAG);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Asn1Null; }

    @Override
    public int hashCode() { return 5; }

    @Override
    public String toString() { return "NULL"; }
}
