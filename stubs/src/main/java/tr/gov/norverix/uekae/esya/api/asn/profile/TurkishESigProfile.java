// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the profiles of the Turkish electronic signature standard a signer can follow, named by the policy they put in the
// signature (P2: short term, P3: with revocation references, P4: long term). Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.profile;

public enum TurkishESigProfile {
    P2_1, P3_1, P4_1
}
