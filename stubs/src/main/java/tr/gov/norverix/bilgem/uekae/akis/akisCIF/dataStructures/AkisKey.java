// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a key object found on the card (AbstractAkisCommands.getKeyInfos): its id and kind. Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class AkisKey {
    public final byte keyID;
    public final KeyType type;

    public AkisKey(byte keyID, KeyType type) {
        this.keyID = keyID;
        this.type = type;
    }
}
