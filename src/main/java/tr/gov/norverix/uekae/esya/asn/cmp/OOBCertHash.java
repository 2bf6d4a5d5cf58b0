/*
 * Holds a SEQUENCE with an optional AlgorithmIdentifier under [0], an optional CertId under [1],
 * and a required BIT STRING hash. decode clears the fields, then reads the members in that order:
 * each tagged member is read only when its tag comes next, and its inner decode must consume
 * exactly the declared length. It then requires the bit string and rejects a member tag repeated
 * after it. encode writes hashVal first and hashAlg last because the buffer is filled back to
 * front, and it throws when hashVal is null.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import tr.gov.norverix.uekae.esya.asn.crmf.CertId;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;

public class OOBCertHash extends Asn1Type
{
    private static final long serialVersionUID = 55L;

    /**
     * Six message strings: 0 and 5 are missing-member messages for decode and encode, 4 is the
     * print heading, and 1 to 3 label members in print.
     */
    private static final String[] messages;
    // Unmasks the message strings
    static {
        String[] strings = new String[6];
        for (int n = 0; n < strings.length; n++) {
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 2;
                        break;
                    case 1:
                        key = 37;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 28;
                        break;
                    default:
                        key = 43;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            strings[n] = new String(chars).intern();
        }
        messages = strings;
        // Called after messages is built, in the same class initializer.
        setKey(RuntimeKey.KEY);
    }

    /**
     * Construct an uninitialized type
     */
    public OOBCertHash() {
        init();
    }

    /**
     * Construct a OOBCertHash with the given values.
     */
    public OOBCertHash(Asn1BitString hashValu1) {
        // hashAlg and certId keep their default null, so encode omits both.
        hashVal = hashValu1;
    }

    /**
     * Construct a OOBCertHash with the given values.
     */
    public OOBCertHash(AlgorithmIdentifier hashAlg1,  CertId certId1,  Asn1BitString hashVal1) {
        hashAlg = hashAlg1;
        certId = certId1;
        hashVal = hashVal1;
    }

    public void decode(Asn1BerDecodeBuffer buffer,
                       boolean impTagLoaded, int implTagLen)
            throws Asn1Exception, java.io.IOException {
        Asn1BerDecodeContext ctxt;
        // When the caller has already consumed the SEQUENCE tag, the length it passes is used as
        // the content length.
        int tmpLen = implTagLen;

        if (impTagLoaded) {
            try {
                tmpLen = matchTag(buffer,Asn1Tag.SEQUENCE);
            }
            catch (Asn1Exception e) {
                throw e;
            }
        }

        // Clears all members so values from an earlier decode cannot survive when optional members
        // are absent.
        init();

        ctxt = new Asn1BerDecodeContext(buffer,tmpLen);
        IntHolder len = new IntHolder();

        // On a match, len.value holds the content length of the [0] element, and the tag has been
        // consumed.
        if (ctxt.matchElemTag ((short)0x80, (short)0x20, 0, len, true)) {
            int start = buffer.getByteCount();
            hashAlg = new AlgorithmIdentifier();
            (hashAlg).decode(buffer,true,len.value);

            // Compares the bytes actually consumed with the declared length: if [0] declares 15
            // bytes but AlgorithmIdentifier reads 13, the exception is thrown; a declared length
            // of -9999 skips this check.
            int diff = buffer.getByteCount() - start;
            try {
                if (diff != len.value) {
                    if (len.value != -9999) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            }
            catch (Asn1Exception e) {
                throw e;
            }
        }
        // Same pattern as [0]: CertId is decoded only if tag [1] is next, and its consumed length
        // must match.
        if (ctxt.matchElemTag ((short)0x80, (short)0x20, 1, len, true)) {
            int start = buffer.getByteCount();
            certId = new CertId();
            (certId).decode(buffer,true,len.value);

            int diff = buffer.getByteCount() - start;
            try {
                if (diff != len.value) {
                    if (len.value != -9999) {
                        throw new Asn1InvalidLengthException();
                    }
                }
            }
            catch (Asn1Exception e) {
                throw e;
            }
        }
        try {
            // Universal tag 3 is BIT STRING; the required hash must follow any optional members.
            if (ctxt.matchElemTag ((short)0x00, (short)0x00,
                                   3, len, false)) {
                (hashVal = new Asn1BitString()).decode(buffer,true,len.value);

                if (!PKIStatusInfo.breakFlag) {
                    // A known member tag after the last member is out of order
                    if (!ctxt.expired()) {
                        // peekTag looks at the next tag without consuming it; only a repeat of one
                        // of the three member tags is rejected, and any other trailing tag is left
                        // unread.
                        Asn1Tag peekTag = buffer.peekTag();
                        if (peekTag.equals((short)0x80, (short)0x20, 0) ||
                            peekTag.equals((short)0x80, (short)0x20, 1) ||
                            peekTag.equals((short)0x00, (short)0x00, 3)) {
                            throw new Asn1SeqOrderException();
                        }
                    }
                    // Normal exit; reaching the code below means no hash bit string was decoded.
                    return;
                }
            }
        }
        catch (Asn1Exception e) {
            throw e;
        }
        try {
            // Reports the missing required hashVal together with the buffer position.
            throw new Asn1MissingRequiredException(buffer, messages[0]);
        }
        catch (Asn1Exception e) {
            throw e;
        }
    }

    /**
     * Encode a OOBCertHash
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;

        // hashVal is written first so that it ends up last in the output.
        if (hashVal != null) {
            len += hashVal.encode (buffer,true);
        }
        // Nothing has been written when hashVal is null, so the buffer is unchanged when this
        // throws.
        if (hashVal == null || PKIStatusInfo.breakFlag) {
            try {
                throw new Asn1MissingRequiredException(messages[5]);
            }
            catch (Asn1Exception e) {
                throw e;
            }
        }

        if (certId != null) {
            int valLen = certId.encode (buffer,true);
            // The [1] header wraps certId's own complete encoding; its length is valLen, and len
            // grows by valLen plus the header size.
            len += valLen + buffer.encodeTagAndLength((short)0x80,(short)0x20,1,valLen);
        }
        if (hashAlg != null) {
            int valLen = hashAlg.encode (buffer,true);
            // Written last, so [0] appears first in the SEQUENCE, matching the order decode
            // expects.
            len += valLen + buffer.encodeTagAndLength((short)0x80,(short)0x20,0,valLen);
        }

        if (explicit) {
            // The SEQUENCE header covers every member written above; when explicit is false, the
            // caller supplies the outer tag.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE,len);
        }

        return len;
    }

    /**
     * Initialize all optional members and primitive types.
     */
    public void init() {
        // decode also calls this, so any member absent from the input reads back as null.
        hashAlg = null;
        certId = null;
        hashVal = null;
    }

    /**
     * Print this OOBCertHash
     */
    public void print(java.io.PrintStream out, String varName, int level) {
        // Prints the heading at the given level; members are printed one level deeper, and null
        // members are skipped.
        indent(out,level);
        out.println(varName + messages[4]);

        try {
            if (hashAlg != null) {
                (hashAlg).print(out,messages[1],level+1);
            }

        }
        catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (certId != null) {
                (certId).print(out,messages[3],level+1);
            }

        }
        catch (Asn1InvalidLengthException e) {
            throw e;
        }
        try {
            if (hashVal != null) {
                (hashVal).print(out,messages[2],level+1);
            }

        }
        catch (Asn1InvalidLengthException e) {
            throw e;
        }

        // Ends the block with an indented blank line.
        indent(out,level);
        out.println();
    }

    /**
     * Member component
     */
    public AlgorithmIdentifier hashAlg;

    /**
     * Member component
     */
    public CertId certId;

    /**
     * Member component
     */
    public Asn1BitString hashVal;
}
