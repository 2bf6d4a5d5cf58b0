// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a required parameter of a signature or attribute was not given. Written from the callers.
package tr.gov.norverix.uekae.esya.api.cmssignature;

public class NullParameterException extends CMSSignatureException {

    public NullParameterException() {
        super("Parametre verilmedi");
    }

    public NullParameterException(String message) {
        super(message);
    }
}
