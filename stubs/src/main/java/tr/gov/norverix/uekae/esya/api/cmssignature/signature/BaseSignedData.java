// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a CMS SignedData to which content and signers are added. Without a valid licence (see LicenseUtil) adding a signer
// is refused; building the CMS structure itself waits for the vendored CMS and ASN.1 trees. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.SignableFile;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.IAttribute;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.common.util.LicenseUtil;

public class BaseSignedData {

    private SignableFile content;

    public void addContent(SignableFile content) {
        this.content = content;
    }

    public void addSigner(ESignatureType type, ECertificate certificate, BaseSigner signer,
                          List<IAttribute> attributes, Map<String, Object> parameters) throws CMSSignatureException {
        String licenseError = LicenseUtil.getLicenseError();
        if (licenseError != null)
            throw new CMSSignatureException("İmza oluşturulamaz: " + licenseError);
        if (content == null)
            throw new CMSSignatureException("İmzalanacak içerik eklenmedi");
        throw new CMSSignatureException("CMS imzası oluşturulamıyor: CMS kitaplığı bu derlemede yok");
    }

    public byte[] getEncoded() {
        throw new ESYAException("CMS imzası kodlanamıyor: CMS kitaplığı bu derlemede yok");
    }
}
