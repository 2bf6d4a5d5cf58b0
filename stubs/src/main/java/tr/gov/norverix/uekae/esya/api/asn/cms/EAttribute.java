// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an attribute (type and DER-encoded values) of a CMS signer. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.cms;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Attribute;
import tr.gov.norverix.uekae.esya.asn.x509._SetOfAttributeValue;

public class EAttribute extends BaseASNWrapper<Attribute> {

    public EAttribute(Attribute aAttribute) {
        super(aAttribute);
        if (mObject.values == null)
            mObject.values = new _SetOfAttributeValue(0);
    }

    public Asn1ObjectIdentifier getType() {
        return mObject.type;
    }

    public void setType(Asn1ObjectIdentifier aType) {
        mObject.type = aType;
    }

    /** Adds a value given as its DER encoding. */
    public void addValue(byte[] aValue) {
        Asn1OpenType[] values = Arrays.copyOf(mObject.values.elements, mObject.values.elements.length + 1);
        values[values.length - 1] = new Asn1OpenType(aValue);
        mObject.values.elements = values;
    }

    public int getValueCount() {
        return mObject.values.elements.length;
    }

    /** The DER encoding of the value at that index. */
    public byte[] getValue(int aIndex) throws ESYAException {
        if (aIndex < 0 || aIndex >= getValueCount())
            throw new ESYAException("Niteliğin " + aIndex + ". değeri yok");
        return mObject.values.elements[aIndex].value;
    }
}
