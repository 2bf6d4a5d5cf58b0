// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a key of the crypto layer is made from. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.params;

public class KeySpec {
}
