/*
 * Holds the fields of a reply message that is carried as an ASN.1 SEQUENCE, and converts it to and
 * from BER. encode writes the fields last-first and adds the SEQUENCE tag and length after the
 * content, so the buffer is built from the end toward the front. decode reads the fields
 * front-to-back inside a context bounded by the sequence length. Only donuskodu is required, and
 * each optional field is taken only if its tag comes next. init clears every field, print writes
 * an indented dump, and both print and the missing-field errors take their text from
 * lookupStrings.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Field order is part of the wire format: decode expects donuskodu, cevapislemtipi, message,
 * errorStr, status, params in that order, and encode emits them in reverse.
 */
public class ESYACAControlRepMsg extends Asn1Type {

	/**
	 * Required field: encode throws Asn1MissingRequiredException when it is null, and decode
	 * throws when the first element is not an ENUMERATED.
	 */
	public ESYACAControlRepMsg_donuskodu donuskodu = null;
	public ESYACAControlRepMsg_cevapislemtipi cevapislemtipi = null;
	/**
	 * message and errorStr share the UTF8String tag, so decode gives the first such element to
	 * message and the second to errorStr; a reply that carries only an error text decodes into
	 * message.
	 */
	public Asn1UTF8String message;
	public Asn1UTF8String errorStr;
	/**
	 * status and params are both constructed SEQUENCEs, so the same positional rule applies: a
	 * lone SEQUENCE element always lands in status.
	 */
	public ESYACAStatus status;
	public ESYAParametreleri params;

	public ESYACAControlRepMsg() {
		init();
	}
 
	/**
	 * Sets only the required field; the optional fields keep their null initial values and are
	 * skipped by encode and print.
	 */
	public ESYACAControlRepMsg(
		ESYACAControlRepMsg_donuskodu donuskodu
	) {
		this.donuskodu = donuskodu;
	}

	public ESYACAControlRepMsg(
		ESYACAControlRepMsg_donuskodu donuskodu,
		ESYACAControlRepMsg_cevapislemtipi cevapislemtipi,
		Asn1UTF8String message,
		Asn1UTF8String errorStr,
		ESYACAStatus status,
		ESYAParametreleri params
	) {
		this.donuskodu = donuskodu;
		this.cevapislemtipi = cevapislemtipi;
		this.message = message;
		this.errorStr = errorStr;
		this.status = status;
		this.params = params;
	}

	/**
	 * Wraps each String in a new Asn1UTF8String, so message and errorStr are always non-null here
	 * and encode always writes both.
	 */
	public ESYACAControlRepMsg(
		ESYACAControlRepMsg_donuskodu donuskodu,
		ESYACAControlRepMsg_cevapislemtipi cevapislemtipi,
		String message,
		String errorStr,
		ESYACAStatus status,
		ESYAParametreleri params
	) {
		this.donuskodu = donuskodu;
		this.cevapislemtipi = cevapislemtipi;
		this.message = new Asn1UTF8String(message);
		this.errorStr = new Asn1UTF8String(errorStr);
		this.status = status;
		this.params = params;
	}

