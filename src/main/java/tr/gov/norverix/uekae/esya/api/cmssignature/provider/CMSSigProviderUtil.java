/*
 * Translates between the two signature-level enums, maps timestamp types to their attribute object
 * identifiers and back, and flattens a Context and its Config into a parameter map keyed by
 * string. A static initializer fills the STRINGS table once, when the class loads. The map builder
 * takes its keys from that table, and the two enum converters take their exception message
 * prefixes from it. The other methods are independent of one another and hold no state.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.provider;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.HashMap;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.signature.Context;
import tr.gov.norverix.uekae.esya.api.signature.SignatureRuntimeException;
import tr.gov.norverix.uekae.esya.api.signature.SignatureType;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.signature.config.CertificateValidationConfig;
import tr.gov.norverix.uekae.esya.api.signature.config.Config;

public class CMSSigProviderUtil {

    /**
     * Positional table read only by index: entries 0 to 17 serve as parameter-map keys and entries
     * 18 and 19 as exception message prefixes, so reordering entries changes which key each value
     * is stored under.
     */
    private static final String[] STRINGS;

    static {
        // the strings are stored XOR-encoded and decoded once when the class is loaded
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] cs = encoded[n].toCharArray();
            for (int i = 0; i < cs.length; i++) {
                // Each character is XORed with one of five constants picked by its position modulo
                // 5, so the pattern repeats every five characters; for example, the character at
                // index 7 gives mod 2 and is XORed with 79.
                int mod = i % 5;
                cs[i] = (char) (cs[i] ^ (mod == 0 ? 72 : mod == 1 ? 40 : mod == 2 ? 79 : mod == 3 ? 93 : 56));
            }
            // Interning makes equal decoded strings share a single instance.
            decoded[n] = new String(cs).intern();
        }
        STRINGS = decoded;
    }

	/**
	 * Handles the ten listed SignatureType constants one for one; any other constant throws
	 * SignatureRuntimeException with STRINGS[18] followed by the type, and a null argument fails
	 * in the switch with a NullPointerException.
	 */
	static ESignatureType toESignatureType(SignatureType type) {
		switch (type) {
			case ES_BES:
				return ESignatureType.TYPE_BES;
			case ES_EPES:
				return ESignatureType.TYPE_EPES;
			case ES_T:
				return ESignatureType.TYPE_EST;
			case ES_C:
				return ESignatureType.TYPE_ESC;
			case ES_X_Type1:
				return ESignatureType.TYPE_ESX_Type1;
			case ES_X_Type2:
				return ESignatureType.TYPE_ESX_Type2;
			case ES_XL:
				return ESignatureType.TYPE_ESXLong;
			case ES_XL_Type1:
				return ESignatureType.TYPE_ESXLong_Type1;
			case ES_XL_Type2:
				return ESignatureType.TYPE_ESXLong_Type2;
			case ES_A:
				return ESignatureType.TYPE_ESA;
			default:
				throw new SignatureRuntimeException(STRINGS[18] + type);
		}
	}

	/**
	 * Inverse of toESignatureType, so a round trip through both methods returns the starting
	 * constant for each of the ten listed types; other values throw with STRINGS[19] as the
	 * prefix.
	 */
	static SignatureType toSignatureType(ESignatureType type) {
		switch (type) {
			case TYPE_BES:
				return SignatureType.ES_BES;
			case TYPE_EPES:
				return SignatureType.ES_EPES;
			case TYPE_EST:
				return SignatureType.ES_T;
			case TYPE_ESC:
				return SignatureType.ES_C;
			case TYPE_ESX_Type1:
				return SignatureType.ES_X_Type1;
			case TYPE_ESX_Type2:
				return SignatureType.ES_X_Type2;
			case TYPE_ESXLong:
				return SignatureType.ES_XL;
			case TYPE_ESXLong_Type1:
				return SignatureType.ES_XL_Type1;
			case TYPE_ESXLong_Type2:
				return SignatureType.ES_XL_Type2;
			case TYPE_ESA:
				return SignatureType.ES_A;
			default:
				throw new SignatureRuntimeException(STRINGS[19] + type);
		}
	}

    /**
     * Converts a timestamp type to the object identifier of its timestamp attribute
     * @param type type
     * @return OID
     */
	static Asn1ObjectIdentifier toTimestampOid(TimestampType type) {
	    // Unlisted constants return null instead of throwing, so callers must handle a null OID; a
	    // null type still throws from the switch.
	    switch (type) {
           case SIGNATURE_TIMESTAMP :
	            return AttributeOIDs.id_aa_signatureTimeStampToken;
	        case SIG_AND_REFERENCES_TIMESTAMP :
	            return AttributeOIDs.id_aa_ets_escTimeStamp;
	        case REFERENCES_TIMESTAMP :
	            return AttributeOIDs.id_aa_ets_certCRLTimestamp;
	        case ARCHIVE_TIMESTAMP :
                return AttributeOIDs.id_aa_ets_archiveTimestamp;
	        case ARCHIVE_TIMESTAMP_V2 :
	            return AttributeOIDs.id_aa_ets_archiveTimestampV2;
            case ARCHIVE_TIMESTAMP_V3 :
                return AttributeOIDs.id_aa_ets_archiveTimestampV3;
            case CONTENT_TIMESTAMP :
                return AttributeOIDs.id_aa_ets_contentTimestamp;
	        default:
	            return null;
	    }
	}

    /**
     * Inverse of toTimestampOid, comparing with equals rather than identity; both a null argument
     * and an unrecognized OID yield null.
     */
    public static TimestampType convertTimestampType(Asn1ObjectIdentifier type) {
        if (type ==null)
            return null;
        if (type.equals(AttributeOIDs.id_aa_signatureTimeStampToken))
            return TimestampType.SIGNATURE_TIMESTAMP;

        if (type.equals(AttributeOIDs.id_aa_ets_escTimeStamp))
            return TimestampType.SIG_AND_REFERENCES_TIMESTAMP;

        if (type.equals(AttributeOIDs.id_aa_ets_certCRLTimestamp))
            return TimestampType.REFERENCES_TIMESTAMP;

        if (type.equals(AttributeOIDs.id_aa_ets_archiveTimestamp))
            return TimestampType.ARCHIVE_TIMESTAMP;

        if (type.equals(AttributeOIDs.id_aa_ets_archiveTimestampV2))
            return TimestampType.ARCHIVE_TIMESTAMP_V2;

        if (type.equals(AttributeOIDs.id_aa_ets_archiveTimestampV3))
            return TimestampType.ARCHIVE_TIMESTAMP_V3;

        if (type.equals(AttributeOIDs.id_aa_ets_contentTimestamp))
            return TimestampType.CONTENT_TIMESTAMP;

        return null;
    }

    /**
     * Reads context.getConfig() on its first line, so the context must carry a config. Every other
     * entry except the data, signing/validation time, PAdES flag and OCSP digest is always put,
     * even when its value is null.
     */
    public static Map<String, Object> toSignatureParameters(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put(STRINGS[4], context.getConfig().getCertificateValidationPolicies());

        // When there is no data, the key is left out entirely rather than mapped to null.
        if (context.getData() != null)
            params.put(STRINGS[5], new SignableISignable(context.getData()));

        Config config = context.getConfig();
        params.put(STRINGS[13], config.getTimestampConfig().getSettings());
        CertificateValidationConfig vconfig = config.getCertificateValidationConfig();
        params.put(STRINGS[3], config.getParameters().isForceStrictReferenceUse());
        params.put(STRINGS[15], vconfig.isValidateCertificateBeforeSigning());
        params.put(STRINGS[10], config.getParameters().isValidateTimestampWhileSigning());
        params.put(STRINGS[14], vconfig.getGracePeriodInSeconds());
        params.put(STRINGS[7], vconfig.getValidationProfile());
        params.put(STRINGS[8], vconfig.getSigningTimeToleranceInSeconds());
        // False only when the grace period is positive and validation data published after
        // creation may be used; for example, a grace period of 0 gives true whatever the other
        // flag is.
        params.put(STRINGS[16],
                !(vconfig.getGracePeriodInSeconds()>0 && vconfig.isUseValidationDataPublishedAfterCreation()));
        params.put(STRINGS[12], vconfig.getLastRevocationPeriodInSeconds());
        params.put(STRINGS[11], vconfig.isValidateWithResourcesWithinSignature());
        params.put(STRINGS[9], context.getValidationInfoResolver());
        params.put(STRINGS[0], config.getParameters().isTrustSigningTime());

        // the validation time is passed as the signing time if it is the signing time,
        // otherwise as the validation time.
        if (context.getValidationTime() != null) {
            // Exactly one of the two keys is set, and neither is set when no validation time
            // exists.
            if (context.isValidationTimeSigningTime())
                params.put(STRINGS[1], context.getValidationTime());
            else
                params.put(STRINGS[17], context.getValidationTime());
        }

        // Non-PAdES contexts get no entry at all, not an explicit false.
        if (context.isPAdES())
            params.put(STRINGS[6], true);

        DigestAlg ocspAlg = config.getAlgorithmsConfig().getDigestAlgForOCSP();
        // Only a non-null algorithm other than SHA256 is recorded, so SHA256 or an unset algorithm
        // leaves this key absent.
        if (ocspAlg != null && ocspAlg != DigestAlg.SHA256)
            params.put(STRINGS[2], ocspAlg);

        return params;
    }

    public static int checkState;
}
