// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// tells whether an OCSP response is the one a signature refers to: same digest, responder and production time.
// Written from its callers and its sibling CRLCriteriaMatcher.
package tr.gov.norverix.uekae.esya.api.signature.certval.match;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EResponderID;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.api.signature.certval.OCSPSearchCriteria;

public class OCSPResponseCriteriaMatcher {
    /** Flag read by the other matchers (never set). */
    public static int flowState;

    public boolean match(OCSPSearchCriteria aCriteria, EOCSPResponse aResponse) {
        EBasicOCSPResponse basic = aResponse.getBasicOCSPResponse();
        if (basic == null)
            return false;
        EResponderID responder = basic.getResponderID();
        if (aCriteria.getOCSPResponderIDByName() != null && (responder.getType() != EResponderID.BY_NAME
                || !aCriteria.getOCSPResponderIDByName().equals(responder.getResponderIdByName().stringValue())))
            return false;
        if (aCriteria.getOCSPResponderIDByKey() != null && (responder.getType() != EResponderID.BY_KEY
                || !Arrays.equals(aCriteria.getOCSPResponderIDByKey(), responder.getResponderIdByKey())))
            return false;
        if (aCriteria.getProducedAt() != null
                && aCriteria.getProducedAt().getTimeInMillis() / 1000 != basic.getProducedAt().getTimeInMillis() / 1000)
            return false;
        if (aCriteria.getDigestAlg() != null) {
            try {
                if (!Arrays.equals(DigestUtil.digest(aCriteria.getDigestAlg(), basic.getEncoded()), aCriteria.getDigestValue()))
                    return false;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
}
