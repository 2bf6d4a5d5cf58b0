// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the keys of the parameter map given to BaseSignedData.addSigner. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

public class EParameters {

    public static final String P_VALIDATE_CERTIFICATE_BEFORE_SIGNING = "P_VALIDATE_CERTIFICATE_BEFORE_SIGNING";
}
