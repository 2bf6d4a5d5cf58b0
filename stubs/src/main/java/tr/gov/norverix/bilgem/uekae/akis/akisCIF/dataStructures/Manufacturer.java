// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// who made the card's operating system; every version this build knows is UEKAE's. Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public enum Manufacturer {
    UEKAE;

    public static Manufacturer getManufacturer(Version version) {
        return version == null ? null : UEKAE;
    }
}
