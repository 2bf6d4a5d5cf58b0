/*
 * Builds a certificate-store query from OCSP search criteria and returns the stored OCSP response
 * it finds. find rejects null criteria, then createSearchTemplate always copies the digest value
 * and algorithm; only when no digest value is given does it also add an encoded responder ID and a
 * production time. locate opens its own CertStore, asks CertStoreOCSPOps for a single basic
 * response, closes the connection in every case and wraps any result in a list. A failure to open
 * the store or to run the lookup is logged and gives null rather than an empty list.
 */
package tr.gov.norverix.uekae.esya.api.signature.certval.impl;

import com.solnero.asn1j.runtime.Asn1OctetString;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.ocsp.EBasicOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EOCSPResponse;
import tr.gov.norverix.uekae.esya.api.asn.ocsp.EResponderID;
import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreOCSPOps;
import tr.gov.norverix.uekae.esya.api.infra.certstore.template.OCSPSearchTemplate;
import tr.gov.norverix.uekae.esya.api.signature.certval.OCSPSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.ReferencedOCSPResponseFinder;
import tr.gov.norverix.uekae.esya.asn.ocsp.ResponderID;
import tr.gov.norverix.uekae.esya.asn.util.UtilName;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

/**
 * Finds OCSP responses that reside in the certificate store.
 */
public class ReferencedOCSPResponseFinderFromCertStore
	implements ReferencedOCSPResponseFinder
{
	// Not used within this class; left public for other classes.
	public static int flowState;

	private static final String[] messages;
	private static final Logger logger;

	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		messages = decoded;
		logger = LoggerFactory.getLogger(ReferencedOCSPResponseFinderFromCertStore.class);
	}

	// Reverses the XOR masking applied to the message literals.
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The XOR key depends on the character's position modulo 5, so the sixth character
			// reuses the first key.
			switch (i % 5) {
			case 0:
				key = 8;
				break;
			case 1:
				key = 71;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 112;
				break;
			default:
				key = 99;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * The digest value is set even when null, and that null check below decides the mode: a digest
	 * search carries no responder or time filter.
	 */
	public OCSPSearchTemplate createSearchTemplate(OCSPSearchCriteria xCriteria)
	{
		OCSPSearchTemplate xTemplate = new OCSPSearchTemplate();
		try {
			xTemplate.setHash(xCriteria.getDigestValue());
			if (xCriteria.getDigestAlg() != null) {
				xTemplate.setHashType(OzetTipi.fromDigestAlg(xCriteria.getDigestAlg()));
			}
		} catch (Exception ex) {
			throw ex;
		}

		if (xCriteria.getDigestValue() == null) {
			try {
				// A responder key takes precedence when both key and name are given; with neither,
				// the template has no responder filter.
				if (xCriteria.getOCSPResponderIDByKey() != null) {
					ResponderID xResponderId = new ResponderID();
					xResponderId.set_byKey(new Asn1OctetString(xCriteria.getOCSPResponderIDByKey()));
					EResponderID eResponderID = new EResponderID(xResponderId);
					xTemplate.setOCSPResponderID(eResponderID.getEncoded());
				} else if (xCriteria.getOCSPResponderIDByName() != null) {
					// The name string is parsed into an ASN.1 Name, and the responder ID is stored
					// in its encoded byte form, not as text.
					Name xName = UtilName.string2Name(xCriteria.getOCSPResponderIDByName(), true);
					EResponderID eResponderID = new EResponderID(new EName(xName));
					xTemplate.setOCSPResponderID(eResponderID.getEncoded());
				}
			} catch (Exception ex) {
				// A responder ID that fails to parse or encode is only logged, so the search still
				// runs, just without that filter.
				logger.error(messages[5], ex);
			}
			try {
				if (xCriteria.getProducedAt() != null) {
					xTemplate.setProducedAt(xCriteria.getProducedAt());
				}
			} catch (Exception ex) {
				throw ex;
			}
		}
		return xTemplate;
	}

	@Override
	public List<EOCSPResponse> find(OCSPSearchCriteria aCriteria) throws ESYAException
	{
		// Checked here because createSearchTemplate would dereference the criteria straight away.
		if (aCriteria == null) {
			throw new ArgErrorException(messages[6]);
		} else {
			return locate(createSearchTemplate(aCriteria));
		}
	}

	public List<EOCSPResponse> locate(OCSPSearchTemplate xOCSPItem)
	{
		CertStore store;
		try {
			// A new store is opened on each call and closed in the finally block below, so no
			// connection is held between lookups.
			store = new CertStore();
		} catch (CertStoreException e) {
			logger.error(messages[2], e);
			// Callers must expect null here as well as from a failed lookup.
			return null;
		}

		CertStoreOCSPOps cOCSP = new CertStoreOCSPOps(store);

		EBasicOCSPResponse eBasicOCSPResponse = null;
		List<EOCSPResponse> listOCSPResponses = new ArrayList<EOCSPResponse>();

		// the message logged on a failed close depends on how the lookup ended
		String closeErrorMessage = messages[0];
		try {
			eBasicOCSPResponse = cOCSP.listOCSPResponses(xOCSPItem);
			closeErrorMessage = messages[1];
		} catch (CertStoreException ex) {
			logger.error(messages[3], ex);
			closeErrorMessage = messages[4];
			eBasicOCSPResponse = null;
		} finally {
			try {
				store.closeConnection();
			} catch (CertStoreException ex) {
				logger.error(closeErrorMessage, ex);
			}
		}

		// A null result from listOCSPResponses and a failed lookup both return null; a found
		// response gives a one-element list, never more.
		if (eBasicOCSPResponse == null) {
			return null;
		} else {
			listOCSPResponses.add(EOCSPResponse.getEOCSPResponse(eBasicOCSPResponse));
			return listOCSPResponses;
		}
	}
}
