/*
 * Reads and writes the CMS SignerIdentifier choice in BER. The choice holds either an
 * IssuerAndSerialNumber or a subject key identifier octet string. decode picks the alternative
 * from the leading tag, which is either a universal constructed SEQUENCE or a context-specific
 * primitive [0], and stores it with setElement. encode switches on choiceID and writes the stored
 * element back with the matching tag. The static block fills the element names used by getElemName
 * and print, and sets the codec key when the class is initialised.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class SignerIdentifier
	extends Asn1Choice
{

	private static final long serialVersionUID = 55L;
	/**
	 * These choice IDs are stored in choiceID by setElement, and the set_ methods pass the same
	 * values as literals.
	 */
	public static final byte _ISSUERANDSERIALNUMBER = 0x01;
	public static final byte _SUBJECTKEYIDENTIFIER = 0x02;
	/**
	 * Indexes 0 and 1 name the two alternatives, index 2 is the fallback name for any other
	 * choiceID, and index 3 is the suffix printed after the field name.
	 */
	private static final String[] elementNames;

	static {
		String[] names = new String[4];
		names[0] = unmask ("");
		names[1] = unmask ("");
		names[2] = unmask ("");
		names[3] = unmask ("");
		elementNames = names;
		setKey (CodecKeys.KeyIdentifiers);
	}

	// Reverses the XOR masking applied to the element name constants
	private static String unmask (String s) {
		char[] cs = s.toCharArray ();
		for (int i = 0; i < cs.length; i++) {
			// The key cycles with period five, so character i is XORed with the key entry at
			// position i mod 5.
			int k = i % 5;
			cs[i] = (char) (cs[i] ^ (k == 0 ? 101 : k == 1 ? 43 : k == 2 ? 87 : k == 3 ? 50 : 113));
		}
		// The result is interned, so equal names share one instance.
		return new String (cs).intern ();
	}

	public SignerIdentifier () {
	}


	public SignerIdentifier (byte which, Asn1Type element) {
		setElement (which, element);
	}


	/**
	 * Decode ASN BER format
	 **/
	public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int len)
		throws Asn1Exception, IOException
	{
		int controlFlag = CMSVersion.controlFlag;
		boolean b;
		Asn1Tag tag = new Asn1Tag ();
		buffer.mark (8);
		// The passed len is replaced by the length read here, and i records the position just
		// after the tag and length so the content size can be checked at the end.
		len = buffer.decodeTagAndLength (tag);
		int i = buffer.getByteCount ();
		decoded: {
			try {
				// Class 0, form 32 and number 16 make a universal constructed SEQUENCE, which is
				// how IssuerAndSerialNumber is encoded.
				b = tag.equals ((short)0, (short)32, 16);
			} catch (Asn1Exception asn1exception) {
				throw asn1exception;
			}
			if (b) {
				// Rewinds to the mark so the nested decoder reads the SEQUENCE tag itself, which
				// is why it is called with explicit true.
				buffer.reset ();
				IssuerAndSerialNumber v = new IssuerAndSerialNumber ();
				try {
					v.decode (buffer, true, len);
					setElement (_ISSUERANDSERIALNUMBER, v);
					if (controlFlag == 0)
						break decoded;
				} catch (Asn1Exception asn1exception1) {
					throw asn1exception1;
				}
			}
			try {
				// This is a context-specific primitive [0] tag. The tag is already consumed, so
				// the octet string is decoded implicitly using len.
				b = tag.equals ((short)128, (short)0, 0);
			} catch (Asn1Exception asn1exception2) {
				throw asn1exception2;
			}
			if (b) {
				Asn1OctetString v = new Asn1OctetString ();
				try {
					v.decode (buffer, false, len);
					setElement (_SUBJECTKEYIDENTIFIER, v);
					if (controlFlag == 0)
						break decoded;
				} catch (Asn1Exception asn1exception3) {
					throw asn1exception3;
				}
			}
			// Reached when neither tag matched. A decoded branch skips it only while controlFlag
			// is zero.
			try {
				throw new Asn1InvalidChoiceOptionException (buffer, tag);
			} catch (Asn1Exception asn1exception3) {
				throw asn1exception3;
			}
		}
		int consumed = buffer.getByteCount () - i;
		// A length of -9999 skips the check. Otherwise the content bytes consumed must equal the
		// decoded length.
		if (len != -9999 && len != consumed) {
			try {
				throw new Asn1InvalidLengthException ();
			} catch (Asn1Exception asn1exception4) {
				throw asn1exception4;
			}
		}
	}
	/**
	 * Encode the ASN BER encoding
	 **/
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception
	{
		int controlFlag = CMSVersion.controlFlag;
		int llen = 0;
		int tlen = 0;
		int vlen = 0;

		switch (choiceID) {

		case _ISSUERANDSERIALNUMBER:
			// This element is encoded with its own SEQUENCE tag, so the count it returns already
			// includes its tag and length.
			llen += ((IssuerAndSerialNumber)getElement ()).encode (buffer, true);
			if (controlFlag == 0)
				return llen;

		case _SUBJECTKEYIDENTIFIER:
			tlen = ((Asn1OctetString)getElement ()).encode (buffer, false);
			vlen += tlen;
			// The octet string is written without its universal tag and then wrapped in [0] using
			// its length. For example, a 20-byte key identifier gives tlen 20, plus one tag byte
			// and one length byte, so the method returns 22.
			vlen += buffer.encodeTagAndLength ((short)128, (short)0, 0, tlen);
			llen += vlen;
			if (controlFlag == 0)
				return llen;

		default:
			try {
				throw new Asn1InvalidChoiceOptionException ();
			} catch (Asn1Exception asn1exception) {
				throw asn1exception;
			}
		}
	}

	public String getElemName () {
		try {
			// Maps choiceID to a name. Any other value, including an unset choice, falls through
			// to elementNames[2].
			if (choiceID == 1)
				return elementNames [0];
			if (choiceID == 2)
				return elementNames [1];
		} catch (Asn1InvalidChoiceOptionException asn1invalidchoiceoptionexception) {
			throw asn1invalidchoiceoptionexception;
		}
		return elementNames [2];
	}


	
	// Print debugging routine
	
	public void print (PrintStream ps, String fieldName, int indent) {
		try {
			indent (ps, indent);
			ps.println ((new StringBuilder ()).append (fieldName).append (elementNames [3]).toString ());
			// An unset choice prints only the header line and the closing line.
			if (element != null)
				element.print (ps, getElemName (), indent + 1);
			indent (ps, indent);
			ps.println ("");
			return;
		} catch (Asn1InvalidChoiceOptionException asn1invalidchoiceoptionexception) {
			throw asn1invalidchoiceoptionexception;
		}
	}

	public void set_issuerAndSerialNumber (IssuerAndSerialNumber v) {
		setElement (0x01, v);
	}

	public void set_subjectKeyIdentifier (Asn1OctetString v) {
		setElement (0x02, v);
	}
}
