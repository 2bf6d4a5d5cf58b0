// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling EvidenceRecord_version from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1Integer;

/*
 * CMSVersion ::= INTEGER { v0(0), v1(1), v2(2), v3(3), v4(4), v5(5) }
 */
public class CMSVersion extends Asn1Integer {
    private static final long serialVersionUID = 55L;

    public static final int v0 = 0, v1 = 1, v2 = 2, v3 = 3, v4 = 4, v5 = 5;
    /** Flags the generated classes read (never set). */
    static int versionCheck, branchFlag, breakFlag, bypassChecks, checkFlag, controlFlag, flag, flowFlag, stateFlag, stopFlag;

    static {
        setKey(KeyConstants.DefaultKey);
    }

    public CMSVersion() {
    }

    public CMSVersion(long value) {
        super(value);
    }
}
