/*
 * INTEGER subtype that keeps the superclass BER decode and encode unchanged and only adds a print
 * of the variable name, a static label and the value on one line at the given indent.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class Trinomial extends Asn1Integer {
    private static final long serialVersionUID = 55L;


    public Trinomial() {
    }

    /**
     * Passes the value to the Asn1Integer constructor.
     */
    public Trinomial(long value) {
        super(value);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        super.decode(decodeBuffer, explicit, implicitLength);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit) throws Asn1Exception {
        int ret = super.encode(encodeBuffer, explicit);
        return ret;
    }

    @Override
    public void print(PrintStream outStream, String varName, int indentLevel) {
        indent(outStream, indentLevel);
        // The value is printed through toString right after the label, with no nested block.
        outStream.println(varName + label + toString());
    }

    private static final String label;

    static {
        // the label is stored XOR-masked and unmasked here
        char[] chars = "".toCharArray();
        // Each label character is XORed with one of five keys picked by its index modulo 5, then
        // the string is interned before setKey runs.
        for (int j = 0; j < chars.length; j++) {
            int k = j % 5;
            chars[j] = (char) (chars[j] ^ (k == 0 ? 21 : k == 1 ? 72 : k == 2 ? 35 : k == 3 ? 69 : 76));
        }
        label = new String(chars).intern();
        setKey(LicenseKey.value);
    }
}
