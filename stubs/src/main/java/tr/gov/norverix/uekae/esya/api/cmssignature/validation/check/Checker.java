// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// one check of a signer: it is given its parameters, checks, and reports what it found in a CheckerResult.
// Written from its callers and subclasses.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.HashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;

public abstract class Checker {
    private Map<String, Object> parameters = new HashMap<>();

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> aParameters) {
        parameters = aParameters;
    }

    /** Checks the signer; true if the check passed. */
    public boolean check(Signer aSigner, CheckerResult aResult) {
        return _check(aSigner, aResult);
    }

    protected abstract boolean _check(Signer aSigner, CheckerResult aResult);
}
