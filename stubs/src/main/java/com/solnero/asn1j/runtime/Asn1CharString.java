// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Character string of a universal string type (the type number is the tag number). */
public abstract class Asn1CharString extends Asn1Type {
    public String value;
    protected final Asn1Tag tag;

    protected Asn1CharString(short stringType) { tag = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, stringType); }

    protected Asn1CharString(String value, short stringType) {
        this(stringType);
        this.value = value;
    }

    /** How the characters are stored: one octet each unless the type says otherwise. */
    protected Charset charset() {
        switch (tag.mIDCode) {
            case 12: return StandardCharsets.UTF_8;
            case 28: return Charset.forName("UTF-32BE");
            case 30: return StandardCharsets.UTF_16BE;
            default: return StandardCharsets.ISO_8859_1;
        }
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        value = new String(readContents(buffer, explicit, length, tag), charset());
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null) throw new Asn1MissingRequiredException("value");
        return writeContents(buffer, explicit, value.getBytes(charset()), tag);
    }

    @Override
    public int getLength() { return value == null ? 0 : value.length(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1CharString && ((Asn1CharString) o).tag.equals(tag) && java.util.Objects.equals(((Asn1CharString) o).value, value);
    }

    @Override
    public int hashCode() { return java.util.Objects.hashCode(value); }

    @Override
    public String toString() { return value; }

    // PER forms, which nothing here uses.
    public void encode(Asn1PerEncodeBuffer buf, int alignedBits, int unalignedBits, Asn1CharSet charSet) throws Asn1Exception, IOException {
        // In this stub every PER form of a character string only throws
        // `Asn1PerEncodeBuffer.unsupported()`, while the runtime it imitates offers these methods
        // to encode and decode the string in PER.
        throw Asn1PerEncodeBuffer.unsupported();
    }

    public void encode(Asn1PerEncodeBuffer buf, int alignedBits, int unalignedBits, Asn1CharSet charSet, long lower, long upper) throws Asn1Exception, IOException {
        throw Asn1PerEncodeBuffer.unsupported();
    }

    public void decode(Asn1PerDecodeBuffer buf, int alignedBits, int unalignedBits, Asn1CharSet charSet) throws Asn1Exception, IOException {
        throw Asn1PerEncodeBuffer.unsupported();
    }

    public void decode(Asn1PerDecodeBuffer buf, int alignedBits, int unalignedBits, Asn1CharSet charSet, long lower, long upper) throws Asn1Exception, IOException {
        throw Asn1PerEncodeBuffer.unsupported();
    }
}
