// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the CRLs and OCSP responses that tell the status of each certificate, as a signature's references pair them.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.certificate.validation.check.certificate.revocation;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;

public class RevocationInfoMap {
    private final Map<ByteBuffer, List<ECRL>> crls = new HashMap<>();
    private final Map<ByteBuffer, List<EOCSPResponse>> ocspResponses = new HashMap<>();

    private static ByteBuffer key(ECertificate aCertificate) {
        return ByteBuffer.wrap(aCertificate.getEncoded());
    }

    public void appendCRL(ECertificate aCertificate, ECRL aCRL) {
        crls.computeIfAbsent(key(aCertificate), k -> new ArrayList<>()).add(aCRL);
    }

    public void appendOCSPResponse(ECertificate aCertificate, EOCSPResponse aResponse) {
        ocspResponses.computeIfAbsent(key(aCertificate), k -> new ArrayList<>()).add(aResponse);
    }

    public List<ECRL> getCRLs(ECertificate aCertificate) {
        return crls.getOrDefault(key(aCertificate), new ArrayList<>());
    }

    public List<EOCSPResponse> getOCSPResponses(ECertificate aCertificate) {
        return ocspResponses.getOrDefault(key(aCertificate), new ArrayList<>());
    }
}
