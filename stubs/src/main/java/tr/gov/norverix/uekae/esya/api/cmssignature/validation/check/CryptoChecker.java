// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// checks the signature value of a signer: the signer's certificate key verifies it over the DER of the signed
// attributes. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.security.Signature;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public class CryptoChecker extends BaseChecker {

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aResult) {
        aResult.setCheckerName("İmza değeri denetimi", CryptoChecker.class);
        try {
            ESignerInfo signerInfo = aSigner.getSignerInfo();
            ECertificate certificate = aSigner.getSignerCertificate();
            if (certificate == null) {
                aResult.addMessage(new ValidationMessage("İmzacı sertifikası bulunamadı"));
                return false;
            }
            Signature signature = Signature.getInstance(jcaName(signerInfo));
            signature.initVerify(certificate.asX509Certificate().getPublicKey());
            if (signerInfo.getObject().signedAttrs == null) {
                aResult.addMessage(new ValidationMessage("İmzalı nitelik yok"));
                return false;
            }
            signature.update(signerInfo.getSignedAttributes().getEncoded());
            if (signature.verify(signerInfo.getSignature())) {
                aResult.addMessage(new ValidationMessage("İmza değeri doğrulandı"));
                aResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
                return true;
            }
            aResult.addMessage(new ValidationMessage("İmza değeri doğrulanamadı"));
        } catch (Exception e) {
            aResult.addMessage(new ValidationMessage("İmza değeri denetlenemedi", e));
        }
        return false;
    }

    /** "SHA256withRSA" and the like, from the digest and signature algorithms of the signer. */
    private static String jcaName(ESignerInfo aSignerInfo) {
        DigestAlg digest = DigestAlg.fromAlgorithmIdentifier(aSignerInfo.getDigestAlgorithm().getObject());
        int[] oid = aSignerInfo.getObject().signatureAlgorithm.algorithm.value;
        String key = oid.length > 5 && oid[0] == 1 && oid[1] == 2 && oid[2] == 840 && oid[3] == 10045 ? "ECDSA" : "RSA";
        return digest.name() + "with" + key;
    }
}
