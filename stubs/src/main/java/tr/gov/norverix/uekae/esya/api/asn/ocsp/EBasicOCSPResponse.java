// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the signed part of an OCSP response (RFC 6960 BasicOCSPResponse). Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.ocsp.BasicOCSPResponse;

public class EBasicOCSPResponse extends BaseASNWrapper<BasicOCSPResponse> {

    public EBasicOCSPResponse(BasicOCSPResponse aResponse) {
        super(aResponse);
    }

    public EBasicOCSPResponse(byte[] aBytes) throws ESYAException {
        super(aBytes, new BasicOCSPResponse());
    }

    public EResponderID getResponderID() {
        return new EResponderID(mObject.tbsResponseData.responderID);
    }

    public Calendar getProducedAt() {
        return mObject.tbsResponseData.producedAt.getTime();
    }
}
