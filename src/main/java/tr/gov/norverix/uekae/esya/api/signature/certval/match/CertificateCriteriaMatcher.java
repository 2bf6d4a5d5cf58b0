/*
 * Checks a certificate against search criteria: issuer, serial, subject, subject key identifier
 * and a digest of its encoding. A criterion left null is skipped, and the first mismatch returns
 * false. Unlike the CRL check, issuer and subject are compared exactly as given, with no
 * normalization, and a failure while computing the digest is thrown as an ESYARuntimeException
 * rather than counted as a mismatch.
 */
package tr.gov.norverix.uekae.esya.api.signature.certval.match;

import java.math.BigInteger;
import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.asn.x509.EExtensions;
import tr.gov.norverix.uekae.esya.api.asn.x509.ESubjectKeyIdentifier;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.api.signature.SignatureException;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertificateSearchCriteria;

public class CertificateCriteriaMatcher
{
	private static final String errorMessage;

	static {
		errorMessage = decode("");
	}

	// Reverses the XOR masking applied to the message literal.
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The XOR key depends on the character's position modulo 5.
			switch (i % 5) {
			case 0:
				key = 92;
				break;
			case 1:
				key = 24;
				break;
			case 2:
				key = 74;
				break;
			case 3:
				key = 33;
				break;
			default:
				key = 48;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public CertificateCriteriaMatcher() {
	}

	public boolean match(CertificateSearchCriteria xCriteria, ECertificate eCertificate) {
		int flowState = OCSPResponseCriteriaMatcher.flowState;
		
		// This is exact string equality against the issuer's string value, so a differently
		// formatted but equivalent DN does not match.
		if (xCriteria.getIssuer() != null)
			if (!xCriteria.getIssuer().equals(eCertificate.getIssuer().stringValue())) {
				return false;
			}

		if (xCriteria.getSerial() != null)
			if (!xCriteria.getSerial().equals(eCertificate.getSerialNumber())) {
				return false;
			}

		if (xCriteria.getSubject() != null)
			if (!xCriteria.getSubject().equals(eCertificate.getSubject().stringValue())) {
				return false;
			}

		// A subject key identifier criterion also fails certificates that have no extensions or no
		// SKI extension, not only those with different bytes.
		if (xCriteria.getSubjectKeyIdentifier() != null) {
			EExtensions xExtensions = eCertificate.getExtensions();
			if (xExtensions == null) {
				return false;
			}
			ESubjectKeyIdentifier xSubjectKeyIdentifier = xExtensions.getSubjectKeyIdentifier();
			if (xSubjectKeyIdentifier == null) {
				return false;
			}
			if (!Arrays.equals(xCriteria.getSubjectKeyIdentifier(), xSubjectKeyIdentifier.getValue())) {
				return false;
			}
		}

		if (xCriteria.getDigestAlg() != null) {
			byte[] digest;

			try {
				digest = DigestUtil.digest(xCriteria.getDigestAlg(), eCertificate.getEncoded());
			}
			catch (Exception e) {
				// Encoding or digest errors escape as an unchecked exception, so callers are not
				// forced to handle them.
				throw new ESYARuntimeException(errorMessage, e);
			}

			// If the expected digest is null, any computed digest fails this comparison.
			if (!Arrays.equals(digest, xCriteria.getDigestValue())) {
				return false;
			}
		}

		// toggles the shared flag whenever the shared state is set
		if (flowState != 0) {
			SignatureException.flowFlag = !SignatureException.flowFlag;
		}
		// True only when every criterion that was set has passed; empty criteria match any
		// certificate.
		return true;
	}
}
