/*
 * A SEQUENCE made of a required OBJECT IDENTIFIER, statementId, and an optional open-type
 * statementInfo. Decode clears both fields, requires an OID tag first, reads any remaining content
 * as statementInfo and rejects a second OID after it as out of order. Encode writes statementInfo,
 * then statementId, then the SEQUENCE header. The public static abortFlag is read here and in
 * NameRegistrationAuthorities; here a nonzero value turns both decode and encode into a
 * missing-required error for statementId.
 */
package tr.gov.norverix.uekae.esya.asn.PKIXqualified;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class QCStatement extends Asn1Type 
{

	public QCStatement() {
		init();
	}

	/**
	 * statementInfo stays null, so encode leaves it out.
	 */
	public QCStatement(Asn1ObjectIdentifier _statementId) {

		statementId = _statementId;
	}

	public QCStatement(Asn1ObjectIdentifier _statementId,
	  Asn1OpenType _statementInfo) {

		statementId = _statementId;
		statementInfo = _statementInfo;
	}

	/**
	 * Builds the identifier from an array of arc numbers.
	 */
	public QCStatement(int[] _statementId) {

		statementId = new Asn1ObjectIdentifier(_statementId);

	}

	public QCStatement(int[] _statementId,
	  Asn1OpenType _statementInfo) {

		statementId = new Asn1ObjectIdentifier(_statementId);
		statementInfo = _statementInfo;

	}

	//Methods
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
	throws Asn1Exception, IOException
	{

		// Without an explicit tag, the caller's len bounds the content.
		int totalSize = len;

		try {

			if (explicit)
				totalSize = this.matchTag(buffer, Asn1Tag.SEQUENCE);
		}
		catch (Asn1Exception e) {

			throw e;
		}
		// Clearing first means a message without statementInfo does not keep one from an earlier
		// decode of this object.
		this.init();
		Asn1BerDecodeContext context =
		new Asn1BerDecodeContext(buffer, totalSize);
		IntHolder size = new IntHolder();
		try {

			// Tag class 0, form 0, number 6 is the universal OBJECT IDENTIFIER tag; on a match,
			// size holds its content length.
			if (!context.matchElemTag((short) 0, (short) 0, 6, size, false))
				throw new Asn1MissingRequiredException(buffer, messages[0]);

			this.statementId = new Asn1ObjectIdentifier();
			this.statementId.decode(buffer, true, size.value);

			// A nonzero flag reports the identifier as missing even though it was decoded.
			if (this.abortFlag != 0) {

				throw new Asn1MissingRequiredException(buffer, messages[0]);
			}
		}
		catch (Asn1Exception e) {

			throw e;
		}
		try {

			// Whatever content remains is taken as statementInfo, whatever its tag.
			if (!context.expired()) {
				this.statementInfo = new Asn1OpenType();
				this.statementInfo.decode(buffer, true, 0);
			}
		}
		catch (Asn1Exception e) {

			throw e;
		}
		// Content left after statementInfo is checked only for an OID tag, which means the fields
		// were out of order; any other tag is left unread.
		if (!context.expired()) {

			Asn1Tag tag = buffer.peekTag();
			try {

				if (tag.equals((short) 0, (short) 0, 6))
					throw new Asn1SeqOrderException();

			}
			catch (Asn1Exception e) {

				throw e;
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
	throws Asn1Exception
	{

		int totalLen = 0;

		// Fields are written last to first, so the optional statementInfo goes in before the
		// required id.
		if (this.statementInfo != null)
			totalLen += this.statementInfo.encode(buffer, true);

		try {

			// A null id raises messages[4] after statementInfo has already been written to the
			// buffer.
			if (this.statementId != null)
				totalLen += this.statementId.encode(buffer, true);

			else
				throw new Asn1MissingRequiredException
					(messages[4]);
			if (this.abortFlag != 0)
				throw new Asn1MissingRequiredException
					(messages[4]);
		}
		catch (Asn1Exception e) {

			throw e;
		}
		// The header is added last because its length is the total of the fields already written;
		// fields of 10 and 20 bytes give a content length of 30.
		if (explicit) {

			totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,

												totalLen);
		}
		return totalLen;
	}

	/**
	 * Clears both fields; the no-argument constructor and decode use it.
	 */
	public void init() {

		this.statementId = null;
		this.statementInfo = null;
	}

	public void print(PrintStream out, String varName, int level) {

		this.indent(out, level);
		// Prints a header line at level and each present field one level deeper, labelled
		// messages[3] and messages[1], then an empty line at the original indent.
		out.println(varName + messages[2]);

		if (this.statementId != null)
			this.statementId.print(out, messages[3], level + 1);

		if (this.statementInfo != null)
			this.statementInfo.print(out, messages[1], level + 1);

		this.indent(out, level);
		out.println("");
	}

	/**
	 * Shared by every instance and by NameRegistrationAuthorities; 0 leaves all checks and loops
	 * running in full.
	 */
	public static int abortFlag = 0;

	public Asn1ObjectIdentifier statementId;
	public Asn1OpenType statementInfo;

	private static final long serialVersionUID = 55L;

	private static final String[] messages;
static { String[] values = new String[5];
	String[] constants =
		new String[] { "", ""
	  , ""
	  , ""
	  , ""
	 };

	int lvIdx = -1;
	int idx = 0;
	char[] clearText;
	char[] temp;
	int tempLen;
	decoding:
	do {

		boolean b;

		clearText = constants[idx].toCharArray();
		tempLen = clearText.length;
		temp = clearText;
		b = (temp.length <= 1);
		int i = 0;
		while (true) {

			if (b) {

				while (true) {

					char c = temp[i];
					int mod = i % 5;
					temp[i] =
						(char)
						(c ^
						 (
						 mod == 0 ? 119 :
						 (mod == 1? 89 :
						 (mod == 2 ? 95 :
						 (mod == 3 ? 116 : 58
						  )
						 )
						)
						)
						); if (++i < tempLen) continue;

						break;
				}
				b = false;
			}
			else if (i < tempLen) {

				b = true;
				continue;
			}
			else break;
		}
		// lvIdx goes from -1 up to 3, filling slots 0 to 4 in order; case 3 publishes the table of
		// five texts and exits the labelled loop.
		switch (lvIdx) {
		  case 0:
			values[idx] = (new String(temp)).intern();
			lvIdx = 1;
			idx = 2;
			break;
		  case 1:
			values[idx] = (new String(temp)).intern();
			lvIdx = 2;
			idx = 3;
			break;
		  case 2:
			values[idx] = (new String(temp)).intern();
			lvIdx = 3;
			idx = 4;
			break;
		  case 3:
			values[idx] = (new String(temp)).intern();
			messages = values;

			setKey(RuntimeKey.key);

			break decoding;
		  default:
			values[idx] = (new String(temp)).intern();
			lvIdx = 0;
			idx = 1;
		}
	}

	while (true);
}
}
