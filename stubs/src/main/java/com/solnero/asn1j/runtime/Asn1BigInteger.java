// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.math.BigInteger;

/** INTEGER of any size (serial numbers, key values). */
public class Asn1BigInteger extends Asn1Type {
    public static final Asn1Tag TAG = Asn1Tag.INTEGER;
    public BigInteger value;

    public Asn1BigInteger() { }
    public Asn1BigInteger(BigInteger value) { this.value = value; }
    public Asn1BigInteger(String value) { this(value, 10); }
    public Asn1BigInteger(String value, int radix) {
        try { this.value = new BigInteger(value.trim(), radix); }
        catch (NumberFormatException e) { throw new Asn1ValueParseException("not an integer: " + value); }
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        byte[] c = readContents(buffer, explicit, length, TAG);
        if (c.length == 0) throw new Asn1InvalidLengthException("integer of 0 bytes");
        value = new BigInteger(c);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null) throw new Asn1MissingRequiredException("value");
        return writeContents(buffer, explicit, value.toByteArray(), TAG);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Asn1BigInteger && java.util.Objects.equals(((Asn1BigInteger) o).value, value); }

    @Override
    public int hashCode() { return java.util.Objects.hashCode(value); }

    @Override
    public String toString() { return String.valueOf(value); }
}
