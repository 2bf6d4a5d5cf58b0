/*
 * Public static integer arrays named for the ETSI qualified-certificate statement object
 * identifiers.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

public class _etsiqcValues {

    public static final int id_etsi_qcs[] = {};
    public static final int id_etsi_qcs_QcCompliance[] = {};
    public static final int id_etsi_qcs_QcLimitValue[] = {};
    public static final int id_etsi_qcs_QcRetentionPeriod[] = {};
}
