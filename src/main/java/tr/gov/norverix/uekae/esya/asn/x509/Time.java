/*
 * Holds either a UTCTime or a GeneralizedTime, chosen by the universal tag found on the wire.
 * decode peeks at the tag, rewinds, lets the chosen time type re-read its own tag and contents,
 * and then records the choice. encode dispatches on the stored choiceID and writes only the chosen
 * element, with that element's own tag. The setters and the two-argument constructor fill the
 * choice before encoding.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTCTime;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ASN.1 CHOICE type Time: either a UTCTime or a GeneralizedTime.
 */
public class Time extends Asn1Choice {
	private static final long serialVersionUID = 55L;

	public static final byte _GENERALTIME = 2;
	public static final byte _UTCTIME = 1;
	private static final String[] choiceNames;

	static {
		choiceNames = new String[] {decode(""), decode(""), decode(""), decode("")};
		// Runtime key for the ASN.1 library.
		setKey(RuntimeKey.key);
	}

	/** Recovers an obfuscated string constant. */
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int k = i % 5;
			cs[i] = (char) (cs[i] ^ (k == 0 ? 45 : k == 1 ? 40 : k == 2 ? 88 : k == 3 ? 1 : 105));
		}
		return new String(cs).intern();
	}

	public Time() {
		super();
	}

	public Time(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int expTaglen)
		throws Asn1Exception, IOException {
		Asn1Tag tag = new Asn1Tag();
		int len, lenbefore, lenafter;

		// Marking before reading the tag lets the matched branch reset, so the element can decode
		// its own tag and length, since it is decoded with explicit set to true.
		buffer.mark(8);

		len = buffer.decodeTagAndLength(tag);
		lenbefore = buffer.getByteCount();

		// Universal tag 23 is UTCTime and 24 is GeneralizedTime; any other tag, including a
		// context-specific one, throws.
		if (tag.equals((short) 0, (short) 0, 23)) {
			buffer.reset();
			Asn1UTCTime t1a = new Asn1UTCTime(true);
			t1a.decode(buffer, true, len);
			setElement(Time._UTCTIME, t1a);
		}
		else
		if (tag.equals((short) 0, (short) 0, 24)) {
			buffer.reset();
			Asn1GeneralizedTime t1a = new Asn1GeneralizedTime(true);
			t1a.decode(buffer, true, len);
			setElement(Time._GENERALTIME, t1a);
		}
		else throw new Asn1InvalidChoiceOptionException(buffer, tag);

		lenafter = buffer.getByteCount();
		// -9999 marks an indefinite length
		if ((len != -9999) && (len != (lenafter - lenbefore)))
			throw new Asn1InvalidLengthException();
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception {
		int totlen = 0;
		// An unset or unknown choiceID throws instead of writing nothing. explicit is ignored
		// because an untagged CHOICE has no tag of its own, and the element writes its own
		// universal tag.
		switch (choiceID) {
			case _UTCTIME:
				totlen += ((Asn1UTCTime)getElement()).encode(buffer,true);
				break;

			case _GENERALTIME:
				totlen += ((Asn1GeneralizedTime)getElement()).encode(buffer,true);
				break;

			default:
				throw new Asn1InvalidChoiceOptionException();
		}
		return totlen;
	}

	@Override
	public String getElemName() {
		switch (choiceID) {
			case _UTCTIME:
				return choiceNames[2];

			case _GENERALTIME:
				return choiceNames[3];

			default:
				return choiceNames[1];
		}
	}

	@Override
	public void print(PrintStream ps, String varName, int level) {
		indent(ps, level);
		ps.println(varName + choiceNames[0]);
		// A choice with no element prints only the header line and the blank line.
		if(element != null) element.print(ps, getElemName(), level + 1);
		indent(ps, level);
		ps.println("");
	}

	public void set_generalTime(Asn1GeneralizedTime tmp) {
		setElement(Time._GENERALTIME, tmp);
	}

	public void set_utcTime(Asn1UTCTime tmp) {
		setElement(Time._UTCTIME, tmp);
	}

}
