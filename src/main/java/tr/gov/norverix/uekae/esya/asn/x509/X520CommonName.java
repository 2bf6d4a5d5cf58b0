/*
 * Holds one of five ASN.1 string types as a common-name choice, each allowed to be 1 to 256
 * characters long, and converts it to and from BER. Decoding reads the outer tag, picks the string
 * type from its universal tag number, rewinds, and lets that string type decode its own tag. It
 * then checks the length and stores the element with setElement. Encoding switches on the choiceID
 * that setElement recorded. The static block fills the names table used for error messages,
 * element labels and the print header, and then calls setKey.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;
import java.io.PrintStream;

public class X520CommonName extends Asn1Choice
{

	private static final long	serialVersionUID	= 55L;

	/**
	 * Seventeen entries filled once by the static block; decode, encode, getElemName and print
	 * each read fixed indices from it.
	 */
	private static final String[] names;
	/**
	 * Choice IDs passed to setElement and switched on in encode and getElemName; the setters below
	 * use the same numbers as literals.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _PRINTABLESTRING = 2;
	public static final byte _TELETEXSTRING = 3;
	public static final byte _UNIVERSALSTRING = 4;
	public static final byte _BMPSTRING = 5;

	static
	{
		// the names are stored XOR-encoded and decoded once at class load
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[ encoded.length ];
		for( int i = 0; i < encoded.length; i++ )
		{
			decoded[ i ] = decodeName( encoded[ i ] );
		}
		names = decoded;
		// Runs after names is assigned, so the table is complete before the key is set.
		setKey( RuntimeKey.key );
	}

	/**
	 * XORs each character with a mask chosen by its position modulo 5, so the masks repeat every
	 * five characters; for example, position 7 gives 7 % 5 = 2 and mask 60.
	 */
	private static String decodeName( String encoded )
	{
		char[] chars = encoded.toCharArray();
		for( int i = 0; i < chars.length; i++ )
		{
			int mask;
			switch( i % 5 )
			{
				case 0:
					mask = 69;
					break;
				case 1:
					mask = 66;
					break;
				case 2:
					mask = 60;
					break;
				case 3:
					mask = 35;
					break;
				default:
					mask = 103;
					break;
			}
			chars[ i ] = (char)( chars[ i ] ^ mask );
		}
		// Interning returns the canonical shared instance for equal strings.
		return new String( chars ).intern();
	}

	public X520CommonName()
	{
	}

	/**
	 * which should be one of the _UTF8STRING through _BMPSTRING constants, because encode casts
	 * the element according to this ID.
	 */
	public X520CommonName( byte which,
			Asn1Type value )
	{
		setElement( which, value );
	}

	/**
	 * None of the setters checks the 1 to 256 length rule; that check happens only when encode
	 * runs.
	 */
	public void set_utf8String(Asn1UTF8String value){
		setElement (1, value);
	}

	public void set_bmpString(Asn1BMPString value){
		setElement (5, value);
	}

	public void set_printableString(Asn1PrintableString value){
		setElement (2, value);
	}

	public void set_teletexString(Asn1T61String value){
		setElement (3, value);
	}

	public void set_universalString(Asn1UniversalString value){
		setElement (4, value);
	}

	@Override
	public void decode( Asn1BerDecodeBuffer decodeBuffer, boolean explicitTagging, int implicitTagging )
		throws Asn1Exception, IOException
	{
		Asn1Tag tag = new Asn1Tag();
		int len;
		// Marking lets reset rewind to before the tag and length just read, so each string type
		// can read them again itself, with explicitTagging set to true.
		decodeBuffer.mark( 8 );
		len = decodeBuffer.decodeTagAndLength( tag );
		{
			// Byte count taken here is later subtracted from the count after the element is
			// decoded, giving elemLen.
			int startLen = decodeBuffer.getByteCount();
			// Universal tag 12 is UTF8String; the later branches test 19 (PrintableString), 20
			// (TeletexString), 28 (UniversalString) and 30 (BMPString).
			if( tag.equals( (short)0, (short)0, 12 ) )
			{
				decodeBuffer.reset();
				Asn1UTF8String element = new Asn1UTF8String();
				element.decode( decodeBuffer, true, len );
				{
					// A string of length 0 or 257 fails this test and raises a constraint
					// violation instead of being stored; the same bounds apply in every branch.
					if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
						setElement( 1, element );
					}
					else{
						throw new Asn1ConsVioException( names[ 12 ], element.getLength() );
					}
				}
			}
			else if( tag.equals( (short)0, (short)0, 19 ) )
			{
				decodeBuffer.reset();
				Asn1PrintableString element = new Asn1PrintableString();
				element.decode( decodeBuffer, true, len );
				{
					if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
						setElement( 2, element );
					}
					else{
						throw new Asn1ConsVioException( names[ 11 ], element.getLength() );
					}
				}
			}
			else if( tag.equals( (short)0, (short)0, 20 ) )
			{
				decodeBuffer.reset();
				Asn1T61String element = new Asn1T61String();
				element.decode( decodeBuffer, true, len );
				{
					if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
						setElement( 3, element );
					}
					else{
						throw new Asn1ConsVioException( names[ 13 ], element.getLength() );
					}
				}
			}
			else if( tag.equals( (short)0, (short)0, 28 ) )
			{
				decodeBuffer.reset();
				Asn1UniversalString element = new Asn1UniversalString();
				element.decode( decodeBuffer, true, len );
				{
					if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
						setElement( 4, element );
					}
					else{
						throw new Asn1ConsVioException( names[ 15 ], element.getLength() );
					}
				}
			}
			else if( tag.equals( (short)0, (short)0, 30 ) )
			{
				decodeBuffer.reset();
				Asn1BMPString element = new Asn1BMPString();
				element.decode( decodeBuffer, true, len );
				{
					if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
						setElement( 5, element );
					}
					else{
						throw new Asn1ConsVioException( names[ 14 ], element.getLength() );
					}
				}
			}
			else 
			{
				// Any other tag, including a non-universal one, is rejected as an invalid choice.
				throw new Asn1InvalidChoiceOptionException( decodeBuffer, tag );
			}
			int elemLen = decodeBuffer.getByteCount() - startLen;
			// If len is -9999 the check is skipped; otherwise the bytes consumed must equal the
			// decoded length exactly.
			if( !( ( len == -9999 )||( len == elemLen ) ) )
			{
				throw new Asn1InvalidLengthException(  );
			}
		}
	}

	@Override
	public int encode( Asn1BerEncodeBuffer eBuf, boolean explicitTagging )
		throws Asn1Exception
	{
		int ret_val = 0;
		// The cast in each case assumes the stored element matches choiceID; the constructor can
		// set any pairing, so a mismatch fails here with a ClassCastException.
		switch( choiceID )
		{
			case 1:
			{
				Asn1UTF8String element = (Asn1UTF8String)getElement();
				{
					{
						if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
							// Explicit tagging writes the universal tag. ret_val adds up the byte
							// count that each element's encode returns.
							ret_val += element.encode( eBuf, true );
						}
						else{
							throw new Asn1ConsVioException( names[ 0 ], element.getLength() );
						}
					}
				}
			break;
			}
			case 5:
			{
				Asn1BMPString element = (Asn1BMPString)getElement();
				{
					{
						if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
							ret_val += element.encode( eBuf, true );
						}
						else{
							throw new Asn1ConsVioException( names[ 1 ], element.getLength() );
						}
					}
				}
			break;
			}
			case 2:
			{
				Asn1PrintableString element = (Asn1PrintableString)getElement();
				{
					{
						if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
							ret_val += element.encode( eBuf, true );
						}
						else{
							throw new Asn1ConsVioException( names[ 3 ], element.getLength() );
						}
					}
				}
			break;
			}
			case 3:
			{
				Asn1T61String element = (Asn1T61String)getElement();
				{
					{
						if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
							ret_val += element.encode( eBuf, true );
						}
						else{
							throw new Asn1ConsVioException( names[ 4 ], element.getLength() );
						}
					}
				}
			break;
			}
			case 4:
			{
				Asn1UniversalString element = (Asn1UniversalString)getElement();
				{
					{
						if( ( element.getLength() >= 1 )&&( element.getLength() <= 256 ) ){
							ret_val += element.encode( eBuf, true );
						}
						else{
							throw new Asn1ConsVioException( names[ 2 ], element.getLength() );
						}
					}
				}
			break;
			}
			default:
				// Reached when no alternative has been selected.
				throw new Asn1InvalidChoiceOptionException(  );
		}
		return ret_val;
	}

	@Override
	public String getElemName(  )
	{
		// Maps choiceID to its label in names; any unknown ID falls back to names[5].
		switch( choiceID )
		{
			case 1:
				return names[ 9 ];
			case 5:
				return names[ 6 ];
			case 2:
				return names[ 10 ];
			case 3:
				return names[ 8 ];
			case 4:
				return names[ 7 ];
			default:
				return names[ 5 ];
		}
	}

	@Override
	public void print( PrintStream ps, String indent, int level )
	{
		indent( ps, level );
		// Prints the header, then the element one level deeper under its choice label; when
		// element is null, only the header and a blank line appear.
		ps.println( indent + names[ 16 ] );
		if( element != null )
		{
			element.print( ps, getElemName(), level + 1 );
		}
		indent( ps, level );
		ps.println( "" );
	}

}
