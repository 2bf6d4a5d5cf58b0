// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;

/** OCTET STRING. */
public class Asn1OctetString extends Asn1Type {
    public static final Asn1Tag TAG = Asn1Tag.OCTET_STRING;
    public byte[] value;

    public Asn1OctetString() { }
    public Asn1OctetString(byte[] value) { this.value = value; }
    public Asn1OctetString(byte[] buf, int offset, int len) { value = Arrays.copyOfRange(buf, offset, offset + len); }

    /** From hexadecimal text, bare or in value notation ('0A1B'H). */
    public Asn1OctetString(String hex) throws Asn1ValueParseException {
        String h = hex.trim();
        if (h.startsWith("'") && (h.endsWith("'H") || h.endsWith("'h"))) h = h.substring(1, h.length() - 2);
        if (h.length() % 2 != 0 || !h.matches("[0-9A-Fa-f]*")) throw new Asn1ValueParseException("not hexadecimal: " + hex);
        value = new byte[h.length() / 2];
        for (int i = 0; i < value.length; i++) value[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length) throws Asn1Exception, IOException {
        value = readContents(buffer, explicit, length, TAG);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (value == null) throw new Asn1MissingRequiredException("value");
        return writeContents(buffer, explicit, value, TAG);
    }

    public void encode(Asn1XmlEncoder out, String elemName, String typeRef, boolean base64) throws Asn1Exception, IOException {
        out.copy("<" + elemName + ">");
        out.copy(base64 ? encodeBase64Binary(value) : hex(value));
        out.copy("</" + elemName + ">");
    }

    public String encodeBase64Binary(byte[] b) { return java.util.Base64.getEncoder().encodeToString(b); }

    @Override
    public int getLength() { return value == null ? 0 : value.length; }

    @Override
    public boolean equals(Object o) { return o instanceof Asn1OctetString && Arrays.equals(((Asn1OctetString) o).value, value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }

    @Override
    public String toString() { return value == null ? "null" : hex(value); }
}
