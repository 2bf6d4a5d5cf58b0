// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** Base64 decoding for the XML forms. */
public class Base64 {
    public static byte[] decode(String s) {
        try { return java.util.Base64.getMimeDecoder().decode(s); }
        catch (IllegalArgumentException e) { throw new Asn1ValueParseException("not base64: " + e.getMessage()); }
    }
}
