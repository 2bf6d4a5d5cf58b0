// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the certificate field and key-usage labels: the constants are message keys, message() gives the text in the
// language of I18nSettings. Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.bundle.cert;

import tr.gov.norverix.uekae.esya.api.common.bundle.GenelDil;

public class CertI18n {

    public static final String COUNTRYCITIZENSHIP = "COUNTRYCITIZENSHIP";
    public static final String COUNTRYRESIDENCE = "COUNTRYRESIDENCE";
    public static final String DATEOFBIRTH = "DATEOFBIRTH";
    public static final String GENDER = "GENDER";
    public static final String PLACEOFBIRTH = "PLACEOFBIRTH";
    public static final String ROLE = "ROLE";
    public static final String EKU_CLIENT_AUTHENTICATION = "EKU_CLIENT_AUTHENTICATION";
    public static final String EKU_CODE_SIGNING = "EKU_CODE_SIGNING";
    public static final String EKU_DVCS = "EKU_DVCS";
    public static final String EKU_EMAIL_PROTECTION = "EKU_EMAIL_PROTECTION";
    public static final String EKU_IPSEC_END_SYSTEM = "EKU_IPSEC_END_SYSTEM";
    public static final String EKU_IPSEC_TUNNEL = "EKU_IPSEC_TUNNEL";
    public static final String EKU_IPSEC_USER = "EKU_IPSEC_USER";
    public static final String EKU_OCSP_SIGNING = "EKU_OCSP_SIGNING";
    public static final String EKU_SERVER_AUTHENTICATION = "EKU_SERVER_AUTHENTICATION";
    public static final String EKU_TIME_STAMPING = "EKU_TIME_STAMPING";

    public static String message(String resourceName) {
        return GenelDil.format(resourceName, new Object[0]);
    }
}
