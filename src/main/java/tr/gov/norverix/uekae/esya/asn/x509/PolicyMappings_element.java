/*
 * Holds one X.509 policy mapping, a pair of object identifiers for the issuer and subject domain
 * policies, and converts it to and from BER as a SEQUENCE. decode reads the issuer identifier and
 * then the subject identifier inside a context bounded by the sequence length, and both are
 * required. encode writes the subject identifier before the issuer and writes the SEQUENCE header
 * last, so the header's length is the sum of the two field sizes. The static labels array supplies
 * the names used in error messages and in print.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class PolicyMappings_element extends Asn1Type{

    private static final long serialVersionUID = 0x37L;
    /**
     * Both fields stay null until they are set or decoded; encode throws if either one is still
     * null.
     */
    public Asn1ObjectIdentifier issuerDomainPolicy;
    public Asn1ObjectIdentifier subjectDomainPolicy;

    /**
     * Leaves both fields null through init, so they must be set before encode is called.
     */
    public PolicyMappings_element () {
        init();
    }

    /**
     * Stores the given identifier objects themselves, with no copy made here.
     */
    public PolicyMappings_element (Asn1ObjectIdentifier issuerDomainPolicy, Asn1ObjectIdentifier subjectDomainPolicy) {
        this.issuerDomainPolicy = issuerDomainPolicy;
        this.subjectDomainPolicy = subjectDomainPolicy;
    }
    /**
     * Builds each identifier from its arc values, for example {1, 2, 3}.
     */
    public PolicyMappings_element (int[] issuerDomainPolicy, int[] subjectDomainPolicy) {

        this.issuerDomainPolicy = new Asn1ObjectIdentifier(issuerDomainPolicy);
        this.subjectDomainPolicy = new Asn1ObjectIdentifier(subjectDomainPolicy);

    }
    /**
     * decode calls this before reading, so a reused instance never keeps values from an earlier
     * decode that stopped partway.
     */
    public void init () {
        issuerDomainPolicy = null;
        subjectDomainPolicy = null;
    }

    /**
     * When explicit is true, the outer SEQUENCE tag is matched here and its length replaces
     * explicitLength. Otherwise the caller must pass the content length of a header it has already
     * read.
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
        // The context stops reading at explicitLength bytes, so expired() reports when the
        // sequence contents have all been consumed.
        Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(decodeBuffer, explicitLength);
    IntHolder lenHolder = new IntHolder();

try {
// Universal class, primitive form, tag 6 is OBJECT IDENTIFIER; on a match, lenHolder receives the
// element length. A different tag or no tag at all means the required field is absent.
if (ctxt.matchElemTag((short) 0, (short) 0, 6, lenHolder, false)) {
        issuerDomainPolicy = new Asn1ObjectIdentifier();
        issuerDomainPolicy.decode(decodeBuffer, true, lenHolder.value);
        if (xdebug) { throw new Asn1MissingRequiredException(decodeBuffer, labels[2]); }
    } else { throw new Asn1MissingRequiredException(decodeBuffer, labels[2]); }
       
 } catch (Asn1Exception ex) { throw ex; }

try {
// The subject identifier is also required and must come directly after the issuer identifier.
if (ctxt.matchElemTag((short) 0, (short) 0, 6, lenHolder, false)) {
        subjectDomainPolicy = new Asn1ObjectIdentifier();
        subjectDomainPolicy.decode(decodeBuffer, true, lenHolder.value);
        if (xdebug) { throw new Asn1MissingRequiredException(decodeBuffer, labels[3]); }
    } else { throw new Asn1MissingRequiredException(decodeBuffer, labels[3]); }
       
 } catch (Asn1Exception ex) { throw ex; }

// Bytes left in the sequence are checked only for a further OBJECT IDENTIFIER, which raises an
// order error. Any other trailing tag is left unread in the buffer.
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
 * Returns the number of bytes written. That count includes the SEQUENCE header only when explicit
 * is true.
 */
public int encode(Asn1BerEncodeBuffer encodeBuffer,  boolean explicit)
            throws Asn1Exception {
boolean xdebug = AlgorithmIdentifier.bypassChecks;
int _len = 0;

// Fields are written in reverse of their decode order, subject first and issuer second.
if (subjectDomainPolicy != null) {
_len += subjectDomainPolicy.encode(encodeBuffer, true);
} else throw new Asn1MissingRequiredException(labels[0]);
if (xdebug) throw new Asn1MissingRequiredException(labels[0]);

if (issuerDomainPolicy != null) {
_len += issuerDomainPolicy.encode(encodeBuffer, true);
} else throw new Asn1MissingRequiredException(labels[1]);
if (xdebug) throw new Asn1MissingRequiredException(labels[1]);


        // The header wraps the summed field bytes. For two 5-byte identifiers, _len is 10, and a
        // 2-byte short-form header makes 12 the return value.
        if (explicit) {
            _len += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, _len);
        }
        return _len;
    }

    /**
     * Indexed by position: 0 and 1 name missing fields in encode, 2 and 3 in decode, and 4 to 6
     * are printed by print.
     */
    private final static String[] labels;

    static {
        // Labels are stored XOR-masked with a five-step key and unmasked at class load
        String[] masked = {"", "", "", "", "", "", ""};
        String[] unmasked = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            char[] chars = masked[index].toCharArray();
            int position = 0;
            do {
                int step = position % 5;
                chars[position] = (char) (chars[position] ^ (step == 0 ? 46 : step == 1 ? 3 : step == 2 ? 97 : step == 3 ? 68 : 66));
                position++;
            } while (position < chars.length);
            unmasked[index] = new String(chars).intern();
        }
        labels = unmasked;
        setKey(RuntimeKey.key);
    }

    /**
     * Uses instanceof, so a subclass instance can compare equal. A null field matches only a null
     * field.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
if (!(obj instanceof PolicyMappings_element))
             return false;
        PolicyMappings_element other = (PolicyMappings_element)obj;

if (issuerDomainPolicy == null) {
    if (other.issuerDomainPolicy != null)
        return false;
}
else if (!issuerDomainPolicy.equals(other.issuerDomainPolicy))
return false;

if (subjectDomainPolicy == null) {
    if (other.subjectDomainPolicy != null)
        return false;
}
else if (!subjectDomainPolicy.equals(other.subjectDomainPolicy))
return false;



        return true;
    }

    /**
     * Null fields are skipped rather than hashed as 0. So an issuer-only value with hash h and a
     * subject-only value with hash h both give 31 + h.
     */
    public int hashCode() {
        int _result = 1;
        if (issuerDomainPolicy != null) _result = 31 * _result + issuerDomainPolicy.hashCode();
if (subjectDomainPolicy != null) _result = 31 * _result + subjectDomainPolicy.hashCode();
return _result;
    }
    /**
     * Prints the name and heading at _level, then each non-null field one level deeper, and ends
     * with a blank line at the starting indent.
     */
    public void print(PrintStream _ps, String _var, int _level) {
            indent(_ps, _level);
            _ps.println(_var + labels[4]);
if (issuerDomainPolicy != null) {
    issuerDomainPolicy.print(_ps, labels[5], _level+1);

}
if (subjectDomainPolicy != null) {
    subjectDomainPolicy.print(_ps, labels[6], _level+1);

}
indent(_ps, _level); _ps.println("");
    }


}
