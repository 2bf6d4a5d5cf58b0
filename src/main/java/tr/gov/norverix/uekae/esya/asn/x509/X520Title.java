/*
 * Represents an ASN.1 CHOICE of five string types: UTF8String, PrintableString, TeletexString
 * (T61), UniversalString and BMPString. Each alternative must hold 1 to 128 characters. decode
 * reads the tag and picks the alternative by its universal tag number, re-decodes the whole
 * element from a buffer mark, checks the length range and stores the result with setElement.
 * encode checks the same range for the alternative held in choiceID and delegates encoding to it.
 * getElemName and print use choiceID to label the held value, and the typed setters pick an
 * alternative without checking its length.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class X520Title extends Asn1Choice {
	/**
	 * Message table built once in the static block: decode uses indices 0 to 4, encode uses 6 to
	 * 10, print uses 5 and getElemName uses 11 to 16, so the array must keep all 17 entries in
	 * this order.
	 */
	private static final String[] errorMessages;
	static {
		final String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
		};
		// Sized to match the 17 entries of encoded; the indices used by the methods below assume
		// this length.
		String[] array = new String[17];
		for (int n = 0; n < encoded.length; n++) {
			final char[] charArray = encoded[n].toCharArray();
			// strings are stored XOR-masked with a repeating five-value key
			int index = 0;
			do {
				int keyIndex = index % 5;
				charArray[index] ^= (char) (keyIndex == 0 ? 82
						: keyIndex == 1 ? 40
						: keyIndex == 2 ? 27
						: keyIndex == 3 ? 21 : 9);
				index++;
			} while (index < charArray.length);
			array[n] = new String(charArray).intern();
		}
		errorMessages = array;
		setKey(KeyConstants.KeyIdentifiers);
	}

    /**
     * Choice identifiers stored in choiceID by setElement; encode and getElemName switch on them,
     * so they must stay distinct and match the setters below.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _PRINTABLESTRING = 2;
    public static final byte _TELETEXSTRING = 3;
    public static final byte _UNIVERSALSTRING = 4;
    public static final byte _BMPSTRING = 5;

    /**
     * Constructor. Initializes the element.
     */
    public X520Title() {
    	
    }

    /**
     * Selects the alternative directly with no length check; an out-of-range value is only
     * rejected when encode runs.
     */
    public X520Title(byte elemID,Asn1Type elem) {
    	setElement(elemID,elem);
    }
