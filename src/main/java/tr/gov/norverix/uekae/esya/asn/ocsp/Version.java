/*
 * An ASN.1 INTEGER used as the version field of TBSRequest. Its print writes the name, a fixed
 * prefix from the static initializer, and the value on one indented line.
 */
package tr.gov.norverix.uekae.esya.asn.ocsp;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class Version extends Asn1Integer {
    private static final long serialVersionUID = 55L;

    public Version() {
    }

    public Version(long val) {
        super(val);
    }

    @Override
    public void print(PrintStream _ps, String _name, int _level) {
        indent(_ps, _level);
        _ps.println(_name + typePrefix + toString());
    }

    /**
     * Value 0, the same default that TBSRequest sets in init and omits when encoding.
     */
    public static final int v1 = 0;

    private static final String typePrefix;

    // Unmasks the type prefix with a rotating five-value XOR key
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length <= 1 || length > pos) {
            do {
                int keyIndex = pos;
                do {
                    chars[pos] = (char) (chars[pos] ^ ((char) (((keyIndex % 5) == 0) ? 69 : (((keyIndex % 5) == 1) ? 119 : (((keyIndex % 5) == 2) ? 43 : (((keyIndex % 5) == 3) ? 1 : 64))))));
                    keyIndex++;
                } while (!(length != 0));
                pos = keyIndex;
            } while (length > pos);
        }
        typePrefix = new String(chars).intern();
        setKey(KeyConstants.KeyIdentifiers);
    }
}
