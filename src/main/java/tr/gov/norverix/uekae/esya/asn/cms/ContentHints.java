/*
 * Represents a CMS ContentHints value, an optional non-empty UTF8String description followed by a
 * required object identifier, and converts it to and from BER. decode tries the description first
 * and then always requires the identifier. It rejects extra content that starts with either of
 * these tags as out of order. encode writes the identifier first and the description after it,
 * since the buffer grows from its end. Both directions enforce a description length of at least
 * one. Messages and print names come from a label table built when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ContentHints ::= SEQUENCE {
 *   contentDescription UTF8String(SIZE (1..MAX)) OPTIONAL,
 *   contentType     OBJECT IDENTIFIER
 * }
 */
public class ContentHints extends Asn1Type {
	static {
		setKey(KeyConstants.key);
	}

	private static final long serialVersionUID = 55L;

	/**
	 * Null means the optional description is absent, so it is neither encoded nor printed.
	 */
	public Asn1UTF8String contentDescription;

	public Asn1ObjectIdentifier contentType;



	public ContentHints() {
		init();
	}

	/**
	 * Leaves contentDescription null, so the value encodes without a description.
	 */
	public ContentHints(Asn1ObjectIdentifier aContentType) {
		contentType = aContentType;
	}

	public ContentHints(Asn1UTF8String aContentDescription,
						Asn1ObjectIdentifier aContentType) {
		contentDescription = aContentDescription;
		contentType = aContentType;
	}

	/**
	 * Builds both runtime objects from a Java string and an array of identifier arcs.
	 */
	public ContentHints(String contentDescription,
						int contentType[])
	{
		this.contentDescription = new Asn1UTF8String(contentDescription);
		this.contentType = new Asn1ObjectIdentifier(contentType);
	}

	public ContentHints(int contentType[])
	{
		this.contentType = new Asn1ObjectIdentifier(contentType);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer aBuffer, boolean aDefaultFlag,
					   int aMaxLen) throws Asn1Exception, IOException {
		int size = aMaxLen;

		// Decode the message tag and length
		if (aDefaultFlag) {
			try {
				size = super.matchTag(aBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
		// Clears both fields so a description from an earlier decode does not remain when the new
		// input has none.
		init();

		// Set up the context for decoding the sequence elements
		Asn1BerDecodeContext context = new
				Asn1BerDecodeContext(aBuffer, size);
		IntHolder implicitTaggedLength = new IntHolder();

		boolean matched;
		boolean next = false;
		Asn1Tag nxtTag;

		// Decode the optional description, which must not be empty
		try {
			// Universal primitive tag 12 is UTF8String; if it does not match, decoding moves on to
			// the identifier without an error.
			matched = context.matchElemTag((short) 0,
					(short) 0,
					12,
					implicitTaggedLength,
					false);
		} catch (Asn1Exception ex) {
			throw ex;
		}
		if (matched) {
			try {
				contentDescription = new Asn1UTF8String();
				contentDescription.decode(aBuffer, true,
						implicitTaggedLength.value);
			} catch (Asn1Exception ex) {
				throw ex;
			}

			// Enforces SIZE (1..MAX): a description that is present but empty raises a constraint
			// violation carrying the length found, for example 0.
			if (contentDescription.getLength() < 1) {
				try {
					throw new Asn1ConsVioException(labels[3],
							contentDescription.getLength());
				} catch (Asn1Exception ex) {
					throw ex;
				}
			}
		}

		try {
			// Tag 6 is the universal OBJECT IDENTIFIER, which is required whether or not a
			// description came before it.
			matched = context.matchElemTag((short) 0,
					(short) 0,
					6,
					implicitTaggedLength,
					false);
		} catch (Asn1Exception ex) {
			throw ex;
		}
		if (matched) {
			try {
				contentType = new Asn1ObjectIdentifier();
				contentType.decode(aBuffer, true,
						implicitTaggedLength.value);
			} catch (Asn1Exception ex) {
				throw ex;
			}

			// A nonzero shared CMSVersion.stopFlag is reported as a missing identifier.
			if (CMSVersion.stopFlag != 0) 

				throw new Asn1MissingRequiredException(aBuffer, labels[4]);
		} else {
			try {
				throw new Asn1MissingRequiredException(aBuffer, labels[4]);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}
		// Leftover content is rejected only if it starts with a UTF8String or OBJECT IDENTIFIER
		// tag, which would mean an element was repeated or out of place.
		if (context.expired()) {
			;
		} else {

			next = false;
			nxtTag = aBuffer.peekTag();
			try {
				next |= nxtTag.equals((short) 0,
						(short) 0,
						12);
				next |= nxtTag.equals((short) 0,
						(short) 0,
						6);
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
	}

	@Override
	public int encode(Asn1BerEncodeBuffer aBuffer, boolean aDefaultFlag)
			throws Asn1Exception {
		int size = 0;

		// Encode the required elements
		if (contentType != null) {
			// Written first because the buffer fills from its end, which places the identifier
			// after the description in the output.
			size += contentType.encode(aBuffer, true);
			if (CMSVersion.stopFlag != 0) 

				throw new Asn1MissingRequiredException(labels[6]);
		} else {
			try {
				throw new Asn1MissingRequiredException(labels[6]);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}

		// Encode the optional elements
		if (contentDescription != null) {
			// The same size check as decode, so an empty description can never be encoded.
			if (contentDescription.getLength() < 1) {
				try {
					throw new Asn1ConsVioException(labels[5],
							contentDescription.getLength());
				} catch (Asn1Exception ex) {
					throw ex;
				}
			}
			size += contentDescription.encode(aBuffer, true);
		}
		if (aDefaultFlag) {
			size += aBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, size);
		}
		return size;
	}

	/**
	 * Assign values to fields within a ContentHints
	 */
	public void init() {
		contentDescription = null;
		contentType = null;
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
		// Prints a header line, then the description and identifier one level deeper if they are
		// set, then an indented blank line.
		try {
			indent(aStream, aIndentLevel);
			aStream.println(aFieldname + labels[1]);
			if (contentDescription != null) {
				contentDescription.print(aStream, labels[0], aIndentLevel + 1);
			}
		} catch (Asn1ConsVioException ex) {
			throw ex;
		}
		try {
			if (contentType != null) {
				contentType.print(aStream, labels[2], aIndentLevel + 1);
			}
		} catch (Asn1ConsVioException ex1) {
			throw ex1;
		}

		indent(aStream, aIndentLevel);
		aStream.println("");
	}

	/**
	 * Seven strings used by decode, encode and print at indexes 0 to 6, filled once by the static
	 * block below.
	 */
	private static final String [] labels;
	static {
		String[] wrk = new String[7];
		String s = "";
		int ix = -1;
		// Each pass stores into slot ix + 1, so passes for ix = -1 through 5 fill slots 0 through
		// 6 before the loop breaks.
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
						wrk1[num] = (char) (val ^ 0x14);
						break;
					case 1:
						wrk1[num] = (char) (val ^ 0x6e);
						break;
					case 2:
						wrk1[num] = (char) (val ^ 0x51);
						break;
					case 3:
						wrk1[num] = (char) (val ^ 0x50);
						break;
					default:
						wrk1[num] = (char) (val ^ 0xa);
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
