// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling AAControls from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BitString;

/*
 * ClassList ::= BIT STRING { unmarked (0), unclassified (1), restricted (2), confidential (3), secret (4), topSecret (5) }
 */
public class ClassList extends Asn1BitString {
    private static final long serialVersionUID = 55L;

    public static final int unmarked = 0, unclassified = 1, restricted = 2, confidential = 3, secret = 4, topSecret = 5;

    static {
        setKey(KeyConstants.KeyIdentifiers);
    }

    public ClassList() {
        trimZeroBits = true;
    }
}
