// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/** Walks the components of one SEQUENCE/SET body of the given length (or up to end-of-contents). */
public class Asn1BerDecodeContext {
    private final Asn1BerDecodeBuffer buffer;
    private final int end;
    private final Set<Asn1Tag> decoded = new HashSet<>();

    public Asn1BerDecodeContext(Asn1BerDecodeBuffer buffer, int length) {
        this.buffer = buffer;
        this.end = length == Asn1Type.INDEFINITE_LENGTH ? -1 : buffer.getByteCount() + length;
    }

    /** True when the body is used up: its length is reached, or (indefinite) the end-of-contents comes next. */
    public boolean expired() {
        if (end >= 0) return buffer.getByteCount() >= end;
        int p = buffer.pos;
        return buffer.data.length - p < 2 || (buffer.data[p] == 0 && buffer.data[p + 1] == 0);
    }

    /**
     * True if the next component has the given tag. Its length goes to length; with consume the tag and
     * length are read, otherwise the buffer stays before the tag.
     */
    public boolean matchElemTag(short tagClass, short form, int id, IntHolder length, boolean consume) throws IOException {
        if (expired()) return false;
        int p = buffer.pos;
        short f = buffer.lastForm;
        Asn1Tag tag = new Asn1Tag();
        buffer.decodeTag(tag);
        boolean match = tag.mClass == tagClass && tag.mIDCode == id
                && (tag.mForm == form || tagClass == Asn1Tag.UNIV && id != 16 && id != 17);
        if (match) length.value = buffer.decodeLength();
        if (!match || !consume) {
            buffer.pos = p;
            buffer.lastForm = f;
        }
        return match;
    }

    public void addTag(Asn1Tag tag) { decoded.add(tag); }

    public boolean hasDecoded(Asn1Tag tag) { return decoded.contains(tag); }
}
