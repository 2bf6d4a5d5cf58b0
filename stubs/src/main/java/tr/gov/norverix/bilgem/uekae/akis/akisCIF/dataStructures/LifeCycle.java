// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the card's life-cycle phase, as the memory record of GET DATA gives it (phase codes as the phase-change command
// 80 09 sets them: 01 operation, 02 admin). Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public enum LifeCycle {
    ACTIVATION((byte) 0x00),
    OPERATION((byte) 0x01),
    ADMIN((byte) 0x02);

    private final byte code;

    LifeCycle(byte code) {
        this.code = code;
    }

    public static LifeCycle getLifeCycle(byte code) {
        for (LifeCycle l : values())
            if (l.code == code) return l;
        return null;
    }
}
