/*
 * Encodes and decodes a BER SEQUENCE with two required elements: an INTEGER version followed by a
 * SET of document types. decode reads the optional outer SEQUENCE tag and clears both fields. It
 * then matches the two elements strictly in order and rejects a repeat of either one. encode
 * writes the same elements in reverse order and appends the SEQUENCE header last. equals, hashCode
 * and print all handle the two fields null-safely.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class DocumentTypeListSyntax extends Asn1Type {

	/**
	 * Starts with both fields null, so encode throws until both have been set.
	 */
	public DocumentTypeListSyntax() {
		init();
	}

	/* Constructor taking all data fields */

	public DocumentTypeListSyntax(
			long version, _SetOfDocumentType docTypeList) {
		// The raw number is wrapped in a new version object, while the set argument is stored as
		// the same reference the caller passed.
		this.version = new DocumentTypeListVersion(version);
		this.docTypeList = docTypeList;
	}

	public DocumentTypeListSyntax(DocumentTypeListVersion version,
			_SetOfDocumentType docTypeList) {
		this.version = version;
		this.docTypeList = docTypeList;
	}

	/* Required fields or elements without default values */

	public DocumentTypeListVersion version;

	/**
	 * Both fields are required: decode fails when either element is absent, and encode throws if
	 * either field is null.
	 */
	public _SetOfDocumentType docTypeList;

	/* Standard methods */
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int expTaglen)
			throws Asn1Exception, IOException {
		boolean xflag = AlgorithmIdentifier.bypassChecks;
		int elemLen = 0;

		// With explicit true the SEQUENCE tag is read here and its length bounds the element
		// context. Otherwise the caller has already consumed the tag and passes the content length
		// in expTaglen.
		if (explicit) {
			try {
				elemLen = matchTag(buf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}
		else {
			elemLen = expTaglen;
		}

		// Clears earlier values so that a reused object does not keep fields from a previous
		// decode.
		init();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, elemLen);
		IntHolder lenHolder = new IntHolder();

		try {
			// Elements must arrive in order: first universal primitive tag 2 (INTEGER), then
			// universal constructed tag 17 (SET). A missing or out-of-place element raises a
			// missing-required error.
			if (context.matchElemTag((short)0, (short)0, 2, lenHolder, false)) {
				version = new DocumentTypeListVersion();
				version.decode(buf, true,
						lenHolder.value);
				if (xflag == true) {
					throw new Asn1MissingRequiredException(buf, messages[0]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(buf, messages[0]);
			}
			if (context.matchElemTag((short)0, (short)32, 17, lenHolder, false)) {
				docTypeList = new _SetOfDocumentType();
				docTypeList.decode(buf, true,
						lenHolder.value);
				if (xflag == true) {
					throw new Asn1MissingRequiredException(buf, messages[1]);
				}
			}
			else {
				throw new Asn1MissingRequiredException(buf, messages[1]);
			}
			// If content remains after both fields and the next tag is another INTEGER or SET, the
			// elements were repeated or misordered, so a sequence-order error is raised. Any other
			// trailing tag is left unread.
			if (context.expired() == false) {
				Asn1Tag tag = buf.peekTag();
				if (tag.equals((short)0, (short)0, 2) ||
						tag.equals((short)0, (short)32, 17)) {
					throw new Asn1SeqOrderException();
					}
			}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception {

		int totalLen = 0;
		boolean xflag = AlgorithmIdentifier.bypassChecks;


		// Encodes docTypeList before version, the reverse of the decode order. The SEQUENCE header
		// is added last because its length is totalLen. For example, bodies of 10 and 3 bytes give
		// totalLen 13 before the header bytes are added.
		if (docTypeList != null) {
			totalLen += docTypeList.encode(buf, true);
			if (xflag == true) {
				throw new Asn1MissingRequiredException(messages[3]);
			}
		}
		else {
			throw new Asn1MissingRequiredException(messages[3]);
		}
		if (version != null) {
			totalLen += version.encode(buf, true);
			if (xflag == true) {
				throw new Asn1MissingRequiredException(messages[2]);
			}
		}
		else {
			throw new Asn1MissingRequiredException(messages[2]);
		}

		if (explicit) {
			totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	/**
	 * Two objects are equal when each field pair is either both null or equal by the field's own
	 * equals.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		else if (!(obj instanceof DocumentTypeListSyntax)) {
			return false;
		}
		else {
			DocumentTypeListSyntax other = (DocumentTypeListSyntax)obj;
			if (version == null) {
				if (other.version != null) {
					return false;
				}
			}
			else if (!this.version.equals(other.version)) {
				return false;
			}
			if (docTypeList == null) {
				if (other.docTypeList != null) {
					return false;
				}
			}
			else if (!this.docTypeList.equals(other.docTypeList)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Folds each non-null field into the hash in order. For example, a version hash of 3 and a
	 * list hash of 5 give 1*31+3 = 34, then 34*31+5 = 1059.
	 */
	public int hashCode() {
		int hash = 1;
		if (version != null) {
			hash = hash * 31 + version.hashCode();
		}
		if (docTypeList != null) {
			hash = hash * 31 + docTypeList.hashCode();
		}
		return hash;
	}

	public void init() {
		version = null;

		docTypeList = null;
	}

	/**
	 * Prints a header line for fieldName, then each non-null field one indent level deeper, then a
	 * closing line at the original indent.
	 */
	public void print(PrintStream ps, String fieldName, int indentLevel) {
		indent(ps, indentLevel);
		ps.println(fieldName + messages[4]);
		if (version != null) {
			version.print(ps, messages[6], indentLevel + 1);
		}
		if (docTypeList != null)
			 {
			docTypeList.print(ps, messages[5],
					indentLevel + 1);
		}
		indent(ps, indentLevel);
		ps.println("");
	}

	static private String messages[];

	/**
	 * Builds the message table once at class load. Decode errors use entries 0 and 1, encode
	 * errors use entries 2 and 3, and print uses entries 4 to 6.
	 */
	static
	{
		String[] lMessages = new String[7];

		lMessages[0] = ("");
		lMessages[1] = ("");
		lMessages[2] = ("");
		lMessages[3] = ("");
		lMessages[4] = ("");
		lMessages[5] = ("");
		lMessages[6] = ("");

		// the messages are stored masked with a repeating five-value XOR pattern
		for (int n = 0; n < lMessages.length; n++) {
			char[] cs = lMessages[n].toCharArray();
			for (int j = 0; j < cs.length; j++) {
				int k = j % 5;
				cs[j] ^= (k == 0 ? 81 : k == 1 ? 79 : k == 2 ? 62 : k == 3 ? 67 : 33);
			}
			lMessages[n] = new String(cs).intern();
		}
		messages = lMessages;
		setKey(DecodeKeys.key);
	}

  private static final long serialVersionUID = 55L;

}
