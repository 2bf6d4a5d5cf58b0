// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a checker found: its name, the outcome, its messages, the results of the checks it ran and, for the
// certificate checker, the certificate's status. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

public class CheckerResult {
    /** Flag the checkers read (never set). */
    public static int flowFlag;

    private String checkerName;
    private Class<?> checkerClass;
    private Types.CheckerResult_Status resultStatus = Types.CheckerResult_Status.UNSUCCESS;
    private final List<ValidationMessage> messages = new ArrayList<>();
    private final List<CheckerResult> checkerResults = new ArrayList<>();
    private CertificateCheckerResultObject resultObject;

    public void setCheckerName(String aName, Class<?> aClass) {
        checkerName = aName;
        checkerClass = aClass;
    }

    public String getCheckerName() { return checkerName; }
    public Class<?> getCheckerClass() { return checkerClass; }
    public Types.CheckerResult_Status getResultStatus() { return resultStatus; }
    public void setResultStatus(Types.CheckerResult_Status aStatus) { resultStatus = aStatus; }
    public void addMessage(ValidationMessage aMessage) { messages.add(aMessage); }
    public List<ValidationMessage> getMessages() { return messages; }
    public void addCheckerResult(CheckerResult aResult) { checkerResults.add(aResult); }
    public List<CheckerResult> getCheckerResults() { return checkerResults; }
    public CertificateCheckerResultObject getResultObject() { return resultObject; }
    public void setResultObject(CertificateCheckerResultObject aObject) { resultObject = aObject; }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        append(text, "");
        return text.toString();
    }

    private void append(StringBuilder aText, String aIndent) {
        aText.append(aIndent).append(checkerName).append(": ").append(resultStatus).append('\n');
        for (ValidationMessage message : messages)
            aText.append(aIndent).append("  ").append(message).append('\n');
        for (CheckerResult result : checkerResults)
            result.append(aText, aIndent + "  ");
    }
}
