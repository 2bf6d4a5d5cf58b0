// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling DepoASNImza from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.depo;

import com.solnero.asn1j.runtime.Asn1Integer;

/*
 * KokSertifikaTipi ::= INTEGER
 */
public class KokSertifikaTipi extends Asn1Integer {
    private static final long serialVersionUID = 55L;

    /** Flags the generated classes read (never set). */
    static boolean controlFlag, earlyExit;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public KokSertifikaTipi() {
    }

    public KokSertifikaTipi(long value) {
        super(value);
    }
}
