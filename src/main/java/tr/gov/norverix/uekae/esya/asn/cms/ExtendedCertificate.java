/*
 * Holds an ExtendedCertificate SEQUENCE of three required members and converts it to and from BER
 * using the runtime's buffers. decode reads the members in a fixed order from a bounded context.
 * It rejects a leftover member tag as out of order, and it replaces any earlier contents because
 * it clears the fields first. encode writes the members last to first and then the SEQUENCE
 * header, so its returned count covers everything it wrote. Both read the shared static
 * CMSVersion.bypassChecks on every call, and their error labels, like print's, come from
 * fieldLabels.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * The abstract syntax of ExtendedCertificate is defined in ASN.1 as:
 * 
 * @asn
 *    ExtendedCertificate ::= 
 *          SEQUENCE { 
 *                  extendedCertificateInfo     SEQUENCE {
 *                      version                 CMSVersion, 
 *                      certificate             Certificate, 
 *                      attributes              UnauthAttributes },
 *                  signatureAlgorithm          AlgorithmIdentifier, 
 *                  signature                   BIT STRING }
 * 
 */
public class ExtendedCertificate extends Asn1Type {

   /**
	 * Class serial id
	 */
	private static final long serialVersionUID = 55L;

	/**
	 * Labels are picked by index: decode uses 0 to 2 and encode uses 3 to 5 for missing-member
	 * errors, and print uses 6 to 9.
	 */
	private static final String[] fieldLabels;

	// decodes the obfuscated string table
	static {
		String ss[] = new String[10];
		int i = -1;
		String s = "";
		int j = 0;
		decoding: do {
			char ac[] = s.toCharArray();
			int k = ac.length;
			int l = 0;
			boolean flag = k <= 1;
			do {
				if (flag) {
					int j1 = l;
					do {
						char c = ac[l];
						ac[l] = (char) (c ^ "0^1Hu".charAt(j1 % 5));
						j1++;
						if (k != 0)
							break;
						l = k;
					} while (true);
					l = j1;
					flag = false;
				} else {
					if (k <= l) {
						String s2 = (new String(ac)).intern();
						switch (i) {
						case 0:
							ss[j] = s2;
							s = "";
							i = 1;
							j = 2;
							break;

						case 1:
							ss[j] = s2;
							s = "";
							i = 2;
							j = 3;
							break;

						case 2:
							ss[j] = s2;
							s = "";
							i = 3;
							j = 4;
							break;

						case 3:
							ss[j] = s2;
							s = "";
							i = 4;
							j = 5;
							break;

						case 4:
							ss[j] = s2;
							s = "";
							i = 5;
							j = 6;
							break;

						case 5:
							ss[j] = s2;
							s = "";
							i = 6;
							j = 7;
							break;

						case 6:
							ss[j] = s2;
							s = "";
							i = 7;
							j = 8;
							break;

						case 7:
							ss[j] = s2;
							s = "";
							j = 9;
							i = 8;
							break;

						case 8:
							ss[j] = s2;
							break decoding;

						default:
							ss[j] = s2;
							s = "";
							i = 0;
							j = 1;
							break;
						}
						break;
					}
					flag = true;
				}
			} while (true);
		} while (true);
		fieldLabels = ss;
		setKey(CodecKeys.KeyIdentifiers);
	}

	public ExtendedCertificateInfo extendedCertificateInfo;
	public AlgorithmIdentifier signatureAlgorithm;
	public Asn1BitString signature;

	/**
	 * Constructs an ExtendedCertificate with no fields defined.
	 */
	public ExtendedCertificate() {
		init();
	}

	/**
	 * Constructs an ExtendedCertificate whose fields are defined.
	 */
	public ExtendedCertificate(ExtendedCertificateInfo extendedcertificateinfo,
			AlgorithmIdentifier algorithmidentifier, Asn1BitString asn1bitstring) {
		// Stores the given objects as they are; null arguments are accepted here but make encode
		// throw.
		extendedCertificateInfo = extendedcertificateinfo;
		signatureAlgorithm = algorithmidentifier;
		signature = asn1bitstring;
	}

