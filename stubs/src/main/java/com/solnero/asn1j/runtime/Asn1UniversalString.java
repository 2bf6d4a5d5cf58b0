// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** UniversalString (universal 28). */
public class Asn1UniversalString extends Asn1CharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 28);

    public Asn1UniversalString() { super((short) 28); }
    public Asn1UniversalString(String value) { super(value, (short) 28); }
}
