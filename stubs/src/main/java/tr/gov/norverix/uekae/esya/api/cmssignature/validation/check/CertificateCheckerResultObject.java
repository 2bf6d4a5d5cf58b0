// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what the certificate checker leaves in its result: the status of the signer's certificate and the time it was
// validated at. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.CertificateStatusInfo;

public class CertificateCheckerResultObject {
    private final CertificateStatusInfo certStatusInfo;
    private final Calendar validationTime;

    public CertificateCheckerResultObject(CertificateStatusInfo aInfo, Calendar aValidationTime) {
        certStatusInfo = aInfo;
        validationTime = aValidationTime;
    }

    public CertificateStatusInfo getCertStatusInfo() { return certStatusInfo; }
    public Calendar getValidationTime() { return validationTime; }
}