	/**
	 * Decodes an ExtendedCertificate from a BER-encoded buffer.
	 */
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int len)
			throws Asn1Exception, IOException {
		// a non-zero flag makes each field count as missing once it is read
		int bypassChecks = CMSVersion.bypassChecks;
		if (explicit)
			try {
				// With explicit tagging the outer SEQUENCE tag must come first, and its length
				// replaces the caller's len.
				len = matchTag(buf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ee) {
				throw ee;
			}

		// Clearing first means a failed decode leaves only the members read so far, never stale
		// ones from an earlier decode.
		init();
		// The context bounds matching to the len bytes of this SEQUENCE, so the member checks and
		// expired() below stop at its end.
		Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buf, len);
		IntHolder lenHolder = new IntHolder();
		try {
			// Expects universal constructed tag 16 (SEQUENCE) for extendedCertificateInfo; any
			// other tag here means the required member is absent.
			if (ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false)) {
					extendedCertificateInfo = new ExtendedCertificateInfo();
					extendedCertificateInfo.decode(buf, true, lenHolder.value);
					if (bypassChecks != 0)
						throw new Asn1MissingRequiredException(buf,
								fieldLabels[1]);
			} else {
				throw new Asn1MissingRequiredException(buf,
						fieldLabels[1]);
			}
		} catch (Asn1Exception ee) {
			throw ee;
		}

		try {
			if (ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false)) {
					signatureAlgorithm = new AlgorithmIdentifier();
					signatureAlgorithm.decode(buf, true, lenHolder.value);
					if (bypassChecks != 0)
						throw new Asn1MissingRequiredException(buf,
								fieldLabels[2]);
			} else {
				throw new Asn1MissingRequiredException(buf,
						fieldLabels[2]);
			}
		} catch (Asn1Exception ee) {
			throw ee;
		}

		try {
			// Universal primitive tag 3 is BIT STRING, the signature member.
			if (ctxt.matchElemTag((short) 0, (short) 0, 3, lenHolder, false)) {
					signature = new Asn1BitString();
					signature.decode(buf, true, lenHolder.value);
					if (bypassChecks != 0)
						throw new Asn1MissingRequiredException(buf,
								fieldLabels[0]);
			} else {
				throw new Asn1MissingRequiredException(buf,
						fieldLabels[0]);
			}
		} catch (Asn1Exception ee) {
			throw ee;
		}
		// If bytes remain and the next tag equals one of this type's member tags, a member repeats
		// or is out of order, so decoding fails instead of skipping it.
		if (!ctxt.expired()) {
			Asn1Tag curTag = buf.peekTag();
			try {
				if (curTag.equals((short) 0, (short) 32, 16)
						|| curTag.equals((short) 0, (short) 0, 3)) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		// A closing end-of-contents tag is expected and consumed only when matchTag reported the
		// length -9999.
		if (explicit && len == -9999)
			try {
				matchTag(buf, Asn1Tag.EOC);
			} catch (Asn1Exception ee) {
				throw ee;
			}
		return;
	}

	/**
	 * Encodes an ExtendedCertificate to a BER-encoded buffer.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception {
		// a non-zero flag makes each field count as missing once it is written
		int bypassChecks = CMSVersion.bypassChecks;
		// Members are written last to first, each adding its own byte count, before the SEQUENCE
		// header goes on.
		int bytesEncoded = 0;
		if (signature != null)
			bytesEncoded += signature.encode(buf, true);
		// A missing member throws only after any later members were already written, so the buffer
		// may hold partial output when this fails.
		if (signature == null || bypassChecks != 0)
			throw new Asn1MissingRequiredException(fieldLabels[4]);
		if (signatureAlgorithm != null)
			bytesEncoded += signatureAlgorithm.encode(buf, true);
		if (signatureAlgorithm == null || bypassChecks != 0)
			throw new Asn1MissingRequiredException(fieldLabels[5]);
		if (extendedCertificateInfo != null)
			bytesEncoded += extendedCertificateInfo.encode(buf, true);
		if (extendedCertificateInfo == null || bypassChecks != 0)
			throw new Asn1MissingRequiredException(fieldLabels[3]);
		// The header's length is the sum of the member bytes; for members of 300, 15 and 500 bytes
		// the header covers 815, and the result adds the header's own size.
		if (explicit)
			bytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
					bytesEncoded);
		return bytesEncoded;
	}

	/**
	 * Sets all fields of the object to null.
	 */
	public void init() {
		extendedCertificateInfo = null;
		signatureAlgorithm = null;
		signature = null;
	}

	/**
	 * Prints the object.
	 */
	public void print(PrintStream out, String varName, int level) {
		// Prints a header line of varName plus a label, then each present member one level deeper,
		// then a closing line at the original indent; null members are skipped silently.
		try {
			indent(out, level);
			out.println(varName + fieldLabels[7]);
			if (extendedCertificateInfo != null) {
				extendedCertificateInfo.print(out, fieldLabels[6],
						level + 1);
			}
		} catch (Asn1MissingRequiredException ee) {
			throw ee;
		}
		try {
			if (signatureAlgorithm != null) {
				signatureAlgorithm.print(out, fieldLabels[8],
						level + 1);
			}
		} catch (Asn1MissingRequiredException ee) {
			throw ee;
		}
		try {
			if (signature != null) {
				signature.print(out, fieldLabels[9], level + 1);
			}
		} catch (Asn1MissingRequiredException ee) {
			throw ee;
		}
		indent(out, level);
		out.println("");
	}
}
