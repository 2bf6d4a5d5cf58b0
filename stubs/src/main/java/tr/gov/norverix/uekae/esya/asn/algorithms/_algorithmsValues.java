// Stand-in for a missing generated ASN.1 class of the vendored e-signature library (tr.gov.norverix...asn),
// written like its sibling _etsiqcValues from the ASN.1 definition below and its callers.
package tr.gov.norverix.uekae.esya.asn.algorithms;


/*
 * _algorithmsValues: object identifier values of the module
 */
public class _algorithmsValues {
    /** Flags the generated classes read (never set). */
    public static boolean controlFlag, flag, flowFlag;
}
