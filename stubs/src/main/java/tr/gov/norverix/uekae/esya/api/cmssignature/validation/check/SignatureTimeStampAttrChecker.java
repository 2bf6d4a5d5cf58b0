// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// checks the signature time-stamp attributes (RFC 5126 5.11.4) of a signer. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;

public class SignatureTimeStampAttrChecker extends BaseChecker {

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aResult) {
        aResult.setCheckerName("İmza zaman damgası denetimi", SignatureTimeStampAttrChecker.class);
        return BaseArchiveTimeStampAttrChecker.checkAll(aSigner, aResult, AttributeOIDs.id_aa_signatureTimeStampToken,
                Types.TS_Type.EST, getParameters());
    }
}
