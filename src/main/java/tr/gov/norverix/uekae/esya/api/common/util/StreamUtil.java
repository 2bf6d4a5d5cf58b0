/*
 * Moves bytes from an input stream into another stream or into a byte array, reading 16384-byte
 * chunks. Each method closes the input when done but leaves any output stream open.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {
    public static void copy(InputStream inp, OutputStream out) throws IOException {
        byte[] buffer = new byte[16384];
        int l;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // A read that returns 0 also ends the loop, not just end of stream (-1).
        while ((l = inp.read(buffer, 0, 16384)) > 0) {
            out.write(buffer, 0, l);
        }
        // Only the input is closed, so the caller still owns out.
        inp.close();
    }

    public static byte[] readAll(InputStream inp) throws IOException{
        byte[] buffer = new byte[16384];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int l;
        while ((l = inp.read(buffer, 0, 16384)) > 0) {
            out.write(buffer, 0, l);
        }
        inp.close();
        return out.toByteArray();
    }
}
