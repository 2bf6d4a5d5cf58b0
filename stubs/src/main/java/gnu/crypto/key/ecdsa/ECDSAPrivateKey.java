// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// an elliptic-curve private key on ECDomainParameter; usable by the JDK's crypto, which encodes it. Written from the callers.
package gnu.crypto.key.ecdsa;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

import gnu.crypto.sig.ecdsa.ecmath.curve.ECDomainParameter;

public class ECDSAPrivateKey implements ECPrivateKey {

    private final ECDomainParameter params;
    private final BigInteger s;

    public ECDSAPrivateKey(ECDomainParameter params, BigInteger s) {
        this.params = params;
        this.s = s;
    }

    public BigInteger getS() {
        return s;
    }

    public ECParameterSpec getParams() {
        return params;
    }

    public String getAlgorithm() {
        return "EC";
    }

    public String getFormat() {
        return "PKCS#8";
    }

    public byte[] getEncoded() {
        try {
            return KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(s, params)).getEncoded();
        } catch (Exception e) {
            return null;
        }
    }
}
