/*
 * Holds a BER SEQUENCE OF CertificateTrustPoint as a public array and converts it to and from a
 * buffer. decode reads points until the enclosing length is used up, gathers them in a list, then
 * copies them into elements. encode walks elements backwards and adds the SEQUENCE header last,
 * and print emits each point under an indexed name. In each of these loops, a set
 * SignPolExtensions.breakFlag stops the work after the first point.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.PrintStream;
import java.util.LinkedList;

public class CertificateTrustTrees extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	static {setKey(PolicyKeys.KEY_IDENTIFIERS);
	}

	// For use by decoder
	public CertificateTrustTrees()
	{
		// Stays null until decode fills it, and encode and getLength read elements.length, so they
		// need an array to be present first.
		elements = null;
	}

	public CertificateTrustTrees(int length)
	{
		elements = new CertificateTrustPoint[length];
	}

	public CertificateTrustTrees(CertificateTrustPoint[] value)
	{
		elements = value;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, java.io.IOException
	{
		boolean breakFlag = SignPolExtensions.breakFlag;
		int len = 0;
		LinkedList<CertificateTrustPoint> v = null;
		Asn1BerDecodeContext lcontext = null;
		CertificateTrustPoint nxtelem = null;
		if (explicit) {
			try {
				len = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) { throw ex; }
		}
		else
			len = implicitLength;

		// Decode elements from SEQUENCE OF

		v = new LinkedList<CertificateTrustPoint>();
		// The context tracks how many of the len bytes remain, so the loop stops at the end of
		// this SEQUENCE rather than the end of the buffer, and a zero length yields an empty
		// array.
		lcontext = new Asn1BerDecodeContext (buffer, len);
		while (!lcontext.expired()) {
			nxtelem = new CertificateTrustPoint();
			nxtelem.decode(buffer, true, 0);
			v.add(nxtelem);
			if (breakFlag)
				break;
		}

		// Copy elements into an array

		this.elements = new CertificateTrustPoint[v.size()];
		v.toArray(this.elements);
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception
	{
		boolean breakFlag = SignPolExtensions.breakFlag;
		int numElements = elements.length;
		int len = 0;
		// Each body is written before its header, so elements go last to first and still read in
		// order. For example, points encoding to 10, 12 and 8 bytes give len 30, plus whatever
		// encodeTagAndLength returns for the SEQUENCE header.
		for (int i = numElements -1; i >= 0; i--) {
			len += elements[i].encode(buffer, true);
			if (breakFlag)
				break;
		}
		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
		return len;
	}

	@Override
	public int getLength() {
		// Returns the number of points, not a byte count.
		return elements.length;
	}

	@Override
	public void print(PrintStream out, String fieldName, int indentLevel)
	{
		boolean breakFlag = SignPolExtensions.breakFlag;
		String newFieldName = null;

		if (elements != null) {
			int numElements = elements.length;
			for (int i = 0; i < numElements; i++) {
				newFieldName = fieldName + "[" + i + "]";
				elements[i].print(out, newFieldName, indentLevel);
				if (breakFlag)
					break;
			}
		}
	}

	// Note: elementType=tr.gov.norverix.uekae.esya.asn.signaturepolicies.CertificateTrustPoint, elementName=CertificateTrustPoint
	public CertificateTrustPoint elements[];
}
