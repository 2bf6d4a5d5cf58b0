// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an X.509 certificate over the generated asn.x509.Certificate, made from its DER bytes; asX509Certificate() gives the
// JDK's view of the same bytes. Written from the app's calls and the library's callers.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1GeneralizedTime;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;
import tr.gov.norverix.uekae.esya.asn.x509.Time;

public class ECertificate extends BaseASNWrapper<Certificate> {

    public ECertificate(Certificate aCertificate) {
        super(aCertificate);
    }

    public ECertificate(byte[] aCertBytes) throws ESYAException {
        super(aCertBytes, new Certificate());
    }

    public EName getSubject() {
        return new EName(mObject.tbsCertificate.subject);
    }

    public EName getIssuer() {
        return new EName(mObject.tbsCertificate.issuer);
    }

    public BigInteger getSerialNumber() {
        return mObject.tbsCertificate.serialNumber.value;
    }

    public Calendar getNotBefore() {
        return time(mObject.tbsCertificate.validity.notBefore);
    }

    public Calendar getNotAfter() {
        return time(mObject.tbsCertificate.validity.notAfter);
    }

    private static Calendar time(Time aTime) {
        return ((Asn1GeneralizedTime) aTime.getElement()).getTime();
    }

    /** The extensions; null for a certificate without any. */
    public EExtensions getExtensions() {
        return mObject.tbsCertificate.extensions == null ? null : new EExtensions(mObject.tbsCertificate.extensions);
    }

    /** Issued by its own subject (a root or a self-issued CA certificate). */
    public boolean isSelfIssued() {
        return getSubject().stringValue().equals(getIssuer().stringValue());
    }

    /** The same certificate as a JCA X509Certificate. */
    public X509Certificate asX509Certificate() {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(getEncoded()));
        } catch (CertificateException e) {
            throw new ESYAException("Sertifika X.509 olarak okunamadı", e);
        }
    }

    @Override
    public String toString() {
        return getSubject().stringValue() + " (" + getSerialNumber().toString(16) + ")";
    }
}
