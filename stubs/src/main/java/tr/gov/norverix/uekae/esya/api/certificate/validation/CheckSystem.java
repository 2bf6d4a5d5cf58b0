// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the checks of a validation: the revocation checkers, asked in turn until one tells the status. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation.RevocationChecker;

public class CheckSystem {
    private List<RevocationChecker> revocationCheckers = new ArrayList<>();

    public List<RevocationChecker> getRevocationCheckers() { return revocationCheckers; }
    public void setRevocationCheckers(List<RevocationChecker> aCheckers) { revocationCheckers = aCheckers; }
}
