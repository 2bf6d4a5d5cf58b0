// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a certificate revocation list (X.509 CertificateList). Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

public class ECRL extends BaseASNWrapper<CertificateList> {
    private static final int[] CRL_NUMBER = {2, 5, 29, 20};

    public ECRL(CertificateList aCRL) {
        super(aCRL);
    }

    public ECRL(byte[] aBytes) throws ESYAException {
        super(aBytes, new CertificateList());
    }

    public EName getIssuer() {
        return new EName(mObject.tbsCertList.issuer);
    }

    public Calendar getThisUpdate() {
        return UtilTime.timeToCalendar(mObject.tbsCertList.thisUpdate);
    }

    public Calendar getNextUpdate() {
        return UtilTime.timeToCalendar(mObject.tbsCertList.nextUpdate);
    }

    /** The CRL number extension; null if the CRL has none. */
    public BigInteger getCRLNumber() {
        if (mObject.tbsCertList.crlExtensions == null)
            return null;
        byte[] value = new EExtensions(mObject.tbsCertList.crlExtensions).getValue(CRL_NUMBER);
        if (value == null)
            return null;
        Asn1BigInteger number = new Asn1BigInteger();
        try {
            number.decode(new Asn1DerDecodeBuffer(value));
        } catch (IOException e) {
            throw new ESYAException("SİL numarası çözülemedi", e);
        }
        return number.value;
    }
}
