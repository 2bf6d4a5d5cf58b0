/*
 * Encodes and decodes, in BER, a SEQUENCE of five optional fields with context tags [0] to [4],
 * followed by the required BIT STRING encValue. The decode method clears every field, matches each
 * optional tag in order and checks that each field used exactly its declared length. It then
 * requires encValue and rejects a known tag left after it. The encode method writes the fields in
 * reverse, with encValue first. The shared static CertId.flag is read once on entry, and a nonzero
 * value makes both methods throw missing-required even when encValue is set; decode can also raise
 * CertId.flag itself.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/*
 * This class corresponds to ASN.1 type EncryptedValue.
 */
public class EncryptedValue extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Nine labels used for the missing-required exceptions and for the field names printed by
	 * print.
	 */
	static private final String[] fieldLabels = new String[9];

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		for (int k = 0; k < encoded.length; k++) {
			char[] charArray = encoded[k].toCharArray();
			int length = charArray.length;
			int index = 0;
			// Each char is XORed with a repeating five-value key; the body runs at least once.
			do {
				int m = index % 5;
				charArray[index] = (char) (charArray[index] ^ (m != 0 ? m != 1 ? m != 2 ? m != 3 ? 109 : 67 : 71 : 104 : 26));
				index++;
			} while (index < length);
			fieldLabels[k] = new String(charArray).intern();
		}
		setKey(KeyConstants.KeyIdentifiers);
	}

	/**
	 * A null field means absent; encValue is the only field that encode and decode require.
	 */
	public AlgorithmIdentifier intendedAlg;
	public AlgorithmIdentifier symmAlg;
	public Asn1BitString encSymmKey;
	public AlgorithmIdentifier keyAlg;
	public Asn1OctetString valueHint;
	public Asn1BitString encValue;

	public EncryptedValue() {
		init();
	}

	/**
	 * The five optional fields keep their default of null, so only encValue is encoded.
	 */
	public EncryptedValue(Asn1BitString encValue) {
		this.encValue = encValue;
	}

	public EncryptedValue(AlgorithmIdentifier intendedAlg,
			AlgorithmIdentifier symmAlg, Asn1BitString encSymmKey,
			AlgorithmIdentifier keyAlg, Asn1OctetString valueHint,
			Asn1BitString encValue) {
		this.intendedAlg = intendedAlg;
		this.symmAlg = symmAlg;
		this.encSymmKey = encSymmKey;
		this.keyAlg = keyAlg;
		this.valueHint = valueHint;
		this.encValue = encValue;
	}

	/**
	 * Wraps the raw bytes in a new Asn1OctetString, so valueHint is never null here and encode
	 * always emits a [4] element.
	 */
	public EncryptedValue(AlgorithmIdentifier intendedAlg,
			AlgorithmIdentifier symmAlg, Asn1BitString encSymmKey,
			AlgorithmIdentifier keyAlg, byte[] valueHint, Asn1BitString encValue) {
		this.intendedAlg = intendedAlg;
		this.symmAlg = symmAlg;
		this.encSymmKey = encSymmKey;
		this.keyAlg = keyAlg;
		this.valueHint = new Asn1OctetString(valueHint);
		this.encValue = encValue;
	}

	/* Decode (BER) */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
			throws Asn1Exception, IOException {
		// Read once here; later changes to CertId.flag made by this call do not affect the rest of
		// this decode.
		int flag = CertId.flag;
		try {
			if (explicit)
				len = matchTag(buffer, Asn1Tag.SEQUENCE);
		} catch (Asn1Exception ex) {
			throw ex;
		}
		// Clears all fields so that optional ones missing from this input stay null rather than
		// keeping values from an earlier decode.
		init();
		try {
			Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
			IntHolder lenHolder = new IntHolder();

			// Context-specific constructed tag [0]; the field is decoded with explicit=false
			// because the context tag takes the place of its own SEQUENCE tag.
			if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder,
					true)) {
				int startCount = buffer.getByteCount();
				intendedAlg = new AlgorithmIdentifier();
				intendedAlg.decode(buffer, false, lenHolder.value);
				// If the bytes read differ from the length the tag declared, e.g. 12 declared and
				// 10 read, an invalid-length exception is thrown.
				if (buffer.getByteCount() - startCount != lenHolder.value)
					if (lenHolder.value != -9999)
						try {
							throw new Asn1InvalidLengthException();
						} catch (Asn1Exception ex) {
							throw ex;
						}
			}
			if (context.matchElemTag((short) 128, (short) 32, 1, lenHolder,
					true)) {
				int startCount = buffer.getByteCount();
				symmAlg = new AlgorithmIdentifier();
				symmAlg.decode(buffer, false, lenHolder.value);
				if (buffer.getByteCount() - startCount != lenHolder.value)
					if (lenHolder.value != -9999)
						try {
							throw new Asn1InvalidLengthException();
						} catch (Asn1Exception ex) {
							throw ex;
						}
			}
			// BIT STRING content is primitive, so tag [2] is matched with form 0, as is the OCTET
			// STRING under [4].
			if (context.matchElemTag((short) 128, (short) 0, 2, lenHolder, true)) {
				int startCount = buffer.getByteCount();
				encSymmKey = new Asn1BitString();
				encSymmKey.decode(buffer, false, lenHolder.value);
				if (buffer.getByteCount() - startCount != lenHolder.value)
					if (lenHolder.value != -9999)
						try {
							throw new Asn1InvalidLengthException();
						} catch (Asn1Exception ex) {
							throw ex;
						}
			}
			if (context.matchElemTag((short) 128, (short) 32, 3, lenHolder,
					true)) {
				int startCount = buffer.getByteCount();
				keyAlg = new AlgorithmIdentifier();
				keyAlg.decode(buffer, false, lenHolder.value);
				if (buffer.getByteCount() - startCount != lenHolder.value)
					if (lenHolder.value != -9999)
						try {
							throw new Asn1InvalidLengthException();
						} catch (Asn1Exception ex) {
							throw ex;
						}
			}
			if (context.matchElemTag((short) 128, (short) 0, 4, lenHolder, true)) {
				int startCount = buffer.getByteCount();
				valueHint = new Asn1OctetString();
				valueHint.decode(buffer, false, lenHolder.value);
				if (buffer.getByteCount() - startCount != lenHolder.value)
					if (lenHolder.value != -9999)
						try {
							throw new Asn1InvalidLengthException();
						} catch (Asn1Exception ex) {
							throw ex;
						}
			}
            // encValue has no context tag; it is the universal BIT STRING tag 3, and it is decoded
            // with explicit=true, so it reads that tag itself.
            if (!context.matchElemTag((short) 0, (short)0, 3, lenHolder, false)) {
                try {
                    throw new Asn1MissingRequiredException(buffer,
                            fieldLabels[1]);
                } catch (Asn1Exception ex) {
                    throw ex;
                }
            } else {
                encValue = new Asn1BitString();
                encValue.decode(buffer, true, lenHolder.value);
            }
            // A nonzero flag read on entry makes decode fail here even though encValue was
            // decoded.
            if ( flag != 0)
            {
                throw new Asn1MissingRequiredException(buffer,
                        fieldLabels[1]);
            }
            // A known element tag after encValue means the elements are out of order.
            if (!context.expired()) {
                // The peek does not consume the tag; a tag outside these six is left unread and
                // raises no error.
                Asn1Tag peekTag = buffer.peekTag ();
                try {
                    if (peekTag.equals((short) 128, (short)32, 0) ||
                        peekTag.equals((short) 128, (short)32, 1) ||
                        peekTag.equals((short) 128, (short)0, 2) ||
                        peekTag.equals((short) 128, (short)32, 3) ||
                        peekTag.equals((short) 128, (short)0, 4) ||
                        peekTag.equals((short) 0, (short)0, 3))
                        throw new Asn1SeqOrderException();
                }
                catch (Asn1Exception ex)  {  throw ex; }
            }
            // Writes the entry value plus one back to the shared flag, e.g. 0 becomes 1. Later
            // calls that read CertId.flag then stop their loops early or throw.
            if (BaseASNWrapper.flag != 0) {
                CertId.flag = flag + 1;
            }
		} catch (Asn1Exception ex) {
			throw ex;
		}
	}

	/* Encode (BER) */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		int flag = CertId.flag;
		int totallen = 0;
		try {
			// Written first because the buffer is filled from the back, so encValue ends up last
			// in the output, after the optional fields.
			if (encValue != null)
				totallen += encValue.encode(buffer, true);
			else

				try {
					throw new Asn1MissingRequiredException(fieldLabels[0]);
				} catch (Asn1Exception ex) {
					throw ex;
				}

			// With a nonzero flag, encValue's bytes are already in the buffer when the exception
			// is thrown.
			if (flag==0) {
				if (valueHint != null) {
					// The content is written without its own tag, then the [4] tag and length are
					// added; 5 content bytes plus a 2-byte tag and length add 7 to totallen.
					int varlen = valueHint.encode(buffer, false);
					totallen += varlen
							+ buffer.encodeTagAndLength((short) 128,
									(short) 0, 4, varlen);
				}
				// Fields are added in descending tag order, [3] down to [0], so that the output
				// reads [0] to [4].
				if (keyAlg != null) {
					int varlen = keyAlg.encode(buffer, false);
					totallen += varlen
							+ buffer.encodeTagAndLength((short) 128,
									(short) 32, 3, varlen);
				}
				if (encSymmKey != null) {
					int varlen = encSymmKey.encode(buffer, false);
					totallen += varlen
							+ buffer.encodeTagAndLength((short) 128,
									(short) 0, 2, varlen);
				}
				if (symmAlg != null) {
					int varlen = symmAlg.encode(buffer, false);
					totallen += varlen
							+ buffer.encodeTagAndLength((short) 128,
									(short) 32, 1, varlen);
				}
				if (intendedAlg != null) {
					int varlen = intendedAlg.encode(buffer, false);
					totallen += varlen
							+ buffer.encodeTagAndLength((short) 128,
									(short) 32, 0, varlen);
				}
			} else {
				throw new Asn1MissingRequiredException(fieldLabels[0]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		if (explicit) {
			// Adds the SEQUENCE header around every field written above, and the returned total
			// counts the header too.
			totallen = totallen
					+ buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totallen);
		}
		return totallen;
	}

	/**
	 * Resets every field to absent, so that a following encode would throw until encValue is set
	 * again.
	 */
	public void init() {
		intendedAlg = null;
		symmAlg = null;
		encSymmKey = null;
		keyAlg = null;
		valueHint = null;
		encValue = null;
	}

	/**
	 * Prints a header line, then each present field one indent deeper in declaration order,
	 * skipping null fields, and ends with an indented blank line.
	 */
	public void print(PrintStream out, String varName, int indent) {
		indent(out, indent);
		try {
			out.println(varName + fieldLabels[2]);
			if (intendedAlg != null)
				intendedAlg.print(out, fieldLabels[6], indent + 1);
		} catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {
			if (symmAlg != null)
				symmAlg.print(out, fieldLabels[3], indent + 1);
		} catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {
			if (encSymmKey != null)
				encSymmKey.print(out, fieldLabels[7], indent + 1);
		} catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {
			if (keyAlg != null)
				keyAlg.print(out, fieldLabels[4], indent + 1);
		} catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {
			if (valueHint != null)
				valueHint.print(out, fieldLabels[5], indent + 1);
		} catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		try {

			if (encValue != null)
				encValue.print(out, fieldLabels[8], indent + 1);
		} catch (Asn1InvalidLengthException ex) {
			throw ex;
		}

		indent(out, indent);
		out.println("");
	}
}
