// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an OCSP response (RFC 6960): its status and, when successful, the basic response it carries. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.ocsp.OCSPResponse;
import tr.gov.norverix.uekae.esya.asn.ocsp.OCSPResponseStatus;
import tr.gov.norverix.uekae.esya.asn.ocsp.ResponseBytes;

public class EOCSPResponse extends BaseASNWrapper<OCSPResponse> {
    /** id-pkix-ocsp-basic */
    private static final int[] BASIC = {1, 3, 6, 1, 5, 5, 7, 48, 1, 1};

    public EOCSPResponse(OCSPResponse aResponse) {
        super(aResponse);
    }

    public EOCSPResponse(byte[] aBytes) throws ESYAException {
        super(aBytes, new OCSPResponse());
    }

    /** A successful OCSP response that carries the given basic response. */
    public static EOCSPResponse getEOCSPResponse(EBasicOCSPResponse aBasic) {
        return new EOCSPResponse(new OCSPResponse(OCSPResponseStatus.successful(),
                new ResponseBytes(new Asn1ObjectIdentifier(BASIC), new Asn1OctetString(aBasic.getEncoded()))));
    }

    /** The basic response inside; null if the response carries none. */
    public EBasicOCSPResponse getBasicOCSPResponse() {
        ResponseBytes bytes = mObject.responseBytes;
        if (bytes == null || !Arrays.equals(bytes.responseType.value, BASIC))
            return null;
        return new EBasicOCSPResponse(bytes.response.value);
    }
}
