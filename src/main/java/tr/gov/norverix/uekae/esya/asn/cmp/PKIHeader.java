package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

public class PKIHeader extends Asn1Type
{
	private static final long serialVersionUID = 55L;
	private static final String labels[];

	public PKIHeader_pvno pvno;

	public tr.gov.norverix.uekae.esya.asn.x509.GeneralName sender;

	public tr.gov.norverix.uekae.esya.asn.x509.GeneralName recipient;

	public com.solnero.asn1j.runtime.Asn1GeneralizedTime messageTime;

	public AlgorithmIdentifier protectionAlg;

	public com.solnero.asn1j.runtime.Asn1OctetString senderKID;

	public com.solnero.asn1j.runtime.Asn1OctetString recipKID;

	public com.solnero.asn1j.runtime.Asn1OctetString transactionID;
	
	public com.solnero.asn1j.runtime.Asn1OctetString senderNonce;

	public com.solnero.asn1j.runtime.Asn1OctetString recipNonce;

	public PKIFreeText freeText;
	
	public PKIHeader_generalInfo generalInfo;

	
	public PKIHeader ()
	{
		init ();
	}

	public PKIHeader(long version, GeneralName sender, GeneralName recipient){
		pvno = new PKIHeader_pvno(version);
        this.sender = sender;
        this.recipient = recipient;
	}

	
	public PKIHeader(long version, GeneralName sender, GeneralName recipient, String messageTime, AlgorithmIdentifier protectionAlg, byte[] senderKID, byte[] recipKID,
			byte[] transactionID, byte[] senderNonce, byte[] recipNonce, PKIFreeText freeText, PKIHeader_generalInfo generalInfo) {
		pvno = new PKIHeader_pvno(version);	
		this.sender = sender;
		this.recipient = recipient;
		this.messageTime = new Asn1GeneralizedTime(messageTime);
		this.protectionAlg = protectionAlg;
		this.senderKID = new Asn1OctetString(senderKID);
		this.recipKID = new Asn1OctetString(recipKID);
		this.transactionID = new Asn1OctetString(transactionID);
		this.senderNonce = new Asn1OctetString(senderNonce);
		this.recipNonce = new Asn1OctetString(recipNonce);
		this.freeText = freeText;
		this.generalInfo = generalInfo;				
	}
	
	public PKIHeader (PKIHeader_pvno pvno,
		tr.gov.norverix.uekae.esya.asn.x509.GeneralName sender,
		tr.gov.norverix.uekae.esya.asn.x509.GeneralName recipient)
	{
		this.pvno = pvno;
		this.sender = sender;
		this.recipient = recipient;
	}

	
	public PKIHeader (PKIHeader_pvno pvno,
		tr.gov.norverix.uekae.esya.asn.x509.GeneralName sender,
		tr.gov.norverix.uekae.esya.asn.x509.GeneralName recipient,
		com.solnero.asn1j.runtime.Asn1GeneralizedTime messageTime,
		AlgorithmIdentifier protectionAlg,
		com.solnero.asn1j.runtime.Asn1OctetString senderKID,
		com.solnero.asn1j.runtime.Asn1OctetString recipKID,
		com.solnero.asn1j.runtime.Asn1OctetString transactionID,
		com.solnero.asn1j.runtime.Asn1OctetString senderNonce,
		com.solnero.asn1j.runtime.Asn1OctetString recipNonce,
		PKIFreeText freeText,
		PKIHeader_generalInfo generalInfo)
	{
		this.pvno = pvno;
		this.sender = sender;
		this.recipient = recipient;
		this.messageTime = messageTime;
		this.protectionAlg = protectionAlg;
		this.senderKID = senderKID;
		this.recipKID = recipKID;
		this.transactionID = transactionID;
		this.senderNonce = senderNonce;
		this.recipNonce = recipNonce;
		this.freeText = freeText;
		this.generalInfo = generalInfo;
	}

