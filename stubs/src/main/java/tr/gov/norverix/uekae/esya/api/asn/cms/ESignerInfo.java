// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a CMS SignerInfo: who signed, with which algorithms, the attributes and the signature value. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.cms.SignedAttributes;
import tr.gov.norverix.uekae.esya.asn.cms.SignerInfo;
import tr.gov.norverix.uekae.esya.asn.cms.UnsignedAttributes;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

public class ESignerInfo extends BaseASNWrapper<SignerInfo> {

    public ESignerInfo(SignerInfo aSignerInfo) {
        super(aSignerInfo);
    }

    public ESignedAttributes getSignedAttributes() {
        return new ESignedAttributes(mObject.signedAttrs);
    }

    public EUnsignedAttributes getUnsignedAttributes() {
        return new EUnsignedAttributes(mObject.unsignedAttrs);
    }

    public void addSignedAttribute(EAttribute aAttribute) {
        if (mObject.signedAttrs == null)
            mObject.signedAttrs = new SignedAttributes(0);
        mObject.signedAttrs.elements = append(mObject.signedAttrs.elements, aAttribute.getObject());
    }

    public void addUnsignedAttribute(EAttribute aAttribute) {
        if (mObject.unsignedAttrs == null)
            mObject.unsignedAttrs = new UnsignedAttributes(0);
        mObject.unsignedAttrs.elements = append(mObject.unsignedAttrs.elements, aAttribute.getObject());
    }

    private static Attribute[] append(Attribute[] aAttributes, Attribute aAttribute) {
        Attribute[] attributes = Arrays.copyOf(aAttributes, aAttributes.length + 1);
        attributes[aAttributes.length] = aAttribute;
        return attributes;
    }
}
