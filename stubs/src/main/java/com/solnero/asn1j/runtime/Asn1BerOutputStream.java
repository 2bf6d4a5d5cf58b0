// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.OutputStream;

/** BER written front to back onto a stream (for data streamed out piece by piece). */
public class Asn1BerOutputStream {
    private final OutputStream out;

    public Asn1BerOutputStream(OutputStream out) { this.out = out; }

    private void put(Asn1BerEncodeBuffer b) throws IOException { out.write(b.getMsgCopy()); }

    public void encodeTag(Asn1Tag tag) throws IOException {
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer(8);
        b.encodeTag(tag);
        put(b);
    }

    public void encodeLength(int len) throws IOException {
        if (len == Asn1Type.INDEFINITE_LENGTH) { out.write(0x80); return; }
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer(8);
        b.encodeLength(len);
        put(b);
    }

    public void encodeTagAndLength(Asn1Tag tag, int len) throws IOException {
        encodeTag(tag);
        encodeLength(len);
    }

    public void write(byte[] bytes) throws IOException { out.write(bytes); }

    public void write(int b) throws IOException { out.write(b); }

    public void close() throws IOException { out.close(); }
}
