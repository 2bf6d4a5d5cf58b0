// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// base of the checkers of one attribute or property of a signer. Written from its subclasses.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseChecker extends Checker {
    protected Logger logger = LoggerFactory.getLogger(getClass());
}
