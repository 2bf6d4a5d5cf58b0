// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the unsigned attributes of a CMS signer (none for a BES signature). Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.UnsignedAttributes;

public class EUnsignedAttributes extends BaseASNWrapper<UnsignedAttributes> {

    public EUnsignedAttributes(UnsignedAttributes aAttributes) {
        super(aAttributes);
    }

    public int getAttributeCount() {
        return mObject == null || mObject.elements == null ? 0 : mObject.elements.length;
    }

    public EAttribute getAttribute(int aIndex) {
        return new EAttribute(mObject.elements[aIndex]);
    }
}
