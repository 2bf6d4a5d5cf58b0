// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the general messages of the crypto layer: the constants are message keys, mesaj() gives the text in the language of
// I18nSettings (bundle Mesajlar). Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.bundle;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class GenelDil {

    public static final String AGREEMENTALG_BILINMIYOR = "AGREEMENTALG_BILINMIYOR";
    public static final String ANAHTAR_HATALI = "ANAHTAR_HATALI";
    public static final String BLOKUZUNLUGU_0_ALGI_1_DESTEKLEMIYOR = "BLOKUZUNLUGU_0_ALGI_1_DESTEKLEMIYOR";
    public static final String IMZALG_0_BILINMIYOR = "IMZALG_0_BILINMIYOR";
    public static final String IMZANAH_HATALI = "IMZANAH_HATALI";
    public static final String PADDING_HATALI = "PADDING_HATALI";
    public static final String WRAPALG_BILINMIYOR = "WRAPALG_BILINMIYOR";

    public static String mesaj(String key) {
        return mesaj(key, new String[0]);
    }

    public static String mesaj(String key, String[] args) {
        return format(key, args);
    }

    /** The text of a key of the Mesajlar bundle, with its {n} places filled; the key itself when it has none. */
    public static String format(String key, Object[] args) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(Mesajlar.class.getName(), I18nSettings.getLocale());
            return new MessageFormat(bundle.getString(key), I18nSettings.getLocale()).format(args);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
