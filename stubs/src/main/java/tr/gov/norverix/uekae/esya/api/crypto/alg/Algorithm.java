// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// any algorithm of the crypto layer, known by its name. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.alg;

public interface Algorithm {

    String getName();
}
