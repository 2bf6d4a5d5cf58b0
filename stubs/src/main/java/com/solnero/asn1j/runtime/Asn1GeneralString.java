// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** GeneralString (universal 27). */
public class Asn1GeneralString extends Asn1CharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 27);

    public Asn1GeneralString() { super((short) 27); }
    public Asn1GeneralString(String value) { super(value, (short) 27); }
}
