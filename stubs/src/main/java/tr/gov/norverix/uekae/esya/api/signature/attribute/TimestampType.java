// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the kinds of time-stamp a signature can carry. Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature.attribute;

public enum TimestampType {
    CONTENT_TIMESTAMP, SIGNATURE_TIMESTAMP, SIG_AND_REFERENCES_TIMESTAMP, REFERENCES_TIMESTAMP,
    ARCHIVE_TIMESTAMP, ARCHIVE_TIMESTAMP_V2, ARCHIVE_TIMESTAMP_V3
}
