// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// maps the crypto layer's algorithms to the GNU-side names and objects of the GNU provider; signatures are the JDK's
// (java.security.Signature), which take the GNU key classes as they are. Written from the callers.
package tr.gov.norverix.uekae.esya.api.crypto.provider.gnu;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Map;

import gnu.crypto.agreement.BaseAgreement;
import gnu.crypto.derivationFunctions.DerivationFunction;
import gnu.crypto.sig.ISignature;
import tr.gov.norverix.uekae.esya.api.crypto.alg.AgreementAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.CipherAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.Mod;
import tr.gov.norverix.uekae.esya.api.crypto.alg.Padding;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.UnknownElement;
import tr.gov.norverix.uekae.esya.api.crypto.params.AlgorithmParams;
import tr.gov.norverix.uekae.esya.api.crypto.params.RSAPSSParams;

public class AlgMapper {

    /** The key as the signatures take it: they take any RSA/EC/DSA key the JDK can use, GNU keys included. */
    public static PrivateKey convertPrivateKey(PrivateKey key) {
        return key;
    }

    /**
     * This stub ignores the algorithm and always names AES, so every CipherAlg, whatever its name,
     * is built as an AES cipher.
     */
    public static String getCipherName(CipherAlg algorithm) {
        return "AES";
    }

    public static String getModeName(Mod mod) {
        return mod.name();
    }

    public static String getPadName(Padding padding) {
        return padding == Padding.PKCS7 ? "PKCS5Padding" : "NoPadding";
    }

    public static String getHashName(DigestAlg digestAlg) {
        return digestAlg.getName();
    }

    /**
     * This stub ignores the agreement algorithm and always returns a bare BaseAgreement, whatever
     * agreement is asked for.
     */
    public static BaseAgreement toBaseAgreement(AgreementAlg agreementAlg) {
        return new BaseAgreement();
    }

    public static DerivationFunction toDerivationFunction(DigestAlg digestAlg) {
        return new DerivationFunction(digestAlg.getName());
    }

    public static ISignature getSignature(SignatureAlg algorithm, AlgorithmParams params) throws CryptoException {
        if (algorithm == null)
            throw new UnknownElement("İmza algoritması belirtilmedi");
        try {
            if (algorithm == SignatureAlg.RSA_PSS) {
                Signature pss = Signature.getInstance("RSASSA-PSS");
                pss.setParameter((params instanceof RSAPSSParams ? (RSAPSSParams) params : new RSAPSSParams(DigestAlg.SHA256)).toPSSParameterSpec());
                return new JDKSignature(pss);
            }
            String kind = algorithm.name().startsWith("ECDSA") ? "ECDSA" : "RSA";
            return new JDKSignature(Signature.getInstance(algorithm.getDigestAlg().getName().replace("-", "") + "with" + kind));
        } catch (GeneralSecurityException e) {
            throw new UnknownElement("İmza algoritması desteklenmiyor: " + algorithm.getName());
        }
    }

    private static class JDKSignature implements ISignature {
        private final Signature signature;

        JDKSignature(Signature signature) {
            this.signature = signature;
        }

        public void setupSign(Map attributes) {
            try {
                signature.initSign((PrivateKey) find(attributes, PrivateKey.class));
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public void setupVerify(Map attributes) {
            try {
                signature.initVerify((PublicKey) find(attributes, PublicKey.class));
            } catch (GeneralSecurityException e) {
                throw new ArgErrorException("İmza doğrulama anahtarı hatalı", e);
            }
        }

        private static Object find(Map attributes, Class<?> type) {
            for (Object value : attributes.values())
                if (type.isInstance(value))
                    return value;
            throw new IllegalArgumentException("Anahtar verilmedi");
        }

        public void update(byte[] buffer, int offset, int length) {
            try {
                signature.update(buffer, offset, length);
            } catch (SignatureException e) {
                throw new IllegalStateException(e);
            }
        }

        public byte[] sign() {
            try {
                return signature.sign();
            } catch (SignatureException e) {
                throw new IllegalStateException(e);
            }
        }

        /** False also for a signature that is not even well formed. */
        public boolean verify(byte[] value) {
            try {
                return signature.verify(value);
            } catch (SignatureException e) {
                return false;
            }
        }
    }
}
