/*
 * BER-encodes and BER-decodes a SEQUENCE holding two optional GeneralSubtrees fields under the
 * constructed context tags [0] and [1]. decode first clears both fields with init, reads each
 * field only if its tag comes next, checks that the bytes consumed match the declared length, and
 * rejects either tag if it appears again later. encode writes each field's content before its tag
 * and length, so fields are written [1] first and then [0], followed by the optional SEQUENCE
 * header. A null field is left out on encode and means the field was absent after decode.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class NameConstraints extends Asn1Type
{

	/**
	 * Both fields start null, so encoding a fresh object gives an empty SEQUENCE.
	 */
	public NameConstraints()
	{
		init();
	}

	/**
	 * Either argument may be null; that field is then left out on encode.
	 */
	public NameConstraints(tr.gov.norverix.uekae.esya.asn.signaturepolicies.GeneralSubtrees _permittedSubtrees, tr.gov.norverix.uekae.esya.asn.signaturepolicies.GeneralSubtrees _excludedSubtrees)
	{
		permittedSubtrees = _permittedSubtrees;
		excludedSubtrees = _excludedSubtrees;
	}

	public void decode(Asn1BerDecodeBuffer _dec, boolean explicit, int implLen)
		throws Asn1Exception, IOException
	{
		// With explicit set, matchTag consumes the SEQUENCE tag and returns its content length;
		// otherwise the caller's implLen is the content length.
		int _elemLen = explicit ? matchTag(_dec, Asn1Tag.SEQUENCE) : implLen;
		try
		{
			// Clears the fields so an absent field does not keep a value from an earlier decode on
			// the same object.
			init();
			Asn1BerDecodeContext _ctx = new Asn1BerDecodeContext(_dec, _elemLen);
			IntHolder _lenHolder = new IntHolder();
			// Class 128 and form 32 mean context-specific constructed, tag number 0; if the next
			// tag differs, permittedSubtrees stays null.
			if (_ctx.matchElemTag((short)128, (short)32, 0, _lenHolder, true))
			{
				// The byte count before and after the nested decode must differ by exactly the
				// declared length, e.g. declared 12 but consumed 10 throws
				// Asn1InvalidLengthException; the check is skipped when the holder reads -9999.
				int _len1 = _dec.getByteCount();
				permittedSubtrees = new GeneralSubtrees();
				permittedSubtrees.decode(_dec, true, _lenHolder.value);
				int _len2 = _dec.getByteCount() - _len1;
				if (_len2 == _lenHolder.value || _lenHolder.value == -9999);
				else
					throw new Asn1InvalidLengthException();
			}
			if (_ctx.matchElemTag((short)128, (short)32, 1, _lenHolder, true))
			{
				int _len1 = _dec.getByteCount();
				excludedSubtrees = new GeneralSubtrees();
				excludedSubtrees.decode(_dec, true, _lenHolder.value);
				int _len2 = _dec.getByteCount() - _len1;
				if (_len2 == _lenHolder.value || _lenHolder.value == -9999);
				else
					throw new Asn1InvalidLengthException();
			}
			// If content remains and the next tag is [0] or [1] again, the field is repeated or
			// out of order (e.g. [1] followed by [0]) and Asn1SeqOrderException is thrown; any
			// other trailing tag is left unread.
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
	 * Returns the total bytes written; with explicit false no SEQUENCE header is written and the
	 * caller must supply its own tag.
	 */
	public int encode(Asn1BerEncodeBuffer _enc, boolean explicit)
		throws Asn1Exception
	{
		int _totalLen = 0;
		int _seqLen = 0;
		// [1] is written before [0] because each piece goes in ahead of what was written earlier,
		// which leaves [0] first in the output.
		if (excludedSubtrees != null)
		{
			int _len = excludedSubtrees.encode(_enc, true);
			_seqLen += _len;
			// The tag and length come after the content because the length is only known once the
			// content has been encoded.
			_seqLen += _enc.encodeTagAndLength((short)128, (short)32, 1, _len);
		}
		if (permittedSubtrees != null)
		{
			int _len = permittedSubtrees.encode(_enc, true);
			_seqLen += _len;
			_seqLen += _enc.encodeTagAndLength((short)128, (short)32, 0, _len);
		}
		_totalLen += _seqLen;
		if (explicit)
			_totalLen += _enc.encodeTagAndLength(Asn1Tag.SEQUENCE, _seqLen);
		return _totalLen;
	}

	public void init()
	{
		permittedSubtrees = null;
		excludedSubtrees = null;
	}

	/**
	 * Prints a header line with labels[2], each present field one level deeper under labels[0] or
	 * labels[1], then an indented empty line.
	 */
	public void print(PrintStream _out, String _fieldName, int _level)
	{
		indent(_out, _level);
		_out.println((new StringBuilder()).append(_fieldName).append(labels[2]).toString());
		if (permittedSubtrees != null)
			permittedSubtrees.print(_out, labels[0], _level + 1);
		if (excludedSubtrees != null)
			excludedSubtrees.print(_out, labels[1], _level + 1);
		indent(_out, _level);
		_out.println("");
	}

	private static final long serialVersionUID = 55L;
	private static final String[] labels;
	public GeneralSubtrees permittedSubtrees;
	public GeneralSubtrees excludedSubtrees;

	static 
	{
		// Unmask the label strings used by print()
		String values[] = new String[3];
		// Three passes: the default branch fills slot 0, case 0 fills slot 1, and case 1 fills
		// slot 2 and leaves the loop.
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
					case 2: // '\002'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ '\f');
						break;

					default:
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ ')');
						break;

					case 0: // '\0'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ ',');
						break;

					case 3: // '\003'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ '\t');
						break;

					case 1: // '\001'
						ac[decodeIdx] = (char)(ac[decodeIdx] ^ '6');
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
				break decoding;

			default:
				values[i] = (new String(ac)).intern();
				tempstr = new StringBuilder("");
				v = 0;
				i = 1;
				break;
			}
		} while (true);
		// labels must be set here because print reads slots 0 to 2.
		labels = values;
		setKey(PolicyKeys.KeyIdentifiers);
	}
}
