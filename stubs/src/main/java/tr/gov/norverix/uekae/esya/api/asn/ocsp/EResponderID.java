// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the responder of an OCSP response, named or by the hash of its key. Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.ocsp;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.asn.ocsp.ResponderID;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import com.solnero.asn1j.runtime.Asn1OctetString;

public class EResponderID extends BaseASNWrapper<ResponderID> {
    public static final int BY_NAME = ResponderID._BYNAME;
    public static final int BY_KEY = ResponderID._BYKEY;

    public EResponderID(ResponderID aResponderID) {
        super(aResponderID);
    }

    public EResponderID(EName aName) {
        super(new ResponderID());
        mObject.set_byName(aName.getObject());
    }

    /** BY_NAME or BY_KEY. */
    public int getType() {
        return mObject.getChoiceID();
    }

    public EName getResponderIdByName() {
        return getType() == BY_NAME ? new EName((Name) mObject.getElement()) : null;
    }

    /** SHA-1 hash of the responder's public key. */
    public byte[] getResponderIdByKey() {
        return getType() == BY_KEY ? ((Asn1OctetString) mObject.getElement()).value : null;
    }
}
