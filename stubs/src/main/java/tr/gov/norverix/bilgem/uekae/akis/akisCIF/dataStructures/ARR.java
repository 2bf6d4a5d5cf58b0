// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the access rule bytes of a file or security object (FCI tag A1, SDO header A1), kept as the card gives them.
// Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class ARR {

    private final byte[] arr;

    public ARR(byte[] arr) {
        this.arr = arr.clone();
    }

    public byte[] toByteArray() {
        return arr.clone();
    }
}
