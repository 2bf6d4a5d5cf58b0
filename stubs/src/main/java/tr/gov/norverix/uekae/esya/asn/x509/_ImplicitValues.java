// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling _etsiqcValues from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.x509;


/*
 * _ImplicitValues: object identifier values of the module
 */
public class _ImplicitValues {
    public static final int[] id_kp_serverAuth = { 1, 3, 6, 1, 5, 5, 7, 3, 1 };
    public static final int[] id_kp_clientAuth = { 1, 3, 6, 1, 5, 5, 7, 3, 2 };
    public static final int[] id_kp_codeSigning = { 1, 3, 6, 1, 5, 5, 7, 3, 3 };
    public static final int[] id_kp_emailProtection = { 1, 3, 6, 1, 5, 5, 7, 3, 4 };
    public static final int[] id_kp_ipsecEndSystem = { 1, 3, 6, 1, 5, 5, 7, 3, 5 };
    public static final int[] id_kp_ipsecTunnel = { 1, 3, 6, 1, 5, 5, 7, 3, 6 };
    public static final int[] id_kp_ipsecUser = { 1, 3, 6, 1, 5, 5, 7, 3, 7 };
    public static final int[] id_kp_timeStamping = { 1, 3, 6, 1, 5, 5, 7, 3, 8 };
    public static final int[] id_kp_OCSPSigning = { 1, 3, 6, 1, 5, 5, 7, 3, 9 };
    public static final int[] id_kp_dvcs = { 1, 3, 6, 1, 5, 5, 7, 3, 10 };
}
