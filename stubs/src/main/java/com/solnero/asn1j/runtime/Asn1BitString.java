// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;

/** BIT STRING: numbits bits in value, first bit in the top bit of value[0]. */
public class Asn1BitString extends Asn1Type {
    public static final Asn1Tag TAG = Asn1Tag.BIT_STRING;
    public int numbits;
    public byte[] value;
    /** Named-bit lists: DER drops trailing zero bits on encode. */
    public boolean trimZeroBits;

    public Asn1BitString() { }

    public Asn1BitString(int numbits, byte[] value) {
        this.numbits = numbits;
        this.value = value;
    }

    public Asn1BitString(boolean[] bits) {
        numbits = bits.length;
        value = new byte[(numbits + 7) / 8];
        for (int i = 0; i < numbits; i++) if (bits[i]) set(i);
    }

    public Asn1BitString(BitSet bits) {
        numbits = bits.length();
        value = new byte[(numbits + 7) / 8];
        for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) set(i);
    }

    /** From binary text, bare or in value notation ('0110'B). */
    public Asn1BitString(String bits) throws Asn1ValueParseException {
        String b = bits.trim();
        if (b.startsWith("'") && (b.endsWith("'B") || b.endsWith("'b"))) b = b.substring(1, b.length() - 2);
        if (!b.matches("[01]*")) throw new Asn1ValueParseException("not binary: " + bits);
        numbits = b.length();
        value = new byte[(numbits + 7) / 8];
        for (int i = 0; i < numbits; i++) if (b.charAt(i) == '1') set(i);
    }

    private void set(int i) { value[i / 8] |= (byte) (0x80 >> (i % 8)); }

    public boolean isSet(int i) { return i < numbits && (value[i / 8] & (0x80 >> (i % 8))) != 0; }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        byte[] c = readContents(buffer, explicit, length, TAG);
        if (c.length == 0 || (c[0] & 0xFF) > 7 || c.length == 1 && c[0] != 0) throw new Asn1InvalidLengthException("bad bit string");
        value = Arrays.copyOfRange(c, 1, c.length);
        numbits = value.length * 8 - c[0];
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int n = numbits;
        if (trimZeroBits) while (n > 0 && !isSet(n - 1)) n--;
        byte[] c = new byte[(n + 7) / 8 + 1];
        c[0] = (byte) ((8 - n % 8) % 8);
        if (n > 0) System.arraycopy(value, 0, c, 1, c.length - 1);
        if (n % 8 != 0) c[c.length - 1] &= (byte) (0xFF << (8 - n % 8));
        return writeContents(buffer, explicit, c, TAG);
    }

    @Override
    public int getLength() { return numbits; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Asn1BitString) || ((Asn1BitString) o).numbits != numbits) return false;
        for (int i = 0; i < numbits; i++) if (isSet(i) != ((Asn1BitString) o).isSet(i)) return false;
        return true;
    }

    @Override
    public int hashCode() { return numbits * 31 + Arrays.hashCode(value); }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("'");
        for (int i = 0; i < numbits; i++) s.append(isSet(i) ? '1' : '0');
        return s.append("'B").toString();
    }
}
