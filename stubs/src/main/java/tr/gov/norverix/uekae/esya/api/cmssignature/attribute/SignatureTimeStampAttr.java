// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the signature time-stamp attribute (RFC 5126 5.11.4): a time-stamp token over the signature value.
// Written from its callers, like its sibling CAdES_C_TimeStampAttr.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;

public class SignatureTimeStampAttr extends AttributeValue {
    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_signatureTimeStampToken;

    /** The time a time-stamp token attribute (of any kind) stamps. */
    public static Calendar toTime(EAttribute aAttribute) throws ESYAException {
        ESignedData token = new ESignedData(new EContentInfo(aAttribute.getValue(0)).getContent());
        return new ETSTInfo(token.getEncapsulatedContentInfo().getContent()).getTime();
    }

    @Override
    public Asn1ObjectIdentifier getAttributeOID() {
        return OID;
    }

    @Override
    public boolean isSigned() {
        return false;
    }

    @Override
    public void setValue() throws CMSSignatureException {
        ESignerInfo signerInfo = TimeStampSupport.parameter(mAttParams, EParameters.P_SIGNER_INFO, ESignerInfo.class);
        TSSettings settings = TimeStampSupport.parameter(mAttParams, EParameters.P_TSS_INFO, TSSettings.class);
        try {
            _setValue(TimeStampSupport.token(DigestUtil.digest(settings.getDigestAlg(), signerInfo.getSignature()), settings));
        } catch (ESYAException e) {
            throw new CMSSignatureException("İmza değerinin özeti alınamadı", e);
        }
    }
}
