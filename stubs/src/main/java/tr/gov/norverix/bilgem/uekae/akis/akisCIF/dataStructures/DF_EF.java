// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// one entry of the card's directory listing (AbstractAkisCommands.dir): type, file id, 16-byte name, access byte.
// Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class DF_EF {
    public byte type;
    public byte[] FID = new byte[2];
    public byte[] name = new byte[16];
    public byte erisimKosulu;
}
