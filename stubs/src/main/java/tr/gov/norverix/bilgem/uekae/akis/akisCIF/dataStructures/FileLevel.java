// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a delete command removes at the given file: the file alone or the file with what lies under it (P2 of the
// delete command). Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public enum FileLevel {
    FILE((byte) 0x00),
    WITH_CHILDREN((byte) 0x01);

    public final byte value;

    FileLevel(byte value) {
        this.value = value;
    }
}