	@Override
	public void decode (Asn1BerDecodeBuffer buf, boolean explicit, int implicitLength)
		throws Asn1Exception, IOException
	{
		int bytes_decoded;
		int len;

		if (explicit) {
			try {
				implicitLength = matchTag (buf, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}
		init ();

		Asn1BerDecodeContext lcxt = new Asn1BerDecodeContext (buf, implicitLength);
		IntHolder lenHolder = new IntHolder ();

		if (lcxt.matchElemTag ((short)0, (short)0, 2, lenHolder, false)) {
			pvno = new PKIHeader_pvno ();
			pvno.decode (buf, true, lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException (
				buf, labels[17]);
		}

		if (lcxt.expired ()) {
			throw new Asn1MissingRequiredException (
				buf, labels[18]);
		}
		Asn1Tag tag;
		tag = buf.peekTag ();
		if ( (tag.equals ((short)0x80, (short)0x0020,   0)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   1)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   2)) ||
			 (tag.equals ((short)0x80, (short)0x0020,   3)) ||
			 (tag.equals ((short)0x80, (short)0x0020,   4)) ||
			 (tag.equals ((short)0x80, (short)0x0020,   5)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   6)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   7)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   8)) ) {
			sender = new tr.gov.norverix.uekae.esya.asn.x509.GeneralName ();
			sender.decode (buf, true, lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException (
				buf, labels[20]);
		}

		if (lcxt.expired ()) {
			throw new Asn1MissingRequiredException (
				buf, labels[19]);
		}
		tag = buf.peekTag ();
		if ( (tag.equals ((short)0x80, (short)0x0020,   0)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   1)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   2)) ||
			 (tag.equals ((short)0x80, (short)0x0020,   3)) ||
			 (tag.equals ((short)0x80, (short)0x0020,   4)) ||
			 (tag.equals ((short)0x80, (short)0x0020,   5)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   6)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   7)) ||
			 (tag.equals ((short)0x0080, (short)0x0000,   8)) ) {
			recipient = new tr.gov.norverix.uekae.esya.asn.x509.GeneralName ();
			recipient.decode (buf, true, lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException (
				buf, labels[16]);
		}

		// a length of -9999 marks an indefinite-length encoding
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   0, lenHolder, true)) {
				len = buf.getByteCount ();
				messageTime =
					new com.solnero.asn1j.runtime.Asn1GeneralizedTime (true);
				messageTime.decode (buf, true, lenHolder.value);
				bytes_decoded = buf.getByteCount () - len;
				if (bytes_decoded != lenHolder.value && lenHolder.value != -9999) {
					throw new Asn1InvalidLengthException ();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   1, lenHolder, true)) {
				len = buf.getByteCount ();
				protectionAlg = new AlgorithmIdentifier ();
				protectionAlg.decode (buf, true, lenHolder.value);
				bytes_decoded = buf.getByteCount () - len;
				if (bytes_decoded != lenHolder.value && lenHolder.value != -9999) {
					throw new Asn1InvalidLengthException ();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   2, lenHolder, true)) {
				senderKID = new com.solnero.asn1j.runtime.Asn1OctetString ();
				senderKID.decode (buf, true, lenHolder.value);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   3, lenHolder, true)) {
				recipKID = new com.solnero.asn1j.runtime.Asn1OctetString ();
				recipKID.decode (buf, true, lenHolder.value);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   4, lenHolder, true)) {
				len = buf.getByteCount ();
				transactionID = new com.solnero.asn1j.runtime.Asn1OctetString ();
				transactionID.decode (buf, true, lenHolder.value);
				bytes_decoded = buf.getByteCount () - len;
				if (bytes_decoded != lenHolder.value && lenHolder.value != -9999) {
					throw new Asn1InvalidLengthException ();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   5, lenHolder, true)) {
				len = buf.getByteCount ();
				senderNonce = new com.solnero.asn1j.runtime.Asn1OctetString ();
				senderNonce.decode (buf, true, lenHolder.value);
				bytes_decoded = buf.getByteCount () - len;
				if (bytes_decoded != lenHolder.value && lenHolder.value != -9999) {
					throw new Asn1InvalidLengthException ();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   6, lenHolder, true)) {
				len = buf.getByteCount ();
				recipNonce = new com.solnero.asn1j.runtime.Asn1OctetString ();
				recipNonce.decode (buf, true, lenHolder.value);
				bytes_decoded = buf.getByteCount () - len;
				if (bytes_decoded != lenHolder.value && lenHolder.value != -9999) {
					throw new Asn1InvalidLengthException ();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   7, lenHolder, true)) {
				len = buf.getByteCount ();
				freeText = new PKIFreeText ();
				freeText.decode (buf, true, lenHolder.value);
				bytes_decoded = buf.getByteCount () - len;
				if (bytes_decoded != lenHolder.value && lenHolder.value != -9999) {
					throw new Asn1InvalidLengthException ();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		try {
			if (lcxt.matchElemTag ((short)0x80, (short)0x0020,   8, lenHolder, false)) {
				generalInfo = new PKIHeader_generalInfo ();
				generalInfo.decode (buf, true, lenHolder.value);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		// any remaining element that belongs to this sequence is out of order
		if (!lcxt.expired ()) {
			tag = buf.peekTag ();
			if ( (tag.equals ((short)0x0000, (short)0x0000,   2)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   0)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   1)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   2)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   3)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   4)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   5)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   6)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   7)) ||
				 (tag.equals ((short)0x80, (short)0x0020,   8)) ) {
				throw new Asn1SeqOrderException ();
			}
		}
	}

	@Override
	public int encode (Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception
	{
		int total_bytes_encoded = 0;
		int len;
		if (generalInfo != null) {
			total_bytes_encoded += generalInfo.encode (buf, true);
		}
		if (freeText != null) {
			len = freeText.encode (buf, true);
			len += buf.encodeTagAndLength ((short)0x80, (short)0x0020,   7, len);
			total_bytes_encoded += len;
		}
		if (recipNonce != null) {
			len = recipNonce.encode (buf, true);
			len += buf.encodeTagAndLength ((short)0x80, (short)0x0020,   6, len);
			total_bytes_encoded += len;
		}
		if (senderNonce != null) {
			len = senderNonce.encode (buf, true);
			len += buf.encodeTagAndLength ((short)0x80, (short)0x0020,   5, len);
			total_bytes_encoded += len;
		}
		if (transactionID != null) {
			len = transactionID.encode (buf, true);
			len += buf.encodeTagAndLength ((short)0x80, (short)0x0020,   4, len);
			total_bytes_encoded += len;
		}
		if (recipKID != null) {
			len = recipKID.encode (buf, true);
			len += buf.encodeTagAndLength ((short)0x80, (short)0x0020,   3, len);
			total_bytes_encoded += len;
		}
		if (senderKID != null) {
			len = senderKID.encode (buf, true);
			len += buf.encodeTagAndLength ((short)0x80, (short)0x0020,   2, len);
			total_bytes_encoded += len;
		}
		if (protectionAlg != null) {
			len = protectionAlg.encode (buf, true);
			len += buf.encodeTagAndLength ((short)0x80, (short)0x0020,   1, len);
			total_bytes_encoded += len;
		}
		if (messageTime != null) {
			len = messageTime.encode (buf, true);
			len += buf.encodeTagAndLength ((short)0x80, (short)0x0020,   0, len);
			total_bytes_encoded += len;
		}
		if (recipient != null) {
			total_bytes_encoded += recipient.encode (buf, true);
		}
		else {
			throw new Asn1MissingRequiredException (
				labels[1]);
		}
		if (sender != null) {
			total_bytes_encoded += sender.encode (buf, true);
		}
		else {
			throw new Asn1MissingRequiredException (
				labels[2]);
		}
		if (pvno != null) {
			total_bytes_encoded += pvno.encode (buf, true);
		}
		else {
			throw new Asn1MissingRequiredException (
				labels[0]);
		}
		if (explicit) {
			total_bytes_encoded +=
				buf.encodeTagAndLength
				(Asn1Tag.SEQUENCE, total_bytes_encoded);
		}
		return total_bytes_encoded;
	}

	public void init ()
	{
		pvno = null;
		sender = null;
		recipient = null;
		messageTime = null;
		protectionAlg = null;
		senderKID = null;
		recipKID = null;
		transactionID = null;
		senderNonce = null;
		recipNonce = null;
		freeText = null;
		generalInfo = null;
	}

	@Override
	public void print (PrintStream out, String fieldName, int nestingLevel)
	{
		indent (out, nestingLevel);
		out.println (fieldName + labels[8]);
		try {
			if (pvno != null)
				pvno.print (out, labels[14], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (sender != null)
				sender.print (out, labels[6], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (recipient != null)
				recipient.print (out, labels[3], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (messageTime != null)
				messageTime.print (out, labels[15], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (protectionAlg != null)
				protectionAlg.print (out, labels[7], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (senderKID != null)
				senderKID.print (out, labels[12], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (recipKID != null)
				recipKID.print (out, labels[4], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (transactionID != null)
				transactionID.print (out, labels[9], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (senderNonce != null)
				senderNonce.print (out, labels[13], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (recipNonce != null)
				recipNonce.print (out, labels[5], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (freeText != null)
				freeText.print (out, labels[11], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		try {
			if (generalInfo != null)
				generalInfo.print (out, labels[10], (nestingLevel + 1));
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}
		indent (out, nestingLevel);
		out.println ("}");
	}

	static
	{
		// labels are stored masked and unmasked with a repeating five-value XOR pattern
		String encoded[] = {
			"{\\Oa",
			"yOBg\"bOOz",
			"xOOj7y",
			"yOBg\"bOOz",
			"yOBg\"@ce",
			"yOBg\"EEOm7",
			"xOOj7y",
			"{XNz7h^Ha<JFF",
			"+Q",
			"\u007fX@`!jIUg=ece",
			"lOOk jFh`4d",
			"mXDk\u0006nRU",
			"xOOj7yahJ",
			"xOOj7ydN`1n",
			"{\\Oa",
			"fOR}3lOug?n",
			"yOBg\"bOOz",
			"{\\Oa",
			"xOOj7y",
			"yOBg\"bOOz",
			"xOOj7y"
		};
		String data[] = new String[21];

		for (int n = 0; n < data.length; n++) {
			final char[] cBuf = encoded[n].toCharArray();
			for (int i = 0; i < cBuf.length; i++) {
				int mask;
				switch (i % 5) {
					case 0:
						mask = 11;
						break;
					case 1:
						mask = 42;
						break;
					case 2:
						mask = 33;
						break;
					case 3:
						mask = 14;
						break;
					default:
						mask = 82;
						break;
				}
				cBuf[i] = (char) (cBuf[i] ^ mask);
			}
			data[n] = new String(cBuf).intern();
		}
		labels = data;
		setKey (KeyConstants.KeyIdentifiers);
	}
}
