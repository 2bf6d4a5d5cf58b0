// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the certificate validation policies to use, one for the certificates of a given issuer (by its name) and a default
// one registered under null. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.certval;

import java.util.HashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.policy.ValidationPolicy;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class CertValidationPolicies {
    private final Map<String, ValidationPolicy> policies = new HashMap<>();

    /** aIssuer: the issuer name of the certificates the policy is for; null for all others. */
    public void register(String aIssuer, ValidationPolicy aPolicy) {
        policies.put(aIssuer, aPolicy);
    }

    public ValidationPolicy getPolicyFor(ECertificate aCertificate) throws ESYAException {
        ValidationPolicy policy = policies.get(aCertificate.getIssuer().stringValue());
        if (policy == null)
            policy = policies.get(null);
        if (policy == null)
            throw new ESYAException("Sertifika için doğrulama politikası yok: " + aCertificate);
        return policy;
    }
}
