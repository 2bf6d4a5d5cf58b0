// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a key wrapper of the crypto layer (GNUAESWrapper implements it). Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto;

import java.security.Key;

import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;

public interface Wrapper {

    void init(Key key) throws CryptoException;

    void init(Key key, AlgorithmParams params) throws CryptoException;

    boolean isWrapper();

    byte[] wrap(Key key) throws CryptoException;

    Key unwrap(byte[] data) throws CryptoException;

    Key unwrap(byte[] data, Object param) throws CryptoException;
}
