// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the archive time-stamp attribute (RFC 5126 6.4.1): a time-stamp token over the signed content, the certificates
// and CRLs of the SignedData and every field and earlier unsigned attribute of the signer. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.asn.cms.SignedData;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class ArchiveTimeStampAttr extends AttributeValue {
    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_ets_archiveTimestamp;

    private byte[] calculatedMessageDigest;

    @Override
    public Asn1ObjectIdentifier getAttributeOID() {
        return OID;
    }

    @Override
    public boolean isSigned() {
        return false;
    }

    /** The digest the token was asked for. */
    public byte[] getCalculatedMessageDigest() {
        return calculatedMessageDigest;
    }

    @Override
    public void setValue() throws CMSSignatureException {
        ESignedData signedData = TimeStampSupport.parameter(mAttParams, EParameters.P_SIGNED_DATA, ESignedData.class);
        ESignerInfo signerInfo = TimeStampSupport.parameter(mAttParams, EParameters.P_SIGNER_INFO, ESignerInfo.class);
        TSSettings settings = TimeStampSupport.parameter(mAttParams, EParameters.P_TSS_INFO, TSSettings.class);
        try {
            calculatedMessageDigest = DigestUtil.digest(settings.getDigestAlg(), archivedData(signedData, signerInfo, null));
        } catch (ESYAException e) {
            throw new CMSSignatureException("Arşiv özeti alınamadı", e);
        }
        _setValue(TimeStampSupport.token(calculatedMessageDigest, settings));
    }

    /**
     * What an archive time-stamp stamps: the content, the certificates and CRLs, the signer's fields and its unsigned
     * attributes up to the one holding aToken (all of them if aToken is null).
     */
    public static byte[] archivedData(ESignedData aSignedData, ESignerInfo aSignerInfo, ESignedData aToken) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        SignedData signedData = aSignedData.getObject();
        if (signedData.encapContentInfo.eContent != null)
            data.writeBytes(signedData.encapContentInfo.eContent.value);
        if (signedData.certificates != null)
            for (Asn1Type certificate : signedData.certificates.elements)
                data.writeBytes(der(certificate));
        if (signedData.crls != null)
            for (Asn1Type crl : signedData.crls.elements)
                data.writeBytes(der(crl));
        SignerInfo signerInfo = aSignerInfo.getObject();
        for (Asn1Type field : new Asn1Type[]{signerInfo.version, signerInfo.sid, signerInfo.digestAlgorithm,
                signerInfo.signedAttrs, signerInfo.signatureAlgorithm, signerInfo.signature})
            if (field != null)
                data.writeBytes(der(field));
        if (signerInfo.unsignedAttrs != null)
            for (Attribute attribute : signerInfo.unsignedAttrs.elements) {
                if (aToken != null && holds(attribute, aToken))
                    break;
                data.writeBytes(der(attribute));
            }
        return data.toByteArray();
    }

    private static boolean holds(Attribute aAttribute, ESignedData aToken) {
        try {
            return Arrays.equals(new EContentInfo(aAttribute.values.elements[0].value).getContent(), aToken.getEncoded());
        } catch (Exception notAToken) {
            return false;
        }
    }

    private static byte[] der(Asn1Type aValue) {
        Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
        aValue.encode(buffer, true);
        return buffer.getMsgCopy();
    }
}
