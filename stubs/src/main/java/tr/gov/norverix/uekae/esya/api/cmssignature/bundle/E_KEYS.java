// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the keys of the CMS signature messages (CMSSignatureI18n.getMsg). Written from the callers in the build.
package tr.gov.norverix.uekae.esya.api.cmssignature.bundle;

public enum E_KEYS {
    UNKNOWN_COMMITMENT_TYPE
}
