// Stand-in for the missing part of the vendored GNU Crypto library (gnu.crypto; the class is absent from the vendored tree):
// an elliptic-curve Diffie-Hellman primitive, handed to the JDK's "ECDH" KeyAgreement (ECDH and cofactor ECDH agree
// on the prime-order curves the JDK serves). Written from the callers.
package gnu.crypto.agreement;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;

public class BaseAgreement {

    /** The shared secret (the x coordinate of the agreed point). */
    public byte[] calculate(PrivateKey privateKey, PublicKey publicKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        return agreement.generateSecret();
    }
}
