// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** NumericString (universal 18). */
public class Asn1NumericString extends Asn18BitCharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 18);

    public Asn1NumericString() { super((short) 18); }
    public Asn1NumericString(String value) { super(value, (short) 18); }
}
