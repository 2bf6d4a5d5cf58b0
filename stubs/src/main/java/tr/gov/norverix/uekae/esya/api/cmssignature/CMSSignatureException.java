// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the error of building a CMS signature. Written from the callers.
package tr.gov.norverix.uekae.esya.api.cmssignature;

public class CMSSignatureException extends Exception {

    public CMSSignatureException(String message) {
        super(message);
    }

    public CMSSignatureException(Throwable cause) {
        super(cause);
    }

    public CMSSignatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
