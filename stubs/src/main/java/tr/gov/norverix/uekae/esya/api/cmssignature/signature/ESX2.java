// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the ES-X type 2 signature (RFC 5126 B.1.3): an ES-C signature with a time-stamp over its references. Written from
// its subclass ESXLong2 and its sibling ESX1.
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.TimeStampedCertsCrlsAttr;

public class ESX2 extends ESC {

    ESX2(BaseSignedData aSignedData) {
        super(aSignedData);
        mSignatureType = ESignatureType.TYPE_ESX_Type2;
    }

    ESX2(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        super(aSignedData, aSignerInfo);
        mSignatureType = ESignatureType.TYPE_ESX_Type2;
    }

    private void addReferencesTimeStamp(Map<String, Object> aParams) throws CMSSignatureException {
        aParams.put(EParameters.P_SIGNER_INFO, mSignerInfo);
        TimeStampedCertsCrlsAttr attribute = new TimeStampedCertsCrlsAttr();
        attribute.setParameters(aParams);
        _addTSCertRevocationValues(aParams, AttributeOIDs.id_aa_signatureTimeStampToken, true);
        attribute.setValue();
        mSignerInfo.addUnsignedAttribute(attribute.getAttribute());
    }

    @Override
    protected void _addUnsignedAttributes(Map<String, Object> aParams) throws CMSSignatureException {
        super._addUnsignedAttributes(aParams);
        addReferencesTimeStamp(aParams);
    }

    @Override
    protected void _convert(ESignatureType aType, Map<String, Object> aParams) throws CMSSignatureException {
        if (aType == ESignatureType.TYPE_BES || aType == ESignatureType.TYPE_EPES || aType == ESignatureType.TYPE_EST) {
            super._convert(aType, aParams);
            addReferencesTimeStamp(aParams);
        } else if (aType == ESignatureType.TYPE_ESC)
            addReferencesTimeStamp(aParams);
        else
            throw new CMSSignatureException(aType.name() + " türü ES-X tip 2 imzaya çevrilemez");
    }
}
