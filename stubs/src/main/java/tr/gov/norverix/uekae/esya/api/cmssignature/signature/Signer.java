// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// one signer of a SignedData, as made by ESignatureType.createSigner (BES and the signature types built on it).
// Written from the callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

public abstract class Signer {
}
