/*
 * Holds either a CMPCertificate or an EncryptedValue, each wrapped in an explicit context-specific
 * tag: [0] for the certificate and [1] for the encrypted form. decode consumes the outer tag and
 * length, then lets the inner type read its own header. encode writes the inner element first and
 * puts the matching context header in front, so the count it returns covers both. getElemName and
 * print take their labels from choiceNames, which the static block fills at class load.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.crmf.EncryptedValue;

public class CertOrEncCert
		extends Asn1Choice
{

	private static final long serialVersionUID = 55L;
	/**
	 * getElemName uses slot 0 for option 1 and slot 2 for option 2, with slot 1 as the fallback,
	 * and print uses slot 3.
	 */
	private static final String[] choiceNames;

	public static final byte _CERTIFICATE = 1;
	public static final byte _ENCRYPTEDCERT = 2;

	public CertOrEncCert()
	{
	}

	/**
	 * The element's type must suit choiceID, because encode casts by id.
	 */
	public CertOrEncCert( byte choiceID,
						  Asn1Type element )
	{
		setElement( choiceID,
					element );
	}

    @Override
	public void decode( Asn1BerDecodeBuffer _b,
						boolean explicit,
						int implTag )
								throws Asn1Exception,
									   java.io.IOException
	{
		// When the shared flag is false, the first matching tag ends the tests; when it is true,
		// control falls through to the later checks.
		boolean _breakFlag = PKIStatusInfo.breakFlag;
		Asn1Tag _tclMember = new Asn1Tag();
		// No reset follows this mark, because the context header belongs to this choice and stays
		// consumed.
		_b.mark( 8 );
		int _tclMemberItemLen = _b.decodeTagAndLength( _tclMember );
		int _lenMark = _b.getByteCount();
		decoded:
		{
			// Context-specific class, constructed, number 0 is [0]. It is decoded as a
			// CMPCertificate, which then picks its own option from the inner tag.
			if( _tclMember.equals( (short) 128,
								   (short) 32,
								   0 ) )
			{
				CMPCertificate _certificate = new CMPCertificate();
				// With explicit true, the inner decoder reads the tag that sits inside the [0]
				// wrapper.
				_certificate.decode( _b,
									 true,
									 _tclMemberItemLen );
				setElement( (byte) 1,
							_certificate );
				if( !_breakFlag )
					break decoded;
			}
			// Context-specific tag [1], decoded as an EncryptedValue.
			if( _tclMember.equals( (short) 128,
								   (short) 32,
								   1 ) )
			{
				EncryptedValue _encryptedCert = new EncryptedValue();
				_encryptedCert.decode( _b,
									   true,
									   _tclMemberItemLen );
				setElement( (byte) 2,
							_encryptedCert );
				if( !_breakFlag )
					break decoded;
			}
			throw new Asn1InvalidChoiceOptionException( _b,
														_tclMember );
		}
		// The bytes read after the context header must equal its length unless that length is
		// -9999. For example, [0] with length 300 must be followed by exactly 300 bytes of inner
		// element.
		int actualLen = _b.getByteCount() - _lenMark;
		if( _tclMemberItemLen != -9999 && _tclMemberItemLen != actualLen )
			throw new Asn1InvalidLengthException();
	}

    @Override
    public int encode( Asn1BerEncodeBuffer _b,
					   boolean explicit )
								 throws Asn1Exception
	{
		boolean _breakFlag = PKIStatusInfo.breakFlag;
		int _lenEncoded = 0;
		switch( choiceID )
		{
			case 1:
			{
				// m1 is the inner element's full size, and it becomes the length in the [0] header
				// written in front. For example, 300 inner bytes give a header of class 128,
				// constructed, number 0, length 300.
				int m1 = ( (CMPCertificate) getElement() ).encode( _b,
																   true );
				_lenEncoded += m1;
				_lenEncoded += _b.encodeTagAndLength( (short) 128,
													  (short) 32,
													  0,
													  m1 );
				if( !_breakFlag )
					return _lenEncoded;
			}
			case 2:
			{
				// Same as option 1, but under context tag [1], with m2 as its length.
				int m2 = ( (EncryptedValue) getElement() ).encode( _b,
																   true );
				_lenEncoded += m2;
				_lenEncoded += _b.encodeTagAndLength( (short) 128,
													  (short) 32,
													  1,
													  m2 );
				if( !_breakFlag )
					return _lenEncoded;
			}
		}
		// Reached when choiceID is neither 1 nor 2.
		throw new Asn1InvalidChoiceOptionException();
	}

    @Override
	public String getElemName()
	{
		switch( choiceID )
		{
			case 1: // '\001'
				return choiceNames[0];

			case 2: // '\002'
				return choiceNames[2];
		}
		return choiceNames[1];
	}

    /**
     * Prints name plus slot 3, then the chosen element one level deeper, then a blank line. A null
     * element prints only the two outer lines.
     */
    @Override
	public void print( java.io.PrintStream _ps,
					   String name,
					   int indentLevel )
	{
		indent( _ps,
				indentLevel );
		_ps.println( name + choiceNames[3] );
		if( element != null )
			element.print( _ps,
						   getElemName(),
						   indentLevel + 1 );
		indent( _ps,
				indentLevel );
		_ps.println( "" );
	}

	public void set_certificate( CMPCertificate certificate )
	{
		setElement( (byte) 1,
					certificate );
	}

	public void set_encryptedCert( EncryptedValue encryptedCert )
	{
		setElement( (byte) 2,
					encryptedCert );
	}

	static
	{
		// Decodes the strings used by getElemName() and print()
		String[] names = new String[4];
		String encoded = "";
		int stage = -1;
		int slot = 0;
		decoding:
		while( true )
		{
			// Each character is XORed with a key chosen by its position modulo 5. The keys differ
			// from those in CMPCertificate, so position 3 here uses 65.
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			boolean decodeNext = length <= 1;
			while( true )
			{
				if( decodeNext )
				{
					int index = pos;
					while( true )
					{
						byte key;
						switch( index % 5 )
						{
							case 0:
								key = 21;
								break;

							case 1:
								key = 22;
								break;

							case 2:
								key = 87;
								break;

							case 3:
								key = 65;
								break;

							default:
								key = 56;
								break;
						}
						chars[pos] = (char) ( chars[pos] ^ key );
						index++;
						if( length != 0 )
							break;
						pos = length;
					}
					pos = index;
					decodeNext = false;
					continue;
				}
				if( length <= pos )
				{
					String decoded = new String( chars ).intern();
					// stage runs from -1 to 2 and fills slots 0 to 3. The final pass assigns
					// choiceNames and calls setKey before leaving the loop.
					switch( stage )
					{
						default:
							names[slot] = decoded;
							encoded = "";
							stage = 0;
							slot = 1;
							break;

						case 0:
							names[slot] = decoded;
							encoded = "";
							stage = 1;
							slot = 2;
							break;

						case 1:
							names[slot] = decoded;
							encoded = "";
							stage = 2;
							slot = 3;
							break;

						case 2:
							names[slot] = decoded;
							choiceNames = names;
							setKey( KeyConstants.KeyIdentifiers );
							break decoding;
					}
					break;
				}
				decodeNext = true;
			}
		}
	}
}
