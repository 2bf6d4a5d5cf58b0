// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the signing-time attribute: the time the signature is made. Written from the app's calls, like its sibling
// CommitmentTypeIndicationAttr.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.NullParameterException;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.Time;

public class SigningTimeAttr extends AttributeValue {

    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_signingTime;

    private final Calendar time;

    public SigningTimeAttr(Calendar aTime) throws CMSSignatureException {
        if (aTime == null)
            throw new NullParameterException("İmza zamanı verilmedi");
        time = aTime;
    }

    /** The signing time an attribute of this type holds. */
    public static Calendar toTime(EAttribute aAttribute) throws ESYAException {
        Time time = new Time();
        try {
            time.decode(new Asn1DerDecodeBuffer(aAttribute.getValue(0)));
        } catch (Exception e) {
            throw new ESYAException("İmza zamanı çözülemedi", e);
        }
        return ((Asn1GeneralizedTime) time.getElement()).getTime();
    }

    @Override
    public Asn1ObjectIdentifier getAttributeOID() {
        return OID;
    }

    @Override
    public boolean isSigned() {
        return true;
    }

    @Override
    public void setValue() throws CMSSignatureException {
        _setValue(UtilTime.calendarToTimeFor3280(time));
    }
}
