// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the kinds of CRL in the store: a base CRL or a delta CRL, kept in the store by number. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

public enum SILTipi {
    BASE(1), DELTA(2);

    private final int intValue;

    SILTipi(int aIntValue) {
        intValue = aIntValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /** The value of that number; null if none. */
    public static SILTipi getNesne(int aIntValue) {
        for (SILTipi value : values())
            if (value.intValue == aIntValue)
                return value;
        return null;
    }
}
