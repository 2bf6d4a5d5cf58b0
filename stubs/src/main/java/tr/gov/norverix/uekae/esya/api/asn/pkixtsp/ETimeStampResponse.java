// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the answer of a time-stamp authority (RFC 3161 TimeStampResp): its status and, when granted, the time-stamp token
// (a CMS ContentInfo holding a SignedData). Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.pkixtsp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1Tag;

import tr.gov.norverix.uekae.esya.api.asn.cms.EContentInfo;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;
import tr.gov.norverix.uekae.esya.asn.pkixtsp.PKIStatusInfo;

public class ETimeStampResponse {
    private final PKIStatusInfo status = new PKIStatusInfo();
    private EContentInfo token;

    public ETimeStampResponse(byte[] aResponse) throws ESYAException {
        try {
            Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(aResponse);
            int length = buffer.decodeTagAndLength(new Asn1Tag());
            int end = buffer.getByteCount() + length;
            status.decode(buffer);
            if (buffer.getByteCount() < end) {
                ContentInfo contentInfo = new ContentInfo();
                contentInfo.decode(buffer);
                token = new EContentInfo(contentInfo);
            }
        } catch (Exception e) {
            throw new ESYAException("Zaman damgası yanıtı çözülemedi", e);
        }
    }

    /** PKIStatus: 0 granted, 1 granted with modifications, 2 and up refused. */
    public int getStatus() {
        return (int) status.status.value;
    }

    /** The time-stamp token; null if the authority gave none. */
    public EContentInfo getContentInfo() {
        return token;
    }
}
