// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a kind of card reached through its maker's PKCS#11 library (the library's file name). Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11;

public final class CardType {

    public static final CardType GEMPLUS = new CardType("GEMPLUS", "gclib");

    private final String name;
    private final String libName;

    private CardType(String name, String libName) {
        this.name = name;
        this.libName = libName;
    }

    /** The PKCS#11 library's file name on this platform. */
    public String getLibName() {
        return System.mapLibraryName(libName);
    }

    @Override
    public String toString() {
        return name;
    }
}
