// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the object identifiers of the CMS and CAdES attributes (RFC 5652, RFC 5035, RFC 5126, ETSI EN 319 122).
// Written from the callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

public class AttributeOIDs {

    public static final Asn1ObjectIdentifier id_contentType = pkcs9(3);
    public static final Asn1ObjectIdentifier id_messageDigest = pkcs9(4);
    public static final Asn1ObjectIdentifier id_signingTime = pkcs9(5);
    public static final Asn1ObjectIdentifier id_countersignature = pkcs9(6);
    public static final Asn1ObjectIdentifier id_aa_ets_contentTimestamp = aa(20);
    /** ETSI EN 319 122-1: the hash index of an archive time-stamp v3 (0.4.0.1733.2.5). */
    public static final Asn1ObjectIdentifier id_aa_ATSHashIndex = new Asn1ObjectIdentifier(new int[]{0, 4, 0, 1733, 2, 5});

    public static final Asn1ObjectIdentifier id_aa_signingCertificate = aa(12);
    public static final Asn1ObjectIdentifier id_aa_signatureTimeStampToken = aa(14);
    public static final Asn1ObjectIdentifier id_aa_ets_sigPolicyId = aa(15);
    public static final Asn1ObjectIdentifier id_aa_ets_commitmentType = aa(16);
    public static final Asn1ObjectIdentifier id_aa_ets_certificateRefs = aa(21);
    public static final Asn1ObjectIdentifier id_aa_ets_revocationRefs = aa(22);
    public static final Asn1ObjectIdentifier id_aa_ets_certValues = aa(23);
    public static final Asn1ObjectIdentifier id_aa_ets_revocationValues = aa(24);
    public static final Asn1ObjectIdentifier id_aa_ets_escTimeStamp = aa(25);
    public static final Asn1ObjectIdentifier id_aa_ets_certCRLTimestamp = aa(26);
    public static final Asn1ObjectIdentifier id_aa_ets_archiveTimestamp = aa(27);
    public static final Asn1ObjectIdentifier id_aa_signingCertificateV2 = aa(47);
    public static final Asn1ObjectIdentifier id_aa_ets_archiveTimestampV2 = aa(48);
    public static final Asn1ObjectIdentifier id_aa_ets_archiveTimestampV3 = new Asn1ObjectIdentifier(new int[]{0, 4, 0, 1733, 2, 4});

    private static Asn1ObjectIdentifier pkcs9(int id) {
        return new Asn1ObjectIdentifier(new int[]{1, 2, 840, 113549, 1, 9, id});
    }

    private static Asn1ObjectIdentifier aa(int id) {
        return new Asn1ObjectIdentifier(new int[]{1, 2, 840, 113549, 1, 9, 16, 2, id});
    }
}
