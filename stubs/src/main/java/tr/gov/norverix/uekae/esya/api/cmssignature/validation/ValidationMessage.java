// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// one message of a check, with the error that caused it if any. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

public class ValidationMessage {
    private final String message;
    private final Throwable cause;

    public ValidationMessage(String aMessage) {
        this(aMessage, null);
    }

    public ValidationMessage(String aMessage, Throwable aCause) {
        message = aMessage;
        cause = aCause;
    }

    public String getMessage() { return message; }
    public Throwable getCause() { return cause; }

    @Override
    public String toString() {
        return cause == null ? message : message + " (" + cause + ")";
    }
}
