// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an OCSP response consulted for a certificate and what it said. Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.ocsp;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;

public class OCSPResponseStatusInfo {
    public enum OCSPResponseStatus { VALID, REVOKED, UNKNOWN, SIGNATURE_INVALID }

    private final EOCSPResponse response;
    private final OCSPResponseStatus status;
    private final Calendar revocationTime;

    public OCSPResponseStatusInfo(EOCSPResponse aResponse, OCSPResponseStatus aStatus, Calendar aRevocationTime) {
        response = aResponse;
        status = aStatus;
        revocationTime = aRevocationTime;
    }

    public EOCSPResponse getOCSPResponse() { return response; }
    public OCSPResponseStatus getOCSPResponseStatus() { return status; }
    public Calendar getRevocationTime() { return revocationTime; }
}
