/*
 * Holds a two-field SEQUENCE, an AlgorithmIdentifier followed by a BIT STRING, and converts it to
 * and from BER. decode resets both fields, then requires the SEQUENCE element and the BIT STRING
 * element in that order, and fails if either is missing or if a repeat of either tag follows.
 * encode writes the bit string first and the algorithm second, since the buffer is filled from the
 * end, then adds the SEQUENCE header. Error texts and print labels all come from a seven-entry
 * messages table that the static initializer fills before it registers a key with the runtime.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class SubjectPublicKeyInfo extends Asn1Type {
    private static final long serialVersionUID = 55L;
    /**
     * Indices 0 to 2 are print labels, 3 and 4 are the decode missing-field texts, and 5 and 6 are
     * the encode missing-field texts.
     */
    private static final String[] messages;
    /**
     * Required on encode; a null value makes encode fail with messages[6].
     */
    public AlgorithmIdentifier algorithm;
    /**
     * Required on encode; it is checked before the algorithm, and a null value fails with
     * messages[5].
     */
    public Asn1BitString subjectPublicKey;

    /**
     * Stores both references as given, without validating them.
     */
    public SubjectPublicKeyInfo(AlgorithmIdentifier algorithmIdentifier, Asn1BitString asn1BitString) {
        this.algorithm = algorithmIdentifier;
        this.subjectPublicKey = asn1BitString;
    }

    /**
     * Leaves both fields null through init.
     */
    public SubjectPublicKeyInfo() {
        init();
    }

    @Override
    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        // A package-wide static flag read once; the nested checks below only continue through the
        // full sequence when it is false.
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
        if (explicit) {
            try {
                // Consumes the outer SEQUENCE header, and the returned content length replaces
                // implicitLength for the context below.
                implicitLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SEQUENCE);
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        // Clears the fields first, so a decode that fails partway leaves only the fields read so
        // far set.
        init();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, implicitLength);
        IntHolder intHolder = new IntHolder();
        try {
            // Universal class, constructed form, tag 16 identifies the SEQUENCE that holds the
            // algorithm; intHolder receives the length passed to the field's decode.
            if (asn1BerDecodeContext.matchElemTag((short) 0, (short) 32, 16, intHolder, false)) {
                this.algorithm = new AlgorithmIdentifier();
                try {
                    this.algorithm.decode(asn1BerDecodeBuffer, true, intHolder.value);
                    if (!bypassChecks) {
                        try {
                            // Universal class, primitive form, tag 3 identifies the BIT STRING
                            // that must follow the algorithm.
                            boolean matchElemTag = asn1BerDecodeContext.matchElemTag((short) 0, (short) 0, 3, intHolder, false);
                            if (matchElemTag) {
                                this.subjectPublicKey = new Asn1BitString();
                                try {
                                    this.subjectPublicKey.decode(asn1BerDecodeBuffer, true, intHolder.value);
                                    if (!bypassChecks) {
                                        // If content remains, the next tag is only peeked at: a
                                        // second SEQUENCE or BIT STRING is out of order and raises
                                        // Asn1SeqOrderException, while any other tag is left
                                        // unread.
                                        matchElemTag = asn1BerDecodeContext.expired();
                                        if (!matchElemTag) {
                                            Asn1Tag peekTag = asn1BerDecodeBuffer.peekTag();
                                            try {
                                                matchElemTag = peekTag.equals((short) 0, (short) 32, 16);
                                                if (!matchElemTag) {
                                                    matchElemTag = peekTag.equals((short) 0, (short) 0, 3);
                                                }
                                                if (matchElemTag) {
                                                    throw new Asn1SeqOrderException();
                                                }
                                            } catch (Asn1Exception e2) {
                                                throw e2;
                                            }
                                        }
                                        return;
                                    }
                                } catch (Asn1Exception e3) {
                                    throw e3;
                                }
                            }
                            // Reached when the element after the algorithm is not a primitive BIT
                            // STRING, and reports messages[4].
                            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[4]);
                        } catch (Asn1Exception e4) {
                            throw e4;
                        }
                    }
                } catch (Asn1Exception e5) {
                    throw e5;
                }
            }
            // Reached when the first element is not a SEQUENCE, and reports messages[3].
            throw new Asn1MissingRequiredException(asn1BerDecodeBuffer, messages[3]);
        } catch (Asn1Exception e6) {
            throw e6;
        }
    }

    // Decodes the message strings and registers the runtime key.
    static {
        String[] strArr = new String[7];
        int state = -1;
        // str is reset between passes, and each pass produces one entry of the table.
        String str = "";
        int index = 0;
        outer:
        while (true) {
            char[] chars = str.toCharArray();
            int length = chars.length;
            int pos = 0;
            // The state chain -1, 0, 1, 2, 3, 4, 5 fills indices 0 through 6 in order, and the
            // last state publishes the table and calls setKey.
            int pending = length == 1 ? 1 : 0;
            while (true) {
                if (pending != 0) {
                    int keyPos = pos;
                    while (true) {
                        char c = chars[pos];
                        int mod = keyPos % 5;
                        // Each character is XORed with one of five constants chosen by its
                        // position modulo 5.
                        chars[pos] = (char) (c ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 117 : 123 : 74 : 71 : 87));
                        keyPos++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyPos;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    if (state == 0) {
                        strArr[index] = decoded;
                        str = "";
                        state = 1;
                        index = 2;
                        break;
                    } else if (state == 1) {
                        strArr[index] = decoded;
                        str = "";
                        state = 2;
                        index = 3;
                        break;
                    } else if (state == 2) {
                        strArr[index] = decoded;
                        str = "";
                        state = 3;
                        index = 4;
                        break;
                    } else if (state == 3) {
                        strArr[index] = decoded;
                        str = "";
                        state = 4;
                        index = 5;
                        break;
                    } else if (state == 4) {
                        strArr[index] = decoded;
                        index = 6;
                        str = "";
                        state = 5;
                        break;
                    } else if (state == 5) {
                        strArr[index] = decoded;
                        messages = strArr;
                        // Runs once, after all seven entries are stored.
                        setKey(KeyHolder.key);
                        break outer;
                    } else {
                        strArr[index] = decoded;
                        str = "";
                        state = 0;
                        index = 1;
                        break;
                    }
                }
                pending = 1;
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception {
        boolean bypassChecks = AlgorithmIdentifier.bypassChecks;
        // The bit string is written first because the buffer grows from the end and it must follow
        // the algorithm in the output.
        if (this.subjectPublicKey != null) {
            int encode = this.subjectPublicKey.encode(asn1BerEncodeBuffer, true) + 0;
            if (!bypassChecks) {
                if (this.algorithm != null) {
                    // For example, a 270-byte bit string and a 15-byte algorithm give 285 bytes of
                    // content.
                    encode += this.algorithm.encode(asn1BerEncodeBuffer, true);
                    if (!bypassChecks) {
                        // For length 285, the header is one tag byte plus a three-byte long-form
                        // length, so explicit encoding returns 289.
                        return explicit ? encode + asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, encode) : encode;
                    }
                }
                try {
                    throw new Asn1MissingRequiredException(messages[6]);
                } catch (Asn1Exception e) {
                    throw e;
                }
            }
        }
        try {
            throw new Asn1MissingRequiredException(messages[5]);
        } catch (Asn1Exception e2) {
            throw e2;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SubjectPublicKeyInfo)) {
            return false;
        }
        SubjectPublicKeyInfo subjectPublicKeyInfo = (SubjectPublicKeyInfo) object;
        // Fields are compared in turn, and a null field equals only a null field.
        if (this.algorithm == null) {
            if (subjectPublicKeyInfo.algorithm != null) {
                return false;
            }
        } else if (!this.algorithm.equals(subjectPublicKeyInfo.algorithm)) {
            return false;
        }
        if (this.subjectPublicKey == null) {
            if (subjectPublicKeyInfo.subjectPublicKey != null) {
                return false;
            }
        } else if (!this.subjectPublicKey.equals(subjectPublicKeyInfo.subjectPublicKey)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With algorithm hash 4 and key hash 7, h = 31 + 4 = 35, then 35 * 31 + 7 = 1092. With a
        // null algorithm, h stays 1, so the key alone gives 38.
        int i = 1;
        if (this.algorithm != null) {
            i = 31 + this.algorithm.hashCode();
        }
        return this.subjectPublicKey != null ? (i * 31) + this.subjectPublicKey.hashCode() : i;
    }

    /**
     * Called by the no-argument constructor and at the start of decode.
     */
    public void init() {
        this.algorithm = null;
        this.subjectPublicKey = null;
    }

    @Override
    public void print(PrintStream printStream, String str, int i) {
        indent(printStream, i);
        // Prints the caller's prefix followed by messages[1] as a header, then each non-null field
        // one indent level deeper under the labels messages[2] and messages[0].
        printStream.println(new StringBuilder(String.valueOf(str)).append(messages[1]).toString());
        if (this.algorithm != null) {
            this.algorithm.print(printStream, messages[2], i + 1);
        }
        if (this.subjectPublicKey != null) {
            this.subjectPublicKey.print(printStream, messages[0], i + 1);
        }
        indent(printStream, i);
        printStream.println("");
    }
}
