// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// where and how to ask for a time-stamp: the authority's URL, the customer number and password it may ask for (an
// identity sent with the request) and the digest algorithm of the stamped data. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.tsclient;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;

public class TSSettings {
    /** Counter the library's classes bump (never read for a decision here). */
    public static int counter;

    private final String hostUrl;
    private final int customerID;
    private final String customerPassword;
    private final DigestAlg digestAlg;

    /** A time-stamp authority that asks no identity. */
    public TSSettings(String aHostUrl, DigestAlg aDigestAlg) {
        this(aHostUrl, 0, null, aDigestAlg);
    }

    public TSSettings(String aHostUrl, int aCustomerID, String aCustomerPassword, DigestAlg aDigestAlg) {
        hostUrl = aHostUrl;
        customerID = aCustomerID;
        customerPassword = aCustomerPassword;
        digestAlg = aDigestAlg != null ? aDigestAlg : DigestAlg.SHA256;
    }

    public String getHostUrl() { return hostUrl; }
    public int getCustomerID() { return customerID; }
    public String getCustomerPassword() { return customerPassword; }
    public DigestAlg getDigestAlg() { return digestAlg; }

    /** An identity (customer number and the digest encrypted with the password) goes with each request. */
    public boolean isUseIdentity() { return customerID > 0 && customerPassword != null; }
}
