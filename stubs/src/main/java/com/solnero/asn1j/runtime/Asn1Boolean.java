// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;

/** BOOLEAN (DER: true is 0xFF). */
public class Asn1Boolean extends Asn1Type {
    public static final Asn1Tag TAG = Asn1Tag.BOOLEAN;
    public boolean value;

    public Asn1Boolean() { }
    public Asn1Boolean(boolean value) { this.value = value; }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        byte[] c = readContents(buffer, explicit, length, TAG);
        if (c.length != 1) throw new Asn1InvalidLengthException("BOOLEAN of " + c.length + " bytes");
        value = c[0] != 0;
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return writeContents(buffer, explicit, new byte[] {(byte) (value ? 0xFF : 0)}, TAG);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Asn1Boolean && ((Asn1Boolean) o).value == value; }

    public boolean equals(boolean other) { return value == other; }

    @Override
    public int hashCode() { return value ? 1 : 0; }

    @Override
    public String toString() { return String.valueOf(value); }
}
