// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the settings of signing and validation: algorithms, certificate validation, time-stamping and parameters.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.config;

import tr.gov.norverix.uekae.esya.api.signature.certval.CertValidationPolicies;

public class Config {
    private final AlgorithmsConfig algorithmsConfig = new AlgorithmsConfig();
    private final CertificateValidationConfig certificateValidationConfig = new CertificateValidationConfig();
    private CertValidationPolicies certificateValidationPolicies = new CertValidationPolicies();
    private final ParametersConfig parameters = new ParametersConfig();
    private final TimestampConfig timestampConfig = new TimestampConfig();

    public AlgorithmsConfig getAlgorithmsConfig() { return algorithmsConfig; }
    public CertificateValidationConfig getCertificateValidationConfig() { return certificateValidationConfig; }
    public CertValidationPolicies getCertificateValidationPolicies() { return certificateValidationPolicies; }
    public void setCertificateValidationPolicies(CertValidationPolicies aPolicies) { certificateValidationPolicies = aPolicies; }
    public ParametersConfig getParameters() { return parameters; }
    public TimestampConfig getTimestampConfig() { return timestampConfig; }
}
