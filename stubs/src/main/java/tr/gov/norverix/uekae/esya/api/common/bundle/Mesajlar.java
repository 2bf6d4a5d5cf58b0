// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the bundle is absent from the vendored tree):
// the library's messages in Turkish (the default language). Texts written here from the keys' names.
package tr.gov.norverix.uekae.esya.api.common.bundle;

import java.util.ListResourceBundle;

public class Mesajlar extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return new Object[][]{
                {"AGREEMENTALG_BILINMIYOR", "Anahtar uzlaşma algoritması bilinmiyor"},
                {"ANAHTAR_HATALI", "Anahtar hatalı"},
                {"BLOKUZUNLUGU_0_ALGI_1_DESTEKLEMIYOR", "{0} algoritması {1} blok uzunluğunu desteklemiyor"},
                {"IMZALG_0_BILINMIYOR", "İmza algoritması bilinmiyor: {0}"},
                {"IMZANAH_HATALI", "İmzalama anahtarı hatalı"},
                {"PADDING_HATALI", "Dolgu (padding) hatalı"},
                {"WRAPALG_BILINMIYOR", "Anahtar sarma algoritması bilinmiyor"},
                {"COUNTRYCITIZENSHIP", "Vatandaşlık"},
                {"COUNTRYRESIDENCE", "İkamet ülkesi"},
                {"DATEOFBIRTH", "Doğum tarihi"},
                {"GENDER", "Cinsiyet"},
                {"PLACEOFBIRTH", "Doğum yeri"},
                {"ROLE", "Rol"},
                {"EKU_CLIENT_AUTHENTICATION", "İstemci doğrulama"},
                {"EKU_CODE_SIGNING", "Kod imzalama"},
                {"EKU_DVCS", "Veri doğrulama (DVCS)"},
                {"EKU_EMAIL_PROTECTION", "E-posta koruma"},
                {"EKU_IPSEC_END_SYSTEM", "IPSec uç sistem"},
                {"EKU_IPSEC_TUNNEL", "IPSec tünel"},
                {"EKU_IPSEC_USER", "IPSec kullanıcı"},
                {"EKU_OCSP_SIGNING", "OCSP imzalama"},
                {"EKU_SERVER_AUTHENTICATION", "Sunucu doğrulama"},
                {"EKU_TIME_STAMPING", "Zaman damgalama"},
        };
    }
}
