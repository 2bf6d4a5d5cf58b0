package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;

public class SignatureParser {
  public static ESignatureType parse(ESignerInfo aSignerInfo)
  throws CMSSignatureException
  {
    return parse(aSignerInfo, true);
  }
	public static ESignatureType parse(ESignerInfo aSignerInfo, boolean strict)
    throws CMSSignatureException{
		try{

			List<Asn1ObjectIdentifier> signedAttrsOID = new ArrayList<Asn1ObjectIdentifier>();

			for (int i = 0; i < aSignerInfo.getSignedAttributes().getAttributeCount(); i++) {
				signedAttrsOID.add(aSignerInfo.getSignedAttributes().getAttribute(i).getType());
			}

			List<Asn1ObjectIdentifier> unsignedAttrsOID = new ArrayList<Asn1ObjectIdentifier>();

			for (int i = 0; i < aSignerInfo.getUnsignedAttributes().getAttributeCount(); i++) {
				unsignedAttrsOID.add(aSignerInfo.getUnsignedAttributes().getAttribute(i).getType());
			}

			ESignatureType lSigType = null;
			for (ESignatureType sigType : ESignatureType.values()){
				if (matchesSignatureType(sigType, strict, signedAttrsOID, unsignedAttrsOID))
					lSigType = sigType;
			}
			if( lSigType == null )
			{
				String signedAttrsNotFound = new String(messages[2] + lineSeparator);
				for (Asn1ObjectIdentifier oid : signedAttrsOID)
					signedAttrsNotFound += Arrays.toString(oid.value) + lineSeparator;

				String unsignedAttrsNotFound = new String(messages[3]);
				for (Asn1ObjectIdentifier oid : unsignedAttrsOID)
					unsignedAttrsNotFound += Arrays.toString(oid.value) + lineSeparator;

				throw new CMSSignatureException( messages[1] + lineSeparator + signedAttrsNotFound + unsignedAttrsNotFound);
			}
			return lSigType;
		}catch(Exception e){
			throw new CMSSignatureException(messages[0], e);
		}
	}

	private static boolean matchesSignatureType(ESignatureType aSignatureType,
                                          boolean strict,
                                          List<Asn1ObjectIdentifier> signedAttrsOID,
                                          List<Asn1ObjectIdentifier> unsignedAttrsOID) {


		Asn1ObjectIdentifier id_aa_signingCertificate                   = AttributeOIDs.id_aa_signingCertificate;
		Asn1ObjectIdentifier id_aa_signingCertificate_v2                = AttributeOIDs.id_aa_signingCertificateV2;
		Asn1ObjectIdentifier id_aa_ets_archiveTimestamp                 = AttributeOIDs.id_aa_ets_archiveTimestamp;
		Asn1ObjectIdentifier id_aa_ets_archiveTimestamp_v2              = AttributeOIDs.id_aa_ets_archiveTimestampV2;
		Asn1ObjectIdentifier id_aa_ets_archiveTimestamp_v3              = AttributeOIDs.id_aa_ets_archiveTimestampV3;

		boolean containsMandatorySignedAttrs = signedAttrsOID.containsAll(Arrays.asList(aSignatureType.getMandatorySignedAttributes(strict)));

		boolean containsSignCertificateV1Or2 = signedAttrsOID.contains(id_aa_signingCertificate)
		 		|| signedAttrsOID.contains(id_aa_signingCertificate_v2);
		containsMandatorySignedAttrs = containsMandatorySignedAttrs && containsSignCertificateV1Or2;

		boolean containsMandatoryUnsignedAttrs = false;

		if(unsignedAttrsOID.isEmpty() && aSignatureType.getMandatoryUnSignedAttributes().length == 0
				&& aSignatureType != ESignatureType.TYPE_ESA){
			containsMandatoryUnsignedAttrs = true;
		}

		else if (aSignatureType == ESignatureType.TYPE_ESA) {
			boolean containsArchiveTimestampV1Or2Or3 = unsignedAttrsOID.contains(id_aa_ets_archiveTimestamp) ||
					unsignedAttrsOID.contains(id_aa_ets_archiveTimestamp_v2)||
					unsignedAttrsOID.contains(id_aa_ets_archiveTimestamp_v3);

			containsMandatoryUnsignedAttrs = containsArchiveTimestampV1Or2Or3;
		}else if(!unsignedAttrsOID.isEmpty()) {
			containsMandatoryUnsignedAttrs = unsignedAttrsOID.containsAll(Arrays.asList(aSignatureType.getMandatoryUnSignedAttributes()));
		}

		return containsMandatorySignedAttrs && containsMandatoryUnsignedAttrs;

	}

  private static final String[] messages;
  private static final String lineSeparator;
  static {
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
          case 0: c ^= '-'; break;
          case 1: c ^= ':'; break;
          case 2: c ^= '\u0007'; break;
          case 3: c ^= '^'; break;
          case 4: c ^= '5'; break;
        }
        chars[i] = c;
      }
      splits [j] = new String (chars).intern();
    }
    messages = splits;
    chars = "".toCharArray ();
    for (i = 0; i < chars.length; i ++) {
      c = chars[i];
      switch (i % 5) {
        case 0: c ^= '-'; break;
        case 1: c ^= ':'; break;
        case 2: c ^= '\u0007'; break;
        case 3: c ^= '^'; break;
        case 4: c ^= '5'; break;
      }
      chars[i] = c;
    }
    lineSeparator = System.getProperty(new String (chars).intern());
  }
}
