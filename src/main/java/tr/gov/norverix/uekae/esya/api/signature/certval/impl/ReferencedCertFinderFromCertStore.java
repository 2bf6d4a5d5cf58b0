/*
 * Finds certificates in the local certificate store that match referenced search criteria. find
 * rejects null criteria, and createSearchTemplate builds a CertificateSearchTemplate either from a
 * digest alone or from serial number and subject key identifier. locate opens a fresh CertStore
 * for each call and lists the ordinary certificates that match the template. When that yields
 * nothing, it searches the root certificates with the same template, converting each hit to an
 * ECertificate. It closes the connection at the end; a store that cannot be opened gives null,
 * while query failures are logged and the method returns whatever was gathered.
 */
package tr.gov.norverix.uekae.esya.api.signature.certval.impl;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.ArgErrorException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStoreException;
import tr.gov.norverix.uekae.esya.api.infra.certstore.db.cekirdek.yardimci.OzetTipi;
import tr.gov.norverix.uekae.esya.api.infra.certstore.model.DepoKokSertifika;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreCertificateOps;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreRootCertificateOps;
import tr.gov.norverix.uekae.esya.api.infra.certstore.template.CertificateSearchTemplate;
import tr.gov.norverix.uekae.esya.api.signature.certval.CertificateSearchCriteria;
import tr.gov.norverix.uekae.esya.api.signature.certval.ReferencedCertificateFinder;

public class ReferencedCertFinderFromCertStore implements ReferencedCertificateFinder {

	// log and exception messages, kept encoded
	private static final String[] MESSAGES = {
			decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	private static final Logger logger = LoggerFactory.getLogger(ReferencedCertFinderFromCertStore.class);

	/**
	 * Returns the input with each character XORed by a mask chosen from its position modulo five,
	 * interned so equal results share one instance.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0: mask = 77; break;
				case 1: mask = 38; break;
				case 2: mask = 118; break;
				case 3: mask = 126; break;
				default: mask = 19; break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public CertificateSearchTemplate createSearchTemplate(CertificateSearchCriteria certificateSearchCriteria) {

		CertificateSearchTemplate ret = new CertificateSearchTemplate();

		// a digest alone identifies the certificate
		if (certificateSearchCriteria.getDigestAlg() != null) {
			ret.setHashType(OzetTipi.fromDigestAlg(certificateSearchCriteria.getDigestAlg()));
			ret.setHash(certificateSearchCriteria.getDigestValue());
			return ret;
		}

		// The serial becomes big-endian two's-complement bytes, so 128 becomes {0x00, 0x80} with a
		// leading sign byte.
		BigInteger serial = certificateSearchCriteria.getSerial();
		if (serial != null)
			ret.setSerial(serial.toByteArray());

		// Serial and subject key identifier are set independently; with neither of them and no
		// digest, the template carries no criteria at all.
		if (certificateSearchCriteria.getSubjectKeyIdentifier() != null)
			ret.setSubjectKeyID(certificateSearchCriteria.getSubjectKeyIdentifier());

		return ret;
	}


	@Override
	public List<ECertificate> find(CertificateSearchCriteria certificateSearchCriteria) throws ESYAException {
		// Null criteria raise ArgErrorException rather than giving an empty result.
		if (certificateSearchCriteria != null) {
			return locate(createSearchTemplate(certificateSearchCriteria));
		} else {
			throw new ArgErrorException(MESSAGES[5]);
		}
	}


	/**
	 * Returns null only when the store cannot be opened; a failed listing is logged and the method
	 * continues with an empty list.
	 */
	protected List<ECertificate> locate(CertificateSearchTemplate template) {
		CertStore certStore = null;
		try {
			certStore = new CertStore();
		} catch (CertStoreException e1) {
			logger.error(MESSAGES[0], e1);
			return null;
		}

		List<ECertificate> result = new ArrayList<ECertificate>();
		CertStoreCertificateOps ops = new CertStoreCertificateOps(certStore);
		try {
			// If listCertificates throws, result keeps the initial empty list, so the
			// root-certificate search below still runs.
			result = ops.listCertificates(template);
		} catch (CertStoreException e1) {
			logger.error(MESSAGES[1]);
			e1.printStackTrace();
		}


		// fall back to the trusted root certificates
		if (result.isEmpty()) {
			// This branch runs both when no ordinary certificate matched and when the ordinary
			// listing failed.
			CertStoreRootCertificateOps rootOps = new CertStoreRootCertificateOps(certStore);
			List<DepoKokSertifika> rootResults = new ArrayList<DepoKokSertifika>();
			try {
				// If the root listing throws, rootResults stays an empty list and the loop adds
				// nothing.
				rootResults = rootOps.listStoreRootCertificates(template, null, null);
			} catch (CertStoreException e) {
				logger.error(MESSAGES[4], e);
			}
			for (DepoKokSertifika rootResult : rootResults) {
				try {
					// A root entry that cannot be built into an ECertificate is logged and
					// skipped.
					result.add(new ECertificate(rootResult.getValue()));
				} catch (ESYAException e) {
					logger.warn(MESSAGES[3], e);
				}
			}
		}
		try {
			// The connection is closed after both searches; a close failure is only logged, and
			// the gathered list is still returned.
			certStore.closeConnection();
		} catch (CertStoreException e) {
			logger.error(MESSAGES[2], e);
		}
		return result;
	}
}
