// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the signed attributes of a CMS signer. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.SignedAttributes;

public class ESignedAttributes extends BaseASNWrapper<SignedAttributes> {

    public ESignedAttributes(SignedAttributes aAttributes) {
        super(aAttributes);
    }

    public int getAttributeCount() {
        return mObject == null || mObject.elements == null ? 0 : mObject.elements.length;
    }

    public EAttribute getAttribute(int aIndex) {
        return new EAttribute(mObject.elements[aIndex]);
    }
}
