/*
 * Builds the subject information access list by pairing each access method OID with a URI held in
 * a GeneralName. It can wrap such a list as the subjectInfoAccess certificate extension.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1IA5String;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.x509.AccessDescription;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectInfoAccessSyntax;

/**
 * ASN.1 implementation for the SubjectInfoAccessSyntax type.
 *
 */
public class ESubjectInfoAccessSyntax extends BaseASNWrapper<SubjectInfoAccessSyntax> implements ExtensionType {
    public ESubjectInfoAccessSyntax(SubjectInfoAccessSyntax aObject) {
        super(aObject);
    }

    /**
     * Pairs aOids[i] with aURIs[i], so both arrays must have the same length or ESYAException is
     * thrown. Each URI is stored as an IA5String in the uniformResourceIdentifier choice of a
     * GeneralName.
     */
    public ESubjectInfoAccessSyntax(int[][] aOids, String[] aURIs) throws ESYAException {
        super(new SubjectInfoAccessSyntax());
        boolean bailOut = EExtension.bailOut;
        if (aOids.length != aURIs.length)
            throw new ESYAException(message);

        AccessDescription[] accessDescriptions = new AccessDescription[aOids.length];
        for (int i = 0; i < accessDescriptions.length; i++) {
            GeneralName gname = new GeneralName();
            gname.set_uniformResourceIdentifier(new Asn1IA5String(aURIs[i]));
            accessDescriptions[i] = new AccessDescription(aOids[i], gname);

            if (bailOut)
                break;

        }
        // Replaces the empty object given to super. With bailOut set, only the first entry is
        // filled and the remaining array slots stay null.
        mObject = new SubjectInfoAccessSyntax(accessDescriptions);
    }

    /**
     * Error text for the array length mismatch, filled by the static block below.
     */
    private static final String message;

    // decodes the XOR-obfuscated message string
    static {
        char[] cs = "".toCharArray();
        int i_cs = 0;
        do {
            int k = i_cs % 5;
            cs[i_cs] = (char) (cs[i_cs] ^ (k == 0 ? 46 : k == 1 ? 124 : k == 2 ? 93 : k == 3 ? 37 : 31));
            i_cs++;
        } while (cs.length > i_cs);
        message = new String(cs).intern();
    }

    /**
     * The extension is registered under the subjectInfoAccess OID.
     */
    @Override
    public EExtension toExtension(boolean aIsCritical) throws ESYAException {
        return new EExtension(EExtensions.oid_pe_subjectInfoAccess, aIsCritical, this);
    }
}
