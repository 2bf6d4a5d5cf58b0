/*
 * Holds a SEQUENCE of three required components: an AttributeCertificateInfoV1, an
 * AlgorithmIdentifier for the signature, and a BIT STRING signature. decode optionally matches the
 * outer SEQUENCE tag, clears the fields with init, and reads the components in order through a
 * decode context bounded by the sequence length. It then rejects a trailing element that carries a
 * component tag. encode works in reverse order, signature first and acInfo last, and sums their
 * lengths so the outer SEQUENCE header can cover the total.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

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

public class AttributeCertificateV1 extends Asn1Type {
	private static final long serialVersionUID = 55L;
	private static final String[] labels;

	/**
	 * encode throws Asn1MissingRequiredException if any of these is null. decode fills them in
	 * order, so when a component is missing the fields after it stay null.
	 */
	public AttributeCertificateInfoV1 acInfo;
	public AlgorithmIdentifier signatureAlgorithm;
	public Asn1BitString signature;

	// Decodes the XOR-masked element labels.
	private static String[] decodeLabels() {
		String[] masked = { "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[masked.length];
		for (int index = 0; index < masked.length; index++) {
			char[] chars = masked[index].toCharArray();
			int position = 0;
			do {
				// The mask cycles with the position modulo 5; for example, position 6 gives slot 1
				// and mask '['.
				int slot = position % 5;
				char mask;
				if (slot != 0) {
					if (slot != 1) {
						if (slot != 2) {
							if (slot != 3)
								mask = 'H';
							else
								mask = '1';
						} else {
							mask = 'H';
						}
					} else {
						mask = '[';
					}
				} else {
					mask = '`';
				}
				chars[position] = (char) (chars[position] ^ mask);
				position++;
			} while (position < chars.length);
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	public AttributeCertificateV1() {
		// Starts with every field null; the three-argument constructor sets the fields directly
		// instead.
		init();
	}

	public AttributeCertificateV1(AttributeCertificateInfoV1 acInfo, AlgorithmIdentifier signatureAlgorithm,
			Asn1BitString signature) {
		this.acInfo = acInfo;
		this.signatureAlgorithm = signatureAlgorithm;
		this.signature = signature;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int length)
			throws Asn1Exception, IOException {

		boolean flagSet = (IssuerSerial.decodeFlag != 0);

		// When explicit is true, the universal SEQUENCE tag is consumed here and its length
		// replaces the length the caller passed.
		if (explicit) {
			try {
				length = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}

		// Clearing first keeps a reused instance from holding components of an earlier value.
		init();

		// The context bounds reading to the sequence length; each matchElemTag checks the next tag
		// and stores that component's length in elemLength.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);
		IntHolder elemLength = new IntHolder();
		try {
			// Universal class, constructed, tag 16 is SEQUENCE; acInfo decodes with explicit true,
			// so it goes through its own tag handling.
			if (!context.matchElemTag((short) 0, (short) 32, 16, elemLength, false))
				throw new Asn1MissingRequiredException(buffer, labels[9]);
			acInfo = new AttributeCertificateInfoV1();
			acInfo.decode(buffer, true, elemLength.value);
			// When flagSet is nonzero, each component throws Asn1MissingRequiredException right
			// after it is decoded.
			if (flagSet)
				throw new Asn1MissingRequiredException(buffer, labels[9]);

			if (!context.matchElemTag((short) 0, (short) 32, 16, elemLength, false))
				throw new Asn1MissingRequiredException(buffer, labels[8]);
			signatureAlgorithm = new AlgorithmIdentifier();
			signatureAlgorithm.decode(buffer, true, elemLength.value);
			if (flagSet)
				throw new Asn1MissingRequiredException(buffer, labels[8]);

			// Universal class, primitive, tag 3 is BIT STRING.
			if (!context.matchElemTag((short) 0, (short) 0, 3, elemLength, false))
				throw new Asn1MissingRequiredException(buffer, labels[7]);
			signature = new Asn1BitString();
			signature.decode(buffer, true, elemLength.value);
			if (flagSet)
				throw new Asn1MissingRequiredException(buffer, labels[7]);

			// expired() means the sequence bytes are used up. Otherwise, a following SEQUENCE or
			// BIT STRING tag counts as out of order, and any other tag is left unread.
			if (context.expired())
				return;

			Asn1Tag tag = buffer.peekTag();
			try {
				if (tag.equals((short) 0, (short) 32, 16) ||
						tag.equals((short) 0, (short) 0, 3))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception e) {
				throw e;
			}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean flagSet = (IssuerSerial.decodeFlag != 0);
		int length = 0;
		try {
			if (signature == null)
				throw new Asn1MissingRequiredException(labels[1]);
		} catch (Asn1Exception e) {
			throw e;
		}
		// Signature is encoded first and acInfo last, with each length added; for example, 70 + 15
		// + 300 gives 385 before the outer header.
		length = (length + signature.encode(buffer, true));
		if (!flagSet) {
			try {
				if (signatureAlgorithm == null)
					throw new Asn1MissingRequiredException(labels[0]);
			} catch (Asn1Exception e) {
				throw e;
			}
			length = (length + signatureAlgorithm.encode(buffer, true));
			if (!flagSet) {
				try {
					if (acInfo == null)
						throw new Asn1MissingRequiredException(labels[2]);
				} catch (Asn1Exception e) {
					throw e;
				}
				length = (length + acInfo.encode(buffer, true));
				if (!flagSet) {
					// The SEQUENCE header can only be written once all three lengths are summed,
					// because it covers their total.
					if (explicit)
						length = (length + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length));
					return length;
				}
				throw new Asn1MissingRequiredException(labels[2]);
			}
			throw new Asn1MissingRequiredException(labels[0]);
		}
		throw new Asn1MissingRequiredException(labels[1]);
	}

	public void init() {
		acInfo = null;
		signatureAlgorithm = null;
		signature = null;
	}

	@Override
	public void print(PrintStream out, String name, int level) {
		indent(out, level);
		// labels[6], labels[5] and labels[3] name acInfo, signatureAlgorithm and signature; null
		// fields are skipped.
		out.println(name + labels[4]);
		try {
			if (acInfo != null)
				acInfo.print(out, labels[6], level + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (signatureAlgorithm != null)
				signatureAlgorithm.print(out, labels[5], level + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (signature != null)
				signature.print(out, labels[3], level + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}

		indent(out, level);
		out.println("");
	}


	static {
		// A static initializer runs before any instance exists, so labels is filled before decode,
		// encode or print can read it.
		labels = decodeLabels();
		setKey(AttrCertKeys.KeyIdentifiers);
	}
}
