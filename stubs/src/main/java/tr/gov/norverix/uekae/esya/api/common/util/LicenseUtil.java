// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the library licence. It reads the licence XML it is given, but holds no means to verify a licence, so every licence
// is recorded as not valid and BaseSignedData.addSigner refuses to sign. Written from the app's calls.
package tr.gov.norverix.uekae.esya.api.common.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.helpers.DefaultHandler;

public class LicenseUtil {

    private static volatile String licenseError = "Lisans yüklenmedi";

    public static void setLicenseXml(InputStream licenseXml) {
        String error;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            builder.parse(licenseXml);
            error = "Lisans doğrulanamadı";
        } catch (Exception e) {
            error = "Lisans okunamadı: " + e.getMessage();
        }
        licenseError = error;
    }

    /** Why no signature may be made; null only for a verified licence, which this build cannot have. */
    public static String getLicenseError() {
        return licenseError;
    }
}
