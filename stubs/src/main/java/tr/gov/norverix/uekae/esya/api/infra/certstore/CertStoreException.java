// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// an error of the certificate store. Written from its callers.
package tr.gov.norverix.uekae.esya.api.infra.certstore;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class CertStoreException extends ESYAException {
    /** Flag the store's classes toggle (never read for a decision here). */
    public static boolean stateFlag;

    public CertStoreException(String message) {
        super(message);
    }

    public CertStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
