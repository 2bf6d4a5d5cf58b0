// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * DER output: as BER with definite minimal lengths (which the base buffer always writes), plus the
 * elements of each SET (OF) put in ascending order of their encodings when the SET tag is written.
 */
public class Asn1DerEncodeBuffer extends Asn1BerEncodeBuffer {
    public Asn1DerEncodeBuffer() { }

    @Override
    public int encodeTagAndLength(short tagClass, short form, int id, int len) {
        if (tagClass == Asn1Tag.UNIV && id == 17 && len > 0) sortSet(len);
        return super.encodeTagAndLength(tagClass, form, id, len);
    }

    private void sortSet(int len) {
        byte[] body = new byte[len];
        System.arraycopy(data, offset, body, 0, len);
        Asn1BerDecodeBuffer in = new Asn1BerDecodeBuffer(body);
        List<byte[]> elements = new ArrayList<>();
        while (!in.atEnd()) elements.add(in.readElement());
        elements.sort(Asn1DerEncodeBuffer::compare);
        int p = offset;
        for (byte[] e : elements) {
            System.arraycopy(e, 0, data, p, e.length);
            p += e.length;
        }
    }

    private static int compare(byte[] a, byte[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int d = (a[i] & 0xFF) - (b[i] & 0xFF);
            if (d != 0) return d;
        }
        return a.length - b.length;
    }
}
