/*
 * Holds the protocol version number of a PKI header as an ASN.1 INTEGER, with the two named
 * version values, and prints that value on one indented line.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1Integer;

public class PKIHeader_pvno extends Asn1Integer {

    public static final int	cmp1999						= 1;
    public static final int	cmp2000						= 2;

    static
    {
        setKey(RuntimeKey.value);
    }
    private static final String	label	        = "".intern();
    private static final long	serialVersionUID	= 55l;

    public PKIHeader_pvno() {
        super();
    }

    public PKIHeader_pvno(long val) {
        super(val);
    }

    /**
     * Writes indentation for the level, then the labels and the integer value.
     */
    public void print(java.io.PrintStream out, String label,
                      int level) {
        indent(out, level);
        out.println(label + this.label + toString());
    }
}
