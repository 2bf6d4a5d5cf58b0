// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the outcome of validating a certificate. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation;

public enum CertificateStatus {
    VALID("Sertifika geçerli"),
    NO_TRUSTED_CERT_FOUND("Sertifika güvenilir bir köke zincirlenemedi"),
    CERTIFICATE_SIGNATURE_INVALID("Sertifikanın imzası doğrulanamadı"),
    NOT_YET_VALID("Sertifika henüz geçerli değil"),
    EXPIRED("Sertifikanın süresi dolmuş"),
    REVOKED("Sertifika iptal edilmiş"),
    REVOCATION_CHECK_FAILURE("Sertifikanın iptal durumu bulunamadı");

    private final String text;

    CertificateStatus(String aText) {
        text = aText;
    }

    public String getText() {
        return text;
    }
}
