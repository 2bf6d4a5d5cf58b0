// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// runs several checkers with its own parameters and passes if all of them pass; with notFoundPasses a checker that
// found nothing to check does not fail it, as long as one of them checked something. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;

public class CheckAllChecker extends Checker {
    private final List<Checker> checkers;
    private final boolean notFoundPasses;

    public CheckAllChecker(List<Checker> aCheckers, boolean aNotFoundPasses) {
        checkers = aCheckers;
        notFoundPasses = aNotFoundPasses;
    }

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aResult) {
        aResult.setCheckerName("Tüm denetimler", CheckAllChecker.class);
        boolean passed = true, checkedAny = false;
        for (Checker checker : checkers) {
            CheckerResult result = new CheckerResult();
            checker.setParameters(getParameters());
            boolean ok = checker.check(aSigner, result);
            aResult.addCheckerResult(result);
            if (notFoundPasses && result.getResultStatus() == Types.CheckerResult_Status.NOTFOUND)
                continue;
            checkedAny = true;
            passed &= ok;
        }
        passed &= checkedAny || checkers.isEmpty();
        aResult.setResultStatus(passed ? Types.CheckerResult_Status.SUCCESS : Types.CheckerResult_Status.UNSUCCESS);
        return passed;
    }
}
