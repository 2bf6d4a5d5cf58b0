// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the kind of a key object on the card. The two counters are read by the files beside it (PIN toggles
// SDOHeader.branchFlag when branchCount is not 0; AkisException counts errors when asked). Written from the callers.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.dataStructures;

public enum KeyType {
    PRIVATE_RSA,
    PUBLIC_RSA;

    public static int branchCount = 0;
    public static int exceptionCount = 0;
}
