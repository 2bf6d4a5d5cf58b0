/*
 * Models a SEQUENCE of issuer GeneralNames followed by an INTEGER serial number, with BER decode,
 * encode and print. decode optionally reads the outer SEQUENCE header, requires the
 * SEQUENCE-tagged issuer and then the INTEGER, and rejects a further SEQUENCE or INTEGER tag as
 * out of order. encode emits serialNumber, then issuer, then the optional header into the
 * end-filled BER buffer, so issuer precedes serialNumber in the output. init nulls both fields
 * before each decode and in the default constructor; print and the errors take names from the
 * labels table built in the static block.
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

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class IssuerSerial extends Asn1Type {

	private static final long serialVersionUID = 55L;

	// Decodes the element names used by print and the error messages
	static {
		// The loop XOR-decodes one string per pass with a key chosen by position modulo 5; states
		// -1 through 5 fill decoded[0] to decoded[6] in order before breaking out.
		int state = -1;
		String encoded = "";
		int index = 0;
		String[] decoded = new String[7];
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
						cs[pos] = (char) (cs[pos] ^ (k == 0 ? 93 : k == 1 ? 119 : k == 2 ? 61 : k == 3 ? 66 : 83));
						keyPos++;
						if (length != 0)
							break;
						pos = length;
					}
					decodeNext = false;
					pos = keyPos;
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
										encoded = "";
										state = 0;
										index = 1;
									} else {
										decoded[index] = s;
										break outer;
									}
								} else {
									decoded[index] = s;
									index = 6;
									encoded = "";
									state = 5;
								}
							} else {
								decoded[index] = s;
								encoded = "";
								state = 4;
								index = 5;
							}
						} else {
							decoded[index] = s;
							encoded = "";
							state = 3;
							index = 4;
						}
					} else {
						decoded[index] = s;
						encoded = "";
						state = 2;
						index = 3;
					}
				} else {
					decoded[index] = s;
					encoded = "";
					state = 1;
					index = 2;
				}
				break;
			}
		}
		labels = decoded;
		setKey(KeyConstants.KeyIdentifiers);
	}

	/**
	 * Index 0 and 1 name the missing issuer and serialNumber in decode, 2 and 4 are their print
	 * names, 3 is the print header suffix, and 5 and 6 are the encode errors for a missing
	 * serialNumber and issuer.
	 */
	private static final String[] labels;
	public GeneralNames issuer;
	public Asn1BigInteger serialNumber;

	public IssuerSerial() {
		init();
	}

	public IssuerSerial(GeneralNames issuer, Asn1BigInteger serialNumber) {
		this.issuer = issuer;

		this.serialNumber = serialNumber;

	}

	@Override
	public void decode(Asn1BerDecodeBuffer decBuf, boolean explicit,
			int expLen) throws Asn1Exception, IOException {

		boolean flag = (CMSVersion.branchFlag != 0);

		if (explicit) {
			try {
				// matchTag consumes the SEQUENCE header and returns its content length, which
				// bounds the decode context below.
				expLen = matchTag(decBuf, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		}

		// Fields are nulled before reading, so after a failure only the fields decoded so far are
		// set.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(decBuf, expLen);
		IntHolder vlen = new IntHolder();

		try {
			// GeneralNames is expected under the universal constructed SEQUENCE tag; if the
			// content ends or another tag comes first, the issuer is reported missing.
			if (!context
					.matchElemTag((short) 0, (short) 32, 16, vlen, false)) {
				throw new Asn1MissingRequiredException(decBuf, labels[0]);
			}
			issuer = new GeneralNames();
			issuer.decode(decBuf, true, vlen.value);
			if (flag) {
				throw new Asn1MissingRequiredException(decBuf, labels[0]);
			}

			if (!context.matchElemTag((short) 0, (short) 0, 2, vlen,
					false)) {
				throw new Asn1MissingRequiredException(decBuf,
						labels[1]);
			}
			serialNumber = new Asn1BigInteger();
			serialNumber.decode(decBuf, true, vlen.value);
			if (flag) {
				throw new Asn1MissingRequiredException(decBuf,
						labels[1]);
			}

			// When content remains, a further SEQUENCE or INTEGER is treated as a field out of
			// order; any other trailing tag is not checked here.
			if (!context.expired()) {
				Asn1Tag lookAhead = decBuf.peekTag();
				try {
					if (lookAhead.equals((short) 0, (short) 32,
							16)
							|| lookAhead.equals((short) 0,
									(short) 0, 2)) {
						throw new Asn1SeqOrderException();
					}
				} catch (Asn1Exception ex) {
					throw ex;
				}
			}
			// An indefinite-length outer header needs its end-of-contents marker consumed.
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
			// The serial number is encoded before issuer is checked, so a null issuer throws with
			// serialNumber's bytes already in encBuf.
			total += serialNumber.encode(encBuf, true);
			if (branchFlag == 0) {

				if (issuer != null) {
					total += issuer.encode(encBuf, true);
					if (branchFlag == 0) {
						if (explicit) {

							numBytes = total;
							// Wrapped in a SEQUENCE header only when explicit; total then includes
							// the header length.
							total += encBuf.encodeTagAndLength(
									Asn1Tag.SEQUENCE, numBytes);
						}
						return total;
					}
				}
				try {
					throw new Asn1MissingRequiredException(labels[6]);
				} catch (Asn1Exception e) {
					throw e;
				}

			}
		}
		try {
			// Thrown when serialNumber is null, before any byte is written.
			throw new Asn1MissingRequiredException(labels[5]);
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	public void init() {
		issuer = null;
		serialNumber = null;
	}

	@Override
	public void print(PrintStream ps, String varName, int indentLevel) {
		try {
			indent(ps, indentLevel);
			// Prints a header, each non-null field at the next indent, then a closing blank line.
			ps.println(varName + labels[3]);
			if (issuer != null) {
				issuer.print(ps, labels[2], indentLevel + 1);
			}

			if (serialNumber != null) {
				serialNumber.print(ps, labels[4], indentLevel + 1);
			}

		} catch (Asn1MissingRequiredException e) {
			throw e;
		}
		indent(ps, indentLevel);
		ps.println("");
	}

}
