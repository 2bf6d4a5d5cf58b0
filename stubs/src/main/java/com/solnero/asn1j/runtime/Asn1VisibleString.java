// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** VisibleString (universal 26). */
public class Asn1VisibleString extends Asn18BitCharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 26);

    public Asn1VisibleString() { super((short) 26); }
    public Asn1VisibleString(String value) { super(value, (short) 26); }
}
