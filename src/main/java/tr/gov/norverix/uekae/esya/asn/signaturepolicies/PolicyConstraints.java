/*
 * BER-encodes and BER-decodes a SEQUENCE of two optional non-negative INTEGER fields,
 * requireExplicitPolicy under context tag [0] and inhibitPolicyMapping under [1]. decode clears
 * both fields, reads each one only if its tag comes next, and rejects a negative value with
 * Asn1ConsVioException right after reading it. encode runs the same check before writing each
 * field, [1] first and then [0], followed by the optional SEQUENCE header. One seven-entry label
 * table serves every message: print uses slots 0 to 2, encode errors slots 3 and 4, and decode
 * errors slots 5 and 6.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PolicyConstraints extends Asn1Type
{

	/**
	 * Both fields start null, so encoding gives an empty SEQUENCE.
	 */
	public PolicyConstraints()
	{
		init();
	}

	/**
	 * Always sets both fields, so both are encoded; a negative argument is accepted here but makes
	 * encode throw.
	 */
	public PolicyConstraints(long _requireExplicitPolicy, long _inhibitPolicyMapping)
	{
		requireExplicitPolicy = new Asn1Integer(_requireExplicitPolicy);
		inhibitPolicyMapping = new Asn1Integer(_inhibitPolicyMapping);
	}

	/**
	 * A null argument leaves that field out on encode.
	 */
	public PolicyConstraints(Asn1Integer _requireExplicitPolicy, Asn1Integer _inhibitPolicyMapping)
	{
		requireExplicitPolicy = _requireExplicitPolicy;
		inhibitPolicyMapping = _inhibitPolicyMapping;
	}

	public void decode(Asn1BerDecodeBuffer _dec, boolean explicit, int implLen)
		throws Asn1Exception, IOException
	{
		// With explicit set, the SEQUENCE tag is consumed and its length is used; otherwise
		// implLen is the content length.
		int _elemLen = explicit ? matchTag(_dec, Asn1Tag.SEQUENCE) : implLen;
		try
		{
			// Resets the fields so an absent tag leaves the field null, not holding a value from
			// an earlier decode.
			init();
			Asn1BerDecodeContext _ctx = new Asn1BerDecodeContext(_dec, _elemLen);
			IntHolder _lenHolder = new IntHolder();
			// Context-specific constructed tag [0]; the INTEGER inside carries its own tag, hence
			// decode(..., true, ...).
			if (_ctx.matchElemTag((short)128, (short)32, 0, _lenHolder, true))
			{
				requireExplicitPolicy = new Asn1Integer();
				requireExplicitPolicy.decode(_dec, true, _lenHolder.value);
				// Zero is allowed; e.g. a decoded value of -1 throws Asn1ConsVioException with
				// labels[6] and the value -1.
				if (requireExplicitPolicy.value < 0L)
					try
					{
						throw new Asn1ConsVioException(labels[6], requireExplicitPolicy.value);
					}
					catch (Asn1Exception asn1e)
					{
						throw asn1e;
					}
			}
			// Tag [1] follows the same pattern; a negative value is reported with labels[5].
			if (_ctx.matchElemTag((short)128, (short)32, 1, _lenHolder, true))
			{
				inhibitPolicyMapping = new Asn1Integer();
				inhibitPolicyMapping.decode(_dec, true, _lenHolder.value);
				if (inhibitPolicyMapping.value < 0L)
					try
					{
						throw new Asn1ConsVioException(labels[5], inhibitPolicyMapping.value);
					}
					catch (Asn1Exception asn1e)
					{
						throw asn1e;
					}
			}
			// Leftover content that begins with [0] or [1] means a repeated or out-of-order field
			// and throws Asn1SeqOrderException; other tags are ignored.
			if (_ctx.expired());
			else
			{
				Asn1Tag _peekTag = _dec.peekTag();
				if (_peekTag.equals((short)128, (short)32, 0) || _peekTag.equals((short)128, (short)32, 1))
					throw new Asn1SeqOrderException();
			}
		}
		catch (Asn1Exception _asnEx)
		{
			throw _asnEx;
		}
	}

	/**
	 * Returns the total bytes written. If requireExplicitPolicy is negative, the bytes for
	 * inhibitPolicyMapping are already in the buffer when the exception is thrown.
	 */
	public int encode(Asn1BerEncodeBuffer _enc, boolean explicit)
		throws Asn1Exception
	{
		int _totalLen = 0;
		int _seqLen = 0;
		try
		{
			if (inhibitPolicyMapping != null)
			{
				// The check runs before anything is written for this field, so a negative value
				// adds none of its bytes.
				if (inhibitPolicyMapping.value < 0L)
					try
					{
						throw new Asn1ConsVioException(labels[4], inhibitPolicyMapping.value);
					}
					catch (Asn1Exception asn1e)
					{
						throw asn1e;
					}
				// Example: value 3 encodes as a 3-byte INTEGER (tag, length 1, one content byte),
				// and the [1] header adds 2 bytes, so _seqLen grows by 5.
				int _len = inhibitPolicyMapping.encode(_enc, true);
				_seqLen += _len;
				_seqLen += _enc.encodeTagAndLength((short)128, (short)32, 1, _len);
			}
			// Written after [1] so that [0] ends up first in the output; a negative value is
			// reported with labels[3].
			if (requireExplicitPolicy != null)
			{
				if (requireExplicitPolicy.value < 0L)
					try
					{
						throw new Asn1ConsVioException(labels[3], requireExplicitPolicy.value);
					}
					catch (Asn1Exception asn1e)
					{
						throw asn1e;
					}
				int _len = requireExplicitPolicy.encode(_enc, true);
				_seqLen += _len;
				_seqLen += _enc.encodeTagAndLength((short)128, (short)32, 0, _len);
			}
			_totalLen += _seqLen;
			// With explicit false the caller adds its own tag around the content.
			if (explicit)
				_totalLen += _enc.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqLen);
			return _totalLen;
		}
		catch (Asn1Exception asn1e)
		{
			throw asn1e;
		}
	}

	public void init()
	{
		requireExplicitPolicy = null;
		inhibitPolicyMapping = null;
	}

	/**
	 * Prints a header line with labels[2], then each present field one level deeper,
	 * requireExplicitPolicy under labels[1] and inhibitPolicyMapping under labels[0], then an
	 * indented empty line.
	 */
	public void print(PrintStream _out, String _fieldName, int _level)
	{
		indent(_out, _level);
		_out.println((new StringBuilder()).append(_fieldName).append(labels[2]).toString());
		try
		{
			if (requireExplicitPolicy != null)
				requireExplicitPolicy.print(_out, labels[1], _level + 1);
		}
		catch (Asn1ConsVioException e)
		{
			throw e;
		}
		try
		{
			if (inhibitPolicyMapping != null)
				inhibitPolicyMapping.print(_out, labels[0], _level + 1);
		}
		catch (Asn1ConsVioException e)
		{
			throw e;
		}
		indent(_out, _level);
		_out.println("");
	}

	private static final long serialVersionUID = 55L;
	private static final String[] labels;
	public Asn1Integer requireExplicitPolicy;
	public Asn1Integer inhibitPolicyMapping;

	static 
	{
		// Unmask the label and error message strings used by this class
		String values[] = new String[7];
		// Seven passes: the default branch fills slot 0, cases 0 to 4 fill slots 1 to 5, and case
		// 5 fills slot 6 and leaves the loop.
		int i = 0;
		int v = -1;
		StringBuilder tempstr = new StringBuilder("");
		decoding:
		do
		{
			char ac[] = tempstr.toString().toCharArray();
			int len = ac.length;
			int decodeIdx = 0;
			boolean firstPass = len <= 1;
			while (firstPass || len > decodeIdx)
			{
				do
				{
					switch (decodeIdx % 5)
					{
					case 1: // '\001'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ '*');
						break;

					case 3: // '\003'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ '_');
						break;

					case 4: // '\004'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ 'z');
						break;

					case 2: // '\002'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ '\025');
						break;

					case 0: // '\0'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ 'W');
						break;
					}
					decodeIdx++;
				} while (len == 0);
				firstPass = false;
			}

			switch (v)
			{
			case 0: // '\0'
				values[i] = (new String(ac)).intern();
				tempstr = new StringBuilder("");
				v = 1;
				i = 2;
				break;

			case 1: // '\001'
				values[i] = (new String(ac)).intern();
				tempstr = new StringBuilder("");
				v = 2;
				i = 3;
				break;

			case 2: // '\002'
				values[i] = (new String(ac)).intern();
				tempstr = new StringBuilder("");
				v = 3;
				i = 4;
				break;

			case 3: // '\003'
				values[i] = (new String(ac)).intern();
				v = 4;
				i = 5;
				tempstr = new StringBuilder("");
				break;

			case 4: // '\004'
				values[i] = (new String(ac)).intern();
				tempstr = new StringBuilder("");
				i = 6;
				v = 5;
				break;

			case 5: // '\005'
				values[i] = (new String(ac)).intern();
				break decoding;

			default:
				values[i] = (new String(ac)).intern();
				tempstr = new StringBuilder("");
				v = 0;
				i = 1;
				break;
			}
		} while (true);
		// labels must be set before any decode, encode or print, since all of them read from it.
		labels = values;
		setKey(PolicyKeys.KeyIdentifiers);
	}
}
