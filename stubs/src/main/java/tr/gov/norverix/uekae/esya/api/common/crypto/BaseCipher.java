// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a cipher usable in one call (e.g. decryption on a card). Written from the callers.
package tr.gov.norverix.uekae.esya.api.common.crypto;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface BaseCipher {

    byte[] doFinal(byte[] data) throws ESYAException;

    String getCipherAlgorithmStr();
}
