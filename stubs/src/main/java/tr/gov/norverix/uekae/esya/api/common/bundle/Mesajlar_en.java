// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the bundle is absent from the vendored tree):
// the library's messages in English. Texts written here from the keys' names.
package tr.gov.norverix.uekae.esya.api.common.bundle;

import java.util.ListResourceBundle;

public class Mesajlar_en extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return new Object[][]{
                {"AGREEMENTALG_BILINMIYOR", "Unknown key agreement algorithm"},
                {"ANAHTAR_HATALI", "Invalid key"},
                {"BLOKUZUNLUGU_0_ALGI_1_DESTEKLEMIYOR", "Algorithm {0} does not support block length {1}"},
                {"IMZALG_0_BILINMIYOR", "Unknown signature algorithm: {0}"},
                {"IMZANAH_HATALI", "Invalid signing key"},
                {"PADDING_HATALI", "Invalid padding"},
                {"WRAPALG_BILINMIYOR", "Unknown key wrap algorithm"},
                {"COUNTRYCITIZENSHIP", "Country of citizenship"},
                {"COUNTRYRESIDENCE", "Country of residence"},
                {"DATEOFBIRTH", "Date of birth"},
                {"GENDER", "Gender"},
                {"PLACEOFBIRTH", "Place of birth"},
                {"ROLE", "Role"},
                {"EKU_CLIENT_AUTHENTICATION", "Client authentication"},
                {"EKU_CODE_SIGNING", "Code signing"},
                {"EKU_DVCS", "Data validation (DVCS)"},
                {"EKU_EMAIL_PROTECTION", "E-mail protection"},
                {"EKU_IPSEC_END_SYSTEM", "IPSec end system"},
                {"EKU_IPSEC_TUNNEL", "IPSec tunnel"},
                {"EKU_IPSEC_USER", "IPSec user"},
                {"EKU_OCSP_SIGNING", "OCSP signing"},
                {"EKU_SERVER_AUTHENTICATION", "Server authentication"},
                {"EKU_TIME_STAMPING", "Time stamping"},
        };
    }
}
