// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

/** BMPString (universal 30). */
public class Asn1BMPString extends Asn1CharString {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 30);

    public Asn1BMPString() { super((short) 30); }
    public Asn1BMPString(String value) { super(value, (short) 30); }
}
