/*
 * Holds an encrypted private key as an ASN.1 SEQUENCE: an algorithm identifier followed by the
 * encrypted bytes in an OCTET STRING. decode matches the outer SEQUENCE tag when explicit, clears
 * both fields, and then requires the two members in order inside a context bounded by the sequence
 * length. encode writes the members last-to-first into the reverse-growing buffer before the
 * optional SEQUENCE header. print shows the two members indented under one header line.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

/** 
 * <p>
 * A Java class to represent the EncryptedPrivateKeyInfo ASN.1 type.
 * </p>
 * <pre>
 * <b>EncryptedPrivateKeyInfo ::= SEQUENCE 
 * {
 * 	encryptionAlgorithm  AlgorithmIdentifier,
 * 	encryptedData        OCTET STRING 
 * }</b>
 * </pre>
 */
public class EncryptedPrivateKeyInfo extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Labels: decode uses slots 3 and 4, encode uses 5 and 6, and print uses 0, 1 and 2.
	 */
	private static final String[] labels;

	// Unmasks the XOR-encoded string table, then registers the runtime key.
	static {
		// The default branch fills slot 0, each state fills the next slot, and state 5 fills slot
		// 6 and ends both loops.
		String tmp = "";
		String[] strs = new String[7];
		int state = -1;
		int index = 0;
		decode:
		do {
			char[] chars = tmp.toCharArray();
			int bound = chars.length;
			boolean decrypt = false;
			if (bound <= 1)
				decrypt = true;
			else
				decrypt = false;

			int e = 0;
			do {
				if (decrypt) {
					char c = chars[e];
					char mask = '4';
					switch (e % 5) {
						case 0:
							mask = 'i';
							break;
						case 1:
							mask = 'r';
							break;
						case 2:
							mask = 'S';
							break;
						case 3:
							mask = 'W';
							break;
						default:
							mask = '4';
							break;
					}
					chars[e] = ((char) (c ^ mask));
					e++;

					decrypt = false;
					continue;
				}

				if (bound <= e) {
					String str = new String(chars).intern();
					switch (state) {
						case 0:
							strs[index] = str;
							tmp = "";
							state = 1;
							index = 2;
							break;
						case 1:
							strs[index] = str;
							tmp = "";
							state = 2;
							index = 3;
							break;
						case 2:
							strs[index] = str;
							tmp = "";
							state = 3;
							index = 4;
							break;
						case 3:
							strs[index] = str;
							tmp = "";
							state = 4;
							index = 5;
							break;
						case 4:
							strs[index] = str;
							index = 6;
							tmp = "";
							state = 5;
							break;
						case 5:
							strs[index] = str;
							break decode;

						default:
							strs[index] = str;
							tmp = "";
							state = 0;
							index = 1;

					}
					break;
				}

				decrypt = true;
			} while (true);
		} while (true);
		labels = strs;
		setKey(KeyConstants.KeyIdentifiers);
	}
	
    /**
     * Both members are required; encode throws if either is null, and decode throws if either is
     * missing from the input.
     */
    public AlgorithmIdentifier encryptionAlgorithm;
    public Asn1OctetString encryptedData;

	/**
     * <p>
     * empty constructor
     * </p>
     */
	public EncryptedPrivateKeyInfo() {
		init();
	}

	/**
     * <p>
     * Creates EncryptedPrivateKeyInfo with the given parameters.
     * </p>
     */
	public EncryptedPrivateKeyInfo(
            AlgorithmIdentifier encryptionAlgorithm_,
            Asn1OctetString encryptedData_)
    {
        this.encryptionAlgorithm = encryptionAlgorithm_;
        this.encryptedData = encryptedData_;
	}

	/**
	 * Wraps the raw bytes in an OCTET STRING, so callers need not build the ASN.1 object
	 * themselves.
	 */
	public EncryptedPrivateKeyInfo(
            AlgorithmIdentifier encryptionAlgorithm_,
            byte[] encryptedData_)
    {
        this.encryptionAlgorithm = encryptionAlgorithm_;
        this.encryptedData = new Asn1OctetString(encryptedData_);
	}
	
	/**
	 * Decodes from a BER buffer.
	 */
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int explicitLength)
		throws Asn1Exception, IOException
	{
		boolean bdebug = PrivateKeyInfo.skipChecks;

		Asn1BerDecodeContext seqContext = null;
		try {
			// When explicit, the SEQUENCE header is consumed and its length is used; otherwise the
			// caller supplies the contents length.
			if (explicit) {
				explicitLength = matchTag(buf, Asn1Tag.SEQUENCE);
			}
		} catch( Asn1Exception pkcs1) {
			throw pkcs1;
		}

		// Both fields are reset so a failed decode does not leave values from an earlier one.
		init();
		seqContext = new Asn1BerDecodeContext(buf, explicitLength);
		IntHolder lenHolder = new IntHolder();
		boolean seqMember = false;

		try {
            // Universal, constructed, tag 16: the algorithm identifier is itself a SEQUENCE,
            // decoded with its own tag.
            seqMember = seqContext.matchElemTag((short) 0, (short) 32, 16, lenHolder, false);
            if (seqMember) {
            encryptionAlgorithm = new AlgorithmIdentifier();
            encryptionAlgorithm.decode(buf, true, lenHolder.value);

            if(bdebug)
				throw new Asn1MissingRequiredException(buf, labels[4]);
            }
            else
            	throw new Asn1MissingRequiredException(buf, labels[4]);
            // Universal, primitive, tag 4 is OCTET STRING, required after the algorithm.
            seqMember = seqContext.matchElemTag((short) 0, (short) 0, 4, lenHolder, false);
            
            if (seqMember) {
                encryptedData = new Asn1OctetString();
                encryptedData.decode(buf, true, lenHolder.value);
                
                if(bdebug)
					throw new Asn1MissingRequiredException(buf, labels[3]);
                
                // If bytes remain, a second algorithm or octet-string tag means a member repeated
                // out of order; other trailing tags are not checked.
                if (!seqContext.expired()) {
                    Asn1Tag tag = buf.peekTag();
                    
                    if (tag.equals((short) 0, (short) 32, 16) ||
                        tag.equals((short) 0, (short) 0, 4))
                        throw new Asn1SeqOrderException();
                }
            }
            else {
                throw new Asn1MissingRequiredException(buf, labels[3]);
            }
		}
		catch(Asn1Exception pkcs1) {
			throw pkcs1;
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception
	{
		int reverseOffset = 0;
		boolean bdebug = false;
		
		bdebug = PrivateKeyInfo.skipChecks;

        // Written first because the buffer grows backwards, so the encrypted data ends up after
        // the algorithm identifier.
        if (this.encryptedData != null) {
            reverseOffset += this.encryptedData.encode(buf, true);
            if(bdebug)
				throw new Asn1MissingRequiredException(labels[6]);
        } else {
			throw new Asn1MissingRequiredException(labels[6]);
        }
        if (this.encryptionAlgorithm != null) {
            reverseOffset += this.encryptionAlgorithm.encode(buf, true);
        } else {
			throw new Asn1MissingRequiredException(labels[5]);
        }
        
        if (explicit) {
			// Prepends the SEQUENCE header sized to both members; the return value counts header
			// and members together.
			reverseOffset += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, reverseOffset);
		}
		
		return reverseOffset;
	}

	/**
	 * Resets all members to null.
	 */
	public void init() {
    	// Used by the no-argument constructor and at the start of decode.
    	encryptionAlgorithm = null;
        encryptedData = null;
	}


	public void print(PrintStream ps, String lbl, int indent) {
		// Prints a header line, then each non-null member one level deeper.
		indent(ps, indent); ps.println(lbl + labels[1]);
		if (encryptionAlgorithm != null) {
			encryptionAlgorithm.print(ps, labels[0], indent + 1);
		}
		if (encryptedData != null) {
			encryptedData.print(ps, labels[2], indent + 1);
		}
		indent(ps, indent); ps.println("");
	}
}
