// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the control header (tag A0) of a security data object on the card (PIN, key): name 84, tries 9A, usage 9C,
// length 80, non-repudiation 9E, access rules A1, BER-TLV info A5, info 85. -1 marks a number never set.
// The two static flags are read by the files beside it as fixed switches: branchFlag on (parse and write every
// field), alternateFlow off. Written from the callers (PIN, RSAKey, FCI, FDB).
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class SDOHeader {

    public static boolean branchFlag = true;
    public static boolean alternateFlow = false;

    public byte keyID;
    public byte[] name;
    public int maxTryCount = -1;
    public int maxUsageCount = -1;
    public int len = -1;
    public int nonRepFlag = -1;
    public ARR access;
    public byte[] berTLVInfo;
    public byte[] info;

    /** Reads the A0 template that follows the object's tag (BF xx keyID) and length. */
    public void CreateHeaderFromSDO(byte[] sdo) {
        keyID = sdo[2];
        int i = 3 + ((sdo[3] & 0x80) != 0 ? (sdo[3] & 0x7F) + 1 : 1);
        if (sdo[i] != (byte) 0xA0) return;
        int end = i + 2 + (sdo[i + 1] & 0xFF);
        for (i += 2; i + 1 < end; ) {
            int tag = sdo[i] & 0xFF, l = sdo[i + 1] & 0xFF;
            byte[] v = new byte[l];
            System.arraycopy(sdo, i + 2, v, 0, l);
            switch (tag) {
                case 0x84: name = v; break;
                case 0x9A: maxTryCount = v[0] & 0xFF; break;
                case 0x9C: maxUsageCount = ((v[0] & 0xFF) << 8) | (v[1] & 0xFF); break;
                case 0x80: len = ((v[0] & 0xFF) << 8) | (v[1] & 0xFF); break;
                case 0x9E: nonRepFlag = v[0]; break;
                case 0xA1: access = new ARR(v); break;
                case 0xA5: berTLVInfo = v; break;
                case 0x85: info = v; break;
                default: break;
            }
            i += 2 + l;
        }
    }
}
