/*
 * Finds CRLs in the local certificate store that match referenced search criteria. find rejects
 * null criteria and passes them to createSearchTemplate, which builds a CRLSearchTemplate either
 * from a digest alone or from issuer name and CRL number. locate opens a fresh CertStore for each
 * call, lists the base CRLs that match the template and turns each stored entry into an ECRL. It
 * then closes the item source and the connection. Failures opening or querying the store are
 * logged and give null instead of a list, while entries that fail to parse are skipped.
 */
package tr.gov.norverix.uekae.esya.api.signature.certval.impl;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECRL;
import tr.gov.norverix.uekae.esya.api.asn.x509.EName;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.util.ItemSource;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.SILTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoSIL;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreCRLOps;
import tr.gov.norverix.uekae.esya.api.infra.certstore.template.CRLSearchTemplate;
import tr.gov.norverix.uekae.esya.api.signature.certval.CRLSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.ReferencedCRLFinder;
import tr.gov.norverix.uekae.esya.asn.util.UtilName;
import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class ReferencedCRLFinderFromCertStore implements ReferencedCRLFinder {

	// log and exception messages, kept encoded
	private static final String[] MESSAGES = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("")
	};

	private static final Logger logger = LoggerFactory.getLogger(ReferencedCRLFinderFromCertStore.class);

	/**
	 * Returns the input with each character XORed by a mask chosen from its position modulo five,
	 * interned so equal results share one instance.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask = 82; break;
				case 1: mask = 12; break;
				case 2: mask = 75; break;
				case 3: mask = 41; break;
				default: mask = 68; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public CRLSearchTemplate createSearchTemplate(CRLSearchCriteria crlSearchCriteria) {

		CRLSearchTemplate template = new CRLSearchTemplate();

		// a digest alone identifies the CRL
		if (crlSearchCriteria.getDigestAlg() != null) {
			template.setHashType(OzetTipi.fromDigestAlg(crlSearchCriteria.getDigestAlg()));
			template.setHash(crlSearchCriteria.getDigestValue());
			return template;
		}

		String issuer = crlSearchCriteria.getIssuer();
		// The issuer is applied only when non-empty; if it cannot be parsed into a Name, the
		// failure is logged and the template is returned without an issuer.
		if (issuer != null && issuer.length() > 0) {
			try {
				Name iss = UtilName.string2Name(issuer, true);
				template.setIssuer(new EName(iss));
			} catch (Exception ex) {
				logger.error(MESSAGES[9]);
			}
		}

		// toByteArray gives big-endian two's-complement bytes, so 255 becomes {0x00, 0xFF} with a
		// leading sign byte.
		BigInteger number = crlSearchCriteria.getNumber();
		if (number != null)
			template.setSILNumber(number.toByteArray());

		return template;
	}


	@Override
	public List<ECRL> find(CRLSearchCriteria crlSearchCriteria) throws ESYAException {
		// Null criteria raise ArgErrorException rather than giving an empty or null result.
		if (crlSearchCriteria != null) {
			return locate(createSearchTemplate(crlSearchCriteria));
		} else {
			throw new ArgErrorException(MESSAGES[0]);
		}
	}


	/**
	 * Returns null when the store cannot be opened or the listing fails, and an empty list when
	 * nothing matches, so callers must tell these apart.
	 */
	public List<ECRL> locate(CRLSearchTemplate template) {

		CertStore certStore = null;
		try {
			// Each call opens its own store; if opening fails, the method returns before the try
			// block, so there is nothing to close.
			certStore = new CertStore();
		} catch (CertStoreException e1) {
			logger.error(MESSAGES[5], e1);
			return null;
		}

		CertStoreCRLOps ops = new CertStoreCRLOps(certStore);

		ItemSource<DepoSIL> source = null;
		List<ECRL> result = new ArrayList<ECRL>();
		// each way out reports a failed cleanup with its own message
		String closeErrorMessage = MESSAGES[1];
		try {
			source = ops.listStoreCRL(template,SILTipi.BASE);
			DepoSIL r = source.nextItem();
			while (r != null) {
				try {
					// An entry that cannot be built into an ECRL is logged and skipped, so the
					// result may hold fewer CRLs than the store listed.
					result.add(new ECRL(r.getValue()));
				} catch (Exception ex) {
					logger.warn(MESSAGES[6], ex);
				}
                r = source.nextItem();
			}
			closeErrorMessage = MESSAGES[7];
		} catch (CertStoreException e1) {
			logger.error(MESSAGES[8], e1);
			closeErrorMessage = MESSAGES[2];
			// This null still passes through the finally block, which closes the source and
			// connection before the caller receives it.
			return null;
		} catch (ESYAException e1) {
			logger.error(MESSAGES[4], e1);
			closeErrorMessage = MESSAGES[3];
			return null;
		} finally {
			// a failure closing the source leaves the connection as it is
			try {
				// The source is still null if listStoreCRL threw, so only a source that was opened
				// gets closed.
				if (source != null)
					source.close();
				certStore.closeConnection();
			} catch (CertStoreException e) {
				logger.error(closeErrorMessage, e);
			}
		}
		return result;
	}
}
