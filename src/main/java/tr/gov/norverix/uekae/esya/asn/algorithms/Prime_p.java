/*
 * INTEGER subtype whose BER decode and encode pass straight through to Asn1Integer; it adds only a
 * one-line print of the variable name, a static label and the value.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.IOException;
import java.io.PrintStream;

public class Prime_p extends Asn1Integer {
    private static final long serialVersionUID = 55L;


    public Prime_p() {
    }

    public Prime_p(long value) {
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
        // Prints a single line at the given indent, with no nested block as the sequence types
        // have.
        indent(outStream, indentLevel);
        outStream.println(varName + label + toString());
    }

    private static final String label;

    static {
        // the label is stored XOR-masked and unmasked here
        char[] chars = "".toCharArray();
        // Each label character is XORed with one of five key values picked by its index modulo 5,
        // then the result is interned.
        for (int j = 0; j < chars.length; j++) {
            int k = j % 5;
            chars[j] = (char) (chars[j] ^ (k == 0 ? 42 : k == 1 ? 47 : k == 2 ? 25 : k == 3 ? 121 : 16));
        }
        label = new String(chars).intern();
        setKey(LicenseKey.value);
    }
}
