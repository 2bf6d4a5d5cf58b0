// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the public-key algorithms of key decoding. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public enum AsymmetricAlg {
    RSA, ECDSA, DSA
}
