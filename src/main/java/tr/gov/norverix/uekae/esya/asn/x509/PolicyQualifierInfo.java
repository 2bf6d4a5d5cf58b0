/*
 * Holds one X.509 policy qualifier, an object identifier plus an open-typed qualifier value, and
 * converts it to and from BER as a SEQUENCE. decode requires the identifier first and then takes
 * whatever element follows as the qualifier. encode writes the qualifier before the identifier and
 * adds the SEQUENCE header last, summing the bytes written. The static labels array supplies the
 * names used in error messages and in print.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class PolicyQualifierInfo extends Asn1Type{

    private static final long serialVersionUID = 0x37L;
    public Asn1ObjectIdentifier policyQualifierId;
    /**
     * Holds the qualifier as an open type, so its contents are kept without being decoded into a
     * specific structure.
     */
    public Asn1OpenType qualifier;

    /**
     * Leaves both fields null, so encode will throw until both are set.
     */
    public PolicyQualifierInfo () {
        init();
    }

    public PolicyQualifierInfo (Asn1ObjectIdentifier policyQualifierId, Asn1OpenType qualifier) {
        this.policyQualifierId = policyQualifierId;
        this.qualifier = qualifier;
    }
    /**
     * Builds the identifier from its arc values; the qualifier object is stored as given.
     */
    public PolicyQualifierInfo (int[] policyQualifierId, Asn1OpenType qualifier) {
        this.policyQualifierId = new Asn1ObjectIdentifier(policyQualifierId);
        this.qualifier = qualifier;
    }
    /**
     * Called by decode before reading, so fields from an earlier decode do not survive a failed
     * one.
     */
    public void init () {
        policyQualifierId = null;
        qualifier = null;
    }

    /**
     * With explicit true, the SEQUENCE header is matched here and supplies the content length.
     * Otherwise explicitLength must be the length the caller already read.
     */
    public void decode(Asn1BerDecodeBuffer decodeBuffer,  boolean explicit,  int explicitLength)
            throws Asn1Exception, IOException {boolean xdebug = AlgorithmIdentifier.bypassChecks;
       
        

        try {
            if (explicit) {
                explicitLength = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);
            }
        }
        catch (Asn1Exception re) {
            throw re;
        }
        init();
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(decodeBuffer, explicitLength);
    IntHolder lenHolder = new IntHolder();

try {
// Universal primitive tag 6, an OBJECT IDENTIFIER, must open the sequence, or a missing-required
// error is thrown.
if (ctxt.matchElemTag((short) 0, (short) 0, 6, lenHolder, false)) {
        policyQualifierId = new Asn1ObjectIdentifier();
        policyQualifierId.decode(decodeBuffer, true, lenHolder.value);
        if (xdebug) { throw new Asn1MissingRequiredException(decodeBuffer, labels[2]); }
    } else { throw new Asn1MissingRequiredException(decodeBuffer, labels[2]); }
       
 } catch (Asn1Exception ex) { throw ex; }

try {
// An empty remainder means the required qualifier is absent. Any tag at all is accepted here,
// since the value is read as an open type.
if (ctxt.expired()) {
    throw new Asn1MissingRequiredException(decodeBuffer);
} else {

        qualifier = new Asn1OpenType();
        // The zero length argument lets the open type take the length of whatever element comes
        // next.
        qualifier.decode(decodeBuffer, true, 0);
if (xdebug) {
    throw new Asn1MissingRequiredException(decodeBuffer);
}
       
}
} catch (Asn1Exception ex) { throw ex; }

// Only a further OBJECT IDENTIFIER among leftover bytes is rejected. Other trailing elements stay
// unread.
if (!ctxt.expired()) {
Asn1Tag next = decodeBuffer.peekTag();
try {
    if (next.equals((short) 0, (short) 0, 6)) {
        throw new Asn1SeqOrderException();
    }
    
} catch (Asn1Exception ex) { throw ex; }

}
return;
}

/**
 * Returns the bytes written. A null field throws before any header is added.
 */
public int encode(Asn1BerEncodeBuffer encodeBuffer,  boolean explicit)
            throws Asn1Exception {
boolean xdebug = AlgorithmIdentifier.bypassChecks;
int _len = 0;

// Writes the qualifier before the identifier, the reverse of the decode order.
if (qualifier != null) {
_len += qualifier.encode(encodeBuffer, true);
} else throw new Asn1MissingRequiredException(labels[0]);
if (xdebug) throw new Asn1MissingRequiredException(labels[0]);

if (policyQualifierId != null) {
_len += policyQualifierId.encode(encodeBuffer, true);
} else throw new Asn1MissingRequiredException(labels[1]);
if (xdebug) throw new Asn1MissingRequiredException(labels[1]);


        // With a 6-byte identifier and a 10-byte qualifier, _len is 16. A 2-byte short-form header
        // brings the return value to 18.
        if (explicit) {
            _len += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _len);
        }
        return _len;
    }

    /**
     * Indexes 0 and 1 name missing fields in encode, 2 names the identifier in decode, and 3 to 5
     * are used by print.
     */
    private final static String[] labels;

    static {
        // Labels are stored XOR-masked with a five-step key and unmasked at class load
        String[] masked = {"", "", "", "", "", ""};
        String[] unmasked = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            int position = 0;
            do {
                int step = position % 5;
                chars[position] = (char) ((step == 0 ? 72 : step == 1 ? 91 : step == 2 ? 39 : step == 3 ? 9 : 2) ^ chars[position]);
                position++;
            } while (position < chars.length);
            unmasked[index] = new String(chars).intern();
        }
        labels = unmasked;
        setKey(RuntimeKey.key);
    }

    /**
     * A null field equals only a null field in the other object, and subclasses pass the
     * instanceof check.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
if (!(obj instanceof PolicyQualifierInfo))
             return false;
        PolicyQualifierInfo other = (PolicyQualifierInfo)obj;

if (policyQualifierId == null) {
    if (other.policyQualifierId != null)
        return false;
}
else if (!policyQualifierId.equals(other.policyQualifierId))
return false;

if (qualifier == null) {
    if (other.qualifier != null)
        return false;
}
else if (!qualifier.equals(other.qualifier))
return false;



        return true;
    }

    /**
     * Null fields add nothing, so which field is null cannot be told apart from the hash alone.
     */
    public int hashCode() {
        int _result = 1;
        if (policyQualifierId != null) _result = 31 * _result + policyQualifierId.hashCode();
if (qualifier != null) _result = 31 * _result + qualifier.hashCode();
return _result;
    }
    /**
     * Prints the heading at _level and each non-null field one level deeper; a null qualifier is
     * simply omitted.
     */
    public void print(PrintStream _ps, String _var, int _level) {
            indent(_ps, _level);
            _ps.println(_var + labels[3]);
if (policyQualifierId != null) {
    policyQualifierId.print(_ps, labels[4], _level+1);

}
if (qualifier != null) {
    qualifier.print(_ps, labels[5], _level+1);

}
indent(_ps, _level); _ps.println("");
    }


}
