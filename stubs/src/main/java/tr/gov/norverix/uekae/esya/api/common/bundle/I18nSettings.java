// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the language of the library's messages; the message bundles are told when it changes. Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.bundle;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class I18nSettings {

    /** A message bundle that reloads itself for a new language. */
    public interface LocaleSetListener {
        void localeSet(Locale locale);
    }

    private static volatile Locale locale = Locale.getDefault();
    private static final List<LocaleSetListener> listeners = new CopyOnWriteArrayList<>();

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
        for (LocaleSetListener listener : listeners)
            listener.localeSet(newLocale);
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void addLocaleSetListener(LocaleSetListener listener) {
        listeners.add(listener);
    }
}
