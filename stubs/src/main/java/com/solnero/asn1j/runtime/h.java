// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** Obfuscated runtime helper that Asn1Base64BinaryString only creates (nothing calls it). */
final class h {
    static h a() { return new h(); }
}
