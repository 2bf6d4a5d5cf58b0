/*
 * Computes an unsigned CMS attribute whose value is a timestamp token over the signer's
 * certificate-reference and revocation-reference attributes. setValue reads the signer, an
 * optional digest algorithm and the timestamp settings from the inherited mAttParams map.
 * encodeAndConcat then DER-encodes the two reference attributes back to back. The result is
 * hashed, sent through TSClient, and the returned ContentInfo is stored with _setValue, so the
 * signer must already carry both reference attributes.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.attribute;

import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.cmssignature.CMSSignatureException;
import tr.gov.norverix.uekae.esya.api.cmssignature.NullParameterException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSClient;
import tr.gov.norverix.uekae.esya.api.infra.tsclient.TSSettings;
import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

public class TimeStampedCertsCrlsAttr extends AttributeValue
{
	// Parameter keys and messages, stored encoded and decoded at class load
	private static final String[] TEXTS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode("")
	};

	private static final DigestAlg defaultDigestAlg = DigestAlg.SHA256;

    public static final Asn1ObjectIdentifier OID = AttributeOIDs.id_aa_ets_certCRLTimestamp;

    /**
     * Applies an XOR whose key cycles through five values by character position, so characters 0,
     * 5, 10 and so on share one key, and interns the result.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 107; break;
                case 1: key = 27; break;
                case 2: key = 108; break;
                case 3: key = 20; break;
                default: key = 40; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public Asn1ObjectIdentifier getAttributeOID() {
        return OID;
    }

    @Override
    public boolean isSigned() {
        return false;
    }

    @Override
    public void setValue() throws CMSSignatureException {

        Object signerObj = mAttParams.get(TEXTS[9]);
        if (signerObj == null)
            throw new NullParameterException(TEXTS[2]);

        Object digestAlgObj = mAttParams.get(TEXTS[7]);
        // An absent digest algorithm falls back to SHA-256 instead of failing, unlike the signer
        // and the settings.
        if(digestAlgObj == null)
            digestAlgObj = defaultDigestAlg;

        Object tsSettingsObj = mAttParams.get(TEXTS[8]);
        if (tsSettingsObj == null)
            throw new NullParameterException(TEXTS[4]);

        ESignerInfo signer;
        DigestAlg digestAlg;
        TSSettings tsSettings;
        // Each cast is checked separately, so a parameter of the wrong type surfaces as a
        // CMSSignatureException with its own message.
        try {
            signer = (ESignerInfo)signerObj;
        }
        catch (ClassCastException ex) {
            throw new CMSSignatureException(TEXTS[11], ex);
        }

        try {
            digestAlg = (DigestAlg)digestAlgObj;
        }
        catch (ClassCastException ex) {
            throw new CMSSignatureException(TEXTS[0], ex);
        }

        try {
            tsSettings = (TSSettings)tsSettingsObj;
        }
        catch (ClassCastException ex) {
            throw new CMSSignatureException(TEXTS[6], ex);
        }

        // The requested algorithm only decides whether a debug line is logged; the next line
        // replaces it, so hashing always uses the timestamp settings' algorithm.
        if (digestAlg == tsSettings.getDigestAlg() && digestAlgObj != null) {
            logger.debug(TEXTS[3]);
        }
        digestAlg = tsSettings.getDigestAlg();

        // Only the first attribute of each reference type is taken, and both must be present or
        // setValue fails.
        EAttribute certReferenceAtt = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_certificateRefs).get(0);
        EAttribute revReferenceAtt = signer.getUnsignedAttribute(AttributeOIDs.id_aa_ets_revocationRefs).get(0);

        if (certReferenceAtt == null || revReferenceAtt == null)
            throw new CMSSignatureException(TEXTS[1]);

        byte[] attsEncoded = encodeAndConcat(certReferenceAtt, revReferenceAtt);

        ContentInfo contentInfo = new ContentInfo();
        try {
            // The concatenated encodings are hashed locally and only the digest goes to the
            // timestamp service; any failure in hashing or in the request is wrapped into one
            // CMSSignatureException.
            byte[] hashedData = DigestUtil.digest(digestAlg, attsEncoded);
            contentInfo = new TSClient().timestamp(hashedData, tsSettings).getContentInfo().getObject();
        } catch (Exception ex) {
            throw new CMSSignatureException(TEXTS[10], ex);
        }
        if (contentInfo != null)
            _setValue(contentInfo);
        else {
            throw new CMSSignatureException(TEXTS[5]);
        }

    }

    /**
     * Returns the DER encoding of att1 followed directly by that of att2, with no separator; for
     * example, 120- and 80-byte encodings give a 200-byte array with att2 starting at offset 120.
     */
    private byte[] encodeAndConcat(EAttribute att1, EAttribute att2)
            throws CMSSignatureException {

        byte[] att1Encoded;
        byte[] att2Encoded;

        try {
            Asn1DerEncodeBuffer encodeBuf = new Asn1DerEncodeBuffer();
            att1.getObject().encode(encodeBuf, false);
            att1Encoded = encodeBuf.getMsgCopy();
            // Resetting clears the buffer so the second copy holds only att2's encoding, not both.
            encodeBuf.reset();
            att2.getObject().encode(encodeBuf, false);
            att2Encoded = encodeBuf.getMsgCopy();

        } catch (Exception ex) {
            throw new CMSSignatureException(TEXTS[12], ex);
        }

        byte[] attsEncoded = new byte[att1Encoded.length + att2Encoded.length];
        System.arraycopy(att1Encoded, 0, attsEncoded, 0, att1Encoded.length);
        System.arraycopy(att2Encoded, 0, attsEncoded, att1Encoded.length, att2Encoded.length);

        return attsEncoded;
    }
}
