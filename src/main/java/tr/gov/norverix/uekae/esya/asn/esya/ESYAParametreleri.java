/*
 * Reads and writes, in BER, a SEQUENCE OF ESYAParametre held in the public elements array.
 * Decoding collects elements into a list until the bounded content is used up, then copies them to
 * the array. Encoding walks the array backwards and wraps the summed byte count in a SEQUENCE
 * header.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class ESYAParametreleri extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	public ESYAParametreleri()
	{
		elements = null;
	}

	public ESYAParametreleri(ESYAParametre[] aElements) {
		elements = aElements;
	}
	
	/**
	 * Creates an array of numElements null slots; each slot must be filled before encode or print.
	 */
	public ESYAParametreleri(int numElements)
	{
		elements = new ESYAParametre[numElements];
	}

	public void decode(Asn1BerDecodeBuffer aBerDecodeBuffer, boolean aTagged, int aContentLength)
	  throws Asn1Exception, IOException
	{
		boolean breakFlag = _esyaValues.breakFlag;
		if (aTagged) {
			try
			{
				aContentLength = matchTag (aBerDecodeBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
			catch (IOException e) {
				throw e;
			}
		}
		LinkedList lst = new LinkedList();
		Asn1BerDecodeContext localAsn1BerDecodeContext =
			new Asn1BerDecodeContext (aBerDecodeBuffer, aContentLength);
		// Empty content skips the loop and leaves a zero-length array, not null.
		while (localAsn1BerDecodeContext.expired() == false) {
			ESYAParametre localESYAParametre =
				new ESYAParametre();
			// Passes tagged true with length 0, because each element reads its own SEQUENCE header
			// and content length.
			localESYAParametre.decode (aBerDecodeBuffer, true, 0);

			lst.add (localESYAParametre);
			if (breakFlag)
				break;
		}
		elements = ((ESYAParametre[])lst.toArray(new ESYAParametre[lst.size()]));
	}

	public int encode(Asn1BerEncodeBuffer aBerEncodeBuffer, boolean aTagged)
	  throws Asn1Exception
	{
		boolean breakFlag = _esyaValues.breakFlag;
		int i = 0;
		// Goes from last to first, the reverse of the decode order; with breakFlag set, only the
		// last element is written.
		int j = elements.length - 1;
		while (j >= 0) {
			i += elements[j].encode (aBerEncodeBuffer, true);
			if (breakFlag)
				break;
			j--;
		}
		if (aTagged) {
			i += aBerEncodeBuffer.encodeTagAndLength (Asn1Tag.SEQUENCE, i);
		}
		return i;
	}

	/**
	 * Requires elements to be non-null.
	 */
	public int getLength()
	{
		return elements.length;
	}

	public void print(PrintStream aPrintStream, String aTagName, int aLevel)
	{
		boolean breakFlag = _esyaValues.breakFlag;
		if (elements != null) {
			int j = 0;
			while (j < elements.length) {
				// Labels each element with its index, for example "params[0]", all printed at the
				// same level.
				String aTagNameType = aTagName + "[" + j + "]";
				elements[j].print (aPrintStream, aTagNameType, aLevel);
				if (breakFlag)
					break;
				j++;
			}
		}
	}

	public ESYAParametre[] elements;

	static
	{
		setKey (KeyConstants.KeyIdentifiers);
	}
}
