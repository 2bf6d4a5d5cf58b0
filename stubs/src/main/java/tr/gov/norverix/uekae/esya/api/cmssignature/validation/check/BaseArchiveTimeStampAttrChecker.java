// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// base of the checkers of the time-stamp attributes of a signer: each token is checked by its signature, its time
// against the signature's other time-stamps, the digest it stamps and its authority's certificate.
// Written from its subclasses and callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

public abstract class BaseArchiveTimeStampAttrChecker extends BaseChecker {

    public abstract boolean checkOneTimeStampAttr(EAttribute aAttribute, Signer aSigner, CheckerResult aResult);

    /** Checks one time-stamp token attribute of the given kind with the given parameters. */
    static boolean checkToken(EAttribute aAttribute, Signer aSigner, CheckerResult aResult, Types.TS_Type aType,
                              Map<String, Object> aParameters) {
        ESignedData token;
        try {
            token = new ESignedData(new EContentInfo(aAttribute.getValue(0)).getContent());
        } catch (Exception e) {
            aResult.addMessage(new ValidationMessage("Zaman damgası çözülemedi", e));
            return false;
        }
        List<Checker> checkers = new ArrayList<>();
        checkers.add(new TimeStampSignatureChecker(token));
        checkers.add(new TimeStampTimeChecker(aType, token));
        checkers.add(new TimeStampMessageDigestChecker(aType, token));
        checkers.add(new TimeStampCertificateChecker(token));
        boolean passed = true;
        for (Checker checker : checkers) {
            CheckerResult result = new CheckerResult();
            checker.setParameters(aParameters);
            passed &= checker.check(aSigner, result);
            aResult.addCheckerResult(result);
        }
        return passed;
    }

    /** Checks every attribute of that type; NOTFOUND if the signer has none. */
    static boolean checkAll(Signer aSigner, CheckerResult aResult, Asn1ObjectIdentifier aOid, Types.TS_Type aType,
                            Map<String, Object> aParameters) {
        List<EAttribute> attributes = aSigner.getUnsignedAttribute(aOid);
        if (attributes.isEmpty()) {
            aResult.addMessage(new ValidationMessage("Zaman damgası niteliği yok"));
            aResult.setResultStatus(Types.CheckerResult_Status.NOTFOUND);
            return false;
        }
        boolean passed = true;
        for (EAttribute attribute : attributes)
            passed &= checkToken(attribute, aSigner, aResult, aType, aParameters);
        aResult.setResultStatus(passed ? Types.CheckerResult_Status.SUCCESS : Types.CheckerResult_Status.UNSUCCESS);
        return passed;
    }
}
