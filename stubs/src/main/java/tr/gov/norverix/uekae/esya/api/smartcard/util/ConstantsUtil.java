// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// PKCS#11 codes of digest algorithms (CKM_SHA_*) and of their MGF1 functions (CKG_MGF1_*). Written from the callers.
package tr.gov.norverix.uekae.esya.api.smartcard.util;

import static sun.security.pkcs11.wrapper.PKCS11Constants.CKG_MGF1_SHA1;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKG_MGF1_SHA224;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKG_MGF1_SHA256;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKG_MGF1_SHA384;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKG_MGF1_SHA512;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKM_SHA224;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKM_SHA256;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKM_SHA384;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKM_SHA512;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKM_SHA_1;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class ConstantsUtil {

    private static final String[] NAMES = {"SHA1", "SHA224", "SHA256", "SHA384", "SHA512"};
    private static final long[] CKM = {CKM_SHA_1, CKM_SHA224, CKM_SHA256, CKM_SHA384, CKM_SHA512};
    private static final long[] CKG_MGF1 = {CKG_MGF1_SHA1, CKG_MGF1_SHA224, CKG_MGF1_SHA256, CKG_MGF1_SHA384, CKG_MGF1_SHA512};

    public static long convertHashAlgToPKCS11Constant(String digestAlgorithm) throws ESYAException {
        String name = digestAlgorithm == null ? "" : digestAlgorithm.toUpperCase().replace("-", "");
        for (int i = 0; i < NAMES.length; i++)
            if (NAMES[i].equals(name)) return CKM[i];
        throw new ESYAException("PKCS#11 karşılığı olmayan özet algoritması: " + digestAlgorithm);
    }

    public static long getMGFAlgorithm(long hashAlg) throws ESYAException {
        for (int i = 0; i < CKM.length; i++)
            if (CKM[i] == hashAlg) return CKG_MGF1[i];
        throw new ESYAException("MGF1 karşılığı olmayan özet algoritması: " + hashAlg);
    }
}
