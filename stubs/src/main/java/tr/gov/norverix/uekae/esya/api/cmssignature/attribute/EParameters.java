// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the keys of the parameter map given to BaseSignedData.addSigner and to the attributes. Written from the app's calls
// and the attributes that read them.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

public class EParameters {

    public static final String P_VALIDATE_CERTIFICATE_BEFORE_SIGNING = "P_VALIDATE_CERTIFICATE_BEFORE_SIGNING";

    // Read by the attributes written for this build (the library's own classes keep their keys masked).
    /** TSSettings: the time-stamp authority to ask. */
    public static final String P_TSS_INFO = "P_TSS_INFO";
    /** ValidationPolicy the signer's certificate chain is validated against. */
    public static final String P_CERT_VALIDATION_POLICY = "P_CERT_VALIDATION_POLICY";
    /** ECertificate of the signer. */
    public static final String P_SIGNING_CERTIFICATE = "P_SIGNING_CERTIFICATE";
    /** ESignerInfo being extended. */
    public static final String P_SIGNER_INFO = "P_SIGNER_INFO";
    /** ESignedData being extended. */
    public static final String P_SIGNED_DATA = "P_SIGNED_DATA";
    /** List of CertRevocationInfoFinder.CertRevocationInfo: the chain of the signer with its revocation data. */
    public static final String P_CERT_REVOCATION_INFOS = "P_CERT_REVOCATION_INFOS";
}
