// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what a CRL says of a certificate. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl;

public enum CRLStatus {
    VALID, REVOKED, SIGNATURE_INVALID, NOT_IN_TIME
}
