/*
 * Turns a stored logging configuration template into a live configuration that points at a file
 * path given by the caller. The static block decodes every text constant once. openFileLogging
 * then puts the path into one template, encodes the text to bytes and passes it as an InputStream
 * to a configurator class that is looked up and called by reflection, so that class is only needed
 * at runtime. Every failure reaches the caller wrapped in ESYAException.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class MA3ApiLogUtil {

    public static final String log4jConfiguration;
    private final static String[] logStrings;

    // strings are kept XOR-encoded and decoded once when the class is loaded
    static {
        log4jConfiguration = decode("");
        logStrings = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    /**
     * Each character is XORed with one of five keys, picked by its index modulo 5, so index 7 uses
     * key 58. The result is interned, so equal decoded strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k = i % 5;
            chars[i] = (char) (chars[i] ^ (k == 0 ? 120 : k == 1 ? 26 : k == 2 ? 58 : k == 3 ? 38 : 9));
        }
        return new String(chars).intern();
    }

    public static void openFileLogging(String filePath) throws ESYAException {
        try {
            if (filePath.contains("")) {
                filePath = filePath.replace("", "");
            }

            // Every occurrence of the placeholder logStrings[1] inside the template logStrings[3]
            // is replaced by the path.
            String configurator = logStrings[3].replace(logStrings[1], filePath);

            InputStream is = new ByteArrayInputStream(configurator.getBytes(logStrings[6]));

            // The method named by logStrings[0] must be public and take a single InputStream. It
            // must also be static, because invoke gets null as its target.
            Class loggerClass = Class.forName(logStrings[2]);
            Method loggerMethod = loggerClass.getMethod(logStrings[0], InputStream.class);
            loggerMethod.invoke(null, is);
        } catch (UnsupportedEncodingException ex) {
            throw new ESYAException(logStrings[4], ex);
        } catch (ClassNotFoundException ex) {
            // configurator class not found on the classpath
            throw new ESYAException(logStrings[5], ex);
        } catch (Exception ex) {
            // Any other failure, including an exception thrown inside the invoked method, is
            // wrapped here without a message.
            throw new ESYAException(ex);
        }
    }
}
