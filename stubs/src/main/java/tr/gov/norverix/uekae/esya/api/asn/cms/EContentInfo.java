// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a CMS ContentInfo: the content type and the DER encoding of the content. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

public class EContentInfo extends BaseASNWrapper<ContentInfo> {

    public EContentInfo(ContentInfo aContentInfo) {
        super(aContentInfo);
    }

    public EContentInfo(byte[] aBytes) throws ESYAException {
        super(aBytes, new ContentInfo());
    }

    public void setContentType(Asn1ObjectIdentifier aContentType) {
        mObject.contentType = aContentType;
    }

    public void setContent(byte[] aEncoded) {
        mObject.content = new Asn1OpenType(aEncoded);
    }

    public Asn1ObjectIdentifier getContentType() {
        return mObject.contentType;
    }

    /** The DER of the content; null if there is none. */
    public byte[] getContent() {
        return mObject.content == null ? null : mObject.content.value;
    }
}
