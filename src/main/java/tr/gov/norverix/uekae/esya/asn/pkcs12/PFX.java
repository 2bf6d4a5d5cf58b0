/*
 * Models a BER SEQUENCE of an integer version, a ContentInfo and an optional MacData. decode
 * clears all three through init and reads them in that order, so macData stays null when the
 * sequence ends after the ContentInfo. encode writes the fields from last to first and then adds
 * the SEQUENCE header. MacData is decoded through its own decode with the length found here, so
 * its field checks apply inside this sequence. print lists the set fields under the heading label.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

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

import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

public class PFX extends Asn1Type
{

	private static final long serialVersionUID = 55L;
	private static final String[] fieldLabels;
	public PFX_version version;
	public ContentInfo authSafe;
	/**
	 * Optional; when null, no MAC element is encoded, and it stays null after a decode that finds
	 * none.
	 */
	public MacData macData;

	public PFX()
	{
		init();
	}

	public PFX(long l, ContentInfo contentinfo, MacData macdata)
	{
		version = new PFX_version(l);
		authSafe = contentinfo;
		macData = macdata;
	}

	/**
	 * Leaves macData null, so encode produces a two-element sequence.
	 */
	public PFX(long l, ContentInfo contentinfo)
	{
		version = new PFX_version(l);
		authSafe = contentinfo;
	}

	public PFX(PFX_version pfx_version, ContentInfo contentinfo)
	{
		version = pfx_version;
		authSafe = contentinfo;
	}

	public PFX(PFX_version pfx_version, ContentInfo contentinfo, MacData macdata)
	{
		version = pfx_version;
		authSafe = contentinfo;
		macData = macdata;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		int guardFlag = PKCS12Attribute.guardFlag;
		if(explicit)
			try
			{
				implicitLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch(Asn1Exception e)
			{
				throw e;
			}
		init();
		Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder intholder = new IntHolder();
		try
		{
			// The version must be an INTEGER (tag 2) at the very start; anything else raises a
			// missing-field error that names label slot 6.
			if(!asn1berdecodecontext.matchElemTag((short)0, (short)0, 2, intholder, false))
				throw new Asn1MissingRequiredException(buffer, fieldLabels[6]);
			version = new PFX_version();
			version.decode(buffer, true, intholder.value);
			if(guardFlag != 0)
				throw new Asn1MissingRequiredException(buffer, fieldLabels[6]);
		}
		catch(Asn1Exception e)
		{
			throw e;
		}
		try
		{
			if(!asn1berdecodecontext.matchElemTag((short)0, (short)32, 16, intholder, false))
				throw new Asn1MissingRequiredException(buffer, fieldLabels[7]);
			authSafe = new ContentInfo();
			authSafe.decode(buffer, true, intholder.value);
			if(guardFlag != 0)
				throw new Asn1MissingRequiredException(buffer, fieldLabels[7]);
		}
		catch(Asn1Exception e)
		{
			throw e;
		}
		try
		{
			// authSafe and macData both carry the SEQUENCE tag, so only position tells them apart:
			// a second SEQUENCE after the ContentInfo is taken as the MAC data.
			if(asn1berdecodecontext.matchElemTag((short)0, (short)32, 16, intholder, false))
			{
				macData = new MacData();
				macData.decode(buffer, true, intholder.value);
			}
		}
		catch(Asn1Exception e)
		{
			throw e;
		}
		// Leftover bytes that begin with an INTEGER or SEQUENCE tag would be a repeated or
		// misplaced field, so they are rejected as out of order.
		if(!asn1berdecodecontext.expired())
		{
			Asn1Tag asn1tag = buffer.peekTag();
			try
			{
				if(asn1tag.equals((short)0, (short)0, 2) || asn1tag.equals((short)0, (short)32, 16))
					throw new Asn1SeqOrderException();
			}
			catch(Asn1Exception e)
			{
				throw e;
			}
		}
		if(explicit && implicitLength == -9999)
			try
			{
				matchTag(buffer, Asn1Tag.EOC);
			}
			catch(Asn1Exception e)
			{
				throw e;
			}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception
	{
		int guardFlag = PKCS12Attribute.guardFlag;
		int i = 0;
		// Encoding runs from the last field back to the first: macData first if present, then
		// authSafe, then version, and each adds its byte count to i, which becomes the SEQUENCE
		// length.
		if(macData != null)
			i += macData.encode(buffer, true);
		if(authSafe == null)
			throw new Asn1MissingRequiredException(fieldLabels[4]);
		i += authSafe.encode(buffer, true);
		if(guardFlag != 0)
			throw new Asn1MissingRequiredException(fieldLabels[4]);
		if(version == null)
			throw new Asn1MissingRequiredException(fieldLabels[5]);
		i += version.encode(buffer, true);
		if(guardFlag != 0)
			throw new Asn1MissingRequiredException(fieldLabels[5]);
		if(explicit)
			i += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
		return i;
	}

	/**
	 * Every field starts null, unlike MacData.init, which sets a default iteration count.
	 */
	public void init()
	{
		version = null;
		authSafe = null;
		macData = null;
	}

	@Override
	public void print(PrintStream printstream, String s, int i)
	{
		indent(printstream, i);
		printstream.println((new StringBuilder()).append(s).append(fieldLabels[0]).toString());
		if(version != null)
			version.print(printstream, fieldLabels[3], i + 1);
		if(authSafe != null)
			authSafe.print(printstream, fieldLabels[1], i + 1);
		if(macData != null)
			macData.print(printstream, fieldLabels[2], i + 1);
		indent(printstream, i);
		printstream.println("");
	}

	/**
	 * Uses the same label builder as MacData but with its own five position keys; it fills slots 0
	 * to 7 and then calls setKey with KeyConstants.KeyIdentifiers.
	 */
	static 
	{
		// Decodes the XOR-masked field labels
		String as[] = new String[8];
		String s = "";
		byte byte0 = -1;
		int i = 0;
		label0:
		do
		{
			int j = 0;
			char ac[] = s.toCharArray();
			int k = ac.length;
			do
			{
				char c = ac[j];
				int key;
				switch(j % 5)
				{
				default:
					key = '\024';
					break;

				case 0: // '\0'
					key = '8';
					break;

				case 1: // '\001'
					key = '?';
					break;

				case 2: // '\002'
					key = '\025';
					break;

				case 3: // '\003'
					key = '/';
					break;
				}
				ac[j] = (char)(c ^ key);
				j++;
			} while(k > j);
			s = new String(ac);
			s = s.intern();
			as[i] = s;
			switch(byte0)
			{
			default:
				s = "";
				byte0 = 0;
				i = 1;
				break;

			case 0: // '\0'
				s = "";
				byte0 = 1;
				i = 2;
				break;

			case 1: // '\001'
				s = "";
				byte0 = 2;
				i = 3;
				break;

			case 2: // '\002'
				s = "";
				byte0 = 3;
				i = 4;
				break;

			case 3: // '\003'
				s = "";
				byte0 = 4;
				i = 5;
				break;

			case 4: // '\004'
				s = "";
				byte0 = 5;
				i = 6;
				break;

			case 5: // '\005'
				s = "";
				byte0 = 6;
				i = 7;
				break;

			case 6: // '\006'
				break label0;
			}
		} while(true);
		fieldLabels = as;
		setKey(KeyConstants.KeyIdentifiers);
	}
}
