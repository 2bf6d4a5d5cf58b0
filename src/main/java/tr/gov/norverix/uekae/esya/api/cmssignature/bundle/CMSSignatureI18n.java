/*
 * Loads a message bundle once at class load using the locale from I18nSettings, and registers a
 * KeyConstants listener for locale changes; getMsg builds localized messages from it.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.bundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import tr.gov.norverix.uekae.esya.api.common.bundle.I18nSettings;

public class CMSSignatureI18n
{
	// Bundle name is stored encoded and decoded at class load
	static String bundleName = decodeName("");
    static ResourceBundle bundle = ResourceBundle.getBundle(bundleName, I18nSettings.getLocale());

	static {
		I18nSettings.addLocaleSetListener(new KeyConstants());
	}

	/**
	 * XORs each character with a key cycling through five values.
	 */
	private static String decodeName(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 49; break;
				case 1: key = 93; break;
				case 2: key = 21; break;
				case 3: key = 119; break;
				default: key = 115; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Looks the pattern up by the enum constant's name and fills placeholders {0}, {1} and so on
	 * from parameters in order.
	 */
	public static String getMsg(Enum<E_KEYS> key, String...parameters) {
		String pattern = bundle.getString(key.name());

		return new MessageFormat(pattern).format(parameters);
	}
}
