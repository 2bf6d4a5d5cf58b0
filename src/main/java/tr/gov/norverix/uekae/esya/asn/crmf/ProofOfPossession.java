/*
 * Holds and converts the ProofOfPossession choice, whose four alternatives are told apart only by
 * context tags [0] to [3]: an RA-verified NULL, a POPOSigningKey, and two POPOPrivKey options for
 * key encipherment and key agreement. decode reads a single tag and length, builds the matching
 * type, and stores it through setElement. It then checks the consumed length against the declared
 * one. encode does the reverse for the current choiceID and returns the bytes written. getElemName
 * and print label the element with names from elemNames, which the static block sets up at class
 * load.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Null;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ProofOfPossession extends Asn1Choice
{

	private static final long serialVersionUID = 0x37L;

	public ProofOfPossession()
	{
	}

	public ProofOfPossession(byte byte0, Asn1Type meta)
	{
		setElement(byte0, meta);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1berdecodebuffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		int flag = CertId.flag;
		Asn1Tag asn1tag = new Asn1Tag();
		asn1berdecodebuffer.mark(8);
		// j is the declared content length from the outer context tag; each alternative below
		// decodes with it.
		int j = asn1berdecodebuffer.decodeTagAndLength(asn1tag);
		int k = asn1berdecodebuffer.getByteCount();
		decoded:
		{
			// [0] is accepted in both constructed and primitive form; flag2 records which, and is
			// passed as the explicit flag, so a constructed [0] makes Asn1Null read its own inner
			// NULL tag while a primitive [0] is read as the NULL itself.
			boolean flag2 = asn1tag.equals((short)128, (short)32, 0);
			if(flag2 || asn1tag.equals((short)128, (short)0, 0))
			{
				Asn1Null asn1null = new Asn1Null();
				asn1null.decode(asn1berdecodebuffer, flag2, j);
				setElement((byte)1, asn1null);
				if(flag == 0)
					break decoded;
			}
			if(asn1tag.equals((short)128, (short)32, 1))
			{
				POPOSigningKey poposigningkey = new POPOSigningKey();
				poposigningkey.decode(asn1berdecodebuffer, false, j);
				setElement((byte)2, poposigningkey);
				if(flag == 0)
					break decoded;
			}
			// [2] and [3] both carry a POPOPrivKey, so only the tag tells key encipherment (choice
			// 3) from key agreement (choice 4).
			if(asn1tag.equals((short)128, (short)32, 2))
			{
				POPOPrivKey poppocprivkey = new POPOPrivKey();
				poppocprivkey.decode(asn1berdecodebuffer, false, j);
				setElement((byte)3, poppocprivkey);
				if(flag == 0)
					break decoded;
			}
			if(asn1tag.equals((short)128, (short)32, 3))
			{
				POPOPrivKey poppocprivkey1 = new POPOPrivKey();
				poppocprivkey1.decode(asn1berdecodebuffer, false, j);
				setElement((byte)4, poppocprivkey1);
				if(flag == 0)
					break decoded;
			}
			throw new Asn1InvalidChoiceOptionException(asn1berdecodebuffer, asn1tag);
		}
		// Unless j is -9999, the bytes read since the tag must equal j, so a [1] declaring 40
		// bytes whose POPOSigningKey consumes 38 throws Asn1InvalidLengthException.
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
			// The NULL is written with its own tag and always wrapped in a constructed [0], so
			// encode produces only the constructed form even though decode also takes the
			// primitive one; the NULL gives 2 bytes and the wrapper 2 more, so i = 4.
			int j = ((Asn1Null)getElement()).encode(asn1berencodebuffer, true);
			i += j + asn1berencodebuffer.encodeTagAndLength((short)128, (short)32, 0, j);
			if(flag == 0)
				return i;

		case 2: // '\002'
			// Each remaining case writes the element content without its own outer tag, then
			// prefixes the constructed context tag for its choice, using that content length.
			int k = ((POPOSigningKey)getElement()).encode(asn1berencodebuffer, false);
			i += k + asn1berencodebuffer.encodeTagAndLength((short)128, (short)32, 1, k);
			if(flag == 0)
				return i;

		case 3: // '\003'
			int l = ((POPOPrivKey)getElement()).encode(asn1berencodebuffer, false);
			i += l + asn1berencodebuffer.encodeTagAndLength((short)128, (short)32, 2, l);
			if(flag == 0)
				return i;

		case 4: // '\004'
			int i1 = ((POPOPrivKey)getElement()).encode(asn1berencodebuffer, false);
			i += i1 + asn1berencodebuffer.encodeTagAndLength((short)128, (short)32, 3, i1);
			if(flag == 0)
				return i;
			break;

		case 0: // '\0'
		default:
			break;
		}
		// Reached for choice ID 0 or any ID outside 1 to 4.
		throw new Asn1InvalidChoiceOptionException();
	}

	@Override
	public String getElemName()
	{
		// Index order differs from choice order: 1 maps to 3, 2 to 1, 3 to 2, 4 to 4, and unset or
		// unknown IDs map to 5, while print uses index 0 for its header.
		switch(choiceID)
		{
		case 1: // '\001'
			return elemNames[3];

		case 2: // '\002'
			return elemNames[1];

		case 3: // '\003'
			return elemNames[2];

		case 4: // '\004'
			return elemNames[4];

		case 0: // '\0'
		default:
			return elemNames[5];
		}
	}

	@Override
	public void print(PrintStream printstream, String s, int i)
	{
		indent(printstream, i);
		try
		{
			printstream.println((new StringBuilder(String.valueOf(s))).append(elemNames[0]).toString());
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

	public void set_keyAgreement(POPOPrivKey poppocprivkey)
	{
		setElement((byte)4, poppocprivkey);
	}

	public void set_keyEncipherment(POPOPrivKey poppocprivkey)
	{
		setElement((byte)3, poppocprivkey);
	}

	public void set_raVerified()
	{
		// Uses the shared Asn1Null.NULL_VALUE rather than a new instance; this alternative carries
		// no data beyond its choice ID.
		setElement((byte)1, Asn1Null.NULL_VALUE);
	}

	public void set_signature(POPOSigningKey poposigningkey)
	{
		setElement((byte)2, poposigningkey);
	}

	public static final byte _RAVERIFIED = 1;
	public static final byte _SIGNATURE = 2;
	public static final byte _KEYENCIPHERMENT = 3;
	public static final byte _KEYAGREEMENT = 4;
	private static final String elemNames[];

	static 
	{
		// Six entries cover the four choice names, the unset name and the print header.
		String as[] = { "", "", "", "", "", "" };
		// each stored name is XOR-ed with a repeating five-value key
		for(int n = 0; n < as.length; n++)
		{
			char ac[] = as[n].toCharArray();
			for(int k = 0; k < ac.length; k++)
			{
				int c2;
				switch(k % 5)
				{
				case 1: // '\001'
					c2 = 23;
					break;

				case 2: // '\002'
					c2 = 35;
					break;

				case 3: // '\003'
					c2 = 91;
					break;

				case 4: // '\004'
					c2 = 37;
					break;

				default:
					c2 = 32;
					break;
				}
				ac[k] = (char)(ac[k] ^ c2);
			}
			as[n] = new String(ac).intern();
		}
		elemNames = as;
		setKey(RuntimeKey.KEY);
	}
}
