// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the switches of signing and validation. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.config;

public class ParametersConfig {
    private boolean forceStrictReferenceUse;
    private boolean trustSigningTime;
    private boolean validateTimestampWhileSigning = true;

    public Boolean isForceStrictReferenceUse() { return forceStrictReferenceUse; }
    public void setForceStrictReferenceUse(boolean aForce) { forceStrictReferenceUse = aForce; }
    public Boolean isTrustSigningTime() { return trustSigningTime; }
    public void setTrustSigningTime(boolean aTrust) { trustSigningTime = aTrust; }
    public Boolean isValidateTimestampWhileSigning() { return validateTimestampWhileSigning; }
    public void setValidateTimestampWhileSigning(boolean aValidate) { validateTimestampWhileSigning = aValidate; }
}
