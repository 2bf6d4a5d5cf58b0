// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the revocation references of one certificate (RFC 5126 CrlOcspRef). Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.CrlOcspRef;

public class ECrlOcspRef extends BaseASNWrapper<CrlOcspRef> {

    public ECrlOcspRef(CrlOcspRef aRef) {
        super(aRef);
    }

    /** The CRL references; null if there are none. */
    public ECrlValidatedID[] getCRLIds() {
        if (mObject.crlids == null)
            return null;
        ECrlValidatedID[] ids = new ECrlValidatedID[mObject.crlids.elements.length];
        for (int i = 0; i < ids.length; i++)
            ids[i] = new ECrlValidatedID(mObject.crlids.elements[i]);
        return ids;
    }

    /** The OCSP response references; null if there are none. */
    public EOcspResponsesID[] getOcspResponseIds() {
        if (mObject.ocspids == null)
            return null;
        EOcspResponsesID[] ids = new EOcspResponsesID[mObject.ocspids.ocspResponses.elements.length];
        for (int i = 0; i < ids.length; i++)
            ids[i] = new EOcspResponsesID(mObject.ocspids.ocspResponses.elements[i]);
        return ids;
    }
}
