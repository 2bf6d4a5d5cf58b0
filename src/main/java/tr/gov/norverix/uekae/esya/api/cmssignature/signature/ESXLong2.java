/*
 * Builds ESXLong type 2 signatures by adding certificate-values and revocation-values unsigned
 * attributes on top of what ESX2 adds. Both new signing (_addUnsignedAttributes) and conversion
 * (_convert) run the parent's work first, then addValidationAttributes. The static block fills
 * messages, which _convert uses as a parameter key and as exception text.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CertValuesAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.RevocationValuesAttr;

public class ESXLong2 extends ESX2{

  /**
   * Each constructor sets mSignatureType after super, overriding any type the parent constructor
   * assigned.
   */
  ESXLong2(BaseSignedData bes) {
    super(bes);
    mSignatureType = ESignatureType.TYPE_ESXLong_Type2;
  }
  ESXLong2(BaseSignedData bes, ESignerInfo signerInfo) {
    super(bes, signerInfo);
    mSignatureType = ESignatureType.TYPE_ESXLong_Type2;
  }

  /**
   * Both attributes read the same params and are each configured, then valued, then appended to
   * mSignerInfo, with certificate values added before revocation values.
   */
  private void addValidationAttributes(Map<String,Object>params)
    throws CMSSignatureException {
    CertValuesAttr certValuesAttr = new CertValuesAttr();
    RevocationValuesAttr revocationValuesAttr = new RevocationValuesAttr();

    certValuesAttr.setParameters(params);
    revocationValuesAttr.setParameters(params);

    certValuesAttr.setValue();
    revocationValuesAttr.setValue();

    mSignerInfo.addUnsignedAttribute(certValuesAttr.getAttribute());
    mSignerInfo.addUnsignedAttribute(revocationValuesAttr.getAttribute());
  }

  @Override
  protected void _addUnsignedAttributes(Map<String, Object> params)
    throws CMSSignatureException {
    super._addUnsignedAttributes(params);
    addValidationAttributes(params);
  }

  @Override
  protected void _convert(ESignatureType aNewSignatureType, Map<String,Object>params)
    throws CMSSignatureException
  {
    // The signer info is placed in params under messages[2] before branching, so every conversion
    // path can read it.
    params.put(messages[2], mSignerInfo);
    // From BES, EPES, EST or ESC the parent conversion runs first; from ESX type 2 only the
    // validation attributes are missing; converting to ESXLong type 2 itself, or to any other
    // type, throws.
    if (aNewSignatureType == ESignatureType.TYPE_BES
        || aNewSignatureType == ESignatureType.TYPE_EPES
        || aNewSignatureType == ESignatureType.TYPE_EST
        || aNewSignatureType == ESignatureType.TYPE_ESC) {
      super._convert(aNewSignatureType, params);
      addValidationAttributes(params);
    }
    else if (aNewSignatureType == ESignatureType.TYPE_ESX_Type2) {
      addValidationAttributes(params);
    }
    else if (aNewSignatureType != ESignatureType.TYPE_ESXLong_Type2){
      throw new CMSSignatureException(messages[0] + aNewSignatureType.name() + messages[3]);
    }
    else {
      throw new CMSSignatureException(messages[1]);
    }
  }

  ////////////// START of Localization
  private static final String[] messages;
  static {
    // Character i of each string is XORed with the key at position i % 5, and the result is
    // interned.
    String[] encoded = { "", "", "", "" };
    String[] splits = new String[encoded.length];
    char[] chars;
    int i, j;
    char c;
    for (j = 0; j < encoded.length; j ++) {
      chars = encoded [j].toCharArray ();
      for (i = 0; i < chars.length; i ++) {
        c = chars[i];
        switch (i % 5) {
          case 0: c ^= 111; break;
          case 1: c ^= 82; break;
          case 2: c ^= 108; break;
          case 3: c ^= 73; break;
          case 4: c ^= 61; break;
        }
        chars[i] = c;
      }
      splits [j] = new String (chars).intern();
    }
    messages = splits;
  }
  ///////////// END of Localization
}
