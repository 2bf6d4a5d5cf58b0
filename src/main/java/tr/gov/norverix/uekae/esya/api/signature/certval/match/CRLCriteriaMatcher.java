/*
 * Decides whether one CRL fits a set of search criteria, checking in turn the issuer, issue time,
 * CRL number and a digest of the encoded CRL. A criterion left null is skipped, so empty criteria
 * match any CRL. The first mismatch is logged at debug level and returns false at once, so later
 * checks never run.
 */
package tr.gov.norverix.uekae.esya.api.signature.certval.match;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.common.util.LDAPDNUtil;
import tr.gov.norverix.uekae.esya.api.crypto.util.DigestUtil;
import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;

public class CRLCriteriaMatcher 
{
	private static final String[] messages;
	private static Logger logger; 

	static {
		String[] encoded = { "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		messages = decoded;
		logger = LoggerFactory.getLogger(CRLCriteriaMatcher.class);
	}

	// Reverses the XOR masking applied to the message literals.
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The XOR key depends on the character's position modulo 5.
			switch (i % 5) {
			case 0:
				key = 58;
				break;
			case 1:
				key = 36;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 69;
				break;
			default:
				key = 33;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public boolean match(CRLSearchCriteria crlSearchCriteria, ECRL crl) 
	{
		if (crlSearchCriteria.getIssuer() != null) {
		    String crlIssuer = crl.getIssuer().stringValue();
		    // Only the criteria issuer is normalized; the CRL issuer string is used as returned,
		    // and the two must match exactly.
		    String criteriaIssuer = LDAPDNUtil.normalize(crlSearchCriteria.getIssuer());
		    if (!crlIssuer.equals(criteriaIssuer)) {
		    	logger.debug(messages[0] + crlIssuer + messages[5] + criteriaIssuer + "");
		    	return false;
		    }
		}
	    
		if (crlSearchCriteria.getIssueTime() != null) {
			// Date.equals compares milliseconds, so an issue time off by even 1 ms is a mismatch.
			Date crlDate = crl.getThisUpdate().getTime();
			Date criteriaDate = crlSearchCriteria.getIssueTime();
			if (!crlDate.equals(criteriaDate)) {
				logger.debug(messages[6] + crl.getThisUpdate().getTime() + messages[3] + crlSearchCriteria.getIssueTime() + "");
				return false;
			}
		}
		
		if (crlSearchCriteria.getNumber() != null) {
			BigInteger crlNumber = crl.getCRLNumber();
			// BigInteger.equals compares numeric value, so 5 matches 5 however each was built.
			BigInteger criteriaNumber = crlSearchCriteria.getNumber();
			if (!crlNumber.equals(criteriaNumber)) {
				logger.debug(messages[4] + crl.getCRLNumber() + messages[1] + crlSearchCriteria.getNumber() + "");
				return false;
			}
		}
		
		// The digest check runs only when an algorithm is given; if the expected value is null,
		// any computed digest fails Arrays.equals.
		if (crlSearchCriteria.getDigestAlg() != null) {
			String issuer = "";
			try {
				issuer = crl.getIssuer().stringValue();
				byte[] digest = DigestUtil.digest(crlSearchCriteria.getDigestAlg(), crl.getEncoded());
				if (!Arrays.equals(digest, crlSearchCriteria.getDigestValue())) {
					if (logger.isDebugEnabled()) {
						logger.debug(messages[2] + issuer + messages[7]);
					}
					return false;
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		}
				
		// Reached only when every criterion that was set has passed.
		return true;
	} 
}
