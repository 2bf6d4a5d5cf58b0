// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// content that can be signed: its bytes, and their digest. Written from the callers.
package tr.gov.norverix.uekae.esya.api.cmssignature;

import java.io.IOException;

import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;

public interface ISignable {

    /** The content itself (carried inside the signature). */
    byte[] getContentData() throws IOException;

    byte[] getMessageDigest(DigestAlg digestAlg) throws IOException, CryptoException;
}
