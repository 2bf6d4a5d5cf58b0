// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** UTF8String (universal 12). */
public class Asn1UTF8String extends Asn1CharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 12);

    public Asn1UTF8String() { super((short) 12); }
    public Asn1UTF8String(String value) { super(value, (short) 12); }
}
