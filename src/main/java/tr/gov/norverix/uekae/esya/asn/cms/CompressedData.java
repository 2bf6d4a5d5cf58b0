/*
 * Represents a CMS CompressedData value (version, compression algorithm and encapsulated content)
 * and converts it to and from BER. decode reads the three required components strictly in order,
 * trying each one only after the one before it matched. It reports the first absent component as
 * missing and rejects leftover content that starts with an INTEGER or SEQUENCE tag as out of
 * order. encode writes the components in reverse because the buffer grows from its end, then
 * prepends the SEQUENCE header. Error and print texts come from the labels table, which is built
 * when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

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

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/**
 * CompressedData ::= SEQUENCE {
 * version CMSVersion,
 * compressionAlgorithm AlgorithmIdentifier,
 * encapContentInfo EncapsulatedContentInfo
 * }
 */
public class CompressedData extends Asn1Type {
	static {
		setKey(CodecKeys.keyIdentifiers);
	}

	private static final long serialVersionUID = 55L;

	/**
	 * All three fields are required: encode fails on any null, and decode clears them with init
	 * before it fills them again.
	 */
	public CMSVersion version;

	public AlgorithmIdentifier compressionAlgorithm;

	public EncapsulatedContentInfo encapContentInfo;



	public CompressedData() {
		init();
	}

	/**
	 * Wraps the plain number in a new CMSVersion.
	 */
	public CompressedData(long aVersion, AlgorithmIdentifier aCompressionAlgorithm,
						  EncapsulatedContentInfo aEncapContentInfo) {
		version = new CMSVersion(aVersion);
		compressionAlgorithm = aCompressionAlgorithm;
		encapContentInfo = aEncapContentInfo;
	}

