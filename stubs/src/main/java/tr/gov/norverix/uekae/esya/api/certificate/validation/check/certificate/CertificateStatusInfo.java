// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the result of validating a certificate: its status, the chain up to a trusted certificate and the revocation
// information consulted. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate;

import java.util.ArrayList;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.certificate.validation.CertificateStatus;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl.CRLStatusInfo;
import tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp.OCSPResponseStatusInfo;

public class CertificateStatusInfo {
    private final ECertificate certificate;
    private CertificateStatus status;
    private String detail = "";
    private final List<ECertificate> chain = new ArrayList<>();
    private final List<CRLStatusInfo> crlInfos = new ArrayList<>();
    private final List<OCSPResponseStatusInfo> ocspInfos = new ArrayList<>();
    private List<ECertificate> trustedCertificates = new ArrayList<>();

    public CertificateStatusInfo(ECertificate aCertificate) {
        certificate = aCertificate;
    }

    public ECertificate getCertificate() { return certificate; }
    public CertificateStatus getCertificateStatus() { return status; }

    public void setCertificateStatus(CertificateStatus aStatus, String aDetail) {
        status = aStatus;
        detail = aDetail;
    }

    public String getDetailedMessage() {
        return status == null ? detail : status.getText() + (detail.isEmpty() ? "" : ": " + detail);
    }

    /** The certificate and its issuers, up to the trusted one. */
    public List<ECertificate> getChain() { return chain; }
    public List<CRLStatusInfo> getCRLInfoList() { return crlInfos; }
    public List<OCSPResponseStatusInfo> getOCSPResponseInfoList() { return ocspInfos; }
    public List<ECertificate> getTrustedCertificates() { return trustedCertificates; }
    public void setTrustedCertificates(List<ECertificate> aCertificates) { trustedCertificates = aCertificates; }
}
