// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a CMS SignedData (RFC 5652) that carries the content added to it and one SignerInfo for each signer added. Without a
// valid licence (see LicenseUtil) adding a signer is refused. Written from the app's calls and the library's callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.IAttribute;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.common.util.LicenseUtil;
import tr.gov.norverix.uekae.esya.asn.cms.CMSVersion;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;
import tr.gov.norverix.uekae.esya.asn.cms.DigestAlgorithmIdentifiers;
import tr.gov.norverix.uekae.esya.asn.cms.EncapsulatedContentInfo;
import tr.gov.norverix.uekae.esya.asn.cms.SignedData;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfos;
import tr.gov.norverix.uekae.esya.asn.cms._cmsValues;

public class BaseSignedData {

    private final ESignedData mSignedData;
    private ISignable mContent;

    /** An empty SignedData over data content, to be filled by addContent and addSigner. */
    public BaseSignedData() {
        SignedData signedData = new SignedData();
        signedData.version = new CMSVersion(CMSVersion.v1);
        signedData.digestAlgorithms = new DigestAlgorithmIdentifiers(0);
        signedData.encapContentInfo = new EncapsulatedContentInfo(new Asn1ObjectIdentifier(_cmsValues.id_data));
        signedData.signerInfos = new SignerInfos(0);
        mSignedData = new ESignedData(signedData);
    }

    /** A signature read back: the SignedData in the ContentInfo. */
    public BaseSignedData(EContentInfo aSignedContent) throws CMSSignatureException {
        try {
            mSignedData = new ESignedData(aSignedContent.getContent());
        } catch (ESYAException e) {
            throw new CMSSignatureException("İmzalı veri çözülemedi", e);
        }
    }

    /** Some signer has an archive time-stamp v2. */
    public boolean checkIfAnyESAv2Exist() {
        for (int i = 0; i < mSignedData.getSignerInfoCount(); i++)
            if (!mSignedData.getSignerInfo(i).getUnsignedAttribute(AttributeOIDs.id_aa_ets_archiveTimestampV2).isEmpty())
                return true;
        return false;
    }

    /** The content to sign; it is carried inside the signature. */
    public void addContent(ISignable aContent) {
        mContent = aContent;
    }

    public void addSigner(ESignatureType aType, ECertificate aCer, BaseSigner aSigner,
                          List<IAttribute> aOptionalAttributes, Map<String, Object> aParameters) throws CMSSignatureException {
        String licenseError = LicenseUtil.getLicenseError();
        if (licenseError != null)
            throw new CMSSignatureException("İmza oluşturulamaz: " + licenseError);
        if (mContent == null)
            throw new CMSSignatureException("İmzalanacak içerik eklenmedi");
        EncapsulatedContentInfo encapsulated = mSignedData.getObject().encapContentInfo;
        if (encapsulated.eContent == null) {
            try {
                encapsulated.eContent = new Asn1OctetString(mContent.getContentData());
            } catch (IOException e) {
                throw new CMSSignatureException("İmzalanacak içerik okunamadı", e);
            }
        }
        BES signer = (BES) ESignatureType.createSigner(aType, this, null);
        signer.sign(mContent, aCer, aSigner, aOptionalAttributes, aParameters);
    }

    public ESignedData getSignedData() {
        return mSignedData;
    }

    /** DER of the ContentInfo that holds the SignedData. */
    public byte[] getEncoded() {
        EContentInfo contentInfo = new EContentInfo(new ContentInfo());
        contentInfo.setContentType(new Asn1ObjectIdentifier(_cmsValues.id_signedData));
        contentInfo.setContent(mSignedData.getEncoded());
        return contentInfo.getEncoded();
    }
}