	/**
	 * Creates a new <code>CompressedData</code> instance.
	 */
	public CompressedData(CMSVersion aVersion, AlgorithmIdentifier aCompressionAlgorithm,
						  EncapsulatedContentInfo aEncapContentInfo) {
		version = aVersion;
		compressionAlgorithm = aCompressionAlgorithm;
		encapContentInfo = aEncapContentInfo;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer aBuffer, boolean aDefaultFlag,
					   int aMaxLen) throws Asn1Exception, IOException {
		// Without aDefaultFlag the caller has already read the tag, and aMaxLen is used as the
		// content length.
		int size = aMaxLen;

		// Decode the message tag and length
		if (aDefaultFlag) {
			try {
				size = super.matchTag(aBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
		// Clears values from any earlier decode so none of them remain alongside the new ones.
		init();

		// Set up the context for decoding the sequence elements
		Asn1BerDecodeContext context = new
				Asn1BerDecodeContext(aBuffer, size);
		IntHolder implicitTaggedLength = new IntHolder();

		boolean matched;

		// Decode the required elements
		try {
			// Class 0, primitive form and tag 2 match a universal INTEGER, which must open the
			// sequence as the version.
			matched = context.matchElemTag((short) 0,
					(short) 0,
					2,
					implicitTaggedLength,
					false);
		} catch (Asn1Exception ex) {
			throw ex;
		}
		if (matched) {
			try {
				version = new CMSVersion();
				version.decode(aBuffer, true,
						implicitTaggedLength.value);
			} catch (Asn1Exception ex) {
				throw ex;
			}
			// A nonzero shared stopFlag after a component is decoded is reported as if that
			// component were missing.
			if (CMSVersion.stopFlag != 0) {
				throw new Asn1MissingRequiredException(aBuffer, labels[7]);
			}

			try {
				// Form 32 is the constructed bit, so this matches a universal SEQUENCE, here the
				// AlgorithmIdentifier.
				matched = context.matchElemTag((short) 0,
						(short) 32,
						16,
						implicitTaggedLength,
						false);
			} catch (Asn1Exception ex) {
				throw ex;
			}
			if (matched) {
				try {
					compressionAlgorithm = new AlgorithmIdentifier();
					compressionAlgorithm.decode(aBuffer, true,
							implicitTaggedLength.value);
				} catch (Asn1Exception ex) {
					throw ex;
				}
				if (CMSVersion.stopFlag != 0) {
					throw new Asn1MissingRequiredException(aBuffer, labels[9]);
				}

				try {
					// The same SEQUENCE tag is expected again for EncapsulatedContentInfo; it can
					// match only because the algorithm has already been consumed from the buffer.
					matched = context.matchElemTag((short) 0,
							(short) 32,
							16,
							implicitTaggedLength,
							false);
				} catch (Asn1Exception ex) {
					throw ex;
				}
				if (matched) {
					try {
						encapContentInfo = new EncapsulatedContentInfo();
						encapContentInfo.decode(aBuffer, true,
								implicitTaggedLength.value);
					} catch (Asn1Exception ex) {
						throw ex;
					}
					if (CMSVersion.stopFlag != 0) {
						throw new Asn1MissingRequiredException(aBuffer, labels[8]);
					}
				} else {
					try {
						throw new Asn1MissingRequiredException(aBuffer, labels[8]);
					} catch (Asn1Exception ex) {
						throw ex;
					}
				}
			} else {
				try {
					throw new Asn1MissingRequiredException(aBuffer, labels[9]);
				} catch (Asn1Exception ex) {
					throw ex;
				}
			}
		} else {
			try {
				throw new Asn1MissingRequiredException(aBuffer, labels[7]);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
		// Content may remain after the three components; only a further INTEGER or SEQUENCE tag is
		// treated as a misplaced element, and any other tag is left unread.
		if (context.expired()) {
			;
		} else {
			Asn1Tag nxtTag;
			boolean next = false;
			nxtTag = aBuffer.peekTag();
			try {
				next |= nxtTag.equals((short) 0,
						(short) 0,
						2);
				next |= nxtTag.equals((short) 0,
						(short) 32,
						16);
			} catch (Asn1Exception ex) {
				throw ex;
			}

			if (next) {
				try {
					throw new Asn1SeqOrderException();
				} catch (Asn1Exception ex) {
					throw ex;
				}
			}
		}
		// An indefinite length is closed by an end-of-contents tag
		if (aDefaultFlag && size == -9999) {

			try {
				super.matchTag(aBuffer, Asn1Tag.EOC);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer aBuffer, boolean aDefaultFlag)
			throws Asn1Exception {
		// The components go in reverse order (encapContentInfo, compressionAlgorithm, then
		// version), so the finished bytes start with version.
		int size = 0;

		// Encode the required elements
		if (encapContentInfo != null) {
			size += encapContentInfo.encode(aBuffer, true);
			if (CMSVersion.stopFlag != 0) 

				throw new Asn1MissingRequiredException(labels[4]);
		} else {
			try {
				throw new Asn1MissingRequiredException(labels[4]);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}

		if (compressionAlgorithm != null) {
			size += compressionAlgorithm.encode(aBuffer, true);
			if (CMSVersion.stopFlag != 0) 

				throw new Asn1MissingRequiredException(labels[6]);
		} else {
			try {
				throw new Asn1MissingRequiredException(labels[6]);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}

		if (version != null) {
			size += version.encode(aBuffer, true);
			if (CMSVersion.stopFlag != 0) 

				throw new Asn1MissingRequiredException(labels[5]);
		} else {
			try {
				throw new Asn1MissingRequiredException(labels[5]);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
		// The header is written in front of the contents only when the default tag is wanted; size
		// then covers both header and contents.
		if (aDefaultFlag) {
			size += aBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		}
		return size;
	}

	/**
	 * Assign values to fields within a CompressedData
	 */
	public void init() {
		// Both the no-argument constructor and decode rely on this to start with every component
		// absent.
		version = null;
		compressionAlgorithm = null;
		encapContentInfo = null;
	}

	/**
	 * Prints this value.
	 *
	 * @param aStream                 The output stream to print to.
	 * @param aFieldname the name to output with the value.
	 * @param aIndentLevel            the number of logical indentation levels to print
	 *                                before the data.
	 */

	@Override
	public void print(PrintStream aStream, String aFieldname, int aIndentLevel) {
		// Prints a header line, then each non-null component one level deeper, then an indented
		// blank line; null components are skipped without notice.
		try {
			indent(aStream, aIndentLevel);
			aStream.println(aFieldname + labels[0]);
			if (version != null) {
				version.print(aStream, labels[2], aIndentLevel + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (compressionAlgorithm != null) {
				compressionAlgorithm.print(aStream, labels[1], aIndentLevel + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (encapContentInfo != null) {
				encapContentInfo.print(aStream, labels[3], aIndentLevel + 1);
			}
		} catch (Asn1MissingRequiredException ex1) {
			throw ex1;
		}

		indent(aStream, aIndentLevel);
		aStream.println("");
	}

	/**
	 * Ten strings used by decode, encode and print at indexes 0 to 9, filled once by the static
	 * block below.
	 */
	private static final String [] labels;
	static {
		String[] wrk = new String[10];
		String s = "";
		int ix = -1;
		// ix starts at -1 and each pass stores into slot ix + 1, so passes for ix = -1 through 8
		// fill slots 0 through 9 before the loop breaks.
		loop:
		while(true) {
			char[] wrk1 = s.toCharArray();
			int len = wrk1.length;
			int num = 0;
			// Each character is XOR-ed with a key chosen by its position
			do {
				char val = wrk1[num];
				switch (num % 5) {
					case 0:
						wrk1[num] = (char) (val ^ 0x69);
						break;
					case 1:
						wrk1[num] = (char) (val ^ 0x2c);
						break;
					case 2:
						wrk1[num] = (char) (val ^ 0x6);
						break;
					case 3:
						wrk1[num] = (char) (val ^ 0x2c);
						break;
					default:
						wrk1[num] = (char) (val ^ 0x34);
				}
				num++;
			} while (num < len);
			wrk[ix + 1] = new String(wrk1).intern();
			switch (ix) {
				case 0:
					s = "";
					ix = 1;
					continue;
				case 1:
					s = "";
					ix = 2;
					continue;
				case 2:
					s = "";
					ix = 3;
					continue;

				case 3:
					s = "";
					ix = 4;
					continue;

				case 4:
					s = "";
					ix = 5;
					continue;
				case 5:
					s = "";
					ix = 6;
					continue;

				case 6:
					s = "";
					ix = 7;
					continue;
				case 7:
					s = "";
					ix = 8;
					continue;
				case 8:
					break loop;
				default:
					s = "";
					ix = 0;
					continue;
			}
		}

		labels = wrk;
	}
}
