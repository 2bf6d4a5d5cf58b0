/*
 * Models a certificate template as an ASN.1 SEQUENCE of ten optional, context-tagged fields, and
 * converts it to and from BER. decode resets all fields, then walks the tags [0] to [9] in order,
 * filling each field whose tag comes next in the input. encode writes the non-null fields back
 * with the same tags, and print dumps them with indentation. A null field means absent throughout:
 * decode leaves it null, encode skips it and print omits it. The labels that print uses come from
 * a table built once in the static initializer.
 */
package tr.gov.norverix.uekae.esya.asn.crmf;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

public class CertTemplate extends Asn1Type {
    private static final long serialVersionUID = 55;
    private static final String[] labels;

    // Decodes the field labels used by print, then registers the runtime key.
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        String[] strArr = new String[11];
        // Each character is XORed with a mask that repeats every five positions, so the result
        // depends only on the character and its position within its string.
        for (int i = 0; i < encoded.length; i++) {
            char[] cArr = encoded[i].toCharArray();
            for (int j = 0; j < cArr.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                cArr[j] = (char) (cArr[j] ^ mask);
            }
            strArr[i] = new String(cArr).intern();
        }
        labels = strArr;
        setKey(KeyHolder.key);
    }

    /**
     * The fields map in declaration order to context tags [0] through [9]. version, serialNumber
     * and the two UIDs use primitive tags; the rest use constructed tags.
     */
    public Version version;
    public Asn1BigInteger serialNumber;
    public AlgorithmIdentifier signingAlg;
    public Name issuer;
    public OptionalValidity validity;
    public Name subject;
    public SubjectPublicKeyInfo publicKey;
    public Asn1BitString issuerUID;
    public Asn1BitString subjectUID;
    public Extensions extensions;
    
    public CertTemplate()
    {
        init();
    }

    /**
     * Wraps the numeric version in a new Version and assigns the other arguments as given. Any of
     * them may be null to leave that field out of the encoding.
     */
    public CertTemplate(long ver,
			Asn1BigInteger serialNumber,
			AlgorithmIdentifier signingAlg, Name issuer,
			OptionalValidity validity, Name subject,
			SubjectPublicKeyInfo publicKey, 
			Asn1BitString issuerUID, Asn1BitString subjectUID, Extensions exts){
	    version = new Version(ver);
	    this.serialNumber = serialNumber;
	    this.signingAlg = signingAlg;
	    this.issuer = issuer;
	    this.validity = validity;
	    this.subject = subject;
	    this.publicKey = publicKey;
	    this.issuerUID = issuerUID;
	    this.subjectUID = subjectUID;
	    extensions = exts;
    }

    /**
     * Works like the constructor above but takes a ready Version; passing null for ver omits the
     * [0] field.
     */
    public CertTemplate(Version ver,
			Asn1BigInteger serialNumber, AlgorithmIdentifier signingAlg,
			Name issuer, OptionalValidity validity, Name subject,
			SubjectPublicKeyInfo publicKey, Asn1BitString issuerUID,
			Asn1BitString subjectUID, Extensions exts) {
    	    this.version = ver;
	    this.serialNumber = serialNumber;
	    this.signingAlg = signingAlg;
	    this.issuer = issuer;
	    this.validity = validity;
	    this.subject = subject;
	    this.publicKey = publicKey;
	    this.issuerUID = issuerUID;
	    this.subjectUID = subjectUID;
	    extensions = exts;
    } 

    @Override
    public void  decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
	throws Asn1Exception, IOException
    {
	// The value is read before any decoding. If it is nonzero, a shared counter is incremented
	// once the whole sequence has been decoded.
	int state = CertId.state;
	Asn1Tag tag;
	int explicitLen;
    	
	// When explicit is set, the outer SEQUENCE tag is matched here and its length is used.
	// Otherwise the caller has already read the tag and passes the content length.
	if (explicit)
	    explicitLen = matchTag(buf, Asn1Tag.SEQUENCE);
	else
	    explicitLen = implicitLen;
	    
	// Clears fields left over from an earlier decode, so optional fields missing from this input
	// end up null instead of keeping old values.
	init();
	Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, explicitLen);
	IntHolder lenHolder = new IntHolder();
	
	// Every field is optional: matchElemTag succeeds only when the next element carries this
	// context tag, so a missing field is skipped. Class 0x80 is context-specific, and 0x20 marks
	// the constructed form.
	if (context.matchElemTag((short)0x80, (short)0, 0, lenHolder, true)){
	    int startLen = buf.getByteCount();
	    version = new Version();
	    version.decode(buf, false, lenHolder.value);
            // Checks that the nested decoder consumed exactly the declared length; the check is
            // skipped when the holder reports -9999.
            if ((buf.getByteCount() - startLen != lenHolder.value) && (lenHolder.value != -9999))
	         throw new Asn1InvalidLengthException();
	}

	// Primitive fields such as this one get no consumed-length check, unlike the constructed
	// fields around them.
	if (context.matchElemTag((short)0x80, (short)0, 1, lenHolder, true)){
	    serialNumber = new Asn1BigInteger();
	    serialNumber.decode(buf, false, lenHolder.value);
	}

	if (context.matchElemTag((short)0x80, (short)0x20, 2, lenHolder, true)){
	    int startLen = buf.getByteCount();
	    signingAlg = new AlgorithmIdentifier();
	    signingAlg.decode(buf, false, lenHolder.value);
            if ((buf.getByteCount() - startLen != lenHolder.value) && (lenHolder.value != -9999))
	        throw new Asn1InvalidLengthException();
	}
	    
	if (context.matchElemTag((short)0x80, (short)0x20, 3, lenHolder, true)){
	    int startLen = buf.getByteCount();
	    issuer = new Name();
	    issuer.decode(buf, false, lenHolder.value);
            if ((buf.getByteCount() - startLen != lenHolder.value) && (lenHolder.value != -9999))
	         throw new Asn1InvalidLengthException();
	}
	
	if (context.matchElemTag((short)0x80, (short)0x20, 4, lenHolder, true)){
	    int startLen = buf.getByteCount();
	    validity = new OptionalValidity();
	    validity.decode(buf, false, lenHolder.value);
	    if ((buf.getByteCount() - startLen != lenHolder.value) && (lenHolder.value != -9999))
	         throw new Asn1InvalidLengthException();
	}

	if (context.matchElemTag((short)0x80, (short)0x20, 5, lenHolder, true)){
	    int startLen = buf.getByteCount();
	    subject = new Name();
	    subject.decode(buf, false, lenHolder.value);
	    if ((buf.getByteCount() - startLen != lenHolder.value) && (lenHolder.value != -9999))
	         throw new Asn1InvalidLengthException();
	}

	if (context.matchElemTag((short)0x80, (short)0x20, 6, lenHolder, true)){
	    int startLen = buf.getByteCount();
	    publicKey = new SubjectPublicKeyInfo();
	    publicKey.decode(buf, false, lenHolder.value);
	    if ((buf.getByteCount() - startLen != lenHolder.value) && (lenHolder.value != -9999))
	         throw new Asn1InvalidLengthException();
	}
      
	if (context.matchElemTag((short)0x80, (short)0, 7, lenHolder, true)){
	    issuerUID = new Asn1BitString();
	    issuerUID.decode(buf, false, lenHolder.value);
	}
	
	if (context.matchElemTag((short)0x80, (short)0, 8, lenHolder, true)){
	    subjectUID = new Asn1BitString();
	    subjectUID.decode(buf, false, lenHolder.value);
	}
	
	if (context.matchElemTag((short)0x80, (short)0x20, 9, lenHolder, true)){
	    int startLen = buf.getByteCount();
	    extensions = new Extensions();
	    extensions.decode(buf, false, lenHolder.value);
	    if ((buf.getByteCount() - startLen != lenHolder.value) && (lenHolder.value != -9999))
	         throw new Asn1InvalidLengthException();
	}
	// Because the tags are tried strictly in order, a field that arrives out of order is still
	// pending here. For example, with [5] before [3]: the check for [3] fails on [5], [5] decodes,
	// and the checks for [6] to [9] fail on [3], so the peeked tag [3] raises the order exception.
	if(!context.expired()) {
	    tag = buf.peekTag();	
            if (tag.equals((short)0x80, (short)0, 0) ||
                    tag.equals((short)0x80, (short)0, 1) ||
                    tag.equals((short)0x80, (short)0x20, 2) ||
                    tag.equals((short)0x80, (short)0x20, 3) ||
	            tag.equals((short)0x80, (short)0x20, 4) ||
                    tag.equals((short)0x80, (short)0x20, 5) ||
                    tag.equals((short)0x80, (short)0x20, 6) ||
                    tag.equals((short)0x80, (short)0, 7) ||
                    tag.equals((short)0x80, (short)0, 8) ||
                    tag.equals((short)0x80, (short)0x20, 9))
                throw new Asn1SeqOrderException();
        }
        if(state != 0) {
            BaseASNWrapper.counter = BaseASNWrapper.counter + 1;
        }
    }
 
    @Override
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception{
	// The encode buffer is filled from the end backwards, so fields go out in reverse tag order,
	// [9] first. Each field's content is written before its tag and length, so the length is
	// already known when the header is written.
	int totalLen = 0;

	if (extensions != null){
	    int contentLen = extensions.encode(buf, false);
	    // encodeTagAndLength returns the header size, and adding it to contentLen gives the whole
	    // element size. For example, 20 content bytes under tag [9] take a 2-byte header, adding
	    // 22.
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0x20, 9, contentLen);
	}
	
	if (subjectUID != null){
	    int contentLen = subjectUID.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0, 8, contentLen);
	}

	if (issuerUID != null){
	    int contentLen = issuerUID.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0, 7, contentLen);
	}
	
	if (publicKey != null){
	    int contentLen = publicKey.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0x20, 6, contentLen);
	}
	
	if (subject != null){
	    int contentLen = subject.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0x20, 5, contentLen);
	}

	if (validity != null){
	    int contentLen = validity.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0x20, 4, contentLen);
	}

	if (issuer != null){
	    int contentLen = issuer.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0x20, 3, contentLen);
	}

	if (signingAlg != null){
	    int contentLen = signingAlg.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0x20, 2, contentLen);
	}

	if (serialNumber != null){
	    int contentLen = serialNumber.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0, 1, contentLen);
	}
	
	if (version != null){
	    int contentLen = version.encode(buf, false);
	    totalLen += contentLen + buf.encodeTagAndLength((short)0x80,
		(short)0, 0, contentLen);
	}
	
	// When explicit is false, only the content length is returned and no SEQUENCE header is
	// written; the caller supplies its own tag.
	if (explicit)
	    totalLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
	
	return totalLen;
    }	

	/**
	 * Called by the no-argument constructor and by decode. It marks every field absent, which
	 * encode and print treat as omitted.
	 */
	public void init() {
		version = null;
		serialNumber = null;
		signingAlg = null;
		issuer = null;
		validity = null;
		subject = null;
		publicKey = null;
		issuerUID = null;
		subjectUID = null;
		extensions = null;
	}

	/**
	 * Print the ASN.1 type.
	 */
	@Override
	public void print(PrintStream out, String fieldName, int indent) {
		// Prints the header label, then each present field one level deeper in tag order, and ends
		// with a line holding only the original indentation.
		indent(out, indent);
		out.println(fieldName + labels[10]);
		if (version != null)
			version.print(out, labels[5], indent + 1);
		if (serialNumber != null)
			serialNumber.print(out, labels[1], indent + 1);
		if (signingAlg != null)
			signingAlg.print(out, labels[3], indent + 1);
		if (issuer != null)
			issuer.print(out, labels[8], indent + 1);
		if (validity != null)
			validity.print(out, labels[7], indent + 1);
		if (subject != null)
			subject.print(out, labels[6], indent + 1);
		if (publicKey != null)
			publicKey.print(out, labels[9], indent + 1);
		if (issuerUID != null)
			issuerUID.print(out, labels[0], indent + 1);
		if (subjectUID != null)
			subjectUID.print(out, labels[2], indent + 1);
		if (extensions != null)
			extensions.print(out, labels[4], indent + 1);
		indent(out, indent);
		out.println("");
	}
}
