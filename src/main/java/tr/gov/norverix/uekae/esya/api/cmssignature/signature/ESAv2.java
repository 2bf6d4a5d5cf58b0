package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.ArchiveTimeStampV2Attr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ArchiveTimeStampAttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.ArchiveTimeStampV2AttrChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckAllChecker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.Checker;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.check.CheckerResult;

public class ESAv2 extends ESXLong{

	ESAv2(BaseSignedData baseSignedData) {
		super(baseSignedData);
		mSignatureType = ESignatureType.TYPE_ESAv2;
	}

	ESAv2(BaseSignedData baseSignedData,ESignerInfo aSignerInfo){
		super(baseSignedData,aSignerInfo);
		mSignatureType = ESignatureType.TYPE_ESAv2;
	}

	private void addArchiveTimeStampV2(Map<String, Object> params) throws CMSSignatureException{
		ArchiveTimeStampV2Attr archiveTSV2 = new ArchiveTimeStampV2Attr();

		archiveTSV2.setParameters(params);
		params.put(strings[1],mSignedData.getSignedData());
		params.put(strings[0],mSignerInfo);

		archiveTSV2.setValue();

		byte[] digestToCheck = archiveTSV2.getCalculatedMessageDigest();
		mSignerInfo.addUnsignedAttribute(archiveTSV2.getAttribute());

		if((Boolean)params.get(strings[4])){
			ArrayList<Checker> checkers = new ArrayList<Checker>();
			checkers.add(new ArchiveTimeStampAttrChecker());
			checkers.add(new ArchiveTimeStampV2AttrChecker());
			Checker checker = new CheckAllChecker(checkers,true);
			Map<String, Object> checkerParams = new HashMap<String, Object>(params);
			checkerParams.remove(strings[5]);
			checkerParams.put(strings[2],digestToCheck);

			checker.setParameters(checkerParams);
			CheckerResult results = new CheckerResult();
			boolean result = checker.check(this,results);
			if(!result){
				logger.error(results.toString());
				throw new CMSSignatureException(strings[3]);
			}
		}
	}

    protected void _addUnsignedAttributes(Map<String, Object> params) throws CMSSignatureException{
	    super._addUnsignedAttributes(params);
        _addTSCertRevocationValues(params,AttributeOIDs.id_aa_signatureTimeStampToken,true);
	    addArchiveTimeStampV2(params);
	}

	@Override
	protected void _convert(ESignatureType type, Map<String, Object> params) throws CMSSignatureException{
		if(_checkIfSignerIsESAV3())
			throw new CMSSignatureException( strings[6]);

		params.put(strings[7],mSignerInfo);
		if(type==ESignatureType.TYPE_BES || type==ESignatureType.TYPE_EPES ||
				type==ESignatureType.TYPE_EST || type==ESignatureType.TYPE_ESC){
			 super._convert(type, params);
			 _addTSCertRevocationValues(params,AttributeOIDs.id_aa_signatureTimeStampToken,true);
			 addArchiveTimeStampV2(params);
		}
		else if(type==ESignatureType.TYPE_ESXLong ||
				type==ESignatureType.TYPE_ESXLong_Type1 ||
				type==ESignatureType.TYPE_ESXLong_Type2 ||
				type==ESignatureType.TYPE_ESA || type==ESignatureType.TYPE_ESAv2){
			Asn1ObjectIdentifier TIME_STAMP_OID = null;
			switch (type) {
				case TYPE_ESXLong_Type1:
					TIME_STAMP_OID=AttributeOIDs.id_aa_ets_escTimeStamp;
					break;
				case TYPE_ESXLong_Type2:
					TIME_STAMP_OID=AttributeOIDs.id_aa_ets_certCRLTimestamp;
					break;
				case TYPE_ESA:
				case TYPE_ESAv2:
					TIME_STAMP_OID=AttributeOIDs.id_aa_ets_archiveTimestampV2;
					break;
				default:
					TIME_STAMP_OID=AttributeOIDs.id_aa_signatureTimeStampToken;
			}
		    _addTSCertRevocationValues(params,TIME_STAMP_OID,true);
		    addArchiveTimeStampV2(params);
		}
		else if(type==ESignatureType.TYPE_ESX_Type1){
		    ESXLong1 esxt1 = new ESXLong1(mSignedData,mSignerInfo);
			esxt1._convert(type, params);
			_addTSCertRevocationValues(params,AttributeOIDs.id_aa_ets_escTimeStamp,true);
		    addArchiveTimeStampV2(params);
		}
		else if(type==ESignatureType.TYPE_ESX_Type2){
		    ESXLong2 esxt2 = new ESXLong2(mSignedData,mSignerInfo);
		    esxt2._convert(type, params);
		    _addTSCertRevocationValues(params,AttributeOIDs.id_aa_ets_certCRLTimestamp,true);
		    addArchiveTimeStampV2(params);
		}
	}

	// each character is XORed with a value chosen by its position modulo 5
	private static int keyAt(int position) {
		switch (position % 5) {
			case 0: return 38;
			case 1: return 84;
			case 2: return 77;
			case 3: return 25;
			default: return 21;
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
        "pb\u0016\u0015y\u0017`\u0014z\u001ed\u000c~v",
        "pq\u001b(f\u001eb\u0014b\u001eq",
        "pZ\u0016\"l\u000bv\u001fq",
        "q\\\u0010~\u0017X\u0000w\u000b]\u001b~\u001f\u007f\rD\u001f~\u0014U\f~\u0014]\rg\u000e]\n}\u0015N",
        "p\\\u000b}\u000cq",
        "pA\u000b}\u000cq",
        "q\\\u0010~\u0017X\u0000w\u000b]\r~\u000fE\f~\tZ\u000b\u007f\u001cW\u0002*\u0017b\u001bs\u0014",
        "a\\\u000f}\u000e`8s\u0004v\u0001"
    });
}
