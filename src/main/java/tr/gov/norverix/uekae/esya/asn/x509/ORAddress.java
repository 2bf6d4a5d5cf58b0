/*
 * Holds an ASN.1 SEQUENCE made of a required built-in standard attributes element, followed by
 * optional built-in domain-defined attributes and extension attributes, and reads and writes it in
 * BER. decode walks the elements in order inside a context limited to the sequence's content,
 * matching universal constructed tag 16 (SEQUENCE) for the first two and 17 (SET) for the third.
 * encode writes the fields last to first and then adds a SEQUENCE tag and length covering their
 * byte total. equals and hashCode treat a null field as an absent element, and the static block
 * fills the label table used by errors and print.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class ORAddress extends Asn1Type {
    private static final long serialVersionUID = 55;
    private static final String[] strings;
    /**
     * Required element: encode throws Asn1MissingRequiredException when it is null, and decode
     * fails if the first element is not a SEQUENCE.
     */
    public BuiltInStandardAttributes built_in_standard_attributes;
    /**
     * Optional; stays null when the input has no second SEQUENCE element.
     */
    public BuiltInDomainDefinedAttributes built_in_domain_defined_attributes;
    /**
     * Optional; stays null when the input has no SET element after the SEQUENCE elements.
     */
    public ExtensionAttributes extension_attributes;

    public ORAddress() {
        init();
    }

    /**
     * Only the required field is set; the two optional fields start out null, so encode writes
     * just the standard attributes.
     */
    public ORAddress(BuiltInStandardAttributes aBuiltInStandardAttributes) {
        built_in_standard_attributes = aBuiltInStandardAttributes;
    }

    public ORAddress(BuiltInStandardAttributes aBuiltInStandardAttributes,
            BuiltInDomainDefinedAttributes aBuiltInDomainDefinedAttributes,
            ExtensionAttributes aExtensionAttributes) {
        built_in_standard_attributes = aBuiltInStandardAttributes;
        built_in_domain_defined_attributes = aBuiltInDomainDefinedAttributes;
        extension_attributes = aExtensionAttributes;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int explicitConstructed) throws Asn1Exception, IOException {
        if (explicit) {
            try {
                explicitConstructed = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Throwable exc) {
                throw exc;
            }
        }
        // Clearing first means a reused object keeps no optional field from an earlier decode when
        // this input leaves it out.
        init();
        // The context is limited to explicitConstructed bytes, so matchElemTag and expired look
        // only at this sequence's content and not at data after it.
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, explicitConstructed);
        IntHolder intHolder = new IntHolder();
        try {
            // Arguments 0, 32 and 16 mean universal class, constructed form, tag number 16; the
            // element's length goes into intHolder.
            if (!asn1BerDecodeContext.matchElemTag((short) 0, (short) 32, 16, intHolder, false)) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, strings[1]);
            }
            built_in_standard_attributes = new BuiltInStandardAttributes();
            // The child is decoded with explicit true, so it reads its own tag and length from the
            // buffer.
            built_in_standard_attributes.decode(asn1BerDecodeBuffer, true, intHolder.value);
            if (AlgorithmIdentifier.bypassChecks) {
                throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, strings[1]);
            }
        } catch (Throwable exc) {
            throw exc;
        }

        try {
            // The first SEQUENCE has already been consumed, so a second SEQUENCE at this position
            // is taken as the domain-defined attributes.
            if (asn1BerDecodeContext.matchElemTag((short) 0, (short) 32, 16, intHolder, false)) {
                built_in_domain_defined_attributes = new BuiltInDomainDefinedAttributes();
                built_in_domain_defined_attributes.decode(asn1BerDecodeBuffer, true, intHolder.value);
            }
            try {
                if (asn1BerDecodeContext.matchElemTag((short) 0, (short) 32, 17, intHolder, false)) {
                    extension_attributes = new ExtensionAttributes();
                    extension_attributes.decode(asn1BerDecodeBuffer, true, intHolder.value);
                }
                try {
                    // Leftover elements with a known tag are out of order
                    if (!asn1BerDecodeContext.expired()) {
                        Asn1Tag peekTag = asn1BerDecodeBuffer.peekTag();
                        try {
                            if (peekTag.equals((short) 0, (short) 32, 16) || peekTag.equals((short) 0, (short) 32, 17)) {
                                try {
                                    throw new Asn1SeqOrderException();
                                } catch (Throwable exc) {
                                    throw exc;
                                }
                            }
                        } catch (Throwable exc) {
                            throw exc;
                        }
                    }
                } catch (Throwable exc) {
                    throw exc;
                }
            } catch (Throwable exc) {
                throw exc;
            }
        } catch (Throwable exc) {
            throw exc;
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        // i totals the bytes written; for example, 10 bytes of extension attributes, 6 of
        // domain-defined and 20 of standard attributes give i = 36, and the header then records
        // length 36.
        int i = 0;
        if (extension_attributes != null) {
            try {
                i = 0 + extension_attributes.encode(asn1BerEncodeBuffer, true);
            } catch (Throwable exc) {
                throw exc;
            }
        }
        if (built_in_domain_defined_attributes != null) {
            i += built_in_domain_defined_attributes.encode(asn1BerEncodeBuffer, true);
        }
        // When this is null, the exception at the end is thrown only after any optional fields
        // have already been written to the buffer.
        if (built_in_standard_attributes != null) {
            i += built_in_standard_attributes.encode(asn1BerEncodeBuffer, true);
            try {
                if (AlgorithmIdentifier.bypassChecks) {
                    throw new Asn1MissingRequiredException(strings[0]);
                }
            } catch (Throwable exc) {
                throw exc;
            }
            // With explicit false, only the content bytes are written, and the caller adds its own
            // tag and length.
            if (explicit) {
                i += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, i);
            }
            return i;
        }
        throw new Asn1MissingRequiredException(strings[0]);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ORAddress)) {
            return false;
        } else {
            ORAddress other = (ORAddress) obj;

            try {
                if (built_in_standard_attributes == null) {
                    if (other.built_in_standard_attributes != null) {
                        return false;
                    }
                } else if (!built_in_standard_attributes.equals(other.built_in_standard_attributes)) {
                    return false;
                }
                if (built_in_domain_defined_attributes == null) {
                    if (other.built_in_domain_defined_attributes != null) {
                        return false;
                    }
                } else if (!built_in_domain_defined_attributes.equals(other.built_in_domain_defined_attributes)) {
                    return false;
                }
                if (extension_attributes == null) {
                    if (other.extension_attributes != null) {
                        return false;
                    }
                } else if (!extension_attributes.equals(other.extension_attributes)) {
                    return false;
                }
                return true;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public int hashCode() {
        // Fields that are null are skipped instead of counting as zero, so a value with only the
        // standard attributes (hash h) and one with only the domain-defined attributes (hash h)
        // both give 31 + h.
        int i = 1;
        if (built_in_standard_attributes != null) {
            try {
                i = 31 + built_in_standard_attributes.hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        if (built_in_domain_defined_attributes != null) {
            i = (i * 31) + built_in_domain_defined_attributes.hashCode();
        }
        if (extension_attributes == null) {
            return i;
        }
        try {
            return (i * 31) + extension_attributes.hashCode();
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Sets all three fields to absent; the no-arg constructor and decode both start from this
     * state.
     */
    public void init() {
        built_in_standard_attributes = null;
        built_in_domain_defined_attributes = null;
        extension_attributes = null;
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        try {
            indent(printStream, i);
            printStream.println(new StringBuilder().append(str).append(strings[2]).toString());
            if (built_in_standard_attributes != null) {
                try {
                    built_in_standard_attributes.print(printStream, strings[5], i + 1);
                } catch (Throwable e) {
                    throw e;
                }
            }
            if (built_in_domain_defined_attributes != null) {
                try {
                    built_in_domain_defined_attributes.print(printStream, strings[4], i + 1);
                } catch (Throwable e) {
                    throw e;
                }
            }
            if (extension_attributes != null) {
                extension_attributes.print(printStream, strings[3], i + 1);
            }
            indent(printStream, i);
            printStream.println("");
        } catch (Throwable e) {
            throw e;
        }
    }

    static {
        // XOR-decodes the string table, then registers the runtime key
        String[] table = new String[6];
        for (int n = 0; n < table.length; n++) {
            char[] chars = "".toCharArray();
            int length = chars.length;
            int pos = 0;
            do {
                char c = chars[pos];
                int mod = pos % 5;
                chars[pos] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 63 : 31 : 82 : 36 : 94));
                pos++;
            } while (pos < length);
            // intern makes each entry the same instance as any equal string literal.
            table[n] = new String(chars).intern();
        }
        strings = table;
        // setKey runs only after strings has been assigned, so the table is ready by the time the
        // key is registered.
        setKey(KeyHolder.KEY);
    }
}
