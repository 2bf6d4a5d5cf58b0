// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// the PKCS#11 operations of GemPlus cards (GemPlusTemplate); no member of it is called. Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.ops;

public class GemPlusOps extends IPKCS11Ops {
}
