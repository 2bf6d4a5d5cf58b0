// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling ATSHashIndex from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1OpenType;

/*
 * OtherRevVals.otherRevVals ::= ANY DEFINED BY otherRevValType
 */
public class OtherRevVals_otherRevVals extends Asn1OpenType {
    private static final long serialVersionUID = 55L;

    static {
        setKey(KeyConstants.DefaultKey);
    }

    public OtherRevVals_otherRevVals() {
    }

    public OtherRevVals_otherRevVals(byte[] encoded) {
        super(encoded);
    }
}
