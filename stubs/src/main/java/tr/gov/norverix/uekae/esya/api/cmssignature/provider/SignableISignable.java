// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// signable content given as bytes (the data of a signature context). Written from its callers.
package tr.gov.norverix.uekae.esya.api.cmssignature.provider;

import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;

public class SignableISignable implements ISignable {
    private final byte[] data;

    public SignableISignable(byte[] aData) {
        data = aData;
    }

    @Override
    public byte[] getContentData() {
        return data;
    }

    @Override
    public byte[] getMessageDigest(DigestAlg aAlg) throws CryptoException {
        return DigestUtil.digest(aAlg, data);
    }
}
