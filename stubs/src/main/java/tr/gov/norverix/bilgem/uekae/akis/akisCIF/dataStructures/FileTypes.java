// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the file type byte that the card's create commands take (P1 of 80 15). Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class FileTypes {

    public static class FileType {
        public final byte value;

        public FileType(byte value) {
            this.value = value;
        }
    }
}