	/**
	 * Returns the number of bytes written. For example, with only donuskodu set to code 0, the
	 * enum takes 3 bytes (0A 01 00), and explicit adds 30 03, giving 5.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer _bEncBuf, boolean explicit)
				throws Asn1Exception {
		int totalLen = 0;

		try {
			// Written first because the encode buffer grows toward the front, so the last field in
			// the sequence must be encoded first.
			if (params != null) {
				totalLen += params.encode(_bEncBuf, true);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (status != null) {
				totalLen += status.encode(_bEncBuf, true);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (errorStr != null) {
				totalLen += errorStr.encode(_bEncBuf, true);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (message != null) {
				totalLen += message.encode(_bEncBuf, true);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (cevapislemtipi != null) {
				totalLen += cevapislemtipi.encode(_bEncBuf, true);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			// The required field is checked last, after the optional fields have already gone into
			// the buffer, so a failure here leaves those bytes in _bEncBuf.
			if (donuskodu != null) {
				totalLen += donuskodu.encode(_bEncBuf, true);
				if (_esyaValues.failRequired) {
					throw new Asn1MissingRequiredException (lookupStrings[1]);
				}
			} else {
				throw new Asn1MissingRequiredException (lookupStrings[1]);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		// Callers that apply their own implicit tag pass false and get only the content length.
		if (explicit) {
			totalLen += _bEncBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	private static final long serialVersionUID = 55L;

	/**
	 * decode calls this before reading, so fields missing from the new input do not keep values
	 * from an earlier decode.
	 */
	public void init() {
		donuskodu = null;
		cevapislemtipi = null;
		message = null;
		errorStr = null;
		status = null;
		params = null;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer _bDecBuf, boolean explicit, int rLen)
			throws Asn1Exception, IOException {
		int totalLen = 0;

		try {
			// When explicit is false, the caller has already consumed the tag and passes the
			// content length in rLen.
			if (explicit) {
				totalLen = matchTag(_bDecBuf, Asn1Tag.SEQUENCE);
			} else {
				totalLen = rLen;
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		init();
		// The context limits tag matching to totalLen bytes, so optional-field checks stop at the
		// end of this sequence.
		Asn1BerDecodeContext _ctxt = new Asn1BerDecodeContext(_bDecBuf, totalLen);
		IntHolder _len = new IntHolder();

		try {
			// Universal, primitive, tag 10 is ENUMERATED; the first such element is always taken
			// as donuskodu.
			if (_ctxt.matchElemTag((short) 0, (short) 0, 10, _len, false)) {
				int tmpInt = _bDecBuf.decodeEnumValue(ESYACAControlRepMsg_donuskodu.TAG, true,
							_len.value);
				donuskodu = ESYACAControlRepMsg_donuskodu.valueOf(tmpInt);
				if (_esyaValues.failRequired) {
					throw new Asn1MissingRequiredException (_bDecBuf, lookupStrings[0]);
				}
			} else {
				throw new Asn1MissingRequiredException (_bDecBuf, lookupStrings[0]);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			// Only a second ENUMERATED matches here, since the first was consumed as donuskodu.
			if (_ctxt.matchElemTag((short) 0, (short) 0, 10, _len, false)) {
				int tmpInt = _bDecBuf.decodeEnumValue(ESYACAControlRepMsg_cevapislemtipi.TAG, true,
							_len.value);
				cevapislemtipi = ESYACAControlRepMsg_cevapislemtipi.valueOf(tmpInt);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (_ctxt.matchElemTag((short) 0, (short) 0, 12, _len, false)) {
				message = new Asn1UTF8String();
				message.decode(_bDecBuf, true, _len.value);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (_ctxt.matchElemTag((short) 0, (short) 0, 12, _len, false)) {
				errorStr = new Asn1UTF8String();
				errorStr.decode(_bDecBuf, true, _len.value);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			// Flags 32 mark a constructed encoding and 16 is SEQUENCE; the same test is used for
			// params.
			if (_ctxt.matchElemTag((short) 0, (short) 32, 16, _len, false)) {
				status = new ESYACAStatus();
				status.decode(_bDecBuf, true, _len.value);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (_ctxt.matchElemTag((short) 0, (short) 32, 16, _len, false)) {
				params = new ESYAParametreleri();
				params.decode(_bDecBuf, true, _len.value);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		// Leftover bytes whose tag matches one of this message's field types mean a duplicate or
		// out-of-order field and raise Asn1SeqOrderException. Any other trailing tag is left
		// unread without error.
		if (!_ctxt.expired()) {
			Asn1Tag _totalTag = _bDecBuf.peekTag();
			try {
				if (_totalTag.equals((short) 0, (short) 0, 10)) {
					throw new Asn1SeqOrderException();
				} else if (_totalTag.equals((short) 0, (short) 0, 12)) {
					throw new Asn1SeqOrderException();
				} else if (_totalTag.equals((short) 0, (short) 32, 16)) {
					throw new Asn1SeqOrderException();
				}
			} catch (Asn1Exception _e) {
				throw _e;
			}
		}
	}

	/**
	 * Prints a header line at _level and then each non-null field one level deeper, in declaration
	 * order, followed by an indented blank line.
	 */
	@Override
	public void print(PrintStream _ps, String _varName, int _level) {
		try {
			indent(_ps, _level);
			_ps.println(_varName + lookupStrings[5]);
			if (donuskodu != null) {
				donuskodu.print(_ps, lookupStrings[2], _level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (cevapislemtipi != null) {
				cevapislemtipi.print(_ps, lookupStrings[3], _level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (message != null) {
				message.print(_ps, lookupStrings[6], _level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (errorStr != null) {
				errorStr.print(_ps, lookupStrings[7], _level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (status != null) {
				status.print(_ps, lookupStrings[4], _level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		try {
			if (params != null) {
				params.print(_ps, lookupStrings[8], _level + 1);
			}
		} catch (Asn1MissingRequiredException _e) {
			throw _e;
		}

		indent(_ps, _level);
		_ps.println("");
	} 
	/**
	 * Text table filled once at class load; encode and decode use indexes 0 and 1 in missing-field
	 * errors, and print uses 2 through 8 for the header and field labels.
	 */
	private static final java.lang.String[] lookupStrings;
	static {
		java.lang.String obfuscatedStrings[]=new java.lang.String[9];
		int obfuscatedStringsCount=0;
		java.lang.String obfuscatedString="";
		int obfuscatedState=-1;
		boolean obsidorA=false;

		decoding:
		while (true) {
			char[] obfuscatedChars = obfuscatedString.toCharArray();
			char obfuscatedChar;
			int lengthS = obfuscatedChars.length;
			int lengthE = obfuscatedChars.length;
			int j = 0;
			if (lengthE<=1) obsidorA=true;
			do {
				if (obsidorA) {
					int i = j;
					do {
						obfuscatedChar=obfuscatedChars[j];
						switch (i%5) {
							case 1:obfuscatedChar = (char)(obfuscatedChar ^ 120);break;
							case 2:obfuscatedChar = (char)(obfuscatedChar ^ 16);break;
							case 3:obfuscatedChar = (char)(obfuscatedChar ^ 25);break;
							case 4:obfuscatedChar = (char)(obfuscatedChar ^ 106);break;
							default:obfuscatedChar = (char)(obfuscatedChar ^ 104);break;
						}
						obfuscatedChars[j]=obfuscatedChar;
						i++;
					} while(lengthS==0);
					j=i;
					obsidorA=false;
				}
				if (lengthS>j) {
					obsidorA=true;
					continue;
				}
				String str=new String(obfuscatedChars);
				str=str.intern();
				switch (obfuscatedState) {
					default:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=0;obfuscatedStringsCount=1;break;
					case 0:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=1;obfuscatedStringsCount=2;break;
					case 1:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=2;obfuscatedStringsCount=3;break;
					case 2:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=3;obfuscatedStringsCount=4;break;
					case 3:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=4;obfuscatedStringsCount=5;break;
					case 4:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=5;obfuscatedStringsCount=6;break;
					case 5:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=6;obfuscatedStringsCount=7;break;
					case 6:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedStringsCount=8;obfuscatedString="";obfuscatedState=7;break;
					case 7:obfuscatedStrings[obfuscatedStringsCount]=str;lookupStrings=obfuscatedStrings;setKey(KeyConstants.KeyIdentifiers);break decoding;
				}
				break;
			} while (true);
		}	
	}

}
