// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// how certificates are validated when signing and when checking a signature: grace period, tolerances, profile.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.config;

public class CertificateValidationConfig {
    private int gracePeriodInSeconds;
    private Long lastRevocationPeriodInSeconds;
    private long signingTimeToleranceInSeconds;
    private String validationProfile;
    private boolean useValidationDataPublishedAfterCreation;
    private boolean validateCertificateBeforeSigning = true;
    private boolean validateWithResourcesWithinSignature;

    public int getGracePeriodInSeconds() { return gracePeriodInSeconds; }
    public void setGracePeriodInSeconds(int aSeconds) { gracePeriodInSeconds = aSeconds; }
    public Long getLastRevocationPeriodInSeconds() { return lastRevocationPeriodInSeconds; }
    public void setLastRevocationPeriodInSeconds(Long aSeconds) { lastRevocationPeriodInSeconds = aSeconds; }
    public Long getSigningTimeToleranceInSeconds() { return signingTimeToleranceInSeconds; }
    public void setSigningTimeToleranceInSeconds(long aSeconds) { signingTimeToleranceInSeconds = aSeconds; }
    public String getValidationProfile() { return validationProfile; }
    public void setValidationProfile(String aProfile) { validationProfile = aProfile; }
    public boolean isUseValidationDataPublishedAfterCreation() { return useValidationDataPublishedAfterCreation; }
    public void setUseValidationDataPublishedAfterCreation(boolean aUse) { useValidationDataPublishedAfterCreation = aUse; }
    public Boolean isValidateCertificateBeforeSigning() { return validateCertificateBeforeSigning; }
    public void setValidateCertificateBeforeSigning(boolean aValidate) { validateCertificateBeforeSigning = aValidate; }
    public Boolean isValidateWithResourcesWithinSignature() { return validateWithResourcesWithinSignature; }
    public void setValidateWithResourcesWithinSignature(boolean aValidate) { validateWithResourcesWithinSignature = aValidate; }
}
