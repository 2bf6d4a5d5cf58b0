/*
 * Wraps a PrintableString whose length must lie between 1 and 16 characters, checked in both
 * directions of BER coding. Decoding delegates to the base string type and then validates the
 * result, while encoding validates before anything is written.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1PrintableString;

import java.io.IOException;

public class PDSName
	extends Asn1PrintableString
{
	private static final long serialVersionUID = 55L;
	
	public PDSName() {}

	public PDSName(String value)
	{
		super(value);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
		throws Asn1Exception, IOException
	{
		super.decode(buffer, explicit, len);

		// This check runs only after the base decode has read the value, so a 17-character name is
		// consumed from the buffer and then rejected with its length.
		if (getLength() < 1 || getLength() > 16)
			throw new Asn1ConsVioException(constraintMessages[1], getLength());

	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception
	{
		// Checking first keeps an out-of-range value, such as an empty name of length 0, from
		// writing any bytes.
		if (getLength() < 1 || getLength() > 16)
			throw new Asn1ConsVioException(constraintMessages[0], getLength());

		return super.encode(buffer, explicit);
	}

	private static final String[] constraintMessages;
	static
	{
		// Each message is built once at class load by XOR-ing a literal's characters with a mask
		// that repeats every five positions, then interned.
		String constraintMessages1[] = new String[2];
		String tmp = "";
		char tmpCharArray[] = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 46 : i % 5 == 1 ? 20 : i % 5 == 2 ? 28 : i % 5 == 3 ? 46 : 82);

		String tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[0] = tmpJustInTime;
		tmp = "";
		tmpCharArray = tmp.toCharArray();
		for (int i = 0; i < tmpCharArray.length; i++)
			tmpCharArray[i] ^= (char)(i % 5 == 0 ? 46 : i % 5 == 1 ? 20 : i % 5 == 2 ? 28 : i % 5 == 3 ? 46 : 82);

		tmpJustInTime = (new String(tmpCharArray)).intern();
		constraintMessages1[1] = tmpJustInTime;
		constraintMessages = constraintMessages1;
		setKey(tr.gov.norverix.uekae.esya.asn.x509.KeyConstants.KeyIdentifiers);
	}

}
