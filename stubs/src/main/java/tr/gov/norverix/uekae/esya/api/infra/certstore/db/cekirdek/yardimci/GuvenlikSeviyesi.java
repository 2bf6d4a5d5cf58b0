// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// how far the store trusts a root certificate, kept in the store by number. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci;

public enum GuvenlikSeviyesi {
    KISISEL(1), KURUMSAL(2), YASAL(3);

    private final int intValue;

    GuvenlikSeviyesi(int aIntValue) {
        intValue = aIntValue;
    }

    public int getIntValue() {
        return intValue;
    }

    /** The value of that number; null if none. */
    public static GuvenlikSeviyesi getNesne(int aIntValue) {
        for (GuvenlikSeviyesi value : values())
            if (value.intValue == aIntValue)
                return value;
        return null;
    }
}
