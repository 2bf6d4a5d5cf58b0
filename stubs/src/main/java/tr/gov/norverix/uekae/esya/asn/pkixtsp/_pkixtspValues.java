// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn):
// the object identifier values of the time-stamp module. Written from its callers.
package tr.gov.norverix.uekae.esya.asn.pkixtsp;

public class _pkixtspValues {
    /** The time-stamp policy asked for: the baseline time-stamp policy of ETSI EN 319 421 (0.4.0.2023.1.1). */
    public static final int[] id_ts_policy = {0, 4, 0, 2023, 1, 1};
}
