// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;

/** Open type (ANY): value holds the complete encoding (tag, length, contents) of the element. */
public class Asn1OpenType extends Asn1Type {
    public byte[] value;

    public Asn1OpenType() { }
    public Asn1OpenType(byte[] encoded) { value = encoded; }

    /** Holds the DER encoding of the given value. */
    public Asn1OpenType(Asn1Type type) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        type.encode(buffer, true);
        value = buffer.getMsgCopy();
    }

    /** Reads the next whole element; with explicit false and a definite length, that many bytes instead. */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        value = explicit || length == INDEFINITE_LENGTH ? buffer.readElement() : buffer.readBytes(length);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null) throw new Asn1MissingRequiredException("value");
        buffer.copy(value);
        return value.length;
    }

    @Override
    public int getLength() { return value == null ? 0 : value.length; }

    @Override
    public boolean equals(Object o) { return o instanceof Asn1OpenType && Arrays.equals(((Asn1OpenType) o).value, value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }

    @Override
    public String toString() { return value == null ? "null" : hex(value); }
}
