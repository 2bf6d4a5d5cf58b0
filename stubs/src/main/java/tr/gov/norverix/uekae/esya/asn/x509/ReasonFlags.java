// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AccessDescription from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BitString;

/*
 * ReasonFlags ::= BIT STRING { unused (0), keyCompromise (1), cACompromise (2), affiliationChanged (3), superseded (4), cessationOfOperation (5), certificateHold (6), privilegeWithdrawn (7), aACompromise (8) }
 */
public class ReasonFlags extends Asn1BitString {
    private static final long serialVersionUID = 55L;

    public static final int unused = 0, keyCompromise = 1, cACompromise = 2, affiliationChanged = 3, superseded = 4,
            cessationOfOperation = 5, certificateHold = 6, privilegeWithdrawn = 7, aACompromise = 8;

    static {
        setKey(KeyConstants.KEY);
    }

    public ReasonFlags() {
        trimZeroBits = true;
    }

    public ReasonFlags(int numbits, byte[] data) {
        super(numbits, data);
        trimZeroBits = true;
    }
}
