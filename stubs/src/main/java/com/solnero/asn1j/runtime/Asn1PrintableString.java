// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** PrintableString (universal 19). */
public class Asn1PrintableString extends Asn18BitCharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 19);

    public Asn1PrintableString() { super((short) 19); }
    public Asn1PrintableString(String value) { super(value, (short) 19); }
}
