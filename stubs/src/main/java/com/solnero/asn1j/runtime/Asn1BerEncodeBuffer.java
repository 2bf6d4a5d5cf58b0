// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/**
 * BER output written back to front: the generated encode methods write the last component first,
 * then the tag and length in front of what they wrote, and return the number of bytes written.
 */
public class Asn1BerEncodeBuffer {
    protected byte[] data;
    /** Index of the first written byte; the message is data[offset..]. */
    protected int offset;
    private Asn1BufferContext context;

    public Asn1BerEncodeBuffer() { this(1024); }

    public Asn1BerEncodeBuffer(int size) {
        data = new byte[Math.max(size, 16)];
        offset = data.length;
    }

    private void ensure(int n) {
        if (offset >= n) return;
        int used = data.length - offset, size = Math.max(data.length * 2, used + n + 64);
        byte[] b = new byte[size];
        System.arraycopy(data, offset, b, size - used, used);
        data = b;
        offset = size - used;
    }

    public void copy(byte b) {
        ensure(1);
        data[--offset] = b;
    }

    public void copy(byte[] b) { copy(b, 0, b.length); }

    public void copy(byte[] b, int off, int len) {
        ensure(len);
        offset -= len;
        System.arraycopy(b, off, data, offset, len);
    }

    /** Writes a definite length (short or long form); returns the bytes written. */
    public int encodeLength(int len) {
        if (len < 0) throw new Asn1InvalidLengthException("negative length " + len);
        if (len < 0x80) { copy((byte) len); return 1; }
        int n = 0;
        for (int l = len; l != 0; l >>>= 8, n++) copy((byte) l);
        copy((byte) (0x80 | n));
        return n + 1;
    }

    public int encodeTag(Asn1Tag tag) { return encodeTag(tag.mClass, tag.mForm, tag.mIDCode); }

    private int encodeTag(short tagClass, short form, int id) {
        int lead = (tagClass | form) & 0xE0;
        if (id < 31) { copy((byte) (lead | id)); return 1; }
        int n = 0;
        for (int v = id, more = 0; n == 0 || v != 0; v >>>= 7, more = 0x80, n++) copy((byte) ((v & 0x7F) | more));
        copy((byte) (lead | 0x1F));
        return n + 1;
    }

    public int encodeTagAndLength(Asn1Tag tag, int len) {
        return encodeTagAndLength(tag.mClass, tag.mForm, tag.mIDCode, len);
    }

    public int encodeTagAndLength(short tagClass, short form, int id, int len) {
        int n = encodeLength(len);
        return n + encodeTag(tagClass, form, id);
    }

    public int getMsgLength() { return data.length - offset; }

    public byte[] getMsgCopy() {
        byte[] b = new byte[data.length - offset];
        System.arraycopy(data, offset, b, 0, b.length);
        return b;
    }

    public void reset() { offset = data.length; }

    public Asn1BufferContext getContext() {
        if (context == null) context = new Asn1BufferContext();
        return context;
    }
}
