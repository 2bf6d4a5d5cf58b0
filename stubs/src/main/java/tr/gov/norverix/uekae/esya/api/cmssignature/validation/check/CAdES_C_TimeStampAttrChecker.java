// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// checks the CAdES-C time-stamp attributes (RFC 5126 6.3.5) of a signer. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;

public class CAdES_C_TimeStampAttrChecker extends BaseChecker {

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aResult) {
        aResult.setCheckerName("CAdES-C zaman damgası denetimi", CAdES_C_TimeStampAttrChecker.class);
        return BaseArchiveTimeStampAttrChecker.checkAll(aSigner, aResult, AttributeOIDs.id_aa_ets_escTimeStamp,
                Types.TS_Type.ESC, getParameters());
    }
}
