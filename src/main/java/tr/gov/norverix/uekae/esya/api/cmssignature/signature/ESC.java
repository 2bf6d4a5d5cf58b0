package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.CertRevocationInfoFinder;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CompleteCertRefAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.CompleteRevRefAttr;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public class ESC extends EST {

	ESC(BaseSignedData baseSignedData) {
		super(baseSignedData);
		mSignatureType = ESignatureType.TYPE_ESC;
	}

	ESC(BaseSignedData baseSignedData,ESignerInfo aSignerInfo){
		super(baseSignedData,aSignerInfo);
		mSignatureType = ESignatureType.TYPE_ESC;
	}

	private void addCompleteRefs(Map<String, Object> params) throws CMSSignatureException{
		CompleteCertRefAttr complCRAtt = new CompleteCertRefAttr();
		CompleteRevRefAttr complRRAtt = new CompleteRevRefAttr();

		complCRAtt.setParameters(params);
		complRRAtt.setParameters(params);

		complCRAtt.setValue();
		complRRAtt.setValue();

		mSignerInfo.addUnsignedAttribute(complCRAtt.getAttribute());
		mSignerInfo.addUnsignedAttribute(complRRAtt.getAttribute());
	}

	protected void _addUnsignedAttributes(Map<String, Object> params) throws CMSSignatureException{
		super._addUnsignedAttributes(params);
		addCompleteRefs(params);
	}

	@Override
	protected void _convert(ESignatureType type, Map<String, Object> params) throws CMSSignatureException{
		if(type.equals(ESignatureType.TYPE_BES) || type.equals(ESignatureType.TYPE_EPES)){
			super._convert(type, params);
			addCompleteRefs(params);
		}
		else if(type.equals(ESignatureType.TYPE_EST)){
			ECertificate signingCert = (ECertificate)params.get(strings[4]);
			Calendar certValidationTime;
            try {
                certValidationTime = getTime();
            } catch (ESYAException e) {
                throw new CMSSignatureException(e);
            }
			CertRevocationInfoFinder certRRFinder = new CertRevocationInfoFinder(true);
			List<CertRevocationInfoFinder.CertRevocationInfo> certsOCSPResps = certRRFinder.validateCertificate(signingCert,params, certValidationTime);
			List<CertRevocationInfoFinder.CertRevocationInfo> certRRs = certRRFinder.getCertRevRefs(certsOCSPResps);
			params.put(strings[0],certRRs);
			addCompleteRefs(params);
		}
		else if(type.equals(ESignatureType.TYPE_ESC))
			throw new CMSSignatureException( strings[1]);
		else throw new CMSSignatureException( strings[3]+type.name()+strings[2]);
	}

	// each character is XORed with a value chosen by its position modulo 5
	private static int keyAt(int position) {
		switch (position % 5) {
			case 0: return 77;
			case 1: return 20;
			case 2: return 75;
			case 3: return 26;
			default: return 32;
		}
	}

	private static String[] decode(String[] encoded) {
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] = (char) (chars[pos] ^ keyAt(pos));
			}
			encoded[n] = new String(chars).intern();
		}
		return encoded;
	}

    private static final String strings[] = decode(new String[] {
        "|C\u000712<W0P;[6P!CsY0\\w",
        "a\\e\u0016\u000f]\u000f|\u001f",
        "^d",
        "z\b`=V\"",
        "E\u00134#\\(C<~<P:_:P;w4r!S sd"
    });
}
