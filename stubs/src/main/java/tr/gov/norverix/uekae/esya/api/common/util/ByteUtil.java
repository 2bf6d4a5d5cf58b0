// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// byte array helpers; joining is the existing (deprecated) UtilBytes.concatAll. Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.util;

public class ByteUtil {

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        return UtilBytes.concatAll(first, rest);
    }

    public static boolean isAllZero(byte[] data) {
        for (byte b : data)
            if (b != 0)
                return false;
        return true;
    }
}
