// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the kinds of root certificate in the store, kept in the store by number. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

public enum SertifikaTipi {
    KOK_SERTIFIKA(1), ARA_SERTIFIKA(2), CAPRAZ_SERTIFIKA(3);

    private final int intValue;

    SertifikaTipi(int aIntValue) {
        intValue = aIntValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /** The value of that number; null if none. */
    public static SertifikaTipi getNesne(int aIntValue) {
        for (SertifikaTipi value : values())
            if (value.intValue == aIntValue)
                return value;
        return null;
    }
}
