/*
 * Holds one of three certificate forms as a BER choice, picked by the outer tag: a universal
 * SEQUENCE, or an application-class constructed tag numbered 33 or 34. decode reads the tag and
 * length once to choose the option, rewinds, and lets the chosen type decode its own header.
 * encode hands off to the stored element, which writes its own tag, so the choice adds no bytes of
 * its own. getElemName and print label their output with entries of choiceNames, which the static
 * block fills when the class loads.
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

import tr.gov.norverix.uekae.esya.asn.cvc.NonSelfDescCVCwithHeader;
import tr.gov.norverix.uekae.esya.asn.cvc.SelfDescCVC;
import tr.gov.norverix.uekae.esya.asn.passport.PassportCVCerticate;
import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class CMPCertificate
		extends Asn1Choice
{

	private static final long serialVersionUID = 55L;
	/**
	 * Set only by the static initializer. getElemName maps option 1, 2 and 3 to slots 3, 4 and 1
	 * and falls back to slot 2, while print uses slot 0.
	 */
	private static final String[] choiceNames;

	/**
	 * These option numbers are the ids that decode, encode and the setters pass to setElement.
	 */
	public static final byte _NONSELFDESCCVCWITHHEADER = 3;
	public static final byte _SELFDESCCVC = 2;
	public static final byte _X509V3PKCERT = 1;

	public CMPCertificate()
	{
	}

	/**
	 * Stores element under choiceID without matching the id to the element's type, so the pair
	 * must agree before encode casts by id.
	 */
	public CMPCertificate( byte choiceID,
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
		// This shared static flag is read once per call. When it is false, a matching option ends
		// the tag tests at once; when it is true, control goes on into the later tests.
		boolean _breakFlag = PKIStatusInfo.breakFlag;
		Asn1Tag _tclMember = new Asn1Tag();
		// Marks the spot before the header so each branch can reset and hand the whole tagged
		// element to the option's own decoder.
		_b.mark( 8 );
		// Fills _tclMember with the tag's class, form and number and returns the content length
		// from the header.
		int _tclMemberItemLen = _b.decodeTagAndLength( _tclMember );
		int _lenMark = _b.getByteCount();
		decoded:
		{
			// Universal class, constructed form, number 16 is the SEQUENCE tag, decoded as an
			// X.509 Certificate.
			if( _tclMember.equals( (short) 0,
								   (short) 32,
								   0x10 ) )
			{
				_b.reset();
				Certificate _x509v3PKCert = new Certificate();
				// With explicit true, Certificate reads again the header just rewound over, and
				// the header length goes in as implTag.
				_x509v3PKCert.decode( _b,
									  true,
									  _tclMemberItemLen );
				setElement( (byte) 1,
							_x509v3PKCert );
				if( !_breakFlag )
					break decoded;
			}
			// Application class, constructed, number 33 (0x21), stored as a PassportCVCerticate
			// under id 2.
			if( _tclMember.equals( (short) 64,
								   (short) 32,
								   0x21 ) )
			{
				_b.reset();
				PassportCVCerticate _selfDescCVC = new PassportCVCerticate();
				_selfDescCVC.decode( _b,
									 true,
									 _tclMemberItemLen );
				setElement( (byte) 2,
							_selfDescCVC );
				if( !_breakFlag )
					break decoded;
			}
			// Application class, constructed, number 34 (0x22), stored under id 3.
			if( _tclMember.equals( (short) 64,
								   (short) 32,
								   0x22 ) )
			{
				_b.reset();
				NonSelfDescCVCwithHeader _nonSelfDescCVCwithHeader = new NonSelfDescCVCwithHeader();
				_nonSelfDescCVCwithHeader.decode( _b,
												  true,
												  _tclMemberItemLen );
				setElement( (byte) 3,
							_nonSelfDescCVCwithHeader );
				if( !_breakFlag )
					break decoded;
			}
			// Any other tag, such as a context-specific one, matches no option.
			throw new Asn1InvalidChoiceOptionException( _b,
														_tclMember );
		}
		// Counts the bytes consumed since the header. Unless the header length is -9999, this
		// count must equal it or the decode fails.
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
		// Each case casts the stored element to the type its id implies, so an element of another
		// type throws ClassCastException. No header is written here, and the returned count is the
		// element's full encoding.
		switch( choiceID )
		{
			case 1:
				_lenEncoded += ( (Certificate) getElement() ).encode( _b,
																	  true );
				if( !_breakFlag )
					return _lenEncoded;
			case 2:
				_lenEncoded += ( (PassportCVCerticate) getElement() ).encode( _b,
																			  true );
				if( !_breakFlag )
					return _lenEncoded;
			case 3:
				_lenEncoded += ( (NonSelfDescCVCwithHeader) getElement() ).encode( _b,
																				   true );
				if( !_breakFlag )
					return _lenEncoded;
		}
		// Reached when choiceID is not 1, 2 or 3.
		throw new Asn1InvalidChoiceOptionException();
	}

    @Override
	public String getElemName()
	{
		switch( choiceID )
		{
			case 1: // '\001'
				return choiceNames[3];

			case 2: // '\002'
				return choiceNames[4];

			case 3: // '\003'
				return choiceNames[1];
		}
		return choiceNames[2];
	}

    /**
     * Prints name with slot 0 appended, then the element one level deeper under getElemName(),
     * then a blank line at the first indent. A null element leaves only the header line and the
     * blank line.
     */
    @Override
	public void print( java.io.PrintStream _ps,
					   String name,
					   int indentLevel )
	{
		indent( _ps,
				indentLevel );
		_ps.println( name + choiceNames[0] );
		if( element != null )
			element.print( _ps,
						   getElemName(),
						   indentLevel + 1 );
		indent( _ps,
				indentLevel );
		_ps.println( "" );
	}

	public void set_nonSelfDescCVCwithHeader( NonSelfDescCVCwithHeader nonSelfDescCVCwithHeader )
	{
		setElement( (byte) 3,
					nonSelfDescCVCwithHeader );
	}

	public void set_selfDescCVC( SelfDescCVC selfDescCVC )
	{
		setElement( (byte) 2,
					selfDescCVC );
	}

	public void set_x509v3PKCert( Certificate x509v3PKCert )
	{
		setElement( (byte) 1,
					x509v3PKCert );
	}

	static
	{
		// Decodes the strings used by getElemName() and print()
		String[] names = new String[5];
		String encoded = "";
		int stage = -1;
		int slot = 0;
		decoding:
		while( true )
		{
			// Each pass XORs every character with one of five keys picked by its position modulo
			// 5, so position 7 uses key 56.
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
						int key;
						switch( index % 5 )
						{
							case 0:
								key = 119;
								break;

							case 1:
								key = 111;
								break;

							case 2:
								key = 56;
								break;

							case 3:
								key = 114;
								break;

							default:
								key = 61;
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
					// stage runs from -1 to 3 and stores one interned string per pass in slots 0
					// to 4. The last pass publishes names as choiceNames and calls setKey before
					// leaving the loop.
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
							encoded = "";
							stage = 3;
							slot = 4;
							break;

						case 3:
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
