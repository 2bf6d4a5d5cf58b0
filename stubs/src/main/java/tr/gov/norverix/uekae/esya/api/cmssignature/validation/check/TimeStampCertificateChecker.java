// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// checks the certificate of the authority that signed a time-stamp token, at the time of the token, with the
// certificate checker and the parameters it is given. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

public class TimeStampCertificateChecker extends BaseChecker {
    private final ESignedData token;

    public TimeStampCertificateChecker(ESignedData aToken) {
        token = aToken;
    }

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aResult) {
        aResult.setCheckerName("Zaman damgası sertifikası denetimi", TimeStampCertificateChecker.class);
        try {
            ECertificate certificate = token.getCertificates().get(0);
            ETSTInfo info = new ETSTInfo(token.getEncapsulatedContentInfo().getContent());
            CertificateChecker checker = new CertificateChecker();
            checker.setParameters(getParameters());
            return checker.checkCertificateAtTime(certificate, aResult, info.getTime(), false, false);
        } catch (Exception e) {
            aResult.addMessage(new ValidationMessage("Zaman damgası sertifikası denetlenemedi", e));
            return false;
        }
    }
}
