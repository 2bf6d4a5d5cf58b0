/*
 * Carries a CMP status code as an ASN.1 INTEGER, with named constants for the seven values 0
 * through 6, and prints the value on one indented line.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1Integer;

public class PKIStatus extends Asn1Integer {

    /**
     * Declared out of numeric order: rejection is 2, waiting 3, revocationWarning 4,
     * revocationNotification 5 and keyUpdateWarning 6.
     */
    public static final int	accepted					= 0;
    public static final int	grantedWithMods			= 1;
    public static final int	keyUpdateWarning			= 6;
    public static final int	rejection					= 2;
    public static final int	revocationNotification	= 5;
    public static final int	revocationWarning		= 4;
    public static final int	waiting					= 3;

    static
    {
        setKey(RuntimeKey.value);
    }
    private static final String	label	        = "".intern();
    private static final long	serialVersionUID	= 55l;

    public PKIStatus() {
        super();
    }

    public PKIStatus(long val) {
        super(val);
    }

    public void print(java.io.PrintStream out, String label,
                      int level) {
        indent(out, level);
        out.println(label + this.label + toString());
    }
}
