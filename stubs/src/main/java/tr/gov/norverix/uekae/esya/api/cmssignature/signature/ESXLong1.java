// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the ES-X Long type 1 signature (RFC 5126 B.1.4): an ES-X type 1 signature with the certificate and revocation values themselves.
// Written from its callers and its sibling ESXLong2.
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CertValuesAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.EParameters;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.RevocationValuesAttr;

public class ESXLong1 extends ESX1 {

    ESXLong1(BaseSignedData aSignedData) {
        super(aSignedData);
        mSignatureType = ESignatureType.TYPE_ESXLong_Type1;
    }

    ESXLong1(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        super(aSignedData, aSignerInfo);
        mSignatureType = ESignatureType.TYPE_ESXLong_Type1;
    }

    private void addValidationValues(Map<String, Object> aParams) throws CMSSignatureException {
        aParams.put(EParameters.P_SIGNER_INFO, mSignerInfo);
        CertValuesAttr certValues = new CertValuesAttr();
        RevocationValuesAttr revocationValues = new RevocationValuesAttr();
        certValues.setParameters(aParams);
        revocationValues.setParameters(aParams);
        certValues.setValue();
        revocationValues.setValue();
        mSignerInfo.addUnsignedAttribute(certValues.getAttribute());
        mSignerInfo.addUnsignedAttribute(revocationValues.getAttribute());
    }

    @Override
    protected void _addUnsignedAttributes(Map<String, Object> aParams) throws CMSSignatureException {
        super._addUnsignedAttributes(aParams);
        addValidationValues(aParams);
    }

    @Override
    protected void _convert(ESignatureType aType, Map<String, Object> aParams) throws CMSSignatureException {
        if (aType == ESignatureType.TYPE_ESX_Type1)
            addValidationValues(aParams);
        else if (aType != ESignatureType.TYPE_ESXLong_Type1) {
            super._convert(aType, aParams);
            addValidationValues(aParams);
        } else
            throw new CMSSignatureException(aType.name() + " türündeki imza zaten bu türde");
    }
}
