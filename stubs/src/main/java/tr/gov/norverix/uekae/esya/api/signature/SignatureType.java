// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the signature levels of the format-independent signature API (CAdES names them ESignatureType). Written from its callers.
package tr.gov.norverix.uekae.esya.api.signature;

public enum SignatureType {
    ES_BES, ES_EPES, ES_T, ES_C, ES_X_Type1, ES_X_Type2, ES_XL, ES_XL_Type1, ES_XL_Type2, ES_A
}
