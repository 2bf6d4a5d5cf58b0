/*
 * An ASN.1 ENUMERATED type with three legal codes: 0 notstarted, 1 started and 2 stopped. Each
 * code has a lazily created shared instance that is returned by its factory method and by valueOf.
 * encode rejects any other value before delegating to Asn1Enumerated. The nested Decoder reads a
 * BER enum value and maps it through valueOf, so an unknown code fails with
 * Asn1InvalidEnumException. print and toString take their text from lookupStrings.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAControlRepMsg_certificationServiceStatus
			extends Asn1Enumerated {

	/**
	 * Protected, so code outside the package and subclasses must go through the factory methods or
	 * valueOf.
	 */
	protected ESYACAControlRepMsg_certificationServiceStatus(int value) {
		super (value);
	}

	/**
	 * Creates the instance on first call and returns that same object afterwards; started and
	 * stopped follow the same pattern.
	 */
	public static ESYACAControlRepMsg_certificationServiceStatus notstarted() {
		try {
			if (_notstarted == null) {
				_notstarted = new ESYACAControlRepMsg_certificationServiceStatus (
					_NOTSTARTED);
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}
		return _notstarted;
	}
	protected static ESYACAControlRepMsg_certificationServiceStatus _notstarted = null;
	public static final int _NOTSTARTED = 0;

	public static ESYACAControlRepMsg_certificationServiceStatus started() {
		try {
			if (_started == null) {
				_started = new ESYACAControlRepMsg_certificationServiceStatus (
					_STARTED);
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}
		return _started;
	}
	protected static ESYACAControlRepMsg_certificationServiceStatus _started = null;
	public static final int _STARTED = 1;

	public static ESYACAControlRepMsg_certificationServiceStatus stopped() {
		try {
			if (_stopped == null) {
				_stopped = new ESYACAControlRepMsg_certificationServiceStatus (
					_STOPPED);
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}
		return _stopped;
	}
	protected static ESYACAControlRepMsg_certificationServiceStatus _stopped = null;
	public static final int _STOPPED = 2;

	/**
	 * Maps a wire code to its shared instance: 0 gives notstarted(), 1 started() and 2 stopped(),
	 * while for example valueOf(3) throws Asn1InvalidEnumException carrying 3.
	 */
	public static ESYACAControlRepMsg_certificationServiceStatus valueOf(
				int val)
				throws Asn1InvalidEnumException {
		switch (val) {
			case 0:
				try {
				return notstarted();
				} catch (Asn1InvalidEnumException e) {
					throw e;
				}
			case 1:
				return started();
			case 2:
				return stopped();
			default:
				throw new Asn1InvalidEnumException (val);
		}
	}

	/**
	 * The range check catches values set outside 0 to 2, for example through a subclass
	 * constructor, before super writes the ENUMERATED tag and content.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer _bEncBuf, boolean explicit)
				throws Asn1Exception {
		try {
			if ((value != _NOTSTARTED) && (value != _STARTED) && (value != _STOPPED)) {
				throw new Asn1InvalidEnumException (value);
			}
		} catch (Asn1Exception e) {
			throw e;
		}

		return super.encode(_bEncBuf, explicit);
	}

	/**
	 * Shared instance; Decoder keeps no state, so one object can serve every caller.
	 */
	public static final Decoder DECODER = new Decoder ();

	public static class Decoder
				implements Asn1BerDecoder {

		/**
		 * The explicit flag decides whether the ENUMERATED tag is read or rLen is used as the
		 * content length. For example, the bytes 0A 01 02 give 2, which returns stopped().
		 */
		@Override
		public Asn1Type decode(Asn1BerDecodeBuffer _bDecBuf, boolean explicit, int rLen)
					throws Asn1Exception, IOException {
			int val = _bDecBuf.decodeEnumValue(explicit, rLen);

			return ESYACAControlRepMsg_certificationServiceStatus.valueOf(val);
		}
	}
	/**
	 * Text table filled once at class load: print uses index 0 between the name and the value, and
	 * toString uses indexes 1 to 4.
	 */
	private static final java.lang.String[] lookupStrings;
	static {
		java.lang.String obfuscatedStrings[]=new java.lang.String[5];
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
							case 1:obfuscatedChar = (char)(obfuscatedChar ^ 41);break;
							case 2:obfuscatedChar = (char)(obfuscatedChar ^ 93);break;
							case 3:obfuscatedChar = (char)(obfuscatedChar ^ 56);break;
							case 4:obfuscatedChar = (char)(obfuscatedChar ^ 91);break;
							default:obfuscatedChar = (char)(obfuscatedChar ^ 121);break;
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
					case 0:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=1;obfuscatedStringsCount=2;break;
					case 1:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=2;obfuscatedStringsCount=3;break;
					case 2:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedStringsCount=4;obfuscatedString="";obfuscatedState=3;break;
					case 3:obfuscatedStrings[obfuscatedStringsCount]=str;lookupStrings=obfuscatedStrings;break decoding;
					default:obfuscatedStrings[obfuscatedStringsCount]=str;obfuscatedString="";obfuscatedState=0;obfuscatedStringsCount=1;break;
				}
				break;
			} while (true);
		}	
	}

	@Override
	public void print(PrintStream _ps, String _varName, int _level) {
		indent(_ps, _level);
		_ps.println(_varName + lookupStrings[0] + toString());
	} 
	/**
	 * Index order does not follow the codes: 0 maps to [1], 1 to [4], 2 to [3], and any other
	 * value to [2]. Keep this mapping in step if the table changes.
	 */
	@Override
	public java.lang.String toString() {
		try {
			switch ((int) value) {
				case 0:
					return lookupStrings[1];
				case 1:
					return lookupStrings[4];
				case 2:
					return lookupStrings[3];
				default:
					return lookupStrings[2];
			}
		} catch (Asn1InvalidEnumException e) {
			throw e;
		}
	}

}
