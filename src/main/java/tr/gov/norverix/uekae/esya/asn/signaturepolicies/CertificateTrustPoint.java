/*
 * Holds a certificate trust point as a BER-encoded ASN.1 SEQUENCE: a required Certificate followed
 * by optional context-tagged parts, which are a non-negative path length [0], an acceptable policy
 * set [1], name constraints [2] and policy constraints [3]. decode clears every field, reads the
 * parts in that fixed order through each part's own decode, and leaves absent optional fields
 * null. encode walks the parts backwards and sums their sizes into the outer header length. Both
 * directions also depend on the shared SignPolExtensions.flowFlag, which must be false for them to
 * succeed.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

public class CertificateTrustPoint extends Asn1Type
{

	private static final long serialVersionUID = 55L;
	public Certificate trustpoint;
	public Asn1Integer pathLenConstraint;
	public AcceptablePolicySet acceptablePolicySet;
	public NameConstraints nameConstraints;
	public PolicyConstraints policyConstraints;

	public CertificateTrustPoint()
	{
		init();
	}

	/**
	 * Sets only trustpoint, so the optional fields stay null and are omitted when encoding.
	 */
	public CertificateTrustPoint(Certificate certificate)
	{
		trustpoint = certificate;
	}

	/**
	 * Wraps the primitive in an Asn1Integer, so this overload always sets pathLenConstraint; a
	 * negative value is refused only later, by encode.
	 */
	public CertificateTrustPoint(Certificate certificate, long l,
			AcceptablePolicySet acceptablepolicyset, NameConstraints nameconstraints,
			PolicyConstraints policyconstraints)
	{
		trustpoint = certificate;
		pathLenConstraint = new Asn1Integer(l);
		acceptablePolicySet = acceptablepolicyset;
		nameConstraints = nameconstraints;
		policyConstraints = policyconstraints;
	}

	public CertificateTrustPoint(Certificate certificate, Asn1Integer asn1integer,
			AcceptablePolicySet acceptablepolicyset, NameConstraints nameconstraints,
			PolicyConstraints policyconstraints)
	{
		trustpoint = certificate;
		pathLenConstraint = asn1integer;
		acceptablePolicySet = acceptablepolicyset;
		nameConstraints = nameconstraints;
		policyConstraints = policyconstraints;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException
	{
		if (explicit)
		{
			try
			{
				// With an explicit tag, the SEQUENCE header is consumed here and its length
				// replaces implicitLength for the context below.
				implicitLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception asn1exception)
			{
				throw asn1exception;
			}
		}
		init();
		Asn1BerDecodeContext asn1berdecodecontext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
		IntHolder intholder = new IntHolder();
		try
		{
			// The certificate is the mandatory first element, matched by its universal SEQUENCE
			// tag; if it is absent or flowFlag is true, decoding throws a missing-required error.
			if (asn1berdecodecontext.matchElemTag((short) 0, (short) 32, 16, intholder, false))
			{
				trustpoint = new Certificate();
				trustpoint.decode(asn1BerDecodeBuffer, true, intholder.value);
				if (SignPolExtensions.flowFlag)
				{
					throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[9]);
				}
			}
			else
			{
				throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, elementNames[9]);
			}
		}
		catch (Asn1Exception asn1exception1)
		{
			throw asn1exception1;
		}
		
		try
		{
			// The optional [0] path length is decoded as an explicitly tagged integer and must be
			// zero or more; unlike [1] to [3], its consumed bytes are not compared with the
			// wrapper length.
			if (asn1berdecodecontext.matchElemTag((short) 128, (short) 32, 0, intholder, true))
			{
				pathLenConstraint = new Asn1Integer();
				pathLenConstraint.decode(asn1BerDecodeBuffer, true, intholder.value);
				if (pathLenConstraint.value < 0L)
				{
					throw new Asn1ConsVioException(elementNames[8], pathLenConstraint.value);
				}
			}
		}
		catch (Asn1Exception asn1exception2)
		{
			throw asn1exception2;
		}
		
		
		try
		{
			// [1], [2] and [3] are tried in this order. A missing one leaves its field null, and a
			// present one must consume exactly its wrapper length unless that length is -9999.
			if (asn1berdecodecontext.matchElemTag((short) 128, (short) 32, 1, intholder, true))
			{
				int k = asn1BerDecodeBuffer.getByteCount();
				acceptablePolicySet = new AcceptablePolicySet();
				acceptablePolicySet.decode(asn1BerDecodeBuffer, true, intholder.value);
				k = asn1BerDecodeBuffer.getByteCount() - k;
				if (k != intholder.value && intholder.value != -9999)
				{
					throw new Asn1InvalidLengthException();
				}
			}
		}
		catch (Asn1Exception asn1exception3)
		{
			throw asn1exception3;
		}
		
		
		try
		{
			if (asn1berdecodecontext.matchElemTag((short) 128, (short) 32, 2, intholder, true))
			{
				int i1 = asn1BerDecodeBuffer.getByteCount();
				nameConstraints = new NameConstraints();
				nameConstraints.decode(asn1BerDecodeBuffer, true, intholder.value);
				i1 = asn1BerDecodeBuffer.getByteCount() - i1;
				if (i1 != intholder.value && intholder.value != -9999)
				{
					throw new Asn1InvalidLengthException();
				}
			}
		}
		catch (Asn1Exception asn1exception4)
		{
			throw asn1exception4;
		}
		try
		
		{
			if (asn1berdecodecontext.matchElemTag((short) 128, (short) 32, 3, intholder, true))
			{
				int j1 = asn1BerDecodeBuffer.getByteCount();
				policyConstraints = new PolicyConstraints();
				policyConstraints.decode(asn1BerDecodeBuffer, true, intholder.value);
				j1 = asn1BerDecodeBuffer.getByteCount() - j1;
				if (j1 != intholder.value && intholder.value != -9999)
				{
					throw new Asn1InvalidLengthException();
				}
			}
		}
		catch (Asn1Exception asn1exception5)
		{
			throw asn1exception5;
		}
		
		// If content remains and its tag matches any of the five element tags, an element is
		// duplicated or out of order, so this throws Asn1SeqOrderException; any other tag ends
		// decoding without being read.
		if (!asn1berdecodecontext.expired())
		{
			try
			{
				Asn1Tag asn1tag = asn1BerDecodeBuffer.peekTag();
				if (!asn1tag.equals((short) 0, (short) 32, 16))
				{
					if (!asn1tag.equals((short) 128, (short) 32, 0))
					{
						if (!asn1tag.equals((short) 128, (short) 32, 1))
						{
							if (!asn1tag.equals((short) 128, (short) 32, 2))
							{
								if (!asn1tag.equals((short) 128, (short) 32, 3))
								{
									return;
								}
								else
									throw new Asn1SeqOrderException();
							}
							else
								throw new Asn1SeqOrderException();
						}
						else
							throw new Asn1SeqOrderException();
					}
					else
						throw new Asn1SeqOrderException();
				}
				else
					throw new Asn1SeqOrderException();
			}
			catch (Asn1Exception ex)
			{
				throw ex;
			}
		}
		else return;
	}

	
	@Override
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception
	{
		// Parts are written from [3] back to the certificate, and i keeps the running total so the
		// outer SEQUENCE header covers all of the content.
		int i = 0;
		try
		{
			if (policyConstraints != null)
			{
				int j = policyConstraints.encode(asn1BerEncodeBuffer, true);
				j += asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 3, j);
				i += j;
			}
			if (nameConstraints != null)
			{
				int k = nameConstraints.encode(asn1BerEncodeBuffer, true);
				k += asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 2, k);
				i += k;
			}
			if (acceptablePolicySet != null)
			{
				int l = acceptablePolicySet.encode(asn1BerEncodeBuffer, true);
				l += asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 1, l);
				i += l;
			}
			if (pathLenConstraint != null)
			{
				// A negative path length is rejected here just as it is on decode.
				if (pathLenConstraint.value >= 0L)
				{
					int i1 = pathLenConstraint.encode(asn1BerEncodeBuffer, true);
					i1 += asn1BerEncodeBuffer.encodeTagAndLength((short) 128, (short) 32, 0, i1);
					i += i1;
				}
				else
					throw new Asn1ConsVioException(elementNames[6], pathLenConstraint.value);
			}
			// The certificate is written last and untagged, and a null trustpoint or a true
			// flowFlag throws. For example, a 10-byte [3] body plus its 2-byte header gives 12, a
			// 3-byte integer plus its [0] header reaches 17, a 400-byte certificate makes 417, and
			// a 4-byte long-form SEQUENCE header gives 421.
			if (trustpoint != null)
			{
				try
				{
					int j1 = trustpoint.encode(asn1BerEncodeBuffer, true);
					i += j1;
					if (!SignPolExtensions.flowFlag)
					{
						if (explicit)
						{
							i += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
						}
						return i;
					}
				}
				catch (Asn1Exception ex)
				{
					throw ex;
				}
			}
			throw new Asn1MissingRequiredException(elementNames[7]);
		}
		
		catch (Asn1Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Resets every field to null; decode calls this first so that no earlier value survives.
	 */
	public void init()
	{
		trustpoint = null;
		pathLenConstraint = null;
		acceptablePolicySet = null;
		nameConstraints = null;
		policyConstraints = null;
	}

	
	/**
	 * Prints each non-null field one level deeper in SEQUENCE order, each under its own label
	 * index, and ends with an indented blank line.
	 */
	@Override
	public void print(PrintStream ps, String s, int i)
	{
		try
		{
			indent(ps, i);
			ps.println(s + elementNames[1]);
			if (trustpoint != null)
			{
				trustpoint.print(ps, elementNames[5], i + 1);
			}
			try
			{
				if (pathLenConstraint != null)
				{
					pathLenConstraint.print(ps, elementNames[0], i + 1);
				}
			}
			catch (Asn1MissingRequiredException ex)
			{
				throw ex;
			}
			
			try
			{
				if (acceptablePolicySet != null)
				{
					acceptablePolicySet.print(ps, elementNames[4], i + 1);
				}
			}
			catch (Asn1MissingRequiredException ex)
			{
				throw ex;
			}
			
			try
			{
				if (nameConstraints != null)
				{
					nameConstraints.print(ps, elementNames[3], i + 1);
				}
			}
			catch (Asn1MissingRequiredException ex)
			{
				throw ex;
			}
			
			try
			{
				if (policyConstraints != null)
				{
					policyConstraints.print(ps, elementNames[2], i + 1);
				}
			}
			catch (Asn1MissingRequiredException ex)
			{
				throw ex;
			}
			
			indent(ps, i);
			ps.println("");
			return;
		}
		catch (Asn1MissingRequiredException ex)
		{
			throw ex;
		}
	}

	/**
	 * Labels for errors and printing, looked up by fixed index.
	 */
	static private final String elementNames[];
	static
	{
		String tokens[] = { "", "", "", "", "", "", "", "", "", "" };
		String keys[] = new String[10];
		
		// Each label is produced by XORing every character with one of five keys, picked by
		// position modulo 5, and then interned.
		for (int index = 0; index < keys.length; index++)
		{
			char chars[] = tokens[index].toCharArray();
			int tokenCounter = 0;
			
			// Each character is XORed with a key chosen by its position
			do
			{
				int charKey;
				switch (tokenCounter % 5)
				{
					case 0:
						charKey = 36;
						break;
					case 1:
						charKey = 25;
						break;
					case 2:
						charKey = 72;
						break;
					case 3:
						charKey = 49;
						break;
					default:
						charKey = 12;
						break;
				}
				chars[tokenCounter] = (char) (chars[tokenCounter] ^ charKey);
				tokenCounter++;
			}
			while (tokenCounter < chars.length);
			
			keys[index] = new String(chars).intern();
		}
		elementNames = keys;
		setKey(PolicyKeys.KeyIdentifiers);
	}
}
