/*
 * Holds a signed list as three public parts: a TBSCertList body, an AlgorithmIdentifier and a
 * signature bit string. It reads and writes them as a BER SEQUENCE. decode checks the outer tag
 * when explicit, then decodes each part in schema order through its own decode. encode writes the
 * parts in reverse and adds the header last, since the length must be known first. equals,
 * hashCode and print cover the same three parts, and the static block decodes the fieldNames
 * labels shared by print and the missing-field errors.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class CertificateList extends Asn1Type {
	private static final long serialVersionUID = 55L;
	/**
	 * All three parts may be null between construction and use; encode throws a missing-required
	 * error for the first null it meets, checking the signature first.
	 */
	public TBSCertList tbsCertList;
	public AlgorithmIdentifier signatureAlgorithm;
	public Asn1BitString signature;

	public CertificateList() {
		init();
	}

	/**
	 * Keeps the given references unchecked; nothing is validated until encode or print runs.
	 */
	public CertificateList(TBSCertList tbsCertList_,
			AlgorithmIdentifier signatureAlgorithm_, Asn1BitString signature_) {
		tbsCertList = tbsCertList_;
		signatureAlgorithm = signatureAlgorithm_;
		signature = signature_;
	}

	/**
	 * When explicit is true the outer SEQUENCE tag is consumed here and its content length
	 * replaces implicitLen; otherwise implicitLen must already be the content length read by the
	 * caller.
	 */
	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitLen) throws Asn1Exception, IOException {
		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;

		if (explicit) {
			try {
				implicitLen = super.matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
		// Initialize components
		init();
		// Bounds the reads below to implicitLen bytes so expired() can report leftover content
		// after the last part.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer,
				implicitLen);

		IntHolder implicit_ = new IntHolder();

		// decode field tbsCertList
		try {
			// The body and the algorithm identifier both need the universal constructed SEQUENCE
			// tag (0, 32, 16); a mismatch ends decoding with a missing-required error for that
			// part.
			boolean matchedTag = context.matchElemTag((short) 0, (short) 32,
					16, implicit_, false);
			if (!matchedTag) {
				throw new Asn1MissingRequiredException(buffer,
						fieldNames[8]);
			}
			tbsCertList = new TBSCertList();
			tbsCertList.decode(buffer, true, implicit_.value);
			if (bypassChecks) {
				throw new Asn1MissingRequiredException(buffer,
						fieldNames[8]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
		// decode field signatureAlgorithm
		try {
			boolean matchedTag = context.matchElemTag((short) 0, (short) 32,
					16, implicit_, false);
			if (!matchedTag) {
				throw new Asn1MissingRequiredException(buffer,
						fieldNames[7]);
			}
			signatureAlgorithm = new AlgorithmIdentifier();
			signatureAlgorithm.decode(buffer, true, implicit_.value);
			if (bypassChecks) {
				throw new Asn1MissingRequiredException(buffer,
						fieldNames[7]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
		// decode field signature
		try {
			// The signature needs the universal primitive BIT STRING tag (0, 0, 3).
			boolean matchedTag = context.matchElemTag((short) 0, (short) 0, 3,
					implicit_, false);
			if (!matchedTag) {
				throw new Asn1MissingRequiredException(buffer,
						fieldNames[9]);
			}
			signature = new Asn1BitString();
			signature.decode(buffer, true, implicit_.value);
			if (bypassChecks) {
				throw new Asn1MissingRequiredException(buffer,
						fieldNames[9]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		// Leftover content whose next tag is a SEQUENCE or BIT STRING is reported as an order
		// error; leftover content with any other tag is accepted and left in the buffer.
		if (context.expired() == false) {
			Asn1Tag tag = buffer.peekTag();
			try {
				if (tag.equals((short) 0, (short) 32, 16)
						|| tag.equals((short) 0, (short) 0, 3)) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
	} // decode

	/**
	 * Parts are written last to first and the SEQUENCE header after them, because the header needs
	 * the content length. E.g. parts of 500, 15 and 257 bytes make totalLen 772 before the
	 * header's own bytes are added.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;

		// Reset length
		int totalLen = 0;
		// encode field signature
		if (signature == null) {
			throw new Asn1MissingRequiredException(fieldNames[0]);
		}
		totalLen += signature.encode(buffer, true);
		if (bypassChecks) {
			throw new Asn1MissingRequiredException(fieldNames[0]);
		}
		// encode field signatureAlgorithm
		if (signatureAlgorithm == null) {
			throw new Asn1MissingRequiredException(fieldNames[1]);
		}
		totalLen += signatureAlgorithm.encode(buffer, true);
		if (bypassChecks) {
			throw new Asn1MissingRequiredException(fieldNames[1]);
		}
		// encode field tbsCertList
		if (tbsCertList == null) {
			throw new Asn1MissingRequiredException(fieldNames[2]);
		}
		totalLen += tbsCertList.encode(buffer, true);
		if (bypassChecks) {
			throw new Asn1MissingRequiredException(fieldNames[2]);
		}
		if (explicit) {
			totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		} // explicit
		return totalLen;
	} // encode

	/**
	 * Field-by-field, null-safe comparison in which a pair of nulls counts as equal and a single
	 * null does not.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CertificateList)) {
			return false;
		}

		CertificateList other = (CertificateList) o;

		if (tbsCertList == null) {
			if (other.tbsCertList != null) {
				return false;
			}
		} else if (!tbsCertList.equals(other.tbsCertList)) {
			return false;
		}
		if (signatureAlgorithm == null) {
			if (other.signatureAlgorithm != null) {
				return false;
			}
		} else if (!signatureAlgorithm.equals(other.signatureAlgorithm)) {
			return false;
		}
		if (signature == null) {
			if (other.signature != null) {
				return false;
			}
		} else if (!signature.equals(other.signature)) {
			return false;
		}

		return true;
	} // equals

	/**
	 * Uses the 31-multiplier fold from 1 over the non-null parts only, so all-null gives 1 and a
	 * lone body of hash h gives 31 + h.
	 */
	@Override
	public int hashCode() {
		int hash = 1;
		if (tbsCertList != null) {
			hash = 31 * hash + tbsCertList.hashCode();
		}
		if (signatureAlgorithm != null) {
			hash = 31 * hash + signatureAlgorithm.hashCode();
		}
		if (signature != null) {
			hash = 31 * hash + signature.hashCode();
		}
		return hash;
	}

	/**
	 * Clears all three parts; decode calls it before reading so no part survives from an earlier
	 * decode.
	 */
	public void init() {
		tbsCertList = null;
		signatureAlgorithm = null;
		signature = null;
	} // init()

	/**
	 * Writes the label with fieldNames[6] appended, each non-null part indented one level deeper,
	 * then the closing brace at the starting level.
	 */
	@Override
	public void print(PrintStream out, String fieldName, int indentLevel) {
		indent(out, indentLevel);
		out.println(fieldName + fieldNames[6]);

		// print field tbsCertList
		if (tbsCertList != null) {
			tbsCertList.print(out, fieldNames[5], indentLevel + 1);
		}
		// print field signatureAlgorithm
		if (signatureAlgorithm != null) {
			signatureAlgorithm.print(out, fieldNames[3], indentLevel + 1);
		}
		// print field signature
		if (signature != null) {
			signature.print(out, fieldNames[4], indentLevel + 1);
		}

		indent(out, indentLevel);
		out.println("}");
	} // print()

	/**
	 * Ten labels in three groups that share one encoded text: indices 0, 4 and 9, then 1, 3 and 7,
	 * then 2, 5 and 8. The decode, encode and print labels of one part come from the same group;
	 * index 6 is the header suffix.
	 */
	private static final String[] fieldNames;

	// Field names are stored encoded and decoded when the class is loaded
	static {
		String[] encoded = {
				"iH\"9unT72",
				"iH\"9unT72UvF*%}nI(",
				"nC6\u0014qhU\t>gn",
				"iH\"9unT72UvF*%}nI(",
				"iH\"9unT72",
				"nC6\u0014qhU\t>gn",
				":Z",
				"iH\"9unT72UvF*%}nI(",
				"nC6\u0014qhU\t>gn",
				"iH\"9unT72"
		};
		String[] names = new String[encoded.length];
		// Each character is XORed with one of five fixed values selected by position modulo 5; the
		// cycle restarts for every string.
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int k = j % 5;
				chars[j] = (char) (chars[j] ^ (k == 0 ? 26 : k == 1 ? 33 : k == 2 ? 69 : k == 3 ? 87 : 20));
			}
			// Interning lets the repeated labels share a single String instance.
			names[i] = new String(chars).intern();
		}
		fieldNames = names;
		setKey(RuntimeKey.KEY);
	}

}
