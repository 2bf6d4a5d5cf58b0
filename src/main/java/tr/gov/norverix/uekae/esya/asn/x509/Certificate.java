/*
 * Holds a signed structure as three public parts: a TBSCertificate body, an AlgorithmIdentifier
 * and a signature bit string. It converts them to and from BER using the runtime buffers. decode
 * reads the outer SEQUENCE header when asked, then each part in schema order, handing the bytes to
 * that part's own decode. encode writes the parts last to first and then the header. equals,
 * hashCode and print walk the same three parts, and a static block builds the fieldNames labels
 * used by print and by the missing-field errors.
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

/*
 *             Certificate ::= SEQUENCE {
 *                  tbsCertificate       TBSCertificate,
 *                  signatureAlgorithm   AlgorithmIdentifier,
 *                  signature            BIT STRING
 *             }
 */
public class Certificate extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * The three parts are public and may be null; the no-argument constructor and init leave them
	 * all null, and encode refuses to write while any of them is null.
	 */
	public TBSCertificate tbsCertificate;
	public AlgorithmIdentifier signatureAlgorithm;
	public Asn1BitString signature;

	public Certificate() {
		init();
	}
	/**
	 * Stores the given references as they are, with no null check, so a null part only surfaces as
	 * an error when encode runs.
	 */
	public Certificate(
			TBSCertificate tbsCertificate_,
			AlgorithmIdentifier signatureAlgorithm_,
			Asn1BitString signature_) {

		tbsCertificate = tbsCertificate_;
		signatureAlgorithm = signatureAlgorithm_;
		signature = signature_;
	}


	/**
	 * With explicit true the outer SEQUENCE tag is matched here and its content length replaces
	 * implicitLen; with explicit false the caller has already read the tag and passes the content
	 * length in.
	 */
	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen) throws Asn1Exception,
			IOException {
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
		// The context limits reading to implicitLen bytes, so expired() later tells whether the
		// SEQUENCE content has been used up.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLen);

		IntHolder implicit_ = new IntHolder();

		// decode field tbsCertificate
		try {
			// (0, 32, 16) is the universal constructed SEQUENCE tag; if the next element does not
			// carry it, the required body is absent and decoding stops with a missing-required
			// error naming that part.
			boolean matchedTag = context.matchElemTag((short) 0, (short) 32, 16, implicit_, false);
			if(!matchedTag) {
				throw new Asn1MissingRequiredException(buffer, fieldNames[9]);
			}
			tbsCertificate = new TBSCertificate();
			tbsCertificate.decode(buffer, true, implicit_.value);
			if (bypassChecks) {
				throw new Asn1MissingRequiredException(buffer, fieldNames[9]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
		// decode field signatureAlgorithm
		try {
			boolean matchedTag = context.matchElemTag((short) 0, (short) 32, 16, implicit_, false);
			if(!matchedTag) {
				throw new Asn1MissingRequiredException(buffer, fieldNames[8]);
			}
			signatureAlgorithm = new AlgorithmIdentifier();
			signatureAlgorithm.decode(buffer, true, implicit_.value);
			if (bypassChecks) {
				throw new Asn1MissingRequiredException(buffer, fieldNames[8]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
		// decode field signature
		try {
			// (0, 0, 3) is the universal primitive BIT STRING tag, so a constructed bit string
			// here is reported as missing.
			boolean matchedTag = context.matchElemTag((short) 0, (short) 0, 3, implicit_, false);
			if(!matchedTag) {
				throw new Asn1MissingRequiredException(buffer, fieldNames[7]);
			}
			signature = new Asn1BitString();
			signature.decode(buffer, true, implicit_.value);
			if (bypassChecks) {
				throw new Asn1MissingRequiredException(buffer, fieldNames[7]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		// If content remains after the three parts and the next tag is another SEQUENCE or BIT
		// STRING, it is reported as an order error; any other trailing tag is left unread without
		// error.
		if (context.expired() == false) {
			Asn1Tag tag = buffer.peekTag();
			try {
				if (tag.equals((short) 0, (short) 32, 16) || tag.equals((short) 0, (short) 0, 3)) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
	} // decode

	/**
	 * The SEQUENCE header can only be written once the content length is known, so the parts go in
	 * first, in reverse, and the header last. The result is the total byte count, e.g. parts of
	 * 300, 15 and 260 bytes give 575 before the header bytes are added.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		boolean bypassChecks = AlgorithmIdentifier.bypassChecks;

		// Reset length
		int totalLen = 0;
		// encode field signature
		if (signature == null) {
			throw new Asn1MissingRequiredException(fieldNames[2]);
		}
		totalLen += signature.encode(buffer, true);
		if (bypassChecks) {
			throw new Asn1MissingRequiredException(fieldNames[2]);
		}
		// encode field signatureAlgorithm
		if (signatureAlgorithm == null) {
			throw new Asn1MissingRequiredException(fieldNames[1]);
		}
		totalLen += signatureAlgorithm.encode(buffer, true);
		if (bypassChecks) {
			throw new Asn1MissingRequiredException(fieldNames[1]);
		}
		// encode field tbsCertificate
		if (tbsCertificate == null) {
			throw new Asn1MissingRequiredException(fieldNames[0]);
		}
		totalLen += tbsCertificate.encode(buffer, true);
		if (bypassChecks) {
			throw new Asn1MissingRequiredException(fieldNames[0]);
		}
		if (explicit) {
			totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		} // explicit
		return totalLen;
	} // encode

	/**
	 * Compares part by part and is null-safe: two nulls match, a null against a non-null does not;
	 * instanceof lets a subclass compare equal on these three parts.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Certificate)) {
			return false;
		}

		Certificate other = (Certificate)o;

		if (tbsCertificate == null) {
			if (other.tbsCertificate != null) {
				return false;
			}
		}
		else if (!tbsCertificate.equals(other.tbsCertificate)) {
			return false;
		}
		if (signatureAlgorithm == null) {
			if (other.signatureAlgorithm != null) {
				return false;
			}
		}
		else if (!signatureAlgorithm.equals(other.signatureAlgorithm)) {
			return false;
		}
		if (signature == null) {
			if (other.signature != null) {
				return false;
			}
		}
		else if (!signature.equals(other.signature)) {
			return false;
		}

		return true;
	} // equals

	/**
	 * Starts at 1 and folds in 31 * hash + partHash for each non-null part; a null part is skipped
	 * rather than counted as 0, so an object with only a body of hash h gives 31 + h.
	 */
	@Override
	public int hashCode() {
		int hash = 1;
		if (tbsCertificate != null) {
			hash = 31 * hash + tbsCertificate.hashCode();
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
	 * Runs at the start of every decode, so a decode that fails partway leaves the parts read so
	 * far set and the rest null, never values from an earlier message.
	 */
	public void init() {
		tbsCertificate = null;
		signatureAlgorithm = null;
		signature = null;
	} // init()

	/**
	 * Prints the caller's label followed by fieldNames[6], then each non-null part one level
	 * deeper, and a closing brace back at the caller's level; null parts are left out.
	 */
	@Override
	public void print(PrintStream out, String fieldName, int indentLevel) {
		indent(out, indentLevel);
		out.println(fieldName + fieldNames[6]);

		// print field tbsCertificate
		if (tbsCertificate != null) {
			tbsCertificate.print(out, fieldNames[3], indentLevel + 1);
		}
		// print field signatureAlgorithm
		if (signatureAlgorithm != null) {
			signatureAlgorithm.print(out, fieldNames[4], indentLevel + 1);
		}
		// print field signature
		if (signature != null) {
			signature.print(out, fieldNames[5], indentLevel + 1);
		}

		indent(out, indentLevel);
		out.println("}");
	} // print()

	/**
	 * Ten labels in three groups that share one encoded text: indices 0, 3 and 9, then 1, 4 and 8,
	 * then 2, 5 and 7. One part uses different indices for decode, encode and print but gets the
	 * same string; index 6 is the header suffix.
	 */
	private static final String[] fieldNames;

	// Field names are stored encoded and decoded when the class is loaded
	static {
		String[] encoded = {
				"2oCtV4yYQZ%lDR",
				"5dWYR2xBRr*j_EZ2e]",
				"5dWYR2xBR",
				"2oCtV4yYQZ%lDR",
				"5dWYR2xBRr*j_EZ2e]",
				"5dWYR2xBR",
				"fv",
				"5dWYR2xBR",
				"5dWYR2xBRr*j_EZ2e]",
				"2oCtV4yYQZ%lDR"
		};
		String[] names = new String[encoded.length];
		// Each character is XORed with one of five fixed values picked by its position modulo 5,
		// so positions 0, 5, 10 share the first value and positions 4, 9, 14 share the last.
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int k = j % 5;
				chars[j] = (char) (chars[j] ^ (k == 0 ? 70 : k == 1 ? 13 : k == 2 ? 48 : k == 3 ? 55 : 51));
			}
			// intern() makes the repeated labels share one String instance.
			names[i] = new String(chars).intern();
		}
		fieldNames = names;
		setKey(RuntimeKey.KEY);
	}

} // Certificate
