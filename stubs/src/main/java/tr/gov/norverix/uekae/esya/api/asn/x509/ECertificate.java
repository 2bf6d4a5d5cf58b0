// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an X.509 certificate made from its DER bytes (decoded here by the JDK's X.509 certificate factory).
// Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class ECertificate {

    private final X509Certificate certificate;

    public ECertificate(byte[] certBytes) throws ESYAException {
        try {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certBytes));
        } catch (CertificateException | RuntimeException e) {
            throw new ESYAException("Sertifika çözülemedi", e);
        }
    }

    public X509Certificate asX509Certificate() {
        return certificate;
    }
}
