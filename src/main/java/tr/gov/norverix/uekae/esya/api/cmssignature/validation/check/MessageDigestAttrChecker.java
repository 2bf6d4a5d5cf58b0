/*
 * Verifies a CMS signer's messageDigest signed attribute by recomputing the digest and comparing
 * bytes. _check reads the expected value from the attribute and resolves the signer's digest
 * algorithm. It then digests one of three sources in priority order: a signer info passed as a
 * parameter, the content embedded in the signed data, or an external ISignable passed as a
 * parameter. Each failure adds a message to the CheckerResult and returns false, and only a
 * byte-for-byte match sets SUCCESS. The STRINGS table is built once by decode when the class loads
 * and supplies the parameter keys and some message texts.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import com.solnero.asn1j.runtime.Asn1DerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1OctetString;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;

public class MessageDigestAttrChecker extends BaseChecker {

    @Override
    protected boolean _check(Signer signer, CheckerResult result) {
        boolean success = false;
        result.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_ATTRIBUTE_CHECKER), MessageDigestAttrChecker.class);

        Map<String, Object> params = getParameters();
        // The signed data comes from the checker's parameters and is only dereferenced when no
        // signer info is supplied as the digest source.
        ESignedData signedData = (ESignedData) params.get((STRINGS[2]));
        Object digestable = getParameters().get((STRINGS[4]));

        Asn1OctetString expected = null;

        List<EAttribute> attrs = signer.getSignedAttribute(AttributeOIDs.id_messageDigest);
        // A missing attribute is reported as NOTFOUND, a status distinct from the mismatch path
        // below, which sets no status here.
        if(attrs.isEmpty()) {
            result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.NO_MESSAGE_DIGEST_ATTRIBUTE_FOUND)));
            result.setResultStatus(Types.CheckerResult_Status.NOTFOUND);
            return false;
        }

        // Only the first messageDigest attribute and its first value are checked; any further ones
        // are ignored.
        EAttribute myAttr = attrs.get(0);
        expected = new Asn1OctetString();

        try {
            // The attribute value is DER-encoded, so it is decoded into an OCTET STRING whose
            // bytes are the expected digest; a decoding error ends the check with false and no
            // status set here.
            expected.decode(new Asn1DerDecodeBuffer(myAttr.getValue(0)));
        } catch (Exception e) {
            ValidationMessage msg = new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_ATTRIBUTE_DECODE_ERROR), e);
            result.addMessage(msg);
            return false;
        }
        byte[] calculatedDigest;

            // The algorithm comes from the SignerInfo's digestAlgorithm OID; fromOID returns null
            // for an OID it does not map, and that case is reported and ends the check.
            DigestAlg inDigestAlg = DigestAlg.fromOID(signer.getSignerInfo().getDigestAlgorithm().getAlgorithm().value);
            if (inDigestAlg == null)
            {
                result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.SIGNER_DIGEST_ALGORITHM_UNKNOWN)));
                return false;
            }
        try {
            // A signer info given as the digest source takes priority, and the digest is taken
            // over its signature value, as for a countersignature's messageDigest in CMS.
            if ((digestable != null) && (digestable instanceof ESignerInfo)){
                ESignerInfo signerInfo = (ESignerInfo) digestable;
                calculatedDigest = DigestUtil.digest(inDigestAlg, signerInfo.getSignature());
            }
            else if (signedData.getEncapsulatedContentInfo().getContent()!= null){
                calculatedDigest = DigestUtil.digest(inDigestAlg, signedData.getEncapsulatedContentInfo().getContent());
            } else {
                Object object = getParameters().get(STRINGS[3]);
                if (object == null ) {
                    result.addMessage(new ValidationMessage(STRINGS[0]));
                    return false;
                }
                try {
                    // The cast sits inside the try, so a parameter of the wrong type is reported
                    // as a message rather than thrown; getMessageDigest hashes the external
                    // content with the signer's algorithm and may fail with IOException while
                    // reading it.
                    ISignable signable = (ISignable) object;
                    calculatedDigest = signable.getMessageDigest(inDigestAlg);
                } catch (ClassCastException cce) {
                    result.addMessage(new ValidationMessage(STRINGS[5], cce));
                    return false;
                } catch (IOException ioe) {
                    result.addMessage(new ValidationMessage(STRINGS[1], ioe));
                    return false;
                }
            }
        } catch (CryptoException e) {
            // A CryptoException from digesting either source ends the check with a checker error
            // message.
            ValidationMessage msg = new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_CHECKER_ERROR), e);
            result.addMessage(msg);
            return false;
        }
        // Arrays.equals needs equal length and equal bytes, so a 32-byte SHA-256 value never
        // matches a 20-byte SHA-1 value.
        if (Arrays.equals(expected.value, calculatedDigest)) {
            result.setResultStatus(Types.CheckerResult_Status.SUCCESS);
            result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_ATTRIBUTE_CHECKER_SUCCESSFUL)));
            success = true;
        } else {
            // A mismatch adds a message but leaves the status unset and returns false.
            result.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.MESSAGE_DIGEST_ATTRIBUTE_CHECKER_UNSUCCESSFUL)));
        }
        return success;
    }

    // XORs each character with a key that repeats every five positions
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int position = 0;
        do {
            int k = position % 5;
            chars[position] = (char) (chars[position] ^ (k == 0 ? 31 : k == 1 ? 38 : k == 2 ? 47 : k == 3 ? 59 : 45));
            position++;
        } while (position < chars.length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Indices 2, 3 and 4 are parameter keys for the signed data, the external content and the
     * alternative signer info; indices 0, 1 and 5 are messages for missing content, a read failure
     * and a wrong content type.
     */
    private static final String[] STRINGS = {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

}
