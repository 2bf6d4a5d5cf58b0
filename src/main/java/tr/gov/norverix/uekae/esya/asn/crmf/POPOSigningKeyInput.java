/*
 * Reads and writes a BER SEQUENCE of two required elements: authInfo, then a SubjectPublicKeyInfo
 * publicKey. POPOSigningKey decodes and encodes it implicitly under its own [0] tag, so here the
 * SEQUENCE header is handled only when explicit is true. Each required element is followed by a
 * CertId.flag check that throws missing-required when the flag is nonzero. print walks the
 * non-null fields, and the static block builds the label and message table.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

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

import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;

public class POPOSigningKeyInput extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Indexes 0–4 are exception messages and 5–7 are print labels.
	 */
	private static final String[] decodedStrings;

	public POPOSigningKeyInput_authInfo authInfo;
	public SubjectPublicKeyInfo publicKey;

	public POPOSigningKeyInput() {
		init();
	}

	/**
	 * Unlike the no-argument constructor, this one skips init and sets both fields directly.
	 */
	public POPOSigningKeyInput(POPOSigningKeyInput_authInfo authInfo, SubjectPublicKeyInfo publicKey) {

		this.authInfo = authInfo;
		this.publicKey = publicKey;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		int flag = CertId.flag;
		int explicitLength;
		if (explicit) {
			explicitLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
		} else {
			explicitLength = implicitLength;
		}
		// Resets both fields so that a failed or reused decode does not keep earlier values.
		init();
		Asn1BerDecodeContext messageType = new Asn1BerDecodeContext(asn1BerDecodeBuffer, explicitLength);
		IntHolder _elmtLen = new IntHolder();
		// Empty content means authInfo is absent, and that throws with message 4 before anything
		// is read.
		if(!messageType.expired()) {
			// The tag is peeked without being consumed, so authInfo's decode reads it itself.
			// Either a SEQUENCE (0x30) or a constructed [0] (0xA0) is accepted, and any other tag
			// throws with message 2.
			Asn1Tag ltag = asn1BerDecodeBuffer.peekTag();
			if(ltag.equals((short) 0, (short) 32, 16) || ltag.equals((short) 128, (short) 32, 0)) {
				authInfo = new POPOSigningKeyInput_authInfo();
				authInfo.decode(asn1BerDecodeBuffer, true, _elmtLen.value);
				if (flag != 0) {
					throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[2]);
				}
			} else {
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[2]);
			}
		} else {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[4]);
		}
		// publicKey must follow as a SEQUENCE (octet 0x30), otherwise message 3 is thrown.
		if(messageType.matchElemTag((short) 0, (short) 32, 16, _elmtLen, false)) {
			publicKey = new SubjectPublicKeyInfo();
			publicKey.decode(asn1BerDecodeBuffer, true, _elmtLen.value);
			if (flag != 0) {
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[3]);
			}
		} else {
			throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, decodedStrings[3]);
		}
		if(messageType.expired()) {
			return;
		}
		// Only a further SEQUENCE tag after publicKey throws a sequence-order error; any other tag
		// ends decoding and is left unread.
		Asn1Tag ltag = asn1BerDecodeBuffer.peekTag();
		if(!ltag.equals((short) 0, (short) 32, 16)) {
			return;
		} else {
			throw new Asn1SeqOrderException();
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
		int flag = CertId.flag;
		int lenOrLenlen = 0;
		// Encoding runs backwards, publicKey before authInfo, so that their summed length is known
		// before any header is written.
		if (publicKey == null) {
			throw new Asn1MissingRequiredException(decodedStrings[1]);
		}
		lenOrLenlen += publicKey.encode(asn1BerEncodeBuffer, true);
		if (flag != 0) {
			throw new Asn1MissingRequiredException(decodedStrings[1]);
		}
		if (authInfo == null) {
			throw new Asn1MissingRequiredException(decodedStrings[0]);
		}
		lenOrLenlen += authInfo.encode(asn1BerEncodeBuffer, true);
		if (flag != 0) {
			throw new Asn1MissingRequiredException(decodedStrings[0]);
		}
		// POPOSigningKey passes false here and writes the 0xA0 header itself, so the SEQUENCE
		// header appears only in standalone explicit encoding.
		if(explicit) {
			lenOrLenlen += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, lenOrLenlen);
		}
		return lenOrLenlen;
	}

	public void init() {
		authInfo = null;
		publicKey = null;
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		// Prints a heading line, then authInfo and publicKey one level deeper when they are
		// non-null, then a closing indented blank line.
		indent(out, level);
		out.println(varName + decodedStrings[5]);
		if(authInfo != null) {
			authInfo.print(out, decodedStrings[7], level + 1);
		}
		if(publicKey != null) {
			publicKey.print(out, decodedStrings[6], level + 1);
		}
		indent(out, level);
		out.println("");
	}

	/* Decodes the XOR-obfuscated string table, then registers the key. */
	static {
		String encoded[] = { "", "", "", "", "", "", "", "" };
		char key[] = { 49, 65, 94, 102, 109 };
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
