/*
 * Holds an elliptic-curve private key as an ASN.1 SEQUENCE with four members: a version, the
 * private key octets, optional [0] parameters and an optional [1] public key bit string. decode
 * reads the members in order within a context bounded by the sequence length. It fails on a
 * missing required member, on a version other than 1, and on a member tag that shows up again
 * after the last member. encode fills the reverse-growing buffer from the last member back to the
 * version, then prepends the SEQUENCE header. print walks the same fields as an indented tree,
 * using the static label table.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs1pkcs8;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/** 
 * <p>A Java class to represent the ECPrivateKey ASN.1 type.</p>
 * <pre>
 * <b>ECPrivateKey::= SEQUENCE
   {
       version        ECPrivateKey_version, -- 1
       privateKey     OCTET STRING,
       parameters [0] ANY OPTIONAL,
       publicKey  [1] BIT STRING OPTIONAL
   }</b>
 * </pre>
 */
public class ECPrivateKey extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Label strings for exceptions and printing: decode uses slots 8, 9 and 10, encode uses 5, 6
	 * and 7, and print uses 0 to 4.
	 */
	private static final String[] labels;

	// Unmasks the XOR-encoded string table, then registers the runtime key.
	static {
		// Slots are filled in a fixed order: state starts at -1 so the default branch stores slot
		// 0, each later state stores the next slot, and the final state leaves both loops through
		// the decode label.
		String tmp = "";
		String[] strs = new String[11];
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
					char mask = 'h';
					switch (e % 5) {
						case 0:
							mask = 'h';
							break;
						case 1:
							mask = '\u0013';
							break;
						case 2:
							mask = '^';
							break;
						case 3:
							mask = '-';
							break;
						default:
							mask = 'j';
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
							tmp = "";
							state = 5;
							index = 6;
							break;
						case 5:
							strs[index] = str;
							tmp = "";
							state = 6;
							index = 7;
							break;
						case 6:
							strs[index] = str;
							tmp = "";
							state = 7;
							index = 8;
							break;
						case 7:
							strs[index] = str;
							tmp = "";
							state = 8;
							index = 9;
							break;
						case 8:
							strs[index] = str;
							index = 10;
							tmp = "";
							state = 9;
							break;
						case 9:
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
     * Required members: decode throws when they are missing from the input, and encode throws when
     * they are null.
     */
    public ECPrivateKey_version version;
    public Asn1OctetString privateKey;
    /**
     * Optional members: null means the element was absent on decode and is left out on encode.
     */
    public Asn1OpenType parameters;
    public Asn1BitString publicKey;

	public ECPrivateKey() {
		init();
	}

	/**
	 * parameters and publicKey stay at their null defaults, so encode writes only version and
	 * privateKey.
	 */
	public ECPrivateKey(
            long version_,
            byte[] privateKey_)
    {
        this.version = new ECPrivateKey_version(version_);
        this.privateKey = new Asn1OctetString(privateKey_);
	}

	public ECPrivateKey(
            long version_,
            byte[] privateKey_,
			Asn1OpenType parameters_,
            Asn1BitString publicKey_)
    {
        this.version = new ECPrivateKey_version(version_);
        this.privateKey = new Asn1OctetString(privateKey_);
		this.parameters = parameters_;
        this.publicKey = publicKey_;
	}

	public ECPrivateKey(
            ECPrivateKey_version version_,
            Asn1OctetString privateKey_)
    {
        this.version = version_;
        this.privateKey = privateKey_;
	}

	public ECPrivateKey(
            ECPrivateKey_version version_,
            Asn1OctetString privateKey_,
			Asn1OpenType parameters_,
            Asn1BitString publicKey_)
    {
        this.version = version_;
        this.privateKey = privateKey_;
		this.parameters = parameters_;
        this.publicKey = publicKey_;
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
			// When explicit, matchTag consumes the SEQUENCE header and its content length replaces
			// the caller's explicitLength. Otherwise the caller must pass the length of the
			// untagged contents.
			if (explicit) {
				explicitLength = matchTag(buf, Asn1Tag.SEQUENCE);
			}
		} catch( Asn1Exception pkcs1) {
			throw pkcs1;
		}

		// Clearing first means an optional member absent from this input stays null instead of
		// keeping a value from an earlier decode on the same object.
		init();
		seqContext = new Asn1BerDecodeContext(buf, explicitLength);
		IntHolder lenHolder = new IntHolder();
		boolean seqMember = false;

		try {
			// Universal, primitive, tag 2 is INTEGER. The last flag is false for the two required
			// members and true for the two optional ones.
			seqMember = seqContext.matchElemTag(
                    (short) 0, (short) 0, 2, 
				lenHolder, false);
			if (seqMember) {
                version = new ECPrivateKey_version();
                version.decode(buf, true, lenHolder.value);

                // Only version 1 passes; a decoded 0 or 2 raises a constraint violation carrying
                // that value.
                if (!(version.value == ECPrivateKey_version.ecPrivkeyVer1)) {
                    throw new Asn1ConsVioException(labels[8], version.value);
                }
            }
            else {
                throw new Asn1MissingRequiredException(buf, labels[10]);
            }
            seqMember = seqContext.matchElemTag((short) 0, (short) 0, 4, lenHolder, false);

            if (seqMember) {
                privateKey = new Asn1OctetString();
                privateKey.decode(buf, true, lenHolder.value);

                if (bdebug) {
                    throw new Asn1MissingRequiredException(buf, labels[9]);
                }

                parameters = null;
                // Context class with the constructed bit set, tag 0: the [0] element wraps the
                // parameters, which are kept as an undecoded open type.
                seqMember = seqContext.matchElemTag((short) 128, (short) 32, 0, lenHolder, true);
                if (seqMember) {
                    parameters = new Asn1OpenType();
                    parameters.decode(buf, true, 0);
                }

                publicKey = null;
                // Context class, primitive, tag 1: the [1] tag replaces the BIT STRING tag, so the
                // bit string is decoded with explicit false and the length taken from the matched
                // tag.
                seqMember = seqContext.matchElemTag((short) 128, (short) 0, 1, lenHolder, true);

                if (seqMember) {
                    // The byte count before and after the decode shows how much the bit string
                    // consumed. With a tag length of 66, consuming 65 throws, unless the holder
                    // carries -9999.
                    int totalRead = buf.getByteCount();
                    publicKey = new Asn1BitString();
                    publicKey.decode(buf, false, lenHolder.value);
                    totalRead = buf.getByteCount() - totalRead;

                    if (totalRead != lenHolder.value && lenHolder.value != -9999) {
                        throw new Asn1InvalidLengthException();
                    }
                }

                // Bytes left in the sequence are only checked for a repeated member tag, which
                // means the members came out of order; any other trailing tag is not checked here.
                if (!seqContext.expired()) {
                    Asn1Tag tag = buf.peekTag();
                    if (tag.equals((short) 0, (short) 0, 2) ||
                        tag.equals((short) 0, (short) 0, 4) ||
                        tag.equals((short) 128, (short) 0, 1)) {
                        throw new Asn1SeqOrderException();
                    }
                }
            }
            else {
                throw new Asn1MissingRequiredException(buf, labels[9]);
            }
        }
        catch(Asn1Exception pkcs1) {
            throw pkcs1;
        }
	}

	/**
	 * Encodes to a BER buffer.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception
	{
		// The buffer grows backwards, so members are written from last to first, and reverseOffset
		// sums every byte written.
		int reverseOffset = 0;
		boolean bdebug = PrivateKeyInfo.skipChecks;
        if (publicKey != null) {
            // The bit string is written without its own tag, then the [1] header is prepended. For
            // 66 content bytes the one-byte tag and one-byte length add 2, giving 68.
            int len = publicKey.encode(buf, false);
            reverseOffset += len + buf.encodeTagAndLength((short) 128, (short) 0, 1, len);
        }
        if (parameters != null) {
            // Written untagged, then wrapped in a constructed [0] header, matching what decode
            // expects.
            int len = parameters.encode(buf, false);
            reverseOffset += len + buf.encodeTagAndLength((short) 128, (short) 32, 0, len);
        }

        // Unlike the context-tagged members above, privateKey keeps its own OCTET STRING tag.
        if (privateKey != null) {
            reverseOffset += privateKey.encode(buf, true);
            if (bdebug)
                throw new Asn1MissingRequiredException(labels[7]);
        } else {
            throw new Asn1MissingRequiredException(labels[7]);
        }

        if (version != null) {
            // The same version-1 rule as decode, checked before anything is written for the
            // version.
            if (!(version.value == ECPrivateKey_version.ecPrivkeyVer1))
				throw new Asn1ConsVioException(labels[5], version.value);
            reverseOffset += version.encode(buf, true);
        } else {
			throw new Asn1MissingRequiredException(labels[6]);
        }
        if (explicit) {
			// The header covers everything written so far. For 100 member bytes it adds 0x30 0x64,
			// and the method returns 102.
			reverseOffset += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, reverseOffset);
		}

		return reverseOffset;
	}

	/**
	 * Resets all members to null.
	 */
	public void init() {
    	// Called by the no-argument constructor and at the start of every decode.
    	version = null;
        privateKey = null;
    	parameters = null;
        publicKey = null;
	}


	/**
     * <p>
     * Prints the value of this ECPrivateKey in a human readable form
     * </p>
     * @param ps printstream to dump value
     * @param lbl current dump label
     * @param indent current indentation level 
     */
	public void print(PrintStream ps, String lbl, int indent) {
		// One header line, then one deeper-indented line per present member; null members print
		// nothing.
		indent(ps, indent); ps.println(lbl + labels[0]);
		if (version != null) {
			version.print(ps, labels[3], indent + 1);
		}
		if (privateKey != null) {
			privateKey.print(ps, labels[4], indent + 1);
		}
		if (parameters != null) {
			parameters.print(ps, labels[1], indent + 1);
		}
		if (publicKey != null) {
			publicKey.print(ps, labels[2], indent + 1);
		}
		indent(ps, indent); ps.println("");
	}
}
