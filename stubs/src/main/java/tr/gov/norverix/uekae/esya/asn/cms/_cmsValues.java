// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling _etsiqcValues from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.cms;


/*
 * _cmsValues: object identifier values of the module
 */
public class _cmsValues {
    public static final int[] id_data = { 1, 2, 840, 113549, 1, 7, 1 };
    public static final int[] id_signedData = { 1, 2, 840, 113549, 1, 7, 2 };
}
