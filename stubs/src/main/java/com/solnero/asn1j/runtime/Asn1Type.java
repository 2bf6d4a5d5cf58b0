// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;

/**
 * Base of every ASN.1 value. decode(buffer, explicit, length): with explicit the value reads its own
 * tag and length, otherwise the caller has read them and passes the length. encode(buffer, explicit)
 * writes back to front and returns the bytes written (tag and length only with explicit).
 */
public abstract class Asn1Type implements Serializable {
    public static final int INDEFINITE_LENGTH = -9999;

    /** What the generated classes pass to setKey; recorded only, nothing is checked against it. */
    private static Object key;

    public static void setKey(Object k) { key = k; }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        throw new Asn1Exception(getClass().getName() + " has no BER decoder");
    }

    public void decode(Asn1BerDecodeBuffer buffer) throws Asn1Exception, IOException { decode(buffer, true, 0); }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        throw new Asn1Exception(getClass().getName() + " has no BER encoder");
    }

    public void encode(Asn1BerEncodeBuffer buffer) throws Asn1Exception { encode(buffer, true); }

    public void encode(Asn1PerOutputStream out) throws Asn1Exception, IOException {
        throw new Asn1Exception("PER encoding is not supported");
    }

    public int getLength() { return 0; }

    /** Reads the next tag, which must be the given one (constructed forms of universal string types pass); returns its length. */
    public int matchTag(Asn1BerDecodeBuffer buffer, Asn1Tag tag) throws Asn1Exception, IOException {
        return matchTag(buffer, tag.mClass, tag.mForm, tag.mIDCode);
    }

    public int matchTag(Asn1BerDecodeBuffer buffer, short tagClass, short form, int id) throws Asn1Exception, IOException {
        Asn1Tag found = new Asn1Tag();
        buffer.decodeTag(found);
        if (found.mClass != tagClass || found.mIDCode != id
                || found.mForm != form && (tagClass != Asn1Tag.UNIV || id == 16 || id == 17 || id == 0))
            throw new Asn1Exception("tag mismatch at offset " + (buffer.getByteCount() - 1) + ": expected "
                    + new Asn1Tag(tagClass, form, id) + ", found " + found);
        return buffer.decodeLength();
    }

    public void indent(PrintStream out, int level) {
        for (int i = 0; i < level; i++) out.print("   ");
    }

    public void print(PrintStream out, String name, int level) {
        indent(out, level);
        out.println(name + " = " + this);
    }

    /** Primitive contents: reads the tag if explicit, then the content bytes. */
    protected byte[] readContents(Asn1BerDecodeBuffer buffer, boolean explicit, int length, Asn1Tag tag) throws IOException {
        if (explicit) length = matchTag(buffer, tag);
        return buffer.readContents(length);
    }

    /** Writes primitive contents, with the tag and length if explicit. */
    protected int writeContents(Asn1BerEncodeBuffer buffer, boolean explicit, byte[] contents, Asn1Tag tag) {
        buffer.copy(contents);
        int len = contents.length;
        return explicit ? len + buffer.encodeTagAndLength(tag, len) : len;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xFF));
        return s.toString();
    }
}
