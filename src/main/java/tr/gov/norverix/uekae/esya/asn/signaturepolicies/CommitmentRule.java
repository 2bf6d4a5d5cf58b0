/*
 * Models a BER SEQUENCE whose first member, the selected commitment types, is required and whose
 * six further members are optional, each under a context-specific constructed tag [0] to [5].
 * decode clears every field with init and then tests each tag once in a fixed order, so members
 * must arrive in that order. encode writes them in reverse, because each body is written before
 * its tag and length. print walks the fields in declaration order under names taken from labels,
 * which static blocks fill and then unmask in textual order before any method can read them.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.PrintStream;

public class CommitmentRule extends Asn1Type
{
	private static final long serialVersionUID = 55L;


	/**
	 * Starts with every member null, the same state decode sets up before filling fields in.
	 */
	public CommitmentRule()
	{
		init();
	}

	/**
	 * Only the required member is set, so the optional ones stay null and are left out on encode.
	 */
	public CommitmentRule(SelectedCommitmentTypes value)
	{
		selCommitmentTypes = value;
	}

	public CommitmentRule(SelectedCommitmentTypes value1, SignerAndVerifierRules value2, SigningCertTrustCondition value3, TimestampTrustCondition value4, AttributeTrustCondition value5, AlgorithmConstraintSet value6, SignPolExtensions value7)
	{
		selCommitmentTypes = value1;
		signerAndVeriferRules = value2;
		signingCertTrustCondition = value3;
		timeStampTrustCondition = value4;
		attributeTrustCondition = value5;
		algorithmConstraintSet = value6;
		signPolExtensions = value7;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, java.io.IOException
	{
		int len = 0;
		Asn1BerDecodeContext context = null;
		// Receives the content length of each matched tag, so the member's decode and the length
		// check after it can use that length.
		IntHolder lenHolder = new IntHolder();
		if (explicit) {
			try {
				len = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) { throw ex; }
		}
		else
			len = implicitLength;

		// Initialize to default values

		init();

		// Because init has cleared the fields, a member absent from the input stays null even if
		// this object was decoded before. The context limits all matching to the len bytes of this
		// SEQUENCE.
		context = new Asn1BerDecodeContext (buffer, len);

		try {

		// Tag class 0x0 with constructed bit 0x20 and number 16 is the universal SEQUENCE tag of
		// the required member. If that tag is not next, decoding fails naming labels[9], and a set
		// breakFlag raises the same error even after a successful decode.
		if (context.matchElemTag((short)0x0, (short)0x20, 16, lenHolder, false)) {
			selCommitmentTypes = new SelectedCommitmentTypes();
			selCommitmentTypes.decode(buffer, true, lenHolder.value);
			if(SignPolExtensions.breakFlag)
				throw new Asn1MissingRequiredException(
				buffer,
				labels[9]);
		}
		else { 
			throw new Asn1MissingRequiredException(
			buffer,
			labels[9]);
		}
		// Each optional member is tried once, in order [0] through [5]. A tag that does not match
		// leaves the field null and is then tried against the next number, so a member placed
		// after a later one is not picked up by these checks.
		if (context.matchElemTag((short)0x80, (short)0x20, 0, lenHolder, true)) {
			int start = buffer.getByteCount();
			signerAndVeriferRules = new SignerAndVerifierRules();
			signerAndVeriferRules.decode(buffer, true, lenHolder.value);

			int bytesDecoded = buffer.getByteCount() - start;
			// Checks that the member used exactly the length its tag declared; for example, a [0]
			// of length 20 must advance the byte count by 20. The check is skipped when
			// lenHolder.value is -9999.
			if ((bytesDecoded != lenHolder.value) && (lenHolder.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (context.matchElemTag((short)0x80, (short)0x20, 1, lenHolder, true)) {
			int start = buffer.getByteCount();
			signingCertTrustCondition = new SigningCertTrustCondition();
			signingCertTrustCondition.decode(buffer, true, lenHolder.value);

			int bytesDecoded = buffer.getByteCount() - start;
			if ((bytesDecoded != lenHolder.value) && (lenHolder.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (context.matchElemTag((short)0x80, (short)0x20, 2, lenHolder, true)) {
			int start = buffer.getByteCount();
			timeStampTrustCondition = new TimestampTrustCondition();
			timeStampTrustCondition.decode(buffer, true, lenHolder.value);

			int bytesDecoded = buffer.getByteCount() - start;
			if ((bytesDecoded != lenHolder.value) && (lenHolder.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (context.matchElemTag((short)0x80, (short)0x20, 3, lenHolder, true)) {
			int start = buffer.getByteCount();
			attributeTrustCondition = new AttributeTrustCondition();
			attributeTrustCondition.decode(buffer, true, lenHolder.value);

			int bytesDecoded = buffer.getByteCount() - start;
			if ((bytesDecoded != lenHolder.value) && (lenHolder.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (context.matchElemTag((short)0x80, (short)0x20, 4, lenHolder, true)) {
			int start = buffer.getByteCount();
			algorithmConstraintSet = new AlgorithmConstraintSet();
			algorithmConstraintSet.decode(buffer, true, lenHolder.value);

			int bytesDecoded = buffer.getByteCount() - start;
			if ((bytesDecoded != lenHolder.value) && (lenHolder.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		if (context.matchElemTag((short)0x80, (short)0x20, 5, lenHolder, true)) {
			int start = buffer.getByteCount();
			signPolExtensions = new SignPolExtensions();
			signPolExtensions.decode(buffer, true, lenHolder.value);

			int bytesDecoded = buffer.getByteCount() - start;
			if ((bytesDecoded != lenHolder.value) && (lenHolder.value != -9999)) {
				throw new Asn1InvalidLengthException();
			}
		}

		// Leftover bytes that carry one of the seven known tags mean a member arrived out of order
		// or twice, and this is reported as Asn1SeqOrderException.
		if (!context.expired()) {
			Asn1Tag nxTag = buffer.peekTag(); 
			if (nxTag.equals((short)0x0, (short)0x20, 16) || nxTag.equals((short)0x80, (short)0x20, 0) || nxTag.equals((short)0x80, (short)0x20, 1) || nxTag.equals((short)0x80, (short)0x20, 2) || nxTag.equals((short)0x80, (short)0x20, 3) || nxTag.equals((short)0x80, (short)0x20, 4) || nxTag.equals((short)0x80, (short)0x20, 5)) {
				throw new Asn1SeqOrderException();
			}
		}

		}
		catch (Asn1Exception ex) { throw ex; }
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception
	{
		int len = 0;
		int ll;
		// Members are written from [5] down to the required SEQUENCE, since each body is encoded
		// before its header. ll is the body length and encodeTagAndLength adds the header: a
		// 30-byte body with a 2-byte header adds 32 to len.
		if (signPolExtensions != null) {
			ll =  signPolExtensions.encode(buffer, true);
			len += ll + buffer.encodeTagAndLength((short)0x80, (short)0x20, 5, ll);
		}
		if (algorithmConstraintSet != null) {
			ll =  algorithmConstraintSet.encode(buffer, true);
			len += ll + buffer.encodeTagAndLength((short)0x80, (short)0x20, 4, ll);
		}
		if (attributeTrustCondition != null) {
			ll =  attributeTrustCondition.encode(buffer, true);
			len += ll + buffer.encodeTagAndLength((short)0x80, (short)0x20, 3, ll);
		}
		if (timeStampTrustCondition != null) {
			ll =  timeStampTrustCondition.encode(buffer, true);
			len += ll + buffer.encodeTagAndLength((short)0x80, (short)0x20, 2, ll);
		}
		if (signingCertTrustCondition != null) {
			ll =  signingCertTrustCondition.encode(buffer, true);
			len += ll + buffer.encodeTagAndLength((short)0x80, (short)0x20, 1, ll);
		}
		if (signerAndVeriferRules != null) {
			ll =  signerAndVeriferRules.encode(buffer, true);
			len += ll + buffer.encodeTagAndLength((short)0x80, (short)0x20, 0, ll);
		}
		// The required member is encoded with its own SEQUENCE tag and no context wrapper. When it
		// is null, or breakFlag is set, encoding fails naming labels[0].
		if (selCommitmentTypes != null) {
			len +=  selCommitmentTypes.encode(buffer, true);
			if (SignPolExtensions.breakFlag) {
				throw new Asn1MissingRequiredException(
				labels[0]);
			}
		}
		else {
			throw new Asn1MissingRequiredException(
			labels[0]);
		}
		// When explicit is false, no outer SEQUENCE header is written and the caller supplies the
		// enclosing tag.
		if (explicit) {
			len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
		}
		return len;
	}

	/**
	 * Clears all seven members, and decode calls it first so that fields from an earlier decode do
	 * not carry over.
	 */
	public void init()
	{
		selCommitmentTypes = null;
		signerAndVeriferRules = null;
		signingCertTrustCondition = null;
		timeStampTrustCondition = null;
		attributeTrustCondition = null;
		algorithmConstraintSet = null;
		signPolExtensions = null;

	}

	@Override
	public void print(PrintStream out, String fieldName, int indentLevel)
	{
		try {
			indent(out, indentLevel);
			// labels[8] is appended to fieldName as the heading. Each member then prints one level
			// deeper under its own label, and null members are skipped.
			out.println(fieldName + labels[8]);
			if (selCommitmentTypes != null) {
				selCommitmentTypes.print(out, labels[4], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (signerAndVeriferRules != null) {
				signerAndVeriferRules.print(out, labels[1], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (signingCertTrustCondition != null) {
				signingCertTrustCondition.print(out, labels[6], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (timeStampTrustCondition != null) {
				timeStampTrustCondition.print(out, labels[5], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (attributeTrustCondition != null) {
				attributeTrustCondition.print(out, labels[3], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (algorithmConstraintSet != null) {
				algorithmConstraintSet.print(out, labels[2], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (signPolExtensions != null) {
				signPolExtensions.print(out, labels[7], indentLevel + 1);
			}
		}
		catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		// Closes the block with an indented empty line.
		indent(out, indentLevel);
		out.println("");
	}

	// Note: elementType=tr.gov.norverix.uekae.esya.asn.signaturepolicies.SelectedCommitmentTypes, elementName=SelectedCommitmentTypes
	public SelectedCommitmentTypes selCommitmentTypes;

	// Note: elementType=tr.gov.norverix.uekae.esya.asn.signaturepolicies.SignerAndVerifierRules, elementName=SignerAndVerifierRules
	public SignerAndVerifierRules signerAndVeriferRules;

	// Note: elementType=tr.gov.norverix.uekae.esya.asn.signaturepolicies.SigningCertTrustCondition, elementName=SigningCertTrustCondition
	public SigningCertTrustCondition signingCertTrustCondition;

	// Note: elementType=tr.gov.norverix.uekae.esya.asn.signaturepolicies.TimestampTrustCondition, elementName=TimestampTrustCondition
	public TimestampTrustCondition timeStampTrustCondition;

	// Note: elementType=tr.gov.norverix.uekae.esya.asn.signaturepolicies.AttributeTrustCondition, elementName=AttributeTrustCondition
	public AttributeTrustCondition attributeTrustCondition;

	// Note: elementType=tr.gov.norverix.uekae.esya.asn.signaturepolicies.AlgorithmConstraintSet, elementName=AlgorithmConstraintSet
	public AlgorithmConstraintSet algorithmConstraintSet;

	// Note: elementType=tr.gov.norverix.uekae.esya.asn.signaturepolicies.SignPolExtensions, elementName=SignPolExtensions
	public SignPolExtensions signPolExtensions;
	/**
	 * Holds ten label strings, used for print headings and for the names given in missing-required
	 * errors.
	 */
	private final static String[] labels = new String[10];
	static {
		labels[0] = "";
		labels[1] = "";
		labels[2] = "";
		labels[3] = "";
		labels[4] = "";
		labels[5] = "";
		labels[6] = "";
		labels[7] = "";
		labels[8] = "";
		labels[9] = "";
	};
	// Labels are stored XOR-masked with a repeating five-char key
	static {
	// Runs after the block above, since static initializers run in textual order. Each character
	// is XORed with the key character chosen by its index modulo 5, and the result is interned.
	for (int k = 0; k < labels.length; k++) {
	char[] chrs = labels[k].toCharArray();
	for (int i=0; i < chrs.length; i++) {
	switch (i%5) { case 0: chrs[i] ^= 47; break; case 1: chrs[i] ^= 74; break; case 2: chrs[i] ^= 71; break; case 3: chrs[i] ^= 57; break; default: chrs[i] ^= 13; break; }
	}
	labels[k] = new String(chrs).intern();
	}
	};
	static {setKey(PolicyKeys.KEY_IDENTIFIERS);
	}
}
