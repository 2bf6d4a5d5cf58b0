/*
 * Reads and writes a SEQUENCE of two optional non-negative INTEGERs, tagged context [0] for
 * requireExplicitPolicy and [1] for inhibitPolicyMapping, with implicit tagging. decode first
 * clears both fields with init, then takes [0] and [1] in that order if present, rejects negative
 * values, and fails if a [0] or [1] still remains afterwards. encode writes the fields last-first,
 * because the encode buffer is filled from its end, and then puts a SEQUENCE header in front when
 * explTag is set. A null field means the component is absent in encoding, decoding, comparison,
 * hashing and printing.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

public class PolicyConstraints extends Asn1Type {

    private static final long serialVersionUID = 55L;

    /**
     * Entries 0, 1, 5 and 6 are negative-value messages, 2 is the printed header suffix and 3 and
     * 4 are the printed field names.
     */
    private static final String[] decodedStrings;

    /**
     * Either field may be null; encode then omits its component and decode leaves it null when the
     * tag is absent.
     */
    public Asn1Integer requireExplicitPolicy;
    public Asn1Integer inhibitPolicyMapping;

    static {
        String[] encoded = { "", "", "", "", "", "", "" };
        String[] result = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int k = pos % 5;
                chars[pos] = (char) (chars[pos] ^ (k == 0 ? 118 : k == 1 ? 67 : k == 2 ? 40 : k == 3 ? 65 : 95));
                pos++;
            } while (pos < chars.length);
            result[n] = new String(chars).intern();
        }
        decodedStrings = result;
        setKey(RuntimeLicenseKey.key);
    }

    //-----------------------------------
    // Constructor(s)
    //-----------------------------------
    public PolicyConstraints() {
        init();
    }

    /**
     * The numbers are wrapped without a range check; a negative value is only rejected when encode
     * is called.
     */
    public PolicyConstraints(long requireExplicitPolicy, long inhibitPolicyMapping) {
      this.requireExplicitPolicy = new Asn1Integer(requireExplicitPolicy);
      this.inhibitPolicyMapping = new Asn1Integer(inhibitPolicyMapping);
    }
    
    public PolicyConstraints(
            Asn1Integer requireExplicitPolicy,
            Asn1Integer inhibitPolicyMapping) {
        this.requireExplicitPolicy = requireExplicitPolicy;
        this.inhibitPolicyMapping = inhibitPolicyMapping;
    }

    //-----------------------------------
    // decode method
    //-----------------------------------
    @Override
    public void decode(Asn1BerDecodeBuffer berBuf, boolean expl, int tlvByteCount)
            throws Asn1Exception, java.io.IOException {

        Asn1BerDecodeContext seqContext;
        boolean            explTag;
        IntHolder          elemLen = new IntHolder();

        try {
            if (expl) {
                // With expl set, the SEQUENCE tag and length are consumed here and the content
                // length replaces tlvByteCount; otherwise the caller's length already describes
                // the contents.
                tlvByteCount = this.matchTag(berBuf, Asn1Tag.SEQUENCE);
            }
        } catch (Asn1Exception e) { 
            try {
                throw e; 
            } catch (Asn1Exception e1) { 
                throw e1; 
            } 
        }
                
        // Clearing first stops a value from an earlier decode on the same object from surviving
        // when this encoding leaves that component out.
        init();

        // The context limits reads to tlvByteCount bytes, so expired() can tell when the sequence
        // contents are used up.
        seqContext = new Asn1BerDecodeContext(berBuf, tlvByteCount);

        try {
            explTag = true;
            // Class 0x80 is context-specific and 0 is the tag number; on a match, elemLen receives
            // the content length.
            if (seqContext.matchElemTag((short)0x80L,
                        (short)0x00L,
                        0,
                        elemLen,
                        explTag)) {

            requireExplicitPolicy = new Asn1Integer();
            // Implicit tagging: [0] replaces the INTEGER tag, so only the content octets,
            // elemLen.value bytes, are read.
            requireExplicitPolicy.decode(berBuf, false, elemLen.value);
            // The value must be zero or above; a single content byte 0xFF decodes to -1 and
            // throws.
            if (requireExplicitPolicy.value < 0) {
                try {
                    throw new Asn1ConsVioException(decodedStrings[6], requireExplicitPolicy.value);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
            }
        } catch (Asn1Exception e) {
            try {
                throw e;
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }

        try {
            explTag = true;
            // Tried only after [0], so a valid encoding has [0] before [1].
            if (seqContext.matchElemTag((short)0x80L,
                        (short)0x00L,
                        1,
                        elemLen,
                        explTag)) {

            inhibitPolicyMapping = new Asn1Integer();
            inhibitPolicyMapping.decode(berBuf, false, elemLen.value);
            if (inhibitPolicyMapping.value < 0) {
                try {
                    throw new Asn1ConsVioException(decodedStrings[5], inhibitPolicyMapping.value);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
            }
        } catch (Asn1Exception e) {
            try {
                throw e;
            } catch (Asn1Exception e1) {
                throw e1;
            }
        }


        // Leftover bytes that start with [0] or [1] are a repeat or out of order: for [1] followed
        // by [0], the first match fails, [1] is decoded and the trailing [0] ends up here; any
        // other tag is not rejected.
        if (!seqContext.expired()) {
            // Check if next component exists.
            Asn1Tag nextCmpTag = berBuf.peekTag();
            try {
                if (nextCmpTag.equals((short)0x80L, (short)0, 0)
                    || nextCmpTag.equals((short)0x80L, (short)0, 1)) {
                try {
                    throw new Asn1SeqOrderException();
                } catch (Asn1Exception e) {
                    throw e;
                }
                }
            } catch (Asn1Exception e) {
                try {
                    throw e;
                } catch (Asn1Exception e1) {
                    throw e1;
                }
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer berBuf, boolean explTag) throws Asn1Exception {
        int totLen = 0;

            
        try {
            // Encoded first because the buffer is filled from the end, which puts [1] after [0] in
            // the output.
            if (this.inhibitPolicyMapping != null) {
            if (this.inhibitPolicyMapping.value < 0) {
                try {
                    throw new Asn1ConsVioException(decodedStrings[0], this.inhibitPolicyMapping.value);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }

            totLen += inhibitPolicyMapping.encode(berBuf, false);

            // totLen equals just this field's length here only because nothing was written before
            // it; moving this block would need a separate length, as done with len below.
            totLen += berBuf.encodeTagAndLength((short)0x80L, (short)0x00L, 1, totLen);
            }
        } catch (Asn1Exception e) { 
            try {
                throw e; 
            } catch (Asn1Exception e1) { 
                throw e1; 
            } 
        }

          try {
            if (this.requireExplicitPolicy != null) {
            if (this.requireExplicitPolicy.value < 0) {
                try {
                    throw new Asn1ConsVioException(decodedStrings[1], this.requireExplicitPolicy.value);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }

            // Kept apart from totLen because totLen already includes the [1] component, and the
            // [0] header must cover only this value.
            int len = requireExplicitPolicy.encode(berBuf, false);
            totLen += len;

            totLen += berBuf.encodeTagAndLength((short)0x80L, (short)0x00L, 0, len);
            }
        } catch (Asn1Exception e) { 
            try {
                throw e; 
            } catch (Asn1Exception e1) { 
                throw e1; 
            } 
        }

        if (explTag) {
            // The header covers both components; for example, [0] holding 0 alone is 80 01 00, so
            // the result is 30 03 80 01 00 and 5 is returned.
            totLen += berBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
        }
        return totLen;
    }


    /**
     * Compares two objects for equality.
     * Returns <b>true</b>, if <i>this</i> and <i>obj</i> are same.
     * Otherwise returns <b>false</b>.
     *
     */
    @Override
    public boolean equals (Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PolicyConstraints))
            return false;

        PolicyConstraints o = (PolicyConstraints)obj;
        try {
            // Each field is compared null-safely, so two absent fields count as equal and an
            // absent field never equals a present one.
            if (requireExplicitPolicy == null) {
                if (o.requireExplicitPolicy != null)
                    return false;
            } else if (!requireExplicitPolicy.equals(o.requireExplicitPolicy))
                return false;
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (inhibitPolicyMapping == null) {
                if (o.inhibitPolicyMapping != null)
                    return false;
            } else if (!inhibitPolicyMapping.equals(o.inhibitPolicyMapping))
                return false;
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        return true;
    }

    /**
     * Returns hash code of object.
     */
    @Override
    public int hashCode () {
        // Absent fields are skipped, so an object with neither field hashes to 1, and equal
        // objects get equal hashes.
        int result = 1;
        if (requireExplicitPolicy != null)
            result = 31 * result + requireExplicitPolicy.hashCode();
        if (inhibitPolicyMapping != null)
            result = 31 * result + inhibitPolicyMapping.hashCode();
        return result;
    }

    /**
     * Called by the default constructor and at the start of each decode; afterwards both
     * components count as absent.
     */
    public void init() {
        requireExplicitPolicy = null;
        inhibitPolicyMapping = null;
    }

    /**
     *  Print value
     */
    @Override
    public void print(java.io.PrintStream ps, String varName, int lvl) {

        try {
            indent(ps, lvl);        
            // Header line first, then each present field one level deeper under its name from
            // decodedStrings.
            ps.println(varName + decodedStrings[2]);
            if (requireExplicitPolicy != null)
                requireExplicitPolicy.print(ps, decodedStrings[4], lvl + 1);

        } catch (Asn1ConsVioException e) {
            throw e;
        }

        try {
            if (inhibitPolicyMapping != null)
                inhibitPolicyMapping.print(ps, decodedStrings[3], lvl + 1);
        } catch (Asn1ConsVioException e) {
            throw e;
        }

        indent(ps, lvl);        
        // Closes the printed block with an indented empty line at the caller's level.
        ps.println("");
    }
}
