// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the kinds of CAdES signature (RFC 5126) with the attributes each must carry; the app makes basic (BES) ones.
// Written from the app's calls and the library's callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;

import static tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs.*;

public enum ESignatureType {
    TYPE_BES(),
    TYPE_EPES(),
    TYPE_EST(id_aa_signatureTimeStampToken),
    TYPE_ESC(id_aa_signatureTimeStampToken, id_aa_ets_certificateRefs, id_aa_ets_revocationRefs),
    TYPE_ESX_Type1(id_aa_signatureTimeStampToken, id_aa_ets_certificateRefs, id_aa_ets_revocationRefs,
            id_aa_ets_escTimeStamp),
    TYPE_ESX_Type2(id_aa_signatureTimeStampToken, id_aa_ets_certificateRefs, id_aa_ets_revocationRefs,
            id_aa_ets_certCRLTimestamp),
    TYPE_ESXLong(id_aa_signatureTimeStampToken, id_aa_ets_certificateRefs, id_aa_ets_revocationRefs,
            id_aa_ets_certValues, id_aa_ets_revocationValues),
    TYPE_ESXLong_Type1(id_aa_signatureTimeStampToken, id_aa_ets_certificateRefs, id_aa_ets_revocationRefs,
            id_aa_ets_certValues, id_aa_ets_revocationValues, id_aa_ets_escTimeStamp),
    TYPE_ESXLong_Type2(id_aa_signatureTimeStampToken, id_aa_ets_certificateRefs, id_aa_ets_revocationRefs,
            id_aa_ets_certValues, id_aa_ets_revocationValues, id_aa_ets_certCRLTimestamp),
    TYPE_ESA(),
    TYPE_ESAv2(id_aa_signatureTimeStampToken, id_aa_ets_certificateRefs, id_aa_ets_revocationRefs,
            id_aa_ets_certValues, id_aa_ets_revocationValues, id_aa_ets_archiveTimestampV2);

    private final Asn1ObjectIdentifier[] mandatoryUnsigned;

    ESignatureType(Asn1ObjectIdentifier... mandatoryUnsigned) {
        this.mandatoryUnsigned = mandatoryUnsigned;
    }

    /** Content type and message digest for all; a policy-based (EPES) signature names its policy too. */
    public Object[] getMandatorySignedAttributes(boolean strict) {
        if (this == TYPE_EPES)
            return new Object[]{id_contentType, id_messageDigest, id_aa_ets_sigPolicyId};
        return new Object[]{id_contentType, id_messageDigest};
    }

    public Object[] getMandatoryUnSignedAttributes() {
        return mandatoryUnsigned.clone();
    }

    /** The signer that makes (or reads, given its SignerInfo) a signature of that type. */
    public static Signer createSigner(ESignatureType aType, BaseSignedData aSignedData, ESignerInfo aSignerInfo)
            throws CMSSignatureException {
        boolean made = aSignerInfo == null;
        switch (aType) {
            case TYPE_BES:
            case TYPE_EPES:
                return made ? new BES(aSignedData) : new BES(aSignedData, aSignerInfo);
            case TYPE_EST:
                return made ? new EST(aSignedData) : new EST(aSignedData, aSignerInfo);
            case TYPE_ESC:
                return made ? new ESC(aSignedData) : new ESC(aSignedData, aSignerInfo);
            case TYPE_ESX_Type1:
                return made ? new ESX1(aSignedData) : new ESX1(aSignedData, aSignerInfo);
            case TYPE_ESX_Type2:
                return made ? new ESX2(aSignedData) : new ESX2(aSignedData, aSignerInfo);
            case TYPE_ESXLong:
                return made ? new ESXLong(aSignedData) : new ESXLong(aSignedData, aSignerInfo);
            case TYPE_ESXLong_Type1:
                return made ? new ESXLong1(aSignedData) : new ESXLong1(aSignedData, aSignerInfo);
            case TYPE_ESXLong_Type2:
                return made ? new ESXLong2(aSignedData) : new ESXLong2(aSignedData, aSignerInfo);
            case TYPE_ESA:
                return made ? new ESA(aSignedData) : new ESA(aSignedData, aSignerInfo);
            default:
                return made ? new ESAv2(aSignedData) : new ESAv2(aSignedData, aSignerInfo);
        }
    }
}
