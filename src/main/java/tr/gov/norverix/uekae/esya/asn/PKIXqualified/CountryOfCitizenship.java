/*
 * Restricts a PrintableString to exactly two characters. The length is checked both before
 * encoding and after decoding, and a violation raises Asn1ConsVioException carrying the actual
 * length.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PrintableString;

public class CountryOfCitizenship extends Asn1PrintableString
{
	private static final long serialVersionUID = (long) 0x37;

	/**
	 * Two labels built at class load: index 1 is used for encode failures and index 0 for decode
	 * failures.
	 */
	private static final String __errorMessage[] = CountryOfCitizenship.__geterrorMessage();

	static {
		setKey(RuntimeKey.VALUE);
	}

	// Error messages are stored XOR-masked and unmasked on class load
	private static final String __getfield(int p)
	{
		String encoded[] = { "", "" };
		char chrs[] = encoded[p].toCharArray();
		for (int i = 0; i < chrs.length; i++) {
			chrs[i] = ((char) (chrs[i] ^ ((i % 5 == 0) ? 49 : ((i % 5 == 1) ? 75
					: ((i % 5 == 2) ? 125 : ((i % 5 == 3) ? 93 : 42))))));
		}
		return new String(chrs).intern();
	}

	private static final String[] __geterrorMessage()
	{
		String __string_array[] = new String[2];
		__string_array[0] = __getfield(0);
		__string_array[1] = __getfield(1);
		return __string_array;
	}

	public CountryOfCitizenship()
	{
		super();
	}

	public CountryOfCitizenship(String value)
	{
		super(value);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
			throws Asn1Exception
	{
		// The check runs before anything is written, so a value of another length, such as three
		// characters, adds no bytes to the buffer.
		if (getLength() != 2) {
			throw new Asn1ConsVioException(__errorMessage[1], getLength());
		}
		return super.encode(_aBuf, _explicit);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer _b, boolean _explicit, int _lenTag)
			throws Asn1Exception, java.io.IOException
	{
		super.decode(_b, _explicit, _lenTag);
		// The base decode has already stored the value, so after this exception the object still
		// holds the string of wrong length.
		if (getLength() != 2) {
			throw new Asn1ConsVioException(__errorMessage[0], getLength());
		}
	}
}
