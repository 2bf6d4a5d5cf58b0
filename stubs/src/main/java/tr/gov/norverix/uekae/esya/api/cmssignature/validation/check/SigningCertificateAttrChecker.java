// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// checks the signing-certificate attribute (RFC 2634 / RFC 5035) of a signer: the hash it names is the hash of the
// signer's certificate. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;

import java.util.Arrays;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.asn.cms.SigningCertificate;
import tr.gov.norverix.uekae.esya.asn.cms.SigningCertificateV2;

public class SigningCertificateAttrChecker extends BaseChecker {

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aResult) {
        aResult.setCheckerName("İmzacı sertifikası niteliği denetimi", SigningCertificateAttrChecker.class);
        try {
            ECertificate certificate = aSigner.getSignerCertificate();
            byte[] expected, actual;
            List<EAttribute> v1 = aSigner.getSignedAttribute(AttributeOIDs.id_aa_signingCertificate);
            List<EAttribute> v2 = aSigner.getSignedAttribute(AttributeOIDs.id_aa_signingCertificateV2);
            if (!v1.isEmpty()) {
                SigningCertificate attribute = new SigningCertificate();
                attribute.decode(new Asn1DerDecodeBuffer(v1.get(0).getValue(0)));
                expected = attribute.certs.elements[0].certHash.value;
                actual = DigestUtil.digest(DigestAlg.SHA1, certificate.getEncoded());
            } else if (!v2.isEmpty()) {
                SigningCertificateV2 attribute = new SigningCertificateV2();
                attribute.decode(new Asn1DerDecodeBuffer(v2.get(0).getValue(0)));
                DigestAlg alg = attribute.certs.elements[0].hashAlgorithm == null ? DigestAlg.SHA256
                        : DigestAlg.fromAlgorithmIdentifier(attribute.certs.elements[0].hashAlgorithm);
                expected = attribute.certs.elements[0].certHash.value;
                actual = DigestUtil.digest(alg, certificate.getEncoded());
            } else {
                aResult.addMessage(new ValidationMessage("İmzacı sertifikası niteliği yok"));
                aResult.setResultStatus(Types.CheckerResult_Status.NOTFOUND);
                return false;
            }
            if (Arrays.equals(expected, actual)) {
                aResult.addMessage(new ValidationMessage("İmzacı sertifikası niteliği sertifikaya uyuyor"));
                aResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
                return true;
            }
            aResult.addMessage(new ValidationMessage("İmzacı sertifikası niteliği sertifikaya uymuyor"));
        } catch (Exception e) {
            aResult.addMessage(new ValidationMessage("İmzacı sertifikası niteliği denetlenemedi", e));
        }
        return false;
    }
}
