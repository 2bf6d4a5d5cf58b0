// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the message of a card status word (AkisException's text): the name of the CardErrorCodes constant that holds it,
// PIN_HATALI for 63 Cx with the tries left. Written from the caller and CardErrorCodes.
package tr.gov.norverix.bilgem.uekae.akis.akisCIF.akisExceptions;

import java.lang.reflect.Field;

public class CardErrorMessages {

    public static String getAkisErrorMessage(long errorCode) {
        if ((errorCode & 0xFFF0) == CardErrorCodes.PIN_HATALI)
            return "PIN_HATALI (kalan deneme: " + (errorCode & 0x0F) + ")";
        for (Field f : CardErrorCodes.class.getFields()) {
            try {
                if (f.getLong(null) == errorCode) return f.getName();
            } catch (IllegalAccessException ignored) {
            }
        }
        return "BILINMEYEN_HATA";
    }
}
