// Stand-in for the missing part of the vendored ASN.1 runtime (com.solnero.asn1j.runtime),
// written from its callers in the generated classes.
package com.solnero.asn1j.runtime;

import java.io.Serializable;

/** A BER tag: class (UNIV/APPL/CTXT/PRIV), form (PRIM/CONS) and number. */
public class Asn1Tag implements Serializable {
    public static final short UNIV = 0, APPL = 0x40, CTXT = 0x80, PRIV = 0xC0;
    public static final short PRIM = 0, CONS = 0x20;

    public static final Asn1Tag EOC = new Asn1Tag(UNIV, PRIM, 0);
    public static final Asn1Tag BOOLEAN = new Asn1Tag(UNIV, PRIM, 1);
    public static final Asn1Tag INTEGER = new Asn1Tag(UNIV, PRIM, 2);
    public static final Asn1Tag BIT_STRING = new Asn1Tag(UNIV, PRIM, 3);
    public static final Asn1Tag OCTET_STRING = new Asn1Tag(UNIV, PRIM, 4);
    public static final Asn1Tag NULL = new Asn1Tag(UNIV, PRIM, 5);
    public static final Asn1Tag OBJECT_IDENTIFIER = new Asn1Tag(UNIV, PRIM, 6);
    public static final Asn1Tag ENUMERATED = new Asn1Tag(UNIV, PRIM, 10);
    public static final Asn1Tag SEQUENCE = new Asn1Tag(UNIV, CONS, 16);
    public static final Asn1Tag SET = new Asn1Tag(UNIV, CONS, 17);

    public short mClass, mForm;
    public int mIDCode;

    public Asn1Tag() { }

    public Asn1Tag(short tagClass, short form, int id) {
        mClass = tagClass;
        mForm = form;
        mIDCode = id;
    }

    public boolean equals(short tagClass, short form, int id) {
        return mClass == tagClass && mForm == form && mIDCode == id;
    }

    public boolean isEOC() { return equals(UNIV, PRIM, 0); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1Tag && equals(((Asn1Tag) o).mClass, ((Asn1Tag) o).mForm, ((Asn1Tag) o).mIDCode);
    }

    @Override
    public int hashCode() { return (mClass | mForm) << 24 ^ mIDCode; }

    @Override
    public String toString() {
        String[] cls = {"UNIVERSAL", "APPLICATION", "CONTEXT", "PRIVATE"};
        return "[" + cls[(mClass >> 6) & 3] + " " + mIDCode + (mForm == CONS ? " constructed]" : "]");
    }
}