private static final long serialVersionUID = 55L;
    /**
     * Decodes the ASN.1 BER encoded octet array encoding into
     * this ASN.1 datatype instance.
     *
     * @param decodeBuf the encoded octet array
     */
    public void decode(Asn1BerDecodeBuffer decodeBuf, boolean berElementSetOrSequence,
                        int berDecodedLength)
        throws Asn1Exception, IOException {

		// Shared flag read once per call. When it is false, each matched branch leaves the
		// do-while right after storing its alternative.
		final boolean false_ = tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier.branchFlag;
        Asn1Tag decTag = new Asn1Tag();

        // Marks the start of the element so each branch can rewind and let the chosen string type
        // decode its own tag and length.
        decodeBuf.mark(8);

        // Returns the content length from the header, or -9999 for indefinite length, and fills
        // decTag so it can be matched below.
        int decodeLengthTotal = decodeBuf.decodeTagAndLength(decTag);

        // Byte count after the header; the final length check measures from here.
        int lengthAtMark = decodeBuf.getByteCount();

        do {
		    // Universal class, primitive form, tag number 12 identifies UTF8String.
		    if (decTag.equals((short) 0, (short) 0, 12)) {
				// Rewinds to the mark because the alternative is decoded with its tag included
				// (explicit true), so it must see the header again.
				decodeBuf.reset();
		        Asn1UTF8String elemUTF8String = new Asn1UTF8String();
						try {
							try {
								elemUTF8String.decode(decodeBuf, true,
										decodeLengthTotal);
								/* check length constraint */
								if (elemUTF8String.getLength() < 1
										|| elemUTF8String.getLength() > 128) {
									// Zero characters or more than 128 both fail here, for example
									// a 129-character title. The failed value is not stored, so
									// the previous choice stays unchanged.
									throw new Asn1ConsVioException(errorMessages[0],
											elemUTF8String.getLength());
								}
							} catch (Asn1Exception e) {
								throw e;
							}
							/* store the decoded alternative */
							this.setElement(_UTF8STRING, elemUTF8String);
							if (!false_) {
								break;
							}
						} finally {
						}
				}
				try {
					// Tag 19 is PrintableString. The same rewind, decode, range check and store
					// pattern repeats for each alternative.
					if (decTag.equals((short) 0, (short) 0, 19))  {
						decodeBuf.reset();
						Asn1PrintableString elemPrintableString = new Asn1PrintableString();
						try {
							try {
								elemPrintableString.decode(decodeBuf, true,
										decodeLengthTotal);
								/* check length constraint */
								if (elemPrintableString.getLength() < 1
										|| elemPrintableString.getLength() > 128) {
									throw new Asn1ConsVioException(errorMessages[3],
											elemPrintableString.getLength());
								}
							} catch (Asn1Exception ex) {
								throw ex;
							}
							/* store the decoded alternative */
							this.setElement(_PRINTABLESTRING, elemPrintableString);
							if (!false_) {
								break;
							}
						} finally {
						}
					}
					// Tag 20 is TeletexString, decoded as a T61 string.
					if (decTag.equals((short) 0, (short) 0, 20))  {
						decodeBuf.reset();
						Asn1T61String elemT61String = new Asn1T61String();
						try {
							try {
								elemT61String.decode(decodeBuf, true,
										decodeLengthTotal);
								/* check length constraint */
								if (elemT61String.getLength() < 1
										|| elemT61String.getLength() > 128) {
									throw new Asn1ConsVioException(errorMessages[1],
											elemT61String.getLength());
								}
							} catch (Asn1Exception ex) {
								throw ex;
							}
							/* store the decoded alternative */
							this.setElement(_TELETEXSTRING, elemT61String);
							if (!false_) {
								break;
							}
						} finally {
						}
					}
					// Tag 28 is UniversalString.
					if (decTag.equals((short) 0, (short) 0, 28))  {
						decodeBuf.reset();
						Asn1UniversalString elemUniversalString = new Asn1UniversalString();
						try {
							try {
								elemUniversalString.decode(decodeBuf, true,
										decodeLengthTotal);
								/* check length constraint */
								if (elemUniversalString.getLength() < 1
										|| elemUniversalString.getLength() > 128) {
									throw new Asn1ConsVioException(errorMessages[4],
											elemUniversalString.getLength());
								}
							} catch (Asn1Exception ex2) {
								throw ex2;
							}
							/* store the decoded alternative */
							this.setElement(_UNIVERSALSTRING, elemUniversalString);
							if (!false_) {
								break;
							}
						} finally {
						}
					}
					// Tag 30 is BMPString.
					if (decTag.equals((short) 0, (short) 0, 30))  {
						decodeBuf.reset();
						Asn1BMPString elemBMPString = new Asn1BMPString();
						try {
							try {
								elemBMPString.decode(decodeBuf, true,
										decodeLengthTotal);
								/* check length constraint */
								if (elemBMPString.getLength() < 1
										|| elemBMPString.getLength() > 128) {
									throw new Asn1ConsVioException(errorMessages[2],
											elemBMPString.getLength());
								}
							} catch (Asn1Exception ex3) {
								throw ex3;
							}
							/* store the decoded alternative */
							this.setElement(_BMPSTRING, elemBMPString);
							if (!false_) {
								break;
							}
						} finally {
						}
					}
					// Reached when the tag matches none of the five universal tags, for example an
					// IA5String (tag 22); the exception carries the buffer and the unmatched tag.
					Asn1InvalidChoiceOptionException ex = new Asn1InvalidChoiceOptionException(
							decodeBuf, decTag);
					throw ex;
			   } finally {
			   }

	        } while (false);

		// Bytes consumed since the header was read; for a definite length this must equal the
		// declared length. For example, a two-character UTF8String has a declared content length
		// of 2.
		int decodeLengthExtra = decodeBuf.getByteCount() - lengthAtMark;

        // Check if actual decoded element length corresponds
        // to lengths available in tag and length fields
        // (-9999 marks an indefinite length)
        if ((decodeLengthTotal != -9999) &&
            (decodeLengthTotal != decodeLengthExtra)) {
            throw new Asn1InvalidLengthException();
        }
    }

    /**
     * Encodes this ASN.1 datatype instance into an ASN.1 BER encoded
     * octet array.
     *
     * @param encodeBuf Buffer to store the encoded octet array
     * @return number of encoded bytes
     */
    public int encode(Asn1BerEncodeBuffer encodeBuf, boolean berElementSetOrSequence)
        throws Asn1Exception {

		// Same shared flag as in decode. When it is false, each case returns right after encoding
		// its alternative.
		final boolean false_ = tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier.branchFlag;
        int totalBytes = 0;
        // choiceID decides which cast is used, so it must agree with the type stored by
        // setElement; the setters and constructor keep the two in step.
        switch (this.choiceID) {
            case _UTF8STRING: {
				Asn1UTF8String elemUTF8String = (Asn1UTF8String) getElement();
            	try {
					// The 1 to 128 rule is checked before encoding, so a value set through a
					// setter with zero or too many characters fails here and not when it was set.
					if (elemUTF8String.getLength() < 1
							|| elemUTF8String.getLength() > 128)
						throw new Asn1ConsVioException(errorMessages[9],
								elemUTF8String.getLength());
				} catch (Asn1Exception ex) {
					throw ex;
				}
				// Delegates with explicit tagging, so the alternative writes its own universal tag
				// and length. The byte count it returns becomes the result.
				totalBytes += elemUTF8String.encode(encodeBuf, true);
				if (!false_)
					return totalBytes;
            }
            
			case _PRINTABLESTRING: {
            	Asn1PrintableString elemPrintableString = (Asn1PrintableString) getElement();
            	try {
					if (elemPrintableString.getLength() < 1
							|| elemPrintableString.getLength() > 128)
						throw new Asn1ConsVioException(errorMessages[7],
								elemPrintableString.getLength());
				} catch (Asn1Exception ex) {
					throw ex;
				}
				totalBytes += elemPrintableString.encode(encodeBuf, true);
				if (!false_)
					return totalBytes;
            }
            
			case _TELETEXSTRING: {
            	Asn1T61String elemT61String = (Asn1T61String) getElement();
            	try {
					if (elemT61String.getLength() < 1
							|| elemT61String.getLength() > 128)
						throw new Asn1ConsVioException(errorMessages[8],
								elemT61String.getLength());
				} catch (Asn1Exception ex) {
					throw ex;
				}
				totalBytes += elemT61String.encode(encodeBuf, true);
				if (!false_)
					return totalBytes;
            }
            
			case _UNIVERSALSTRING: {
            	Asn1UniversalString elemUniversalString = (Asn1UniversalString) getElement();
            	try {
					if (elemUniversalString.getLength() < 1
							|| elemUniversalString.getLength() > 128)
						throw new Asn1ConsVioException(errorMessages[10],
								elemUniversalString.getLength());
				} catch (Asn1Exception ex) {
					throw ex;
				}
				totalBytes += elemUniversalString.encode(encodeBuf, true);
				if (!false_)
					return totalBytes;
            }
            
			case _BMPSTRING: {
            	Asn1BMPString elemBMPString = (Asn1BMPString) getElement();
            	try {
					if (elemBMPString.getLength() < 1
							|| elemBMPString.getLength() > 128)
						throw new Asn1ConsVioException(errorMessages[6],
								elemBMPString.getLength());
				} catch (Asn1Exception ex) {
					throw ex;
				}
				totalBytes += elemBMPString.encode(encodeBuf, true);
				if (!false_)
					return totalBytes;
            }
            
			// Reached when no alternative has been selected, for example after the no-argument
			// constructor with no setter call.
			default: {
				Asn1InvalidChoiceOptionException ex = new Asn1InvalidChoiceOptionException();
				throw ex;
			}
		}
    }

    @Override
	public String getElemName() {
		// Maps the held alternative to its display name for print; when nothing is selected, the
		// default entry is returned.
		switch (choiceID) {
		    case _UTF8STRING:{
				return errorMessages[14];
		    }
			case _PRINTABLESTRING:{
				return errorMessages[13];
			}
			case _TELETEXSTRING:{
				return errorMessages[12];
			}
			case _UNIVERSALSTRING:{
				return errorMessages[11];
			}
			case _BMPSTRING:{
				return errorMessages[15];
			}
			default:
				return errorMessages[16];
		}

	}

    @Override
	public void print(PrintStream s, String prefix, int level) {
		// Prints a header line at this level, the held element one level deeper under its
		// alternative name, then an indented blank line. With no element set, only the header and
		// the blank line appear.
		indent(s, level);
		s.println(prefix + errorMessages[5]);
		if (element != null) {
			/* constructed element */
			element.print(s, getElemName(), level + 1);
		}
		indent(s, level);
		s.println("");
	}

	/**
	 * The five setters select an alternative by type; none check the 1 to 128 range, which is
	 * enforced only by encode and decode.
	 */
	public void set_bmpString(Asn1BMPString val) {
        setElement(_BMPSTRING,val);
    }

    public void set_printableString(Asn1PrintableString val) {
        setElement(_PRINTABLESTRING,val);
    }

    public void set_teletexString(Asn1T61String val) {
        setElement(_TELETEXSTRING,val);
    }

    public void set_universalString(Asn1UniversalString val) {
        setElement(_UNIVERSALSTRING,val);
    }

    public void set_utf8String(Asn1UTF8String val) {
        setElement(_UTF8STRING,val);
    }


}
