// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// told by I18nSettings when the language changes, it loads CMSSignatureI18n's messages in that language.
// Written from its caller (CMSSignatureI18n).
package tr.gov.norverix.uekae.esya.api.cmssignature.bundle;

import java.util.Locale;
import java.util.ResourceBundle;

import tr.gov.norverix.uekae.esya.api.common.bundle.I18nSettings;

public class KeyConstants implements I18nSettings.LocaleSetListener {

    @Override
    public void localeSet(Locale locale) {
        CMSSignatureI18n.bundle = ResourceBundle.getBundle(CMSSignatureI18n.bundleName, locale);
    }
}
