// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.math.BigInteger;

/** INTEGER that fits a long (two's complement, minimal octets). */
public class Asn1Integer extends Asn1Type {
    public static final Asn1Tag TAG = Asn1Tag.INTEGER;
    public long value;

    public Asn1Integer() { }
    public Asn1Integer(long value) { this.value = value; }
    public Asn1Integer(String value) {
        try { this.value = Long.parseLong(value.trim()); }
        catch (NumberFormatException e) { throw new Asn1ValueParseException("not an integer: " + value); }
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        value = decodeValue(readContents(buffer, explicit, length, TAG));
    }

    static long decodeValue(byte[] c) {
        if (c.length == 0 || c.length > 8) throw new Asn1InvalidLengthException("integer of " + c.length + " bytes");
        return new BigInteger(c).longValue();
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        return writeContents(buffer, explicit, BigInteger.valueOf(value).toByteArray(), TAG);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Asn1Integer && ((Asn1Integer) o).value == value; }

    @Override
    public int hashCode() { return Long.hashCode(value); }

    @Override
    public String toString() { return String.valueOf(value); }
}
