// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** BER input over a byte array (an input stream is read in whole): tags, lengths, mark/reset. */
public class Asn1BerDecodeBuffer {
    protected final byte[] data;
    protected int pos, markPos;
    /** Form of the last tag read (not peeked): constructed contents of a string type are segments. */
    protected short lastForm;
    private Asn1BufferContext context;

    public Asn1BerDecodeBuffer(byte[] data) { this.data = data; }

    public Asn1BerDecodeBuffer(InputStream in) throws IOException { this(readAll(in)); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Bytes consumed so far. */
    public int getByteCount() { return pos; }

    public boolean atEnd() { return pos >= data.length; }

    public void mark(int readLimit) { markPos = pos; }

    public void reset() { pos = markPos; }

    public Asn1BufferContext getContext() {
        if (context == null) context = new Asn1BufferContext();
        return context;
    }

    public int read() {
        if (pos >= data.length) throw new Asn1Exception("unexpected end of data at offset " + pos);
        return data[pos++] & 0xFF;
    }

    /** Reads len content bytes. */
    public byte[] readBytes(int len) {
        if (len < 0 || len > data.length - pos) throw new Asn1InvalidLengthException("length " + len + " exceeds the data at offset " + pos);
        byte[] b = new byte[len];
        System.arraycopy(data, pos, b, 0, len);
        pos += len;
        return b;
    }

    public void decodeTag(Asn1Tag tag) {
        int b = read();
        tag.mClass = (short) (b & 0xC0);
        tag.mForm = (short) (b & 0x20);
        int id = b & 0x1F;
        if (id == 0x1F) {
            id = 0;
            do {
                b = read();
                if (id > (Integer.MAX_VALUE >> 7)) throw new Asn1Exception("tag number too large");
                id = (id << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0);
        }
        tag.mIDCode = id;
        lastForm = tag.mForm;
    }

    /** Reads a length; returns Asn1Type.INDEFINITE_LENGTH for the indefinite form. */
    public int decodeLength() {
        int b = read();
        if (b < 0x80) return b;
        if (b == 0x80) return Asn1Type.INDEFINITE_LENGTH;
        int n = b & 0x7F, len = 0;
        if (n > 4) throw new Asn1InvalidLengthException("length of " + n + " bytes at offset " + pos);
        for (int i = 0; i < n; i++) len = (len << 8) | read();
        if (len < 0 || len > data.length - pos) throw new Asn1InvalidLengthException("length " + len + " exceeds the data at offset " + pos);
        return len;
    }

    public int decodeTagAndLength(Asn1Tag tag) throws IOException {
        decodeTag(tag);
        return decodeLength();
    }

    public Asn1Tag peekTag() throws IOException {
        int p = pos;
        short f = lastForm;
        Asn1Tag tag = new Asn1Tag();
        decodeTag(tag);
        pos = p;
        lastForm = f;
        return tag;
    }

    /** Skips one element (tag, length, contents; indefinite lengths up to their end-of-contents). */
    public void skipElement() {
        Asn1Tag tag = new Asn1Tag();
        decodeTag(tag);
        int len = decodeLength();
        if (len != Asn1Type.INDEFINITE_LENGTH) { pos += len; return; }
        if (tag.mForm != Asn1Tag.CONS) throw new Asn1InvalidLengthException("indefinite length on a primitive element");
        while (!(data.length - pos >= 2 && data[pos] == 0 && data[pos + 1] == 0)) skipElement();
        pos += 2;
    }

    /** Reads one whole element and returns its bytes. */
    public byte[] readElement() {
        int start = pos;
        skipElement();
        byte[] b = new byte[pos - start];
        System.arraycopy(data, start, b, 0, b.length);
        return b;
    }

    /** Content bytes of a primitive value: len bytes, or for BER constructed forms the joined segments. */
    public byte[] readContents(int len) {
        return lastForm == Asn1Tag.CONS || len == Asn1Type.INDEFINITE_LENGTH ? readSegments(len) : readBytes(len);
    }

    byte[] readSegments(int len) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int end = len == Asn1Type.INDEFINITE_LENGTH ? -1 : pos + len;
        Asn1Tag tag = new Asn1Tag();
        while (end < 0 ? !(data.length - pos >= 2 && data[pos] == 0 && data[pos + 1] == 0) : pos < end) {
            decodeTag(tag);
            int l = decodeLength();
            byte[] seg = tag.mForm == Asn1Tag.CONS ? readSegments(l) : readBytes(l);
            out.write(seg, 0, seg.length);
        }
        if (end < 0) pos += 2;
        return out.toByteArray();
    }

    public int decodeEnumValue(boolean explicit, int implicitLength) throws IOException {
        return decodeEnumValue(Asn1Tag.ENUMERATED, explicit, implicitLength);
    }

    public int decodeEnumValue(Asn1Tag tag, boolean explicit, int implicitLength) throws IOException {
        Asn1Enumerated e = new Asn1Enumerated();
        if (explicit) implicitLength = e.matchTag(this, tag);
        e.decode(this, false, implicitLength);
        return e.value;
    }
}
