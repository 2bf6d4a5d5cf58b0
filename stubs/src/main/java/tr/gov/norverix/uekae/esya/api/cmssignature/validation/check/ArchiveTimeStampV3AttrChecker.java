// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// checks the archive time-stamp v3 attributes (ETSI EN 319 122-1) of a signer. Written from its callers and its
// siblings ArchiveTimeStampAttrChecker and ArchiveTimeStampV2AttrChecker.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;

public class ArchiveTimeStampV3AttrChecker extends BaseArchiveTimeStampAttrChecker {

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aResult) {
        aResult.setCheckerName("Arşiv zaman damgası v3 denetimi", ArchiveTimeStampV3AttrChecker.class);
        return checkAll(aSigner, aResult, AttributeOIDs.id_aa_ets_archiveTimestampV3, Types.TS_Type.ESAv3, getParameters());
    }

    @Override
    public boolean checkOneTimeStampAttr(EAttribute aAttribute, Signer aSigner, CheckerResult aResult) {
        return checkToken(aAttribute, aSigner, aResult, Types.TS_Type.ESAv3, getParameters());
    }
}
