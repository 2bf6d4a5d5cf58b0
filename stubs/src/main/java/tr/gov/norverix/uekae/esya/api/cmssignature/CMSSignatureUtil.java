// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// helpers of the CMS signature classes. Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;

public class CMSSignatureUtil {

    /** A successful OCSP response carrying the basic response. */
    public static EOCSPResponse convertBasicOCSPRespToOCSPResp(EBasicOCSPResponse aResponse) {
        return EOCSPResponse.getEOCSPResponse(aResponse);
    }
}
