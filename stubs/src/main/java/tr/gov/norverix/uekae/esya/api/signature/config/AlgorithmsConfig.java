// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the algorithms a signature uses besides its own: the digest for OCSP requests. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.config;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public class AlgorithmsConfig {
    private DigestAlg digestAlgForOCSP = DigestAlg.SHA256;

    public DigestAlg getDigestAlgForOCSP() { return digestAlgForOCSP; }
    public void setDigestAlgForOCSP(DigestAlg aAlg) { digestAlgForOCSP = aAlg; }
}
