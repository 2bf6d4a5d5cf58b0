// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an attribute added to a signature: its type, whether it is signed, and its value made from the parameters.
// Written from the app's calls and the implementers (AttributeValue and its subclasses).
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;

public interface IAttribute {

    Asn1ObjectIdentifier getAttributeOID();

    boolean isSigned();

    void setParameters(Map<String, Object> attParams);

    void setValue() throws CMSSignatureException;

    EAttribute getAttribute();
}
