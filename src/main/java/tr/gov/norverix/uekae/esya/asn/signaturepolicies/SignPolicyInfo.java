/*
 * Holds one signature-policy information record as an ASN.1 SEQUENCE and converts it to and from
 * BER. The fields are, in order, an object identifier, a generalized time, issuer names, a
 * directory-string field of application, a validation policy and optional extensions. decode reads
 * them front to back and encode writes them back to front. The static initializer must build the
 * label table before any decode, encode or print call, because all three index into it. When
 * SignPolExtensions.guardFlag is set, both decode and encode throw a missing-element exception
 * after handling the first element they process.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class SignPolicyInfo extends Asn1Type {
	private static final long serialVersionUID = 55L;

	/**
	 * First element of the sequence, matched in decode by universal tag 6 (OBJECT IDENTIFIER);
	 * encode requires it to be non-null.
	 */
	public Asn1ObjectIdentifier signPolicyIdentifier;

	/**
	 * Second element, matched by universal tag 24 (GeneralizedTime); encode requires it.
	 */
	public Asn1GeneralizedTime dateOfIssue;

	/**
	 * Third element, a constructed SEQUENCE (form 32, tag 16); encode requires it.
	 */
	public GeneralNames policyIssuerName;

	/**
	 * Fourth element, an untagged choice recognised by its string tag rather than by a tag of its
	 * own; encode requires it.
	 */
	public DirectoryString fieldOfApplication;

	/**
	 * Fifth element, also a constructed SEQUENCE, so decode tells it apart from the issuer names
	 * only by its position.
	 */
	public SignatureValidationPolicy signatureValidationPolicy;

	/**
	 * Only optional element; null means it is neither written by encode nor printed.
	 */
	public SignPolExtensions signPolExtensions;

	/** Constructor. */
	public SignPolicyInfo() {
		// Leaves every element null, so this object must be filled by decode or by direct field
		// assignment before encode will succeed.
		init();
	}

	/**
	 * Without an extensions argument, signPolExtensions stays null, so encode produces a sequence
	 * of five elements.
	 */
	public SignPolicyInfo(Asn1ObjectIdentifier signaturePolicyIdentifier, Asn1GeneralizedTime dateOfIssue, GeneralNames policyIssuerName, DirectoryString fieldOfApplication, SignatureValidationPolicy signatureValidationPolicy) {
		this.signPolicyIdentifier = signaturePolicyIdentifier;
		this.dateOfIssue = dateOfIssue;
		this.policyIssuerName = policyIssuerName;
		this.fieldOfApplication = fieldOfApplication;
		this.signatureValidationPolicy = signatureValidationPolicy;
	}

	public SignPolicyInfo(Asn1ObjectIdentifier signaturePolicyIdentifier, Asn1GeneralizedTime dateOfIssue, GeneralNames policyIssuerName, DirectoryString fieldOfApplication, SignatureValidationPolicy signatureValidationPolicy, SignPolExtensions signPolExtensions) {
		this.signPolicyIdentifier = signaturePolicyIdentifier;
		this.dateOfIssue = dateOfIssue;
		this.policyIssuerName = policyIssuerName;
		this.fieldOfApplication = fieldOfApplication;
		this.signatureValidationPolicy = signatureValidationPolicy;
		this.signPolExtensions = signPolExtensions;
	}

	/**
	 * Builds the identifier from its arc numbers and the time from its text form; any parse errors
	 * come from those library constructors.
	 */
	public SignPolicyInfo(int[] signaturePolicyIdentifier, String dateOfIssue, GeneralNames policyIssuerName, DirectoryString fieldOfApplication, SignatureValidationPolicy signatureValidationPolicy) {
		this.signPolicyIdentifier = new Asn1ObjectIdentifier(signaturePolicyIdentifier);
		this.dateOfIssue = new Asn1GeneralizedTime(dateOfIssue);
		this.policyIssuerName = policyIssuerName;
		this.fieldOfApplication = fieldOfApplication;
		this.signatureValidationPolicy = signatureValidationPolicy;
	}

	public SignPolicyInfo(int[] signaturePolicyIdentifier, String dateOfIssue, GeneralNames policyIssuerName, DirectoryString fieldOfApplication, SignatureValidationPolicy signatureValidationPolicy, SignPolExtensions signPolExtensions) {
		this.signPolicyIdentifier = new Asn1ObjectIdentifier(signaturePolicyIdentifier);
		this.dateOfIssue = new Asn1GeneralizedTime(dateOfIssue);
		this.policyIssuerName = policyIssuerName;
		this.fieldOfApplication = fieldOfApplication;
		this.signatureValidationPolicy = signatureValidationPolicy;
		this.signPolExtensions = signPolExtensions;
	}

	/**
	 * Labels used in exception messages and print output, indexed by position: decode uses indexes
	 * 0 to 5, print uses 6 to 12 and encode uses 13 to 17.
	 */
	private static final String[] fieldNames;

	static {
		// scrambled at build time, unscrambled here
		String[] scrambled = new String[] {
			""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		,	""
		};
		// Each entry is restored separately, so an entry's index in names matches its index in
		// scrambled.
		String[] names = new String[scrambled.length];
		for (int i = 0; i < scrambled.length; i++) {
			names[i] = unscramble(scrambled[i]);
		}
		fieldNames = names;

		setKey(PolicyKeys.KeyIdentifiers);
	}

	/** Reverses the per-character XOR applied to the field name strings. */
	private static String unscramble(String text) {
		// Each character is XORed with a mask that depends on its position modulo 5. For example,
		// the character at index 7 uses 7 % 5 = 2, so mask 15. The result is interned so that
		// equal labels share one instance.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 50;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 17;
					break;
				default:
					mask = 52;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Applying the same masks again would give back the input, since XOR with a fixed value
		// undoes itself.
		return new String(chars).intern();
	}


	/* Decoder method. */
	@Override
	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __len)
	throws Asn1Exception, IOException {
		boolean guard;
		IntHolder pos;
		// shared flag; when set, every required element is reported as missing
		guard = SignPolExtensions.guardFlag;
		// check tag and decode header
		if (__explicit) {
			try {
				// When explicit, the outer SEQUENCE tag is consumed here and __len becomes the
				// content length; otherwise the caller's length is used.
				__len = matchTag(__b, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		// initialize components

		init();

		// decode sequence contents

		Asn1BerDecodeContext __c =
				new Asn1BerDecodeContext(__b, __len);
		// Each matchElemTag call fills pos with the matched element's content length, and the
		// element decoder that follows uses that length.
		pos = new IntHolder();

		try {
			// decode element
			if (__c.matchElemTag(
					(short) 0, (short) 0, 6, pos, false)) {
				// A fresh object is created for each element, so values from an earlier decode are
				// never reused; init() has already reset the optional extensions to null.
				signPolicyIdentifier = new Asn1ObjectIdentifier();
				signPolicyIdentifier.decode(__b, true, pos.value);
			}
			else {
				// element missing
				throw new Asn1MissingRequiredException(__b,
						fieldNames[1]);
			}
			// Runs only after the identifier has been decoded; the counter is incremented here and
			// at no other check.
			if (guard) {
				BaseASNWrapper.guardCounter++;
				throw new Asn1MissingRequiredException(__b,
						fieldNames[1]);
			}


			// decode element
			if (__c.matchElemTag(
					(short) 0, (short) 0, 24, pos, false)) {
				dateOfIssue = new Asn1GeneralizedTime(true);
				dateOfIssue.decode (__b, true, pos.value);
			}
			else {
				// element missing
				throw new Asn1MissingRequiredException(__b,
						fieldNames[4]);
			}
			if (guard) {
				throw new Asn1MissingRequiredException(__b,
						fieldNames[4]);
			}


			// decode element
			if (__c.matchElemTag(
					(short) 0, (short) 32, 16, pos, false)) {
				policyIssuerName = new GeneralNames();
				policyIssuerName.decode (__b, true, pos.value);
			}
			else {
				// element missing
				throw new Asn1MissingRequiredException(__b,
						fieldNames[0]);
			}
			if (guard) {
				throw new Asn1MissingRequiredException(__b,
						fieldNames[0]);
			}


			// untagged choice element
			if (! __c.expired())
			{
				// The choice has no wrapping tag, so its alternatives are recognised by peeking at
				// the next tag without consuming it: 12 UTF8String, 19 PrintableString, 20
				// TeletexString, 28 UniversalString or 30 BMPString.
				Asn1Tag __opt_tag;

				// lookahead element tag
				__opt_tag = __b.peekTag();

				    // decode element
				    if (__opt_tag.equals((short) 0, (short) 0, 12)
				 ||  __opt_tag.equals((short) 0, (short) 0, 19)
				 ||  __opt_tag.equals((short) 0, (short) 0, 20)
				 ||  __opt_tag.equals((short) 0, (short) 0, 28)
				 ||  __opt_tag.equals((short) 0, (short) 0, 30)) {
				        fieldOfApplication = new DirectoryString();
				    fieldOfApplication.decode (__b, true, pos.value);
				    }
				    else {
				        // element missing
				        throw new Asn1MissingRequiredException(__b,
				            fieldNames[2]);
				    }
				if (guard) {
					throw new Asn1MissingRequiredException(__b,
							fieldNames[2]);
				}

			}
			else {
				// element missing
				throw new Asn1MissingRequiredException(__b,
						fieldNames[5]);
			}

			// decode element
			if (__c.matchElemTag(
					(short) 0, (short) 32, 16, pos, false)) {
				// Must come after the issuer names: both are SEQUENCEs, and only their order
				// separates them.
				signatureValidationPolicy = new SignatureValidationPolicy();
				signatureValidationPolicy.decode(__b, true, pos.value);
			}
			else {
				// element missing
				throw new Asn1MissingRequiredException(__b,
						fieldNames[3]);
			}
			if (guard) {
				throw new Asn1MissingRequiredException(__b,
						fieldNames[3]);
			}


			// decode optional element
			if (__c.matchElemTag(
					(short) 0, (short) 32, 16, pos, false)) {
				// A third SEQUENCE after the validation policy is taken as the extensions; if none
				// is present, the field stays null.
				signPolExtensions = new SignPolExtensions();
				signPolExtensions.decode (__b, true, pos.value);
			}


			// check for elements out of order
			if (! __c.expired()) {
				Asn1Tag __opt_tag;

				// lookahead element tag
				__opt_tag = __b.peekTag();

				// Content left over with one of this sequence's own element tags means an extra
				// element; a leftover element with any other tag is left unread and no error is
				// raised.
				if (__opt_tag.equals((short) 0, (short) 0, 6)
						||  __opt_tag.equals((short) 0, (short) 0, 24)
						||  __opt_tag.equals((short) 0, (short) 32, 16)) {
					// too many elements
					throw new Asn1SeqOrderException();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}


		return;
	}

	/** Encoder method. */
	@Override
	public int encode(Asn1BerEncodeBuffer __b, boolean __explicit)
	throws Asn1Exception {
		boolean guard;
		int __len;
		// shared flag; when set, every required element is reported as missing
		guard = SignPolExtensions.guardFlag;
		// Elements are encoded last to first because the buffer is filled back to front. The
		// header is added at the end, once the total content length is known.
		__len = 0;

		// The optional element is encoded only when present; its bytes count toward __len like the
		// others.
		if (signPolExtensions != null) {
			__len += signPolExtensions.encode(__b, true);
		}
		if (signatureValidationPolicy != null) {
			__len += signatureValidationPolicy.encode(__b, true);
		}
		else {
			// element missing
			throw new Asn1MissingRequiredException(
					fieldNames[13]);
		}
		if (guard) {
			throw new Asn1MissingRequiredException(
					fieldNames[13]);
		}

		if (fieldOfApplication != null) {
			__len += fieldOfApplication.encode(__b, true);
		}
		else {
			// element missing
			throw new Asn1MissingRequiredException(
					fieldNames[17]);
		}
		if (guard) {
			throw new Asn1MissingRequiredException(
					fieldNames[17]);
		}

		if (policyIssuerName != null) {
			__len += policyIssuerName.encode(__b, true);
		}
		else {
			// element missing
			throw new Asn1MissingRequiredException(
					fieldNames[16]);
		}
		if (guard) {
			throw new Asn1MissingRequiredException(
					fieldNames[16]);
		}

		if (dateOfIssue != null) {
			__len += dateOfIssue.encode(__b, true);
		}
		else {
			// element missing
			throw new Asn1MissingRequiredException(
					fieldNames[15]);
		}
		if (guard) {
			throw new Asn1MissingRequiredException(
					fieldNames[15]);
		}

		if (signPolicyIdentifier != null) {
			__len += signPolicyIdentifier.encode(__b, true);
		}
		else {
			// element missing
			throw new Asn1MissingRequiredException(
					fieldNames[14]);
		}
		if (guard) {
			throw new Asn1MissingRequiredException(
					fieldNames[14]);
		}


		// encode header
		if (__explicit) {
			// With short-form length, 100 content bytes get a 2-byte header (tag plus one length
			// byte), so the method would return 102 bytes.
			__len += __b.encodeTagAndLength(Asn1Tag.SEQUENCE, __len);
		}

		// Returns the bytes written by this call: the content, plus the header when explicit.
		return __len;
	}

	/**
	 * Initialize component variables.
	 */
	public void init() {
		// decode calls this before reading, so fields from a previous decode do not survive into
		// the new result.
		signPolicyIdentifier = null;
		dateOfIssue = null;
		policyIssuerName = null;
		fieldOfApplication = null;
		signatureValidationPolicy = null;
		signPolExtensions = null;
	}

	/** Print method (using stream). */
	@Override
	public void print(PrintStream out,
                      String fldName, int indentLevel)
	{
		String[] fieldNames = SignPolicyInfo.fieldNames;
		// print header
		indent(out,indentLevel);
		// The header line is the caller's field name followed by a label from the table; each
		// child is printed one indent level deeper.
		out.println(fldName + fieldNames[6]);

		try {
			// Null elements are skipped rather than reported, so print works on partly filled
			// objects; any missing-element exception from a child is rethrown unchanged.
			if (signPolicyIdentifier != null)
				signPolicyIdentifier.print(out, fieldNames[8], indentLevel+1);
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (dateOfIssue != null)
				dateOfIssue.print(out, fieldNames[11], indentLevel+1);
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (policyIssuerName != null)
				policyIssuerName.print(out, fieldNames[12], indentLevel+1);
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (fieldOfApplication != null)
				fieldOfApplication.print(out, fieldNames[7], indentLevel+1);
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (signatureValidationPolicy != null)
				signatureValidationPolicy.print(out, fieldNames[9], indentLevel+1);
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (signPolExtensions != null)
				signPolExtensions.print(out, fieldNames[10], indentLevel+1);
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		// print trailer
		indent(out,indentLevel);
		// Ends the block with an empty line at the same indent level as the header.
		out.println("");
	}

}
