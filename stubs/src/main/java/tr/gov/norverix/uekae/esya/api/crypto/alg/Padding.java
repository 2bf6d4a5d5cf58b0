// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the block paddings (PKCS#7, or none). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public enum Padding {
    NONE, PKCS7
}
