/*
 * Holds a BER SEQUENCE OF CertificateList values as a public array. decode gathers elements into a
 * list until the enclosing length is used up and then copies them into elements. encode writes
 * them back with an optional SEQUENCE header, and print labels each one with its index.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.x509.CertificateList;

public class CRLAnnContent
		extends Asn1Type
{

	private static final long serialVersionUID = 55L;
	/**
	 * Left null by the no-argument constructor. encode and getLength need it set, and print
	 * returns early when it is null.
	 */
	public CertificateList elements[];

	public CRLAnnContent()
	{
		elements = null;
	}

	public CRLAnnContent( int size )
	{
		elements = new CertificateList[size];
	}

	public CRLAnnContent( CertificateList elements[] )
	{
		this.elements = elements;
	}

    @Override
	public void decode( Asn1BerDecodeBuffer _b,
						boolean explicit,
						int implTag )
								throws Asn1Exception,
									   java.io.IOException
	{
		boolean _breakFlag = PKIStatusInfo.breakFlag;
		// With explicit set, the SEQUENCE tag is read here and its length becomes implTag.
		// Otherwise the caller's implTag is taken as the content length.
		if( explicit )
			implTag = matchTag( _b,
								Asn1Tag.SEQUENCE );
		java.util.LinkedList decodedList = new LinkedList();
		Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext( _b,
																   implTag );
		do
		{
			if( _bContext.expired() )
				break;
			CertificateList elem = new CertificateList();
			elem.decode( _b,
						 true,
						 0 );
			decodedList.add( elem );
			// When the shared flag is set, only the first element is read.
			if( _breakFlag )
				break;
		} while( true );
		elements = new CertificateList[decodedList.size()];
		decodedList.toArray( elements );
	}

    @Override
    public int encode( Asn1BerEncodeBuffer _b,
					   boolean explicit )
								 throws Asn1Exception
	{
		boolean _breakFlag = PKIStatusInfo.breakFlag;
		int _lenEncoded = 0;
		// Elements go from last to first and the header after the content, matching a buffer
		// filled from the back. Three elements are encoded at indices 2, 1 and 0, so the output
		// keeps array order.
		int i = elements.length - 1;
		do
		{
			if( i < 0 )
				break;
			_lenEncoded += elements[i].encode( _b,
											   true );
			if( _breakFlag )
				break;
			i--;
		} while( true );
		if( explicit )
			_lenEncoded += _b.encodeTagAndLength( Asn1Tag.SEQUENCE,
												  _lenEncoded );
		return _lenEncoded;
	}

    @Override
	public int getLength()
	{
		// Returns the number of elements, not the encoded byte length.
		return elements.length;
	}

    @Override
	public void print( java.io.PrintStream _ps,
					   String name,
					   int indentLevel )
	{
		boolean _breakFlag = PKIStatusInfo.breakFlag;
		if( elements == null )
			return;
		int i = 0;
		do
		{
			if( i >= elements.length )
				break;
			// Every element prints at the same indent under the name plus its index, so name x
			// gives x[0], x[1] and so on.
			String _name = name + "[" + i + "]";
			elements[i].print( _ps,
							   _name,
							   indentLevel );
			if( _breakFlag )
				break;
			i++;
		} while( true );
	}

    static {
        setKey(KeyConstants.KeyIdentifiers);
	}
}
