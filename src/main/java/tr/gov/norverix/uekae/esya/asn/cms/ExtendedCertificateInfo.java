package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

/**
 * The abstract syntax of ExtendedCertificateInfo is defined in ASN.1 as:
 * 
 * @asn
 *    ExtendedCertificateInfo ::= 
 *          SEQUENCE { 
 *                  version                 CMSVersion, 
 *                  certificate             Certificate, 
 *                  attributes              UnauthAttributes }
 * 
 */
public class ExtendedCertificateInfo extends Asn1Type {

   /**
	 * Class serial id
	 */
	private static final long serialVersionUID = 55L;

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
						ac[l] = (char) (c ^ " \u007fL\u0006'".charAt(j1 % 5));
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

	public CMSVersion version;
	public Certificate certificate;
	public UnauthAttributes attributes;

	/**
	 * Constructs an ExtendedCertificateInfo with no fields defined.
	 */
	public ExtendedCertificateInfo() {
		init();
	}

	/**
	 * Constructs an ExtendedCertificateInfo whose fields are defined.
	 */
	public ExtendedCertificateInfo(long l, Certificate certificate1,
			UnauthAttributes unauthattributes) {
		version = new CMSVersion(l);
		certificate = certificate1;
		attributes = unauthattributes;
	}

	/**
	 * Constructs an ExtendedCertificateInfo whose fields are defined.
	 */
	public ExtendedCertificateInfo(CMSVersion cmsversion,
			Certificate certificate1, UnauthAttributes unauthattributes) {
		version = cmsversion;
		certificate = certificate1;
		attributes = unauthattributes;
	}

	/**
	 * Decodes an ExtendedCertificateInfo from a BER-encoded buffer.
	 */
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int len)
			throws Asn1Exception, IOException {
		// a non-zero flag makes each field count as missing once it is read
		int bypassChecks = CMSVersion.bypassChecks;
		if (explicit)
			try {
				len = matchTag(buf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ee) {
				throw ee;
			}

		init();
		Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buf, len);
		IntHolder lenHolder = new IntHolder();
		try {
			if (ctxt.matchElemTag((short) 0, (short) 0, 2, lenHolder, false)) {
					version = new CMSVersion();
					version.decode(buf, true, lenHolder.value);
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
					certificate = new Certificate();
					certificate.decode(buf, true, lenHolder.value);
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
			if (ctxt.matchElemTag((short) 0, (short) 32, 17, lenHolder, false)) {
					attributes = new UnauthAttributes();
					attributes.decode(buf, true, lenHolder.value);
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
		if (!ctxt.expired()) {
			Asn1Tag curTag = buf.peekTag();
			try {
				if (curTag.equals((short) 0, (short) 0, 2)
						|| curTag.equals((short) 0, (short) 32, 16)
						|| curTag.equals((short) 0, (short) 32, 17)) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		if (explicit && len == -9999)
			try {
				matchTag(buf, Asn1Tag.EOC);
			} catch (Asn1Exception ee) {
				throw ee;
			}
		return;
	}

	/**
	 * Encodes an ExtendedCertificateInfo to a BER-encoded buffer.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception {
		// a non-zero flag makes each field count as missing once it is written
		int bypassChecks = CMSVersion.bypassChecks;
		int bytesEncoded = 0;
		if (attributes != null)
			bytesEncoded += attributes.encode(buf, true);
		if (attributes == null || bypassChecks != 0)
			throw new Asn1MissingRequiredException(fieldLabels[3]);
		if (certificate != null)
			bytesEncoded += certificate.encode(buf, true);
		if (certificate == null || bypassChecks != 0)
			throw new Asn1MissingRequiredException(fieldLabels[5]);
		if (version != null)
			bytesEncoded += version.encode(buf, true);
		if (version == null || bypassChecks != 0)
			throw new Asn1MissingRequiredException(fieldLabels[4]);
		if (explicit)
			bytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
					bytesEncoded);
		return bytesEncoded;
	}

	/**
	 * Sets all fields of the object to null.
	 */
	public void init() {
		version = null;
		certificate = null;
		attributes = null;
	}

	/**
	 * Prints the object.
	 */
	public void print(PrintStream out, String varName, int level) {
		try {
			indent(out, level);
			out.println(varName + fieldLabels[8]);
			if (version != null) {
				version.print(out, fieldLabels[6], level + 1);
			}
		} catch (Asn1MissingRequiredException ee) {
			throw ee;
		}
		try {
			if (certificate != null) {
				certificate.print(out, fieldLabels[7], level + 1);
			}
		} catch (Asn1MissingRequiredException ee) {
			throw ee;
		}
		try {
			if (attributes != null) {
				attributes.print(out, fieldLabels[9], level + 1);
			}
		} catch (Asn1MissingRequiredException ee) {
			throw ee;
		}
		indent(out, level);
		out.println("");
	}
}
