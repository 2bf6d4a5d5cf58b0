/*
 * Reads and writes a BER SEQUENCE with three elements in order: an optional [0]-tagged
 * POPOSigningKeyInput, a required AlgorithmIdentifier and a required BIT STRING signature. decode
 * fills the public fields from the buffer, encode writes them back, and print dumps the non-null
 * fields as an indented tree. After decoding each required element, and after encoding it, a
 * nonzero CertId.flag raises a missing-required error. The string table built in the static block
 * supplies print labels and exception messages.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class POPOSigningKey extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Assigned once in the static block. Indexes 0–3 are print labels and 4–7 are exception
	 * messages.
	 */
	private static final String[] decodedStrings;

	/* [0] IMPLICIT, optional */
	public POPOSigningKeyInput poposkInput;
	public AlgorithmIdentifier algorithmIdentifier;
	public Asn1BitString signature;

	/**
	 * Only this constructor calls init; the others assign fields directly, and the two-argument
	 * form leaves poposkInput at its default null.
	 */
	public POPOSigningKey() {
		init();
	}

	public POPOSigningKey(POPOSigningKeyInput poposkInput, AlgorithmIdentifier algorithmIdentifier, Asn1BitString signature) {

		this.poposkInput = poposkInput;
		this.algorithmIdentifier = algorithmIdentifier;
		this.signature = signature;
	}

	public POPOSigningKey(AlgorithmIdentifier algorithmIdentifier, Asn1BitString signature) {

		this.algorithmIdentifier = algorithmIdentifier;
		this.signature = signature;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		// The flag is read once here, so a change to CertId.flag during decoding has no effect on
		// this call.
		int flag = CertId.flag;
		int explicitLength;
		// When explicit, the outer SEQUENCE header is matched and its length is used; otherwise
		// the caller's length is used, as the caller has already read the tag.
		if (explicit) {
			explicitLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
		} else {
			explicitLength = implicitLength;
		}
		// Clears any fields left by an earlier decode, so an absent optional poposkInput ends as
		// null rather than a stale value.
		init();
		// The context limits element matching to explicitLength bytes and reports expiry once they
		// are consumed.
		Asn1BerDecodeContext messageType = new Asn1BerDecodeContext(asn1BerDecodeBuffer, explicitLength);
		IntHolder _elmtLen = new IntHolder();
		// Class 128, form 32, id 0 is the context-specific constructed tag [0], identifier octet
		// 0xA0.
		if(messageType.matchElemTag((short) 128, (short) 32, 0, _elmtLen, true)) {
			// Measures the bytes the nested decode consumed; a count differing from the element
			// length throws, except when the length holds -9999.
			int _len = asn1BerDecodeBuffer.getByteCount();
			poposkInput = new POPOSigningKeyInput();
			// Decoded implicitly, because the [0] tag replaces POPOSigningKeyInput's own SEQUENCE
			// tag.
			poposkInput.decode(asn1BerDecodeBuffer, false, _elmtLen.value);
			_len = asn1BerDecodeBuffer.getByteCount() - _len;
			if(_len != _elmtLen.value && _elmtLen.value != -9999){
				throw new Asn1InvalidLengthException();
			}
		}
		// Tag 0/32/16 is a universal constructed SEQUENCE (octet 0x30); a missing one throws with
		// message 6.
		if(messageType.matchElemTag((short) 0, (short) 32, 16, _elmtLen, false)) {
			algorithmIdentifier = new AlgorithmIdentifier();
			algorithmIdentifier.decode(asn1BerDecodeBuffer, true, _elmtLen.value);
			if (flag != 0) {
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[6]);
			}
		} else {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[6]);
		}
		// Tag 0/0/3 is a universal primitive BIT STRING (octet 0x03); a missing one throws with
		// message 7.
		if(messageType.matchElemTag((short) 0, (short) 0, 3, _elmtLen, false)) {
			signature = new Asn1BitString();
			signature.decode(asn1BerDecodeBuffer, true, _elmtLen.value);
			if (flag != 0) {
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[7]);
			}
		} else {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[7]);
		}
		if(messageType.expired()) {
			return;
		}
		// The next tag is only peeked. A repeat of any of the three element tags throws a
		// sequence-order error; any other tag ends decoding and is left unread.
		Asn1Tag ltag = asn1BerDecodeBuffer.peekTag();
		if(!ltag.equals((short) 128, (short) 32, 0) && !ltag.equals((short) 0, (short) 32, 16) &&
				!ltag.equals((short) 0, (short) 0, 3)) {
			return;
		} else {
			throw new Asn1SeqOrderException();
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int flag = CertId.flag;
		int lenOrLenlen = 0;
		// Elements are encoded last to first, signature before algorithmIdentifier before
		// poposkInput, and each returned length is summed into the content length.
		if (signature == null) {
			throw new Asn1MissingRequiredException(decodedStrings[5]);
		}
		lenOrLenlen += signature.encode(asn1BerEncodeBuffer, true);
		if (flag != 0) {
			throw new Asn1MissingRequiredException(decodedStrings[5]);
		}
		if (algorithmIdentifier == null) {
			throw new Asn1MissingRequiredException(decodedStrings[4]);
		}
		lenOrLenlen += algorithmIdentifier.encode(asn1BerEncodeBuffer, true);
		if (flag != 0) {
			throw new Asn1MissingRequiredException(decodedStrings[4]);
		}
		int l5 = 0;
		if (poposkInput != null) {
			l5 = poposkInput.encode(asn1BerEncodeBuffer, false);
			// The [0] header is written after its content because its length is needed. For a
			// 10-byte input, l5 is 10, and the tag 0xA0 plus the short-form length 0x0A add 2
			// more, contributing 12.
			lenOrLenlen += l5 + asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 0, l5);
		}
		if(explicit) {
			// The SEQUENCE header goes last and covers every element written above.
			lenOrLenlen += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, lenOrLenlen);
		}
		return lenOrLenlen;
	}

	/**
	 * decode calls this before reading any element.
	 */
	public void init() {
		poposkInput = null;
		algorithmIdentifier = null;
		signature = null;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println(varName + decodedStrings[0]);
		if(poposkInput != null) {
			poposkInput.print(out, decodedStrings[3], level + 1);
		}
		if(algorithmIdentifier != null) {
			algorithmIdentifier.print(out, decodedStrings[1], level + 1);
		}
		if(signature != null) {
			signature.print(out, decodedStrings[2], level + 1);
		}
		indent(out, level);
		out.println("");
	}

	/* Decodes the XOR-obfuscated string table, then registers the key. */
	static {
		String encoded[] = { "", "", "", "", "", "", "", "" };
		char key[] = { 16, 100, 23, 16, 6 };
		String strings[] = new String[8];
		for (int n = 0; n < encoded.length; n++) {
			char cs[] = encoded[n].toCharArray();
			int k = 0;
			do {
				cs[k] = (char) (cs[k] ^ key[k % 5]);
				k++;
			} while (k < cs.length);
			strings[n] = new String(cs).intern();
		}
		decodedStrings = strings;
		setKey(KeyConstants.KeyIdentifiers);
	}
}
