// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// checks that a time-stamp token stamps what it should for its kind: the signature value (signature time-stamp), the
// signature with its time-stamp and references (CAdES-C), the references alone, or the archived signature (archive
// time-stamp). Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.ArchiveTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;

public class TimeStampMessageDigestChecker extends BaseChecker {
    private final Types.TS_Type type;
    private final ESignedData token;

    public TimeStampMessageDigestChecker(Types.TS_Type aType, ESignedData aToken) {
        type = aType;
        token = aToken;
    }

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aResult) {
        aResult.setCheckerName("Zaman damgası özet denetimi", TimeStampMessageDigestChecker.class);
        try {
            ETSTInfo info = new ETSTInfo(token.getEncapsulatedContentInfo().getContent());
            DigestAlg alg = DigestAlg.fromAlgorithmIdentifier(info.getMessageImprint().hashAlgorithm);
            byte[] digest = DigestUtil.digest(alg, stamped(aSigner));
            if (Arrays.equals(digest, info.getHashedMessage())) {
                aResult.addMessage(new ValidationMessage("Zaman damgası özeti uyuyor"));
                aResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
                return true;
            }
            aResult.addMessage(new ValidationMessage("Zaman damgası özeti uymuyor"));
        } catch (Exception e) {
            aResult.addMessage(new ValidationMessage("Zaman damgası özeti denetlenemedi", e));
        }
        return false;
    }

    private byte[] stamped(Signer aSigner) throws Exception {
        ESignerInfo aSignerInfo = aSigner.getSignerInfo();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        switch (type) {
            case EST:
                return aSignerInfo.getSignature();
            case ESC:
                data.write(aSignerInfo.getSignature());
                append(data, aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_signatureTimeStampToken));
                // falls through: the references follow
            case ES_REFS:
                append(data, aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs));
                append(data, aSignerInfo.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs));
                return data.toByteArray();
            default:
                return ArchiveTimeStampAttr.archivedData(aSigner.getSignedData(), aSignerInfo, token);
        }
    }

    private static void append(ByteArrayOutputStream aData, List<EAttribute> aAttributes) throws Exception {
        for (EAttribute attribute : aAttributes)
            aData.write(attribute.getEncoded());
    }
}
