// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a CMS SignerInfo: who signed, with which algorithms, the attributes and the signature value. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.profile.TurkishESigProfile;
import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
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

    /** The signed attributes of that type. */
    public List<EAttribute> getSignedAttribute(Asn1ObjectIdentifier aType) {
        return attributes(mObject.signedAttrs == null ? null : mObject.signedAttrs.elements, aType);
    }

    /** The unsigned attributes of that type. */
    public List<EAttribute> getUnsignedAttribute(Asn1ObjectIdentifier aType) {
        return attributes(mObject.unsignedAttrs == null ? null : mObject.unsignedAttrs.elements, aType);
    }

    private static List<EAttribute> attributes(Attribute[] aAttributes, Asn1ObjectIdentifier aType) {
        List<EAttribute> found = new ArrayList<>();
        if (aAttributes != null)
            for (Attribute attribute : aAttributes)
                if (attribute.type.equals(aType))
                    found.add(new EAttribute(attribute));
        return found;
    }

    /** The complete-certificate-references attribute; null if the signer has none. */
    public ECompleteCertificateReferences getCompleteCertificateReferences() throws ESYAException {
        List<EAttribute> found = getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs);
        return found.isEmpty() ? null : new ECompleteCertificateReferences(found.get(0).getValue(0));
    }

    /** The complete-revocation-references attribute; null if the signer has none. */
    public ECompleteRevocationReferences getCompleteRevocationReferences() throws ESYAException {
        List<EAttribute> found = getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs);
        return found.isEmpty() ? null : new ECompleteRevocationReferences(found.get(0).getValue(0));
    }

    public EAlgorithmIdentifier getDigestAlgorithm() {
        return new EAlgorithmIdentifier(mObject.digestAlgorithm);
    }

    /** The signature value. */
    public byte[] getSignature() {
        return mObject.signature.value;
    }

    /**
     * The Turkish signature profile the signer follows. The profiles are known by the identifiers of their signature
     * policies, which this build does not hold, so no signer is taken to follow one.
     */
    public TurkishESigProfile getProfile() {
        return null;
    }
}
