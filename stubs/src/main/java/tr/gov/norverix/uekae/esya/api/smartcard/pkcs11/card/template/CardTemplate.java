// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// what one kind of card needs: its ATR hashes, its operations, and the PKCS#11 attribute templates for creating RSA
// key objects (subclasses add their card's own attributes). Written from the callers (GemPlusTemplate).
package tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.template;

import static sun.security.pkcs11.wrapper.PKCS11Constants.*;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import sun.security.pkcs11.wrapper.CK_ATTRIBUTE;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.card.ops.IPKCS11Ops;

public abstract class CardTemplate {

    protected final CardType cardType;
    protected IPKCS11Ops mIslem;

    public CardTemplate(CardType cardType) {
        this.cardType = cardType;
    }

    public abstract String[] getATRHashes();

    public abstract IPKCS11Ops getPKCS11Ops();

    public List<CK_ATTRIBUTE> getRSAPrivateKeyCreateTemplate(String label, boolean bSign, boolean bDecrypt) {
        List<CK_ATTRIBUTE> attrs = new ArrayList<>();
        attrs.add(new CK_ATTRIBUTE(CKA_CLASS, CKO_PRIVATE_KEY));
        attrs.add(new CK_ATTRIBUTE(CKA_KEY_TYPE, CKK_RSA));
        attrs.add(new CK_ATTRIBUTE(CKA_TOKEN, true));
        attrs.add(new CK_ATTRIBUTE(CKA_PRIVATE, true));
        attrs.add(new CK_ATTRIBUTE(CKA_LABEL, label.toCharArray()));
        attrs.add(new CK_ATTRIBUTE(CKA_SIGN, bSign));
        attrs.add(new CK_ATTRIBUTE(CKA_DECRYPT, bDecrypt));
        return attrs;
    }

    public List<CK_ATTRIBUTE> getRSAPublicKeyCreateTemplate(String label, int modulusBits, BigInteger pubExp,
                                                          boolean bVerify, boolean bEncrypt) {
        List<CK_ATTRIBUTE> attrs = new ArrayList<>();
        attrs.add(new CK_ATTRIBUTE(CKA_CLASS, CKO_PUBLIC_KEY));
        attrs.add(new CK_ATTRIBUTE(CKA_KEY_TYPE, CKK_RSA));
        attrs.add(new CK_ATTRIBUTE(CKA_TOKEN, true));
        attrs.add(new CK_ATTRIBUTE(CKA_LABEL, label.toCharArray()));
        attrs.add(new CK_ATTRIBUTE(CKA_MODULUS_BITS, (long) modulusBits));
        attrs.add(new CK_ATTRIBUTE(CKA_PUBLIC_EXPONENT, pubExp));
        attrs.add(new CK_ATTRIBUTE(CKA_VERIFY, bVerify));
        attrs.add(new CK_ATTRIBUTE(CKA_ENCRYPT, bEncrypt));
        return attrs;
    }
}
