/*
 * Gives an ASN.1 INTEGER its own named type: decoding and encoding go straight to the inherited
 * integer logic, and print writes the value on one indented line behind a prefix built once when
 * the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class DiffieHellmanPublicNumber extends Asn1Integer {

    private static final long serialVersionUID = 55L;

    public DiffieHellmanPublicNumber() {
    }

    public DiffieHellmanPublicNumber(long value) {
        super(value);
    }

    public void decode(Asn1BerDecodeBuffer pBuffer, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        super.decode(pBuffer, explicit, implicitLen);
    }

    /**
     * Returns the byte count reported by the inherited encoder.
     */
    public int encode(Asn1BerEncodeBuffer pBuffer, boolean explicit)
            throws Asn1Exception {
        return super.encode(pBuffer, explicit);
    }

    private static final String prefix;

    static {
        // unmask the print prefix at class load
        char[] chars = "".toCharArray();
        // Each character is XORed with one of five values chosen by its index modulo 5, so indices
        // 0, 5, 10 share a value.
        for (int k = 0; k < chars.length; k++) {
            int mod = k % 5;
            chars[k] = (char) (chars[k] ^ (mod == 0 ? 59 : mod == 1 ? 70 : mod == 2 ? 100 : mod == 3 ? 93 : 45));
        }
        prefix = new String(chars).intern();
        setKey(KeyConstants.KEY);
    }


    public void print(PrintStream out, String varName, int level) {
        indent(out, level);
        // The value text comes from the inherited toString, appended after the caller's variable
        // name and the prefix.
        out.println(varName + prefix + toString());
    }
}
