// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// how a cipher algorithm is done on a PKCS#11 token: the mechanism, and the result from what the token gives.
// Written from the callers and the implementing schemes.
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.scheme;

import sun.security.pkcs11.wrapper.CK_MECHANISM;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

public interface IEncryptionScheme {

    void init(boolean encrypting);

    CK_MECHANISM getMechanism() throws SmartCardException;

    byte[] getResult(byte[] data) throws SmartCardException;

    byte[] finalize(byte[] data);
}
