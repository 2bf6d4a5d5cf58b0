// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a CRL consulted for a certificate and what it said. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.crl;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;

public class CRLStatusInfo {
    private final ECRL crl;
    private final CRLStatus status;
    private final Calendar revocationTime;

    public CRLStatusInfo(ECRL aCRL, CRLStatus aStatus, Calendar aRevocationTime) {
        crl = aCRL;
        status = aStatus;
        revocationTime = aRevocationTime;
    }

    public ECRL getCRL() { return crl; }
    public CRLStatus getCRLStatus() { return status; }
    public Calendar getRevocationTime() { return revocationTime; }
}
