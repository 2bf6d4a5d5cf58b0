// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the card's operating-system version, read from the last historical byte of the card's ATR.
// Written from the callers (AbstractAkisCommands, APDUSmartCard).
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public enum Version {
    V10_UEKAE((byte) 0x10),
    V12((byte) 0x12);

    private final byte code;

    Version(byte code) {
        this.code = code;
    }

    /** The version named by the last historical byte; null when none is. */
    public static Version getVersion(byte[] historicalBytes) {
        if (historicalBytes == null || historicalBytes.length == 0) return null;
        for (Version v : values())
            if (v.code == historicalBytes[historicalBytes.length - 1]) return v;
        return null;
    }
}
