// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the access rule byte that the card's create commands take (P2 of 80 15). Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public class FileAccessRules {

    public static class FileAccessRule {
        public final byte value;

        public FileAccessRule(byte value) {
            this.value = value;
        }
    }
}
