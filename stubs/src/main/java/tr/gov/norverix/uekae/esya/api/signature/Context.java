// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a signature is made or validated with: the configuration, the signed data when it is detached, the validation
// time (and whether it is the signing time) and the resolver of validation data. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.signature.certval.ValidationInfoResolver;
import tr.gov.norverix.uekae.esya.api.signature.config.Config;

public class Context {
    private Config config = new Config();
    private byte[] data;
    private Calendar validationTime;
    private boolean validationTimeSigningTime;
    private ValidationInfoResolver validationInfoResolver = new ValidationInfoResolver();
    private boolean pades;

    public Config getConfig() { return config; }
    public void setConfig(Config aConfig) { config = aConfig; }
    public byte[] getData() { return data; }
    public void setData(byte[] aData) { data = aData; }
    public Calendar getValidationTime() { return validationTime; }
    public boolean isValidationTimeSigningTime() { return validationTimeSigningTime; }

    /** The time to validate at; signingTime tells whether it is the time the signature was made. */
    public void setValidationTime(Calendar aTime, boolean signingTime) {
        validationTime = aTime;
        validationTimeSigningTime = signingTime;
    }

    public ValidationInfoResolver getValidationInfoResolver() { return validationInfoResolver; }
    public boolean isPAdES() { return pades; }
    public void setPAdES(boolean aPades) { pades = aPades; }
}
