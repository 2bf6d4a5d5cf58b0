// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** IA5String (universal 22). */
public class Asn1IA5String extends Asn18BitCharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 22);

    public Asn1IA5String() { super((short) 22); }
    public Asn1IA5String(String value) { super(value, (short) 22); }
}
