// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// RSA PKCS#1 v1.5 encryption on a token: the token pads and unpads (CKM_RSA_PKCS). Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11Constants;

public class RSAPKCS_ES implements IEncryptionScheme {

    @Override
    public void init(boolean encrypting) {
    }

    @Override
    public CK_MECHANISM getMechanism() {
        return new CK_MECHANISM(PKCS11Constants.CKM_RSA_PKCS);
    }

    @Override
    public byte[] getResult(byte[] data) {
        return data;
    }

    @Override
    public byte[] finalize(byte[] data) {
        return data;
    }
}
