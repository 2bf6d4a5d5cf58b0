// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// an elliptic-curve public key on ECDomainParameter; usable by the JDK's crypto, which encodes it. Written from the callers.
package gnu.crypto.key.ecdsa;

import java.security.KeyFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

import gnu.crypto.sig.ecdsa.ecmath.curve.ECDomainParameter;
import gnu.crypto.sig.ecdsa.ecmath.curve.ECGNUPoint;

public class ECDSAPublicKey implements ECPublicKey {

    private final ECDomainParameter params;
    private final ECGNUPoint w;

    public ECDSAPublicKey(ECDomainParameter params, ECGNUPoint w) {
        this.params = params;
        this.w = w;
    }

    public ECPoint getW() {
        return w;
    }

    public ECParameterSpec getParams() {
        return params;
    }

    public String getAlgorithm() {
        return "EC";
    }

    public String getFormat() {
        return "X.509";
    }

    public byte[] getEncoded() {
        try {
            return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, params)).getEncoded();
        } catch (Exception e) {
            return null;
        }
    }
}
