// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the extensions of a certificate or CRL, and the object identifiers of the extensions the library writes.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Extension;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;

public class EExtensions extends BaseASNWrapper<Extensions> {
    private static final int[] SUBJECT_KEY_IDENTIFIER = {2, 5, 29, 14};

    public static final Asn1ObjectIdentifier oid_ce_subjectDirectoryAttributes = new Asn1ObjectIdentifier(new int[]{2, 5, 29, 9});
    public static final Asn1ObjectIdentifier oid_ce_extKeyUsage = new Asn1ObjectIdentifier(new int[]{2, 5, 29, 37});
    public static final Asn1ObjectIdentifier oid_pe_subjectInfoAccess = new Asn1ObjectIdentifier(new int[]{1, 3, 6, 1, 5, 5, 7, 1, 11});

    public EExtensions(Extensions aExtensions) {
        super(aExtensions);
    }

    /** The DER value of the extension with that identifier; null if there is none. */
    public byte[] getValue(int[] aOid) {
        for (Extension extension : mObject.elements)
            if (Arrays.equals(extension.extnID.value, aOid))
                return extension.extnValue.value;
        return null;
    }

    public ESubjectKeyIdentifier getSubjectKeyIdentifier() {
        byte[] value = getValue(SUBJECT_KEY_IDENTIFIER);
        return value == null ? null : new ESubjectKeyIdentifier(value);
    }
}
