// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// one certificate validation: the policy, where certificates and revocation data are found, the checks, the time to
// validate at and the data given by the caller. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;

public class ValidationSystem {
    private final ValidationPolicy policy;
    private final FindSystem findSystem;
    private final CheckSystem checkSystem = new CheckSystem();
    private Calendar baseValidationTime;
    private Calendar lastRevocationTime;
    private boolean timePast;
    private List<ECertificate> userInitialCertificateSet = new ArrayList<>();
    private List<ECRL> userInitialCRLSet = new ArrayList<>();
    private List<EOCSPResponse> userInitialOCSPResponseSet = new ArrayList<>();
    private List<ECertificate> validCertificateSet = new ArrayList<>();

    public ValidationSystem(ValidationPolicy aPolicy) {
        policy = aPolicy;
        findSystem = new FindSystem(this);
    }

    public ValidationPolicy getPolicy() { return policy; }
    public FindSystem getFindSystem() { return findSystem; }
    public CheckSystem getCheckSystem() { return checkSystem; }
    public Calendar getBaseValidationTime() { return baseValidationTime; }
    public void setBaseValidationTime(Calendar aTime) { baseValidationTime = aTime; }
    public Calendar getLastRevocationTime() { return lastRevocationTime; }
    public void setLastRevocationTime(Calendar aTime) { lastRevocationTime = aTime; }

    /** The validation is late: revocation data must have been published after the validation time. */
    public boolean isTimePast() { return timePast; }
    void setTimePast(boolean aTimePast) { timePast = aTimePast; }

    public List<ECertificate> getUserInitialCertificateSet() { return userInitialCertificateSet; }
    public void setUserInitialCertificateSet(List<ECertificate> aSet) { userInitialCertificateSet = aSet; }
    public List<ECRL> getUserInitialCRLSet() { return userInitialCRLSet; }
    public void setUserInitialCRLSet(List<ECRL> aSet) { userInitialCRLSet = aSet; }
    public List<EOCSPResponse> getUserInitialOCSPResponseSet() { return userInitialOCSPResponseSet; }
    public void setUserInitialOCSPResponseSet(List<EOCSPResponse> aSet) { userInitialOCSPResponseSet = aSet; }

    /** Certificates to be taken as valid without checking them. */
    public List<ECertificate> getValidCertificateSet() { return validCertificateSet; }
    public void setValidCertificateSet(List<ECertificate> aSet) { validCertificateSet = aSet; }
}
