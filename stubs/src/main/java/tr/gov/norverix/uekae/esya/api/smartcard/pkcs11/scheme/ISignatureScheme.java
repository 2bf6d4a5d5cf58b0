// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// how a signature algorithm is done on a PKCS#11 token: the mechanism, and the input the token signs.
// Written from the callers and the implementing schemes.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import sun.security.pkcs11.wrapper.CK_MECHANISM;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

public interface ISignatureScheme {

    void init(boolean sign);

    CK_MECHANISM getMechanism() throws SmartCardException;

    byte[] getSignatureInput(byte[] input) throws SmartCardException, PKCS11Exception;
}
