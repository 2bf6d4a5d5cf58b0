/*
 * Models a SEQUENCE of an issuer Name followed by an INTEGER serial number, with BER decode,
 * encode and print. decode optionally consumes the outer SEQUENCE tag, then requires both fields
 * in order inside that length, and rejects a second INTEGER as out of order. encode writes
 * serialNumber first, then issuer, then the header, because the BER encode buffer fills from the
 * end, so issuer precedes serialNumber in the output. init nulls both fields and is run by the
 * default constructor and at the start of decode; print and the missing-field errors take their
 * names from the seven-entry labels table.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;


public class IssuerAndSerialNumber extends Asn1Type {

	private static final long serialVersionUID = 55L;

	// Decodes the element names used by print and the error messages
	static {
		// Each pass decodes one string with a five-value key cycled by character position; the
		// state chain from -1 to 5 stores the results in decoded[0] through decoded[6] in order,
		// then exits.
		String encoded = "";
		int state = -1;
		String[] decoded = new String[7];
		int index = 0;
		outer: while (true) {
			char[] cs = encoded.toCharArray();
			int length = cs.length;
			boolean decodeNext = length == 1;
			int pos = 0;
			while (true) {
				if (decodeNext) {
					int keyPos = pos;
					while (true) {
						int k = keyPos % 5;
						cs[pos] = (char) (cs[pos] ^ (k == 0 ? 68 : k == 1 ? 112 : k == 2 ? 57 : k == 3 ? 115 : 32));
						keyPos++;
						if (length != 0)
							break;
						pos = length;
					}
					pos = keyPos;
					decodeNext = false;
					continue;
				}

				if (length > pos) {
					decodeNext = true;
					continue;
				}

				String s = new String(cs).intern();
				if (state != 0) {
					if (state != 1) {
						if (state != 2) {
							if (state != 3) {
								if (state != 4) {
									if (state != 5) {
										decoded[index] = s;
										state = 0;
										index = 1;
										encoded = "";
									} else {
										decoded[index] = s;
										break outer;
									}
								} else {
									decoded[index] = s;
									encoded = "";
									state = 5;
									index = 6;
								}
							} else {
								decoded[index] = s;
								state = 4;
								index = 5;
								encoded = "";
							}
						} else {
							decoded[index] = s;
							state = 3;
							encoded = "";
							index = 4;
						}
					} else {
						decoded[index] = s;
						state = 2;
						index = 3;
						encoded = "";
					}
				} else {
					decoded[index] = s;
					state = 1;
					index = 2;
					encoded = "";
				}
				break;
			}
		}
		labels = decoded;
		setKey(KeyConstants.KeyIdentifiers);
	}

	/**
	 * Used as follows: 0 is the print header suffix, 1 and 2 are the serialNumber and issuer print
	 * names, 3 and 4 are the encode errors for a missing serialNumber or issuer, and 5 and 6 are
	 * the matching decode errors.
	 */
	private static final String[] labels;
	public Name issuer;
	public Asn1BigInteger serialNumber;

	public IssuerAndSerialNumber() {
		init();
	}

	public IssuerAndSerialNumber(Name issuer, Asn1BigInteger serialNumber) {
		this.issuer = issuer;

		this.serialNumber = serialNumber;

	}

	@Override
	public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit,
			int expLen) throws Asn1Exception, IOException {
		boolean flag = (CMSVersion.branchFlag != 0);

		if (explicit) {
			try {
				// When explicit, the outer SEQUENCE header is read here and its content length
				// replaces expLen.
				expLen = matchTag(decBuf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}

		// Clearing the fields first means a decode that fails partway leaves only the fields read
		// so far; for example, if the INTEGER is missing, issuer stays set and serialNumber stays
		// null.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(decBuf, expLen);
		IntHolder vlen = new IntHolder();

		try {
			// The issuer must come first as a universal constructed SEQUENCE (tag 16), bounded by
			// the context's remaining length.
			if (!context.matchElemTag((short) 0, (short) 32, 16, vlen,
					false)) {
				throw new Asn1MissingRequiredException(decBuf, labels[6]);
			}
			issuer = new Name();
			issuer.decode(decBuf, true, vlen.value);
			if (flag) {
				throw new Asn1MissingRequiredException(decBuf, labels[6]);
			}

			if (!context.matchElemTag((short) 0, (short) 0, 2,
					vlen, false)) {
				throw new Asn1MissingRequiredException(decBuf,
						labels[5]);
			}
			serialNumber = new Asn1BigInteger();
			serialNumber.decode(decBuf, true, vlen.value);
			if (flag) {
				throw new Asn1MissingRequiredException(decBuf,
						labels[5]);
			}

			// Leftover content is rejected only when the next tag is another INTEGER; other
			// trailing tags pass this check.
			if (!context.expired()) {
				Asn1Tag lookAhead = decBuf.peekTag();
				try {
					if (lookAhead.equals((short) 0, (short) 0, 2)) {
						throw new Asn1SeqOrderException();
					}
				} catch (Asn1Exception ex) {
					throw ex;
				}
			}
			// An explicit header of indefinite length must be closed by an end-of-contents marker.
			if (explicit && expLen == -9999) {
				try {
					matchTag(decBuf, Asn1Tag.EOC);
				} catch (Asn1Exception e) {
					throw e;
				}
			}
		} catch (Asn1Exception e) {

			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit)
			throws Asn1Exception {
		int branchFlag = CMSVersion.branchFlag;

		int total = 0;
		int numBytes;

		if (serialNumber != null) {
			// serialNumber is written before issuer is checked, so a missing issuer throws after
			// serialNumber's bytes are already in encBuf.
			total += serialNumber.encode(encBuf, true);

			if (branchFlag == 0) {
				if (issuer != null) {
					total += issuer.encode(encBuf, true);

					if (branchFlag == 0) {
						if (explicit) {

							numBytes = total;
							// The SEQUENCE header is added only when explicit; the returned total
							// counts the header bytes too.
							total += encBuf.encodeTagAndLength(
									Asn1Tag.SEQUENCE, numBytes);
						}
						return total;
					}

				}
				try {
					throw new Asn1MissingRequiredException(labels[4]);
				} catch (Asn1Exception e) {
					throw e;
				}
			}
		}
		try {
			// Reached when serialNumber is null, before anything is written.
			throw new Asn1MissingRequiredException(labels[3]);
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	/**
	 * Resets both fields to null, the state that encode rejects until both are set.
	 */
	public void init() {
		issuer = null;
		serialNumber = null;
	}

	@Override
	public void print(PrintStream ps, String varName, int indentLevel) {
		try {
			indent(ps, indentLevel);
			// Prints a header, then each non-null field one level deeper, then a closing indented
			// blank line.
			ps.println(varName + labels[0]);
			if (issuer != null)
				issuer.print(ps, labels[2], indentLevel + 1);
			if (serialNumber != null)
				serialNumber.print(ps, labels[1], indentLevel + 1);
		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		indent(ps, indentLevel);
		ps.println("");

	}
}
