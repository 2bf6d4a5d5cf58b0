/*
 * An INTEGER subtype for the PFX version that adds the named constant v3 = 3 and prints its value
 * after a fixed prefix.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.solnero.asn1j.runtime.Asn1Integer;

import java.io.PrintStream;

public class PFX_version extends Asn1Integer
{

	private static final long serialVersionUID = 55L;
	public static final int v3 = 3;
	/**
	 * Set once by the static initializer; print places it between the caller's label and the
	 * number.
	 */
	private static final String prefix;

	public PFX_version()
	{
	}

	public PFX_version(long l)
	{
		super(l);
	}

	@Override
	public void print(PrintStream printstream, String s, int i)
	{
		indent(printstream, i);
		printstream.println((new StringBuilder()).append(s).append(prefix).append(toString()).toString());
	}

	/**
	 * Builds prefix by XORing each character of its source with one of five keys picked by
	 * position modulo 5, then interns the result and calls setKey.
	 */
	static 
	{
		// Decodes the XOR-masked label
		String s = "";
		char ac[] = s.toCharArray();
		int i = ac.length;
		int j = 0;
		do
		{
			char c = ac[j];
			byte byte0;
			switch(j % 5)
			{
			case 0: // '\0'
				byte0 = 29;
				break;

			case 1: // '\001'
				byte0 = 76;
				break;

			case 2: // '\002'
				byte0 = 26;
				break;

			case 3: // '\003'
				byte0 = 13;
				break;

			default:
				byte0 = 22;
				break;
			}
			ac[j] = (char)(c ^ byte0);
			j++;
		} while(i > j);
		s = new String(ac);
		s = s.intern();
		prefix = s;
		setKey(KeyConstants.KeyIdentifiers);
	}
}
