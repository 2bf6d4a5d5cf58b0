// Stand-in for part of the vendored e-signature library (tr.gov.norverix...asn.util; the class is absent from the
// vendored tree): the object identifiers of the subject directory attributes (RFC 3739, X.520 role).
// Written from its callers.
package tr.gov.norverix.uekae.esya.asn.util;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

public class UtilSubjectDirectoryAttr {

    public static final Asn1ObjectIdentifier oid_pda_dateOfBirth = new Asn1ObjectIdentifier(new int[]{1, 3, 6, 1, 5, 5, 7, 9, 1});
    public static final Asn1ObjectIdentifier oid_pda_placeOfBirth = new Asn1ObjectIdentifier(new int[]{1, 3, 6, 1, 5, 5, 7, 9, 2});
    public static final Asn1ObjectIdentifier oid_pda_gender = new Asn1ObjectIdentifier(new int[]{1, 3, 6, 1, 5, 5, 7, 9, 3});
    public static final Asn1ObjectIdentifier oid_pda_countryOfCitizenship = new Asn1ObjectIdentifier(new int[]{1, 3, 6, 1, 5, 5, 7, 9, 4});
    public static final Asn1ObjectIdentifier oid_pda_countryOfResidence = new Asn1ObjectIdentifier(new int[]{1, 3, 6, 1, 5, 5, 7, 9, 5});
    public static final Asn1ObjectIdentifier oid_at_role = new Asn1ObjectIdentifier(new int[]{2, 5, 4, 72});
}
