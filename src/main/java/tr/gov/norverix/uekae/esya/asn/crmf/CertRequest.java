/*
 * Maps a SEQUENCE made of a required INTEGER request id, a required certificate template and
 * optional controls. Decode reads the three fields in that order from a BER buffer, failing when
 * either required one is missing. After the fields, it rejects a leftover INTEGER or SEQUENCE
 * element as out of order. Encode writes the fields last to first and adds the SEQUENCE tag and
 * length after the contents, so output fills the buffer from the end.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * CertRequest
 * <p/>
 * <p>This class corresponds to an ASN.1 SEQUENCE type.
 */
public class CertRequest extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	/**
	 * Required; encode fails with a missing-required error when it is null.
	 */
	public Asn1Integer certReqId;
	public CertTemplate certTemplate;
	/**
	 * Optional; when null it is left out of the encoding and skipped by print.
	 */
	public Controls controls;

	/**
	 * Default constructor for CertRequest.
	 */
	public CertRequest ()
	{
		// All three fields start null, so encoding a default instance fails until certReqId and
		// certTemplate are set.
		init();
	}

	/**
	 * Initializing constructor for CertRequest.
	 */
	public CertRequest (long certReqId, CertTemplate certTemplate)
	{
		this.certReqId = new Asn1Integer (certReqId);
		this.certTemplate = certTemplate;
	}

	/**
	 * Initializing constructor for CertRequest.
	 */
	public CertRequest (long certReqId, CertTemplate certTemplate, Controls controls)
	{
		this.certReqId = new Asn1Integer (certReqId);
		this.certTemplate = certTemplate;
		this.controls = controls;
	}

	/**
	 * Initializing constructor for CertRequest.
	 */
	public CertRequest (Asn1Integer certReqId, CertTemplate certTemplate)
	{
		this.certReqId = certReqId;
		this.certTemplate = certTemplate;
	}

	/**
	 * Initializing constructor for CertRequest.
	 */
	public CertRequest (Asn1Integer certReqId, CertTemplate certTemplate, Controls controls)
	{
		this.certReqId = certReqId;
		this.certTemplate = certTemplate;
		this.controls = controls;
	}

	/**
	 * Decode
	 *
	 * @param buffer
	 * <p>Asn1BerDecodeBuffer containing encoded value
	 * @param explicit
	 * <p>Type of encoding  - explicit tagging? (true/false)
	 * @param implicitLen
	 * <p>Implicit value length
	 */
	@Override
	public void decode (Asn1BerDecodeBuffer buffer,
					  boolean explicit,
					  int implicitLen)

	throws Asn1Exception, IOException
	{
		int flag = CertId.flag;
		int len;
		Asn1Tag tag;

		// With explicit tagging the universal SEQUENCE tag is read and checked here. Otherwise the
		// caller has already consumed the tag and supplies the content length.
		if (explicit == true) {
			try {
				len = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}
		else
			len = implicitLen;

		// Clears earlier values so that a controls field from a previous decode cannot survive
		// when this encoding omits it.
		init();

		// Limits element matching to the len content bytes of this SEQUENCE.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
		IntHolder lenHolder = new IntHolder();

		try
		{
			// Class 0, form 0, number 2 is the universal primitive INTEGER tag expected for
			// certReqId.
			if (context.matchElemTag((short)0, (short)0, 2, lenHolder,
							false) == true) {
				certReqId = new Asn1Integer();
				certReqId.decode(buffer, true, lenHolder.value);
				if (flag != 0)
					throw new Asn1MissingRequiredException(buffer,
									 messages[7]);
			}
			else
				throw new Asn1MissingRequiredException(buffer,
								 messages[7]);
		}
		catch (Asn1Exception ex){
			throw ex;
		}

		try
		{
			// Class 0, constructed form 32, number 16 is the universal SEQUENCE tag of the
			// template.
			if (context.matchElemTag((short)0, (short)32, 16, lenHolder,
							false) == true) {
				certTemplate = new CertTemplate();
				certTemplate.decode(buffer, true, lenHolder.value);
				if (flag != 0)
					throw new Asn1MissingRequiredException(buffer,
									 messages[6]);
			}
			else
				throw new Asn1MissingRequiredException(buffer,
								 messages[6]);
		}
		catch (Asn1Exception ex){
			throw ex;
		}

		try
		{
			// Controls carries the same SEQUENCE tag, so a second SEQUENCE after the template is
			// taken as controls. Without one, controls stays null from init.
			if (context.matchElemTag((short)0, (short)32, 16, lenHolder,
							false) == true) {
				controls = new Controls();
				controls.decode(buffer, true, lenHolder.value);
			}
		}
		catch (Asn1Exception ex){
			throw ex;
		}

		if (context.expired() == true)
			return;

		// Content is left over: an INTEGER or SEQUENCE here would repeat an earlier field's type
		// and is rejected. Any other tag is left unread.
		tag = buffer.peekTag();

		try {
			if (tag.equals((short)0, (short)0, 2) ||
					tag.equals((short)0, (short)32, 16)){
				throw new Asn1SeqOrderException();
			}
		}
		catch (Asn1Exception ex){
			throw ex;
		}
	}

	/**
	 * Encode
	 *
	 * @param buffer Asn1BerEncodeBuffer
	 * @param explicit Type of encoding  - explicit tagging? (true/false)
	 */
	@Override
	public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
		throws Asn1Exception
	{
		int flag = CertId.flag;
		int enc_len = 0;

		// Fields are encoded in reverse, controls first and certReqId last, so that certReqId
		// comes first in the finished output.
		if (controls != null) {
			enc_len += controls.encode(buffer, true);
		}

		// A null template raises a missing-required error before certReqId is written.
		if (certTemplate != null) {
			enc_len += certTemplate.encode(buffer, true);
			if (flag != 0) {
				try {
					throw new Asn1MissingRequiredException(messages[0]);
				}
				catch (Asn1Exception ex) {
					throw ex;
				}
			}
		}
		else {
			try {
				throw new Asn1MissingRequiredException(messages[0]);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}

		if (certReqId != null) {
			enc_len += certReqId.encode(buffer, true);
			if (flag != 0) {
				try {
					throw new Asn1MissingRequiredException(messages[1]);
				}
				catch (Asn1Exception ex) {
					throw ex;
				}
			}
		}
		else {
			try {
				throw new Asn1MissingRequiredException(messages[1]);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}

		// Adds the tag and length to the count. For example, 3 bytes of id plus 10 bytes of
		// template give 13, and a one-byte tag with a short-form length byte makes 15.
		if (explicit == true)
			enc_len += buffer.encodeTagAndLength (Asn1Tag.SEQUENCE, enc_len);

		return enc_len;
	}

	/**
	 * Initialize this object
	 */
	public void init()
	{
		certReqId = null;
		certTemplate = null;
		controls = null;
	}

	/**
	 * Print
	 *
	 * @param out
	 * @param varName
	 * @param level
	 */
	@Override
	public void print (PrintStream out, String varName, int level)
	{
		// Prints a header line for varName, then each non-null field one level deeper, in
		// declaration order.
		indent (out, level);
		out.println (varName + messages [5]);
		if (certReqId != null)
			certReqId.print (out, messages [3], level + 1);

		if (certTemplate != null)
			certTemplate.print (out, messages [4], level + 1);

		if (controls != null)
			controls.print (out, messages [2], level + 1);

		indent (out, level);
		out.println ("");
	}


	/**
	 * Strings indexed by position: 0 and 1 are encode errors, 6 and 7 are decode errors, and 2 to
	 * 5 are print labels.
	 */
	private static final String messages [];

	// restores the message strings, then sets the key
	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int pos = 0;
			do {
				int k = pos % 5;
				chars[pos] = (char) (chars[pos] ^ (k == 0 ? 40 : k == 1 ? 26 : k == 2 ? 2 : k == 3 ? 30 : 22));
				pos++;
			} while (pos < chars.length);
			decoded[n] = new String(chars).intern();
		}
		messages = decoded;
		setKey(KeyHolder.KEY);
	}
}
