// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the card-specific PKCS#11 operations of a card template; no member of it is called. Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.ops;

public class IPKCS11Ops {
}
