// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the key agreement primitives: elliptic-curve Diffie-Hellman, plain (ECDH) and with cofactor (ECCDH). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public enum AgreementAlg {
    ECDH, ECCDH
}
