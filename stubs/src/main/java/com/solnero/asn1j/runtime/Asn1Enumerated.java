// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.math.BigInteger;

/** ENUMERATED (encoded as an integer under tag 10). */
public class Asn1Enumerated extends Asn1Type {
    public static final Asn1Tag TAG = Asn1Tag.ENUMERATED;
    public int value;

    public Asn1Enumerated() { }
    public Asn1Enumerated(int value) { this.value = value; }

    public int getValue() { return value; }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        long v = Asn1Integer.decodeValue(readContents(buffer, explicit, length, TAG));
        if (v != (int) v) throw new Asn1InvalidEnumException(v);
        value = (int) v;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return writeContents(buffer, explicit, BigInteger.valueOf(value).toByteArray(), TAG);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Asn1Enumerated && ((Asn1Enumerated) o).value == value; }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() { return String.valueOf(value); }
}
