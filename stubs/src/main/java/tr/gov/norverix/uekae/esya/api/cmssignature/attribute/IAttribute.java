// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an attribute added to a signature. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

public interface IAttribute {
}
