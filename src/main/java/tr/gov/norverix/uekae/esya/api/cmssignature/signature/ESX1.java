/*
 * Extends an ESC signature to ESX Type 1 by adding a CAdES-C time-stamp attribute to the signer
 * info. During signing, ESC first adds its unsigned attributes and the time-stamp follows. During
 * conversion, the source type decides how much of the earlier chain runs first. addCAdESCTimeStamp
 * is the shared step: it configures the attribute from the parameter map, adds revocation values
 * for the signature time-stamp certificate, attaches the attribute and can check it.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.HashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CAdES_C_TimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CAdES_C_TimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;

/**
 * Implementation of <b>ESX Type 1</b> Signature Type: an ESC signature to which a
 * CAdES-C time-stamp is added.<br>
 * <p/>
 *
 * @see BES
 */
public class ESX1 extends ESC {

    // parameter keys and messages, kept XOR-masked in the class file
    private static final String[] STRINGS = {
            unmask(""),
            unmask(""),
            unmask(""),
            unmask(""),
            unmask("")
    };

    /**
     * XORs each character with a key picked by its index modulo 5, so the five keys repeat along
     * the string; the result is interned.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= maskAt(i % 5);
        }
        return new String(chars).intern();
    }

    /**
     * Maps positions 0 to 3 to fixed keys, and 4 to the default; for example, index 6 uses
     * position 1, key 58.
     */
    private static int maskAt(int position) {
        switch (position) {
            case 0:
                return 2;
            case 1:
                return 58;
            case 2:
                return 81;
            case 3:
                return 51;
            default:
                return 69;
        }
    }

    ESX1(BaseSignedData aSignedData) {
        super(aSignedData);
        mSignatureType = ESignatureType.TYPE_ESX_Type1;
    }

    ESX1(BaseSignedData aSignedData, ESignerInfo aSignerInfo) {
        super(aSignedData, aSignerInfo);
        mSignatureType = ESignatureType.TYPE_ESX_Type1;
    }


    private void addCAdESCTimeStamp(Map<String, Object> aParams) throws CMSSignatureException {
        CAdES_C_TimeStampAttr cAdES_C_timeStamp = new CAdES_C_TimeStampAttr();
        cAdES_C_timeStamp.setParameters(aParams);

        //add_both revocation values
        _addTSCertRevocationValues(aParams, AttributeOIDs.id_aa_signatureTimeStampToken, true);

        cAdES_C_timeStamp.setValue();
        mSignerInfo.addUnsignedAttribute(cAdES_C_timeStamp.getAttribute());

        Boolean isValidate = (Boolean) aParams.get(STRINGS[3]);
        // The check works on a copy of the parameters with one key removed, leaving the caller's
        // map intact; a failed check logs the checker's result and throws a localized CAdES-C
        // error.
        if (isValidate) {
            CAdES_C_TimeStampAttrChecker cAdES_C_timeStampAttrChecker = new CAdES_C_TimeStampAttrChecker();
            Map<String, Object> params = new HashMap<String, Object>(aParams);
            params.remove(STRINGS[4]);
            cAdES_C_timeStampAttrChecker.setParameters(params);

            CheckerResult cRes = new CheckerResult();
            boolean bSuccess = cAdES_C_timeStampAttrChecker.check(this, cRes);
            if (!bSuccess) {
                logger.error(cRes.toString());
                throw new CMSSignatureException(CMSSignatureI18n.getMsg(E_KEYS.CADES_C_TIMESTAMP_INVALID));
            }
        }

    }

    @Override
    protected void _addUnsignedAttributes(Map<String, Object> aParams) throws CMSSignatureException {
        // ESC's attributes are added first, so the CAdES-C time-stamp is created after they are
        // present.
        super._addUnsignedAttributes(aParams);
        addCAdESCTimeStamp(aParams);
    }

    @Override
    protected void _convert(ESignatureType aSignatureType, Map<String, Object> aParams) throws CMSSignatureException {

        // The signer info is stored before any branch, so both the superclass conversion and
        // addCAdESCTimeStamp receive it.
        aParams.put(STRINGS[1], mSignerInfo);

        // BES, EPES and EST sources first pass through the superclass conversion and then get the
        // time-stamp; ESC and ESX Type 1 sources only get a new CAdES-C time-stamp; any other type
        // is rejected with a message naming it.
        if (aSignatureType.equals(ESignatureType.TYPE_BES) ||
                aSignatureType.equals(ESignatureType.TYPE_EPES) ||
                aSignatureType.equals(ESignatureType.TYPE_EST)) {
            super._convert(aSignatureType, aParams);
            addCAdESCTimeStamp(aParams);
        } else if (aSignatureType.equals(ESignatureType.TYPE_ESC) ||
                aSignatureType.equals(ESignatureType.TYPE_ESX_Type1))
            addCAdESCTimeStamp(aParams);
        else
            throw new CMSSignatureException(STRINGS[0] + aSignatureType.name() + STRINGS[2]);
    }

}
