/*
 * Encodes, decodes and prints the PKCS#1 RSA private key SEQUENCE, whose nine INTEGER fields run
 * from version to coefficient. encode writes the fields from last to first and adds the SEQUENCE
 * header only once the content size is known. decode first clears every field through init, then
 * reads the fields from first to last, and each one is required. Both methods copy the static
 * PrivateKeyInfo.skipChecks flag at entry and both touch the static BaseASNWrapper.isASNWrapped
 * counter, so a call on one object can change how a later call on any object behaves. Error and
 * print labels come from a shared messages table that is filled when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class RSAPrivateKey extends Asn1Type
{
	/**
	 * Decoded under the universal INTEGER tag like the other eight fields, so the decoder tells
	 * the fields apart only by their position in the SEQUENCE.
	 */
	public Version version;
	public Asn1BigInteger modulus;
	public Asn1BigInteger publicExponent;
	public Asn1BigInteger privateExponent;
	public Asn1BigInteger prime1;
	public Asn1BigInteger prime2;
	public Asn1BigInteger exponent1;
	public Asn1BigInteger exponent2;
	public Asn1BigInteger coefficient;

	/**
	 * Leaves every field null, so encode throws until all nine fields are assigned.
	 */
	public RSAPrivateKey()
	{
		init();
	}

	/**
	 * Wraps the long in a new Version and stores the eight integer references exactly as given, so
	 * the caller and this object share those objects.
	 */
	public RSAPrivateKey(long _version, Asn1BigInteger _modulus,
			 Asn1BigInteger _publicExponent, Asn1BigInteger _privateExponent,
			 Asn1BigInteger _prime1, Asn1BigInteger _prime2,
			 Asn1BigInteger _exponent1, Asn1BigInteger _exponent2,
			 Asn1BigInteger _coefficient)
	{
		version = new Version(_version);
		modulus = _modulus;
		publicExponent = _publicExponent;
		privateExponent = _privateExponent;
		prime1 = _prime1;
		prime2 = _prime2;
		exponent1 = _exponent1;
		exponent2 = _exponent2;
		coefficient = _coefficient;
	}

	/**
	 * Same as the constructor above, except that the Version object is stored directly instead of
	 * being built from a long.
	 */
	public RSAPrivateKey(Version _version,
			 Asn1BigInteger _modulus,
			 Asn1BigInteger _publicExponent, Asn1BigInteger _privateExponent,
			 Asn1BigInteger _prime1, Asn1BigInteger _prime2,
			 Asn1BigInteger _exponent1, Asn1BigInteger _exponent2,
			 Asn1BigInteger _coefficient)
	{
		version = _version;
		modulus = _modulus;
		publicExponent = _publicExponent;
		privateExponent = _privateExponent;
		prime1 = _prime1;
		prime2 = _prime2;
		exponent1 = _exponent1;
		exponent2 = _exponent2;
		coefficient = _coefficient;
	}

	/* Encode Method */
	@Override
	public int encode(Asn1BerEncodeBuffer _berBuf, boolean explicit)
			throws Asn1Exception
	{
		// The flag is copied once, so both the early stop below and the toggle at the end depend
		// on its value at entry, not on any change made during the call.
		boolean skipChecks = PrivateKeyInfo.skipChecks;
		int _total_size = 0;
		int _seq_size = 0;

		// Fields go in from coefficient back to version, so the SEQUENCE header can be added after
		// all the content. The sum of the returned sizes is the content length. Any null field
		// ends the call with an Asn1MissingRequiredException, and whatever was written before it
		// stays in the buffer.
		if (coefficient != null)
		{
			_seq_size = coefficient.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[2]);
		// With the flag set only the coefficient is written before failing
		if (skipChecks)
			throw new Asn1MissingRequiredException(messages[2]);
		// Error labels for encode come from messages indices 0 to 8, in the scattered order shown
		// here.
		if (exponent2 != null)
		{
			_seq_size = exponent2.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[4]);
		if (exponent1 != null)
		{
			_seq_size = exponent1.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[6]);
		if (prime2 != null)
		{
			_seq_size = prime2.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[8]);
		if (prime1 != null)
		{
			_seq_size = prime1.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[3]);
		if (privateExponent != null)
		{
			_seq_size = privateExponent.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[1]);
		if (publicExponent != null)
		{
			_seq_size = publicExponent.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[7]);
		if (modulus != null)
		{
			_seq_size = modulus.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[0]);
		if (version != null)
		{
			_seq_size = version.encode(_berBuf, true);
			_total_size = _total_size + _seq_size;
		}
		else
			throw new Asn1MissingRequiredException(messages[5]);

		// With explicit false no SEQUENCE tag or length is written, and the caller must supply the
		// outer tag. The return value then counts only the content bytes.
		if (explicit)
			_total_size = _total_size + _berBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _total_size);
		// This uses only the shared counter that decode increments. When the counter is nonzero,
		// the static flag is set to the opposite of its value at entry, which changes what the
		// next encode or decode on any instance does.
		if (BaseASNWrapper.isASNWrapped != 0)
			PrivateKeyInfo.skipChecks = !skipChecks;
		return _total_size;
	}

	/* Decode method */
	@Override
	public void decode(Asn1BerDecodeBuffer _berBuf, boolean explicit, int _len)
			throws Asn1Exception, IOException
	{
		// The same shared flag as in encode, read once before any field is parsed.
		boolean skipChecks = PrivateKeyInfo.skipChecks;

		// With explicit true, matchTag checks for a SEQUENCE header and replaces _len with its
		// content length. Otherwise _len must already hold that length.
		if (explicit)
			_len = matchTag(_berBuf, Asn1Tag.SEQUENCE);

		// Clearing first means that a failure midway leaves the fields decoded so far set and
		// every later field null.
		init();

		// The context limits element matching to _len bytes. _tlvByteCount receives the length of
		// each matched element, which is passed on to that field's decode.
		final Asn1BerDecodeContext _cxt = new Asn1BerDecodeContext(_berBuf, _len);
		IntHolder _tlvByteCount = new IntHolder();

		// The triple (0, 0, 2) is class universal, primitive, tag number 2, which is INTEGER. All
		// nine fields use it, so they must arrive in order, and a missing one throws with a label
		// from messages indices 19 to 27.
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			version = new Version();
			version.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[24]);
		// With the flag set the wrapper counter is bumped and decoding stops after the version
		if (skipChecks)
		{
			BaseASNWrapper.isASNWrapped++;
			throw new Asn1MissingRequiredException(_berBuf, messages[24]);
		}
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			modulus = new Asn1BigInteger();
			modulus.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[26]);
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			publicExponent = new Asn1BigInteger();
			publicExponent.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[25]);
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			privateExponent = new Asn1BigInteger();
			privateExponent.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[27]);
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			prime1 = new Asn1BigInteger();
			prime1.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[19]);
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			prime2 = new Asn1BigInteger();
			prime2.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[20]);
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			exponent1 = new Asn1BigInteger();
			exponent1.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[23]);
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			exponent2 = new Asn1BigInteger();
			exponent2.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[21]);
		if (_cxt.matchElemTag((short)0, (short)0, (short)2, _tlvByteCount, false))
		{
			coefficient = new Asn1BigInteger();
			coefficient.decode(_berBuf, true, _tlvByteCount.value);
		}
		else
			throw new Asn1MissingRequiredException(_berBuf, messages[22]);

		// Bytes may remain inside the SEQUENCE. Only a further INTEGER causes an
		// Asn1SeqOrderException here; an element with any other tag is not checked.
		if (!_cxt.expired())
		{
			Asn1Tag _tmpTag;
			_tmpTag = _berBuf.peekTag();

			if (_tmpTag.equals((short) 0, (short) 0, (short) 2))
				throw new Asn1SeqOrderException();
		}
	}

	/* Initialise method */
	public void init()
	{
		version = null;
		modulus = null;
		publicExponent = null;
		privateExponent = null;
		prime1 = null;
		prime2 = null;
		exponent1 = null;
		exponent2 = null;
		coefficient = null;
	}

	/* print method */
	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		String[] messages;
		try
		{
			indent(_out, _level);
			messages = RSAPrivateKey.messages;
			_out.println(_varName + messages[18]);

			if (version != null)
				version.print( _out, messages[14], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (modulus != null)
				modulus.print( _out, messages[15], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (publicExponent != null)
				publicExponent.print( _out, messages[12], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (privateExponent != null)
				privateExponent.print( _out, messages[9], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (prime1 != null)
				prime1.print( _out, messages[10], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (prime2 != null)
				prime2.print( _out, messages[13], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (exponent1 != null)
				exponent1.print( _out, messages[11], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (exponent2 != null)
				exponent2.print( _out, messages[16], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		try
		{
			if (coefficient != null)
				coefficient.print( _out, messages[17], _level + 1);
		}
		catch (Asn1MissingRequiredException e)
		{
			throw e;
		}

		indent(_out, _level);
		_out.println("}");
	}

	private static final long serialVersionUID = 55L;
	/**
	 * Holds 28 labels: indices 0 to 8 are used by encode, 9 to 18 by print and 19 to 27 by decode.
	 */
	private static final String[] messages;

	static
	{
		// The loop starts with i at -1, so the default branch stores the first result at index 0.
		// Each case stores the current string at index j and loads the next literal. Case 26
		// stores index 27 and leaves the loop, so all 28 slots are filled.
		String[] strings = new String[28];
		String intern;
		int i = -1;
		int j = 0;
		String s = "3e`Ya+y";
		char[] ca;
		loop:
		while (true)
		{
			ca = s.toCharArray();
			// XOR each char with the key value for its position
			for (int o = 0; o < ca.length; o++)
			{
				char c = ca[o];
				int n;
				switch (o % 5)
				{
					case 0:
						n = c ^ '^';
						break;
					case 1:
						n = c ^ '\n';
						break;
					case 2:
						n = c ^ '\004';
						break;
					case 3:
						n = c ^ ',';
						break;
					default:
						n = c ^ '\r';
						break;
				}
				ca[o] = (char)n;
			}
			// Interning makes equal results share one String instance, and several literals below
			// repeat, so they yield identical labels.
			intern = (new String(ca)).intern();
			switch (i)
			{
				default:
					strings[j] = intern;
					s = ".xmZl*oAT}1daBy";
					i = 0;
					j = 1;
					break;
				case 0:
					strings[j] = intern;
					s = "=eaJk7imIc*";
					i = 1;
					j = 2;
					break;
				case 1:
					strings[j] = intern;
					s = ".xmAho";
					i = 2;
					j = 3;
					break;
				case 2:
					strings[j] = intern;
					s = ";rtCc;dp" + "\u001e";
					i = 3;
					j = 4;
					break;
				case 3:
					strings[j] = intern;
					s = "(ov_d1d";
					i = 4;
					j = 5;
					break;
				case 4:
					strings[j] = intern;
					s = ";rtCc;dp" + "\u001d";
					i = 5;
					j = 6;
					break;
				case 5:
					strings[j] = intern;
					s = ".\u007ff@d=O|\\b0ojX";
					i = 6;
					j = 7;
					break;
				case 6:
					strings[j] = intern;
					s = ".xmAhl";
					i = 7;
					j = 8;
					break;
				case 7:
					strings[j] = intern;
					s = ".xmZl*oAT}1daBy";
					i = 8;
					j = 9;
					break;
				case 8:
					strings[j] = intern;
					s = ".xmAho";
					i = 9;
					j = 10;
					break;
				case 9:
					strings[j] = intern;
					s = ";rtCc;dp" + "\u001d";
					i = 10;
					j = 11;
					break;
				case 10:
					strings[j] = intern;
					s = ".\u007ff@d=O|\\b0ojX";
					i = 11;
					j = 12;
					break;
				case 11:
					strings[j] = intern;
					s = ".xmAhl";
					i = 12;
					j = 13;
					break;
				case 12:
					strings[j] = intern;
					s = "(ov_d1d";
					i = 13;
					j = 14;
					break;
				case 13:
					strings[j] = intern;
					s = "3e`Ya+y";
					i = 14;
					j = 15;
					break;
				case 14:
					strings[j] = intern;
					s = ";rtCc;dp" + "\u001e";
					i = 15;
					j = 16;
					break;
				case 15:
					strings[j] = intern;
					s = "=eaJk7imIc*";
					i = 16;
					j = 17;
					break;
				case 16:
					strings[j] = intern;
					s = "~q";
					i = 17;
					j = 18;
					break;
				case 17:
					strings[j] = intern;
					s = ".xmAho";
					i = 18;
					j = 19;
					break;
				case 18:
					strings[j] = intern;
					s = ".xmAhl";
					i = 19;
					j = 20;
					break;
				case 19:
					strings[j] = intern;
					s = ";rtCc;dp" + "\u001e";
					i = 20;
					j = 21;
					break;
				case 20:
					strings[j] = intern;
					s = "=eaJk7imIc*";
					i = 21;
					j = 22;
					break;
				case 21:
					strings[j] = intern;
					s = ";rtCc;dp" + "\u001d";
					i = 22;
					j = 23;
					break;
				case 22:
					strings[j] = intern;
					s = "(ov_d1d";
					i = 23;
					j = 24;
					break;
				case 23:
					strings[j] = intern;
					s = ".\u007ff@d=O|\\b0ojX";
					i = 24;
					j = 25;
					break;
				case 24:
					strings[j] = intern;
					s = "3e`Ya+y";
					i = 25;
					j = 26;
					break;
				case 25:
					strings[j] = intern;
					s = ".xmZl*oAT}1daBy";
					i = 26;
					j = 27;
					break;
				case 26:
					strings[j] = intern;
					break loop;
			}
		}
		// messages is assigned only after all 28 entries are built, so no method ever sees a
		// partly filled table.
		messages = strings;
		setKey(KeyConstants.KeyIdentifiers);
	}
}
