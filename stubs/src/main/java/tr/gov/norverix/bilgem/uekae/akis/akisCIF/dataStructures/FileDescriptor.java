// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the file descriptor byte of an FDB (ISO 7816-4 tag 82): transparent, fixed record, cyclic fixed record.
// Written from the callers (FDB).
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public enum FileDescriptor {
    Transparent((byte) 0x01),
    FixedRecord((byte) 0x02),
    FixedCycRecord((byte) 0x06);

    private final byte value;

    FileDescriptor(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
