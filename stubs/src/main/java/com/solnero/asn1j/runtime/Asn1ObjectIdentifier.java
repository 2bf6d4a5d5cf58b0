// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** OBJECT IDENTIFIER as its arcs. */
public class Asn1ObjectIdentifier extends Asn1Type {
    public static final Asn1Tag TAG = Asn1Tag.OBJECT_IDENTIFIER;
    public int[] value;

    public Asn1ObjectIdentifier() { }
    public Asn1ObjectIdentifier(int[] value) { this.value = value; }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        byte[] c = readContents(buffer, explicit, length, TAG);
        if (c.length == 0 || (c[c.length - 1] & 0x80) != 0) throw new Asn1InvalidLengthException("bad object identifier");
        int[] arcs = new int[c.length + 1];
        int n = 0;
        long v = 0;
        for (byte b : c) {
            v = (v << 7) | (b & 0x7F);
            if (v > Integer.MAX_VALUE + 80L) throw new Asn1Exception("object identifier arc too large");
            if ((b & 0x80) != 0) continue;
            if (n == 0) {
                int first = v < 80 ? (int) v / 40 : 2;
                arcs[n++] = first;
                arcs[n++] = (int) (v - 40L * first);
            } else arcs[n++] = (int) v;
            v = 0;
        }
        value = Arrays.copyOf(arcs, n);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null || value.length < 2) throw new Asn1Exception("object identifier needs two arcs");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < value.length; i++) {
            long v = i == 1 ? 40L * value[0] + value[1] : value[i] & 0xFFFFFFFFL;
            int shift = 0;
            while ((v >> (shift + 7)) != 0) shift += 7;
            for (; shift > 0; shift -= 7) out.write((int) (0x80 | (v >> shift) & 0x7F));
            out.write((int) (v & 0x7F));
        }
        return writeContents(buffer, explicit, out.toByteArray(), TAG);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Asn1ObjectIdentifier && Arrays.equals(((Asn1ObjectIdentifier) o).value, value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; value != null && i < value.length; i++) s.append(i == 0 ? "" : ".").append(value[i]);
        return s.toString();
    }
}
