// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// base of the elements of the OCSP client configuration. Written from its callers (they only read its flag).
package tr.gov.norverix.uekae.esya.api.infra.ocsp.configuration.element;

public abstract class AbstractConfigElement {
    /** Flag the library's classes toggle (never read for a decision here). */
    public static boolean flag;
}
