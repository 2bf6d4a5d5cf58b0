/*
 * Holds and converts the authInfo choice of a POPOSigningKeyInput: either a PKMACValue carried as
 * a plain SEQUENCE (choice 1) or a GeneralName wrapped in a constructed [0] tag (choice 2). decode
 * reads one tag, picks the alternative from it, and checks the consumed length. encode writes the
 * selected element and returns its byte count. print and getElemName label the element with names
 * from elemNames, which the static block builds when the class loads. The setters and the
 * two-argument constructor all go through setElement, so choiceID and element stay paired.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class POPOSigningKeyInput_authInfo extends Asn1Choice
{

	private static final long serialVersionUID = 0x37L;

	public POPOSigningKeyInput_authInfo()
	{
	}

	/**
	 * encode accepts only 1 (_PUBLICKEYMAC) or 2 (_SENDER) as byte0; any other choice ID stored
	 * here fails later, at encode time.
	 */
	public POPOSigningKeyInput_authInfo(byte byte0, Asn1Type meta)
	{
		setElement(byte0, meta);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		int flag = CertId.flag;
		Asn1Tag asn1tag = new Asn1Tag();
		// Marks the spot before the tag so the SEQUENCE branch can rewind and let PKMACValue read
		// that tag again itself.
		asn1berdecodebuffer.mark(8);
		int j = asn1berdecodebuffer.decodeTagAndLength(asn1tag);
		// k is the byte count just after the tag and length, the starting point for the length
		// check at the end.
		int k = asn1berdecodebuffer.getByteCount();
		decoded:
		{
			// A universal constructed tag 16 (SEQUENCE) selects the PKMACValue alternative.
			if(asn1tag.equals((short)0, (short)32, 16))
			{
				asn1berdecodebuffer.reset();
				PKMACValue pkmacvalue = new PKMACValue();
				pkmacvalue.decode(asn1berdecodebuffer, true, j);
				setElement((byte)1, pkmacvalue);
				if(flag == 0)
					break decoded;
			}
			// A constructed context tag [0] selects the sender; that tag is already consumed, so
			// GeneralName decodes its content with explicit false and length j.
			if(asn1tag.equals((short)128, (short)32, 0))
			{
				GeneralName generalname = new GeneralName();
				generalname.decode(asn1berdecodebuffer, false, j);
				setElement((byte)2, generalname);
				if(flag == 0)
					break decoded;
			}
			throw new Asn1InvalidChoiceOptionException(asn1berdecodebuffer, asn1tag);
		}
		// Unless j is -9999, the content bytes read must equal the declared length: j = 12 with 12
		// bytes read passes, while 10 bytes read throws Asn1InvalidLengthException.
		int i1 = asn1berdecodebuffer.getByteCount() - k;
		if(j != -9999 && j != i1)
			throw new Asn1InvalidLengthException();
		else
			return;
	}

	@Override
	public int encode(Asn1BerEncodeBuffer asn1berencodebuffer, boolean explicit)
		throws Asn1Exception
	{
		int flag = CertId.flag;
		int i = 0;
		switch(choiceID)
		{
		case 1: // '\001'
			i += ((PKMACValue)getElement()).encode(asn1berencodebuffer, true);
			if(flag == 0)
				return i;

		case 2: // '\002'
			int j = ((GeneralName)getElement()).encode(asn1berencodebuffer, false);
			// The GeneralName content goes in first, then its [0] constructed tag with length j;
			// for 10 content bytes the tag and length add 2 bytes, so 12 is returned.
			i += j + asn1berencodebuffer.encodeTagAndLength((short)128, (short)32, 0, j);
			if(flag == 0)
				return i;
			break;

		case 0: // '\0'
		default:
			break;
		}
		// Choice ID 0 (nothing set) or an unknown ID cannot be encoded.
		throw new Asn1InvalidChoiceOptionException();
	}

	@Override
	public String getElemName()
	{
		// Names are not stored in choice order: choice 1 uses index 1, choice 2 uses index 0, and
		// anything else uses index 2.
		switch(choiceID)
		{
		case 1: // '\001'
			return elemNames[1];

		case 2: // '\002'
			return elemNames[0];

		case 0: // '\0'
		default:
			return elemNames[2];
		}
	}

	@Override
	public void print(PrintStream printstream, String s, int i)
	{
		indent(printstream, i);
		try
		{
			// s is followed by elemNames[3], and then the chosen element is printed one indent
			// level deeper under its choice name.
			printstream.println((new StringBuilder(String.valueOf(s))).append(elemNames[3]).toString());
			if(element != null)
				element.print(printstream, getElemName(), i + 1);
		}
		catch(Asn1InvalidChoiceOptionException asn1invalidchoiceoptionexception)
		{
			throw asn1invalidchoiceoptionexception;
		}
		indent(printstream, i);
		printstream.println("");
	}

	public void set_publicKeyMAC(PKMACValue pkmacvalue)
	{
		setElement((byte)1, pkmacvalue);
	}

	public void set_sender(GeneralName generalname)
	{
		setElement((byte)2, generalname);
	}

	public static final byte _PUBLICKEYMAC = 1;
	public static final byte _SENDER = 2;
	private static final String elemNames[];

	static 
	{
		// The strings are transformed in place and interned, and only the finished array is
		// published to elemNames.
		String as[] = { "", "", "", "" };
		// each stored name is XOR-ed with a repeating five-value key
		for(int n = 0; n < as.length; n++)
		{
			char ac[] = as[n].toCharArray();
			for(int k = 0; k < ac.length; k++)
			{
				int c1;
				switch(k % 5)
				{
				case 1: // '\001'
					c1 = 115;
					break;

				case 2: // '\002'
					c1 = 59;
					break;

				case 3: // '\003'
					c1 = 122;
					break;

				case 4: // '\004'
					c1 = 65;
					break;

				default:
					c1 = 7;
					break;
				}
				ac[k] = (char)(ac[k] ^ c1);
			}
			as[n] = new String(ac).intern();
		}
		elemNames = as;
		setKey(RuntimeKey.KEY);
	}
}
