// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the kinds used by the signature checkers: the outcome of a check and the kind of time-stamp checked.
// Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.validation;

public class Types {
    public enum CheckerResult_Status { SUCCESS, UNSUCCESS, NOTFOUND }

    /** Signature time-stamp, CAdES-C time-stamp, time-stamp of the references, archive time-stamp (v2, v3). */
    public enum TS_Type { EST, ESC, ES_REFS, ESA, ESAv3 }
}
